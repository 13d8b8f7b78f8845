/*
 * Click action for the clock: unless alwaysOnDisplay is true, it opens the select-app dialog with
 * type "clock" and tries no launch first.
 */
package angel.gabaldon.launcherbw

import androidx.compose.runtime.MutableState

class OpenClockAppChooser(
    private val alwaysOnDisplay: MutableState<Boolean>,
    private val typeForSelectAppDialog: MutableState<String>,
    private val showSelectAppDialog: MutableState<Boolean>,
) : (() -> Unit) {
    override operator fun invoke() {
        if (!alwaysOnDisplay.value) {
            typeForSelectAppDialog.value = "clock"
            showSelectAppDialog.value = true
        }
    }
}
