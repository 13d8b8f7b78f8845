/*
 * Click handler: without usage access it shows a long toast and opens the usage-access settings
 * screen; with access it sets the usage dialog flag to true.
 */
package angel.gabaldon.launcherbw

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState

class ShowUsageDialogOrAskForAccess(
    private val context: Context,
    private val showUsageDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (!isUsageAccessGranted(context)) {
            Toast.makeText(context, "Choose Detox 3D Launcher Minimalist", Toast.LENGTH_LONG).show()
            openUsageAccessSettings(context)
        }else {
            showUsageDialog.value = true
        }
    }
}
