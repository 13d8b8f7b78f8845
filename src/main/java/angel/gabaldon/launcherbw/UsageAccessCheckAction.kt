/*
 * A callback that shows a toast and opens usage access settings only while that access is still
 * missing.
 */
package angel.gabaldon.launcherbw

import android.content.Context
import android.widget.Toast

class UsageAccessCheckAction(
    private val context: Context
) : () -> Unit {

    override fun invoke() {
        // When access is already granted, the call does nothing.
        if (!isUsageAccessGranted(context)) {
            Toast.makeText(
                context, "Choose Detox 3D Launcher Minimalist", Toast.LENGTH_LONG
            ).show()
            openUsageAccessSettings(context)
        }
    }
}
