/*
 * Expands a home group to show all its apps: the "Most opened" title sets showAllMostOpened, and
 * any other title sets showAllRecent.
 */
package angel.gabaldon.launcherbw

import androidx.compose.runtime.MutableState

class ShowAllAction(
    private val title: String,
    private val showAllMostOpened: MutableState<Boolean>,
    private val showAllRecent: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        if (title == "Most opened") {
            showAllMostOpened.value = true
        } else {
            showAllRecent.value = true
        }
    }
}
