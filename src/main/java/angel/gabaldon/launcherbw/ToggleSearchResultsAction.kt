/*
 * Flips the shared flag that shows or hides the action search results each time it is invoked.
 */
package angel.gabaldon.launcherbw

import androidx.compose.runtime.MutableState

class ToggleSearchResultsAction(
    private val showActionsSearchResults: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        showActionsSearchResults.value = !showActionsSearchResults.value
    }
}
