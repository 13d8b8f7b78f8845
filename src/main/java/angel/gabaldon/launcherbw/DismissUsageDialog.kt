/*
 * Callable object that closes the usage dialog by clearing its visibility flag.
 */
package angel.gabaldon.launcherbw

import androidx.compose.runtime.MutableState

class DismissUsageDialog(val showUsageDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showUsageDialog.value = false
    }
}
