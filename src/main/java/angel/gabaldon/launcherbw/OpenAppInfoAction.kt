/*
 * Click handler that passes the app-info dialog's current package name to openAppInfo. It then
 * closes that dialog and resets the launcher mode.
 */
package angel.gabaldon.launcherbw

import android.content.Context

import androidx.compose.runtime.MutableState

internal class OpenAppInfoAction(
    private val appInfoDialogPackageName: MutableState<String>,
    private val context: Context,
    private val showAppInfoDialog: MutableState<Boolean>,
    private val mode: MutableState<Int>,
): () -> Unit {
    override fun invoke() {
        openAppInfo(appInfoDialogPackageName.value, context)
        showAppInfoDialog.value = false
        // reset the launcher mode
        mode.value = -1
    }
}
