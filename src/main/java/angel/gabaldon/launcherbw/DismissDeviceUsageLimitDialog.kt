/*
 * Callable object that closes the usage-limit-reached dialog by writing false to its shared
 * visibility state.
 */
package angel.gabaldon.launcherbw

import androidx.compose.runtime.MutableState

class DismissDeviceUsageLimitDialog(val showDeviceUsageLimitReachedDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showDeviceUsageLimitReachedDialog.value = false
    }
}
