/*
 * Composable slot content for the search field's trailing icon. It shows a clear button only while
 * the query is non-empty, and the button's click runs ClearSearchAction with the same query state,
 * context and focus manager.
 */
package angel.gabaldon.launcherbw

import android.content.Context
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

internal class ClearSearchIconContent(private val searchQuery: MutableState<String>, private val context : Context, private val focusManager : FocusManager) : (@Composable () -> Unit) {
        @Composable
        override fun invoke() {
            // Reading the state here makes the button vanish on recomposition once
            // ClearSearchAction empties the query.
            if (searchQuery.value != "") {
                IconButton(
                    content = { Icon(imageVector = Icons.Default.Clear, contentDescription = "Clear") },
                    onClick = ClearSearchAction(context, searchQuery, focusManager)
                )
            }
        }
}
