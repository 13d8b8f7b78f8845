/*
 * Cancels an app choice by hiding only the confirm dialog, which leaves the app-selection dialog
 * open.
 */
package angel.gabaldon.launcherbw

import androidx.compose.runtime.MutableState

class AppChooserDismissAction(
    private val showConfirmDialog: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        showConfirmDialog.value = false
    }
}
