/*
 * Does nothing when the context is not an Activity; otherwise it uses the focused view's window
 * token, or the decor view's when nothing has focus.
 */
package angel.gabaldon.launcherbw

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

// hides the soft keyboard of the activity's window
fun hideKeyboard(context: Context) {
    val activity = context as? Activity ?: return
    val view = activity.currentFocus ?: activity.window.decorView
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}
