/*
 * Cleans each typed search value before storing it, and closes the keyboard once the field becomes
 * empty.
 */
package angel.gabaldon.launcherbw

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

internal class SearchQueryChangeHandler(private val searchQuery: MutableState<String>, private val context : Context, private val focusManager : FocusManager) : (String) -> Unit {
    override fun invoke(typedText: String) {
        // Prevent line breaks.
        val query = typedText.replace("\n", "").trimStart().take(50)

        searchQuery.value = query
        // Input made only of spaces or newlines also ends up empty here.
        if (query == "") {
            hideKeyboard(context)
            focusManager.clearFocus()
        }
    }
}
