/*
 * Click handler that turns the swipe-left gesture on: it saves a true flag in private shared
 * preferences, shows a short toast, then hides the prompt.
 */
package angel.gabaldon.launcherbw

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState

internal class EnableSwipeLeftAction(
    private val context: Context,
    private val showWantToEnableSwipeLeftDialog: MutableState<Boolean>,
): () -> Unit {
    override fun invoke() {
        val editor = context.getSharedPreferences(
            "GESTURE_SLIDELEFT_ENABLED", Context.MODE_PRIVATE
        ).edit()
        editor.putBoolean("isGestureSlideLeftEnabled", true)
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the click does not block.
        editor.apply()
        Toast.makeText(context, "Enabled", Toast.LENGTH_SHORT).show()
        showWantToEnableSwipeLeftDialog.value = false
    }
}
