/*
 * Hides the alphabet and category selector whenever a search query is present. An empty query
 * leaves the flag as it is.
 */
package angel.gabaldon.launcherbw

import androidx.compose.runtime.MutableState

internal suspend fun resetShowAlphabetAndCategories(searchQuery: MutableState<String>, showAlphabetAndCategories: MutableState<Boolean>) {
    if (searchQuery.value != "") {
        showAlphabetAndCategories.value = false
    }
}
