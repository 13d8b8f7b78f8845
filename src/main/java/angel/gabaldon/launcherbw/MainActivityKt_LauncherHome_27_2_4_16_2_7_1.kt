package angel.gabaldon.launcherbw

import androidx.compose.runtime.MutableState

class MainActivityKt_LauncherHome_27_2_4_16_2_7_1(
    private val showSelectCameraAppDialog: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        // Dismisses the camera chooser without changing the stored choice.
        showSelectCameraAppDialog.value = false
    }
}
