/*
 * Clears the search as a no-argument callback: it hides the keyboard, empties the shared query
 * state and then drops focus from the search field.
 */
package angel.gabaldon.launcherbw

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

internal class ClearSearchAction(private val context : Context, private val searchQuery : MutableState<String>, private val focusManager : FocusManager) : () -> Unit {
    override fun invoke() {
        hideKeyboard(context)
        searchQuery.value = ""
        focusManager.clearFocus()
    }
}
