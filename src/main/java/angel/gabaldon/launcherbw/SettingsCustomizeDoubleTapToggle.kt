/*
 * Click handler that stores the opposite of the current double-tap setting under "doubleTap" and
 * shows a short "Applied" toast.
 */
package angel.gabaldon.launcherbw

import android.content.Context
import android.content.SharedPreferences
import android.widget.Toast
import androidx.compose.runtime.MutableState

internal class SettingsCustomizeDoubleTapToggle(
    private val editorDT: SharedPreferences.Editor,
    private val doubleTapEnabled: MutableState<Boolean>,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        // The new value is based on doubleTapEnabled, but this class never updates that state
        // itself.
        editorDT.putBoolean("doubleTap", !doubleTapEnabled.value)
        editorDT.apply()
        Toast.makeText(context, "Applied", Toast.LENGTH_SHORT).show()
    }
}
