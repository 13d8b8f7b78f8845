/*
 * Clears the search text by setting the shared searchQuery state to an empty string when invoked.
 */
package angel.gabaldon.launcherbw

import androidx.compose.runtime.MutableState

class ClearSearchQueryAction(
    private val searchQuery: MutableState<String>,
) : () -> Unit {

    override fun invoke() {
        searchQuery.value = ""
    }
}
