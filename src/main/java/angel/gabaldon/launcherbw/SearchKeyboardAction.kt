/*
 * Keyboard-action callback for the search field. On the IME action it hides the keyboard and
 * clears focus, and it leaves the query text as it is.
 */
package angel.gabaldon.launcherbw

import android.content.Context
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

internal class SearchKeyboardAction(private val context : Context, private val focusManager : FocusManager) : (KeyboardActionScope) -> Unit {
    override fun invoke(keyboardActionScope : KeyboardActionScope) {
        hideKeyboard(context)
        focusManager.clearFocus()
    }
}
