/*
 * Click handler that takes the package name of the app at a fixed index and opens the app info
 * dialog by setting both shared states.
 */
package angel.gabaldon.launcherbw

import androidx.compose.runtime.MutableState

class AppInfoClick(
    private val allApps: MutableState<List<App>>,
    private val index: Int,
    private val appInfoDialogPackageName: MutableState<String>,
    private val showAppInfoDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        val packageName = allApps.value[index].packageName
        appInfoDialogPackageName.value = packageName
        showAppInfoDialog.value = true
    }
}
