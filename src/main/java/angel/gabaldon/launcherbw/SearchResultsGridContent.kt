/*
 * Fills a lazy grid with round icon cards, one per category name, followed by tinted cards that
 * filter the search by color. Tapping a category runs SelectCategoryAction with the shared search
 * query and visibility state, and a long press runs ShowCategoryToastAction with the context.
 * Tapping a color card writes a "Color::" query and hides the alphabet and categories view. On
 * devices below API 26 the color cards are replaced by three plain cards with no click handler.
 */
package angel.gabaldon.launcherbw

import android.content.Context
import android.os.Build
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Category
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

class SearchResultsGridContent(
    private val categoriesNames: List<String>,
    private val colors: List<String>,
    private val categoryIcons: List<ImageVector>,
    private val searchQuery: MutableState<String>,
    private val showAlphabetAndCategories: MutableState<Boolean>,
    private val context: Context) : (LazyGridScope) -> Unit {
    @OptIn(ExperimentalFoundationApi::class)
    override fun invoke(grid: LazyGridScope) {
        // The item count comes from categoriesNames alone, so categoryIcons may be shorter or
        // longer without changing how many cards appear.
        grid.items(categoriesNames.size) { categoryIndex ->

            val categoryName = try {
                categoriesNames[categoryIndex]
            } catch (ex: IndexOutOfBoundsException) {
                ""
            }

            // A shorter icon list falls back to the generic Category icon; for example, 5 names
            // and 4 icons give the fifth card the default icon.
            val categoryIcon = try {
                categoryIcons[categoryIndex]
            } catch (ex: IndexOutOfBoundsException) {
                Icons.Default.Category
            }

            // Disabled colors match the enabled ones, so a card looks the same in either state.
            val cardColors = CardDefaults.cardColors(
                containerColor = Color.Black,
                contentColor = Color.White,
                disabledContainerColor = Color.Black,
                disabledContentColor = Color.White
            )

            Card(
                modifier = Modifier
                    .combinedClickable(
                        onLongClick = { ShowCategoryToastAction(context, categoryName)() },
                        onClick = {
                            SelectCategoryAction(
                                searchQuery,
                                categoryName,
                                showAlphabetAndCategories
                            )()
                        }
                    )
                    .padding(10.dp),
                shape = RoundedCornerShape(100.dp),
                colors = cardColors
            ) {
                Box(contentAlignment = Alignment.Center) {
                    Icon(
                        categoryIcon,
                        categoryName,
                        modifier = Modifier
                            .padding(10.dp)
                            .fillMaxSize(),
                        tint = Color.White
                    )
                }
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            grid.items(
                colors.size
            ) { colorIndex ->

                val colorName = try {
                    colors[colorIndex]
                } catch (ex: IndexOutOfBoundsException) {
                    ""
                }

                // The tint is picked by position, not by name: index 0 is red, 1 green, 2 blue,
                // and any later index is also blue, so the order of colors decides each card's
                // tint.
                val color: Color = when (colorIndex) {
                    0 -> Color.Red
                    1 -> Color.Green
                    2 -> Color.Blue
                    else -> Color.Blue
                }

                // Disabled colors repeat the chosen tint so the card keeps it in either state.
                val cardColors = CardDefaults.cardColors(
                    containerColor = color,
                    contentColor = Color.White,
                    disabledContainerColor = color,
                    disabledContentColor = Color.White
                )

                Card(
                    modifier = Modifier
                        .clickable {
                            // The query is only set for a name found in colors; for a name such as
                            // "Red" the query becomes "Color::Red" and the alphabet and categories
                            // view is hidden.
                            if (colors.contains(colorName)) {
                                searchQuery.value = "Color::$colorName"
                                showAlphabetAndCategories.value = false
                            }
                        }
                        .padding(10.dp)
                        .alpha(.5f),
                    shape = RoundedCornerShape(100.dp),
                    colors = cardColors
                ) {}
            }
        } else {
            // The three placeholders use default card colors and have no click handler, so they
            // show no tint and do not filter the search.
            grid.items(3) {
                Card(
                    modifier = Modifier
                        .padding(10.dp)
                        .alpha(.5f),
                    shape = RoundedCornerShape(100.dp),
                ) {}
            }
        }
    }
}
