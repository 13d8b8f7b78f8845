/*
 * Unlike UsageAccessCheckAction, this always shows the toast and opens usage access settings,
 * without checking current access.
 */
package angel.gabaldon.launcherbw

import android.content.Context
import android.widget.Toast

class UsageAccessSettingsPrompt(
    private val context: Context
) : () -> Unit {

    override fun invoke() {
        Toast.makeText(context, "Choose Detox 3D Launcher Minimalist", Toast.LENGTH_LONG).show()
        openUsageAccessSettings(context)
    }
}
