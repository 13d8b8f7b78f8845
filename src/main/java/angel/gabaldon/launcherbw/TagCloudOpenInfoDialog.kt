/*
 * Stores the app's package name before raising the info dialog flag, so the dialog finds the name
 * already set when it opens.
 */
package angel.gabaldon.launcherbw

import androidx.compose.runtime.MutableState

class TagCloudOpenInfoDialog(
    private val appInfoDialogPackageName: MutableState<String>,
    private val app: App,
    private val showAppInfoDialog: MutableState<Boolean>
) {
    operator fun invoke() {
        appInfoDialogPackageName.value = app.packageName
        showAppInfoDialog.value = true
    }
}
