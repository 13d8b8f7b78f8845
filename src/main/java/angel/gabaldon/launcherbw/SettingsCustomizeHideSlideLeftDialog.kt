/*
 * Click handler that hides the slide-left app picker dialog by setting its shown flag to false.
 */
package angel.gabaldon.launcherbw

import androidx.compose.runtime.MutableState

internal class SettingsCustomizeHideSlideLeftDialog(
    private val showSelectSlideLeftAppDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showSelectSlideLeftAppDialog.value = false
    }
}
