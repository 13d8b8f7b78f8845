/*
 * Shows a searchable one-column list of app entries, each drawn as a bold app name followed by ":
 * " and a label. The two list states are read at the same index, so they work as paired name and
 * label columns. While the name list is empty, one loading item stands in for the list. A
 * remembered query filters the rows on each recomposition. Tapping a row hands the dialog flag,
 * the widgets object and that row's index to onWidgetClick.
 */
package angel.gabaldon.launcherbw

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

/**
 * Holds the state it renders but does not own it: the caller creates the lists and the dialog
 * flag, and replacing their values recomposes this content.
 */
class WidgetsUIContent(
    private val appNameState: MutableState<MutableList<String>>,
    private val labelsState: MutableState<MutableList<String>>,
    private val showSelectWidgetDialog: MutableState<Boolean>,
    private val widgets: Widgets
) {

    @Composable
    operator fun invoke(){
        // The fixed 500dp height gives the lazy grid below a bounded area to scroll within.
        Column(
            modifier = Modifier
                .height(500.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The query lives only while this composable stays in composition and starts empty, so
            // every entry shows at first.
            val searchQuery = remember { mutableStateOf("") }
            TextField(
                value = searchQuery.value,
                onValueChange = searchQueryChangeHandler(searchQuery),
                placeholder = searchPlaceholder,
                keyboardOptions = KeyboardOptions.Default.copy(
                    imeAction = ImeAction.Search
                ),
                keyboardActions = KeyboardActions(onSearch = onSearchAction),
                maxLines = 1
            )
            // With one fixed column, the grid lays out rows like a vertical list.
            LazyVerticalGrid(
                columns = GridCells.Fixed(1),
                ) {

                when{
                    // An empty name list is treated as still loading, so one item built by loading
                    // is shown instead of an empty list.
                    appNameState.value.isEmpty() -> items(1, itemContent = loading)
                    else -> items(this@WidgetsUIContent.appNameState.value.size){ index ->

                        // Show only entries whose label or app name matches the query at the start of a word
                        if(index >= 0 && index < appNameState.value.size &&
                            (labelsState.value[index].startsWith(searchQuery.value, ignoreCase = true) ||
                            labelsState.value[index].contains(" ${searchQuery.value}", ignoreCase = true) ||
                            appNameState.value[index].startsWith(searchQuery.value, ignoreCase = true) ||
                            appNameState.value[index].contains(" ${searchQuery.value}", ignoreCase = true)))
                        // A row is composed only if the query starts its label or app name, or
                        // follows a space in either. For example, "cal" matches the label "Google
                        // Calendar" through " cal", but "endar" matches nothing. Filtered-out
                        // indexes still count as grid items but draw nothing.
                        Column (
                            modifier = Modifier.fillMaxWidth(),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ){
                            // The index passed is the position in the unfiltered lists, not the
                            // position among visible rows.
                            Row(
                                modifier = Modifier.clickable { onWidgetClick(
                                    showSelectWidgetDialog,
                                    widgets,
                                    index
                                ) },
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top,
                            ) {

                                Text(
                                    text =  buildAnnotatedString {
                                        withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                                            append(this@WidgetsUIContent.appNameState.value[index])
                                        }
                                        // The label is read at the same index as the name, so the
                                        // label list must have at least as many entries as the
                                        // name list.
                                        append(": ${labelsState.value[index]}")
                                    },
                                    modifier = Modifier.padding(15.dp)
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
