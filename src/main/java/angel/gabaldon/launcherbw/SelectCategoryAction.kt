/*
 * Selects a category by writing a prefixed query, such as "Category::Games", into the search state
 * and hiding the alphabet and category selector.
 */
package angel.gabaldon.launcherbw

import androidx.compose.runtime.MutableState

internal class SelectCategoryAction(private val searchQuery: MutableState<String>, private val category: String, private val showAlphabetAndCategories: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        searchQuery.value = "Category::" + category
        showAlphabetAndCategories.value = false
    }
}
