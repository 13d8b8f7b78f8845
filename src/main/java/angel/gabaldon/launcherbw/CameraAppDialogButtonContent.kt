/*
 * Draws a black button with the shared close label whose click sets the camera-app dialog flag to
 * false.
 */
package angel.gabaldon.launcherbw

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

class CameraAppDialogButtonContent(
    private val showSelectCameraAppDialog: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        Button(
            onClick = {
                showSelectCameraAppDialog.value = false
            },
            colors = ButtonDefaults.buttonColors(
                containerColor = Color.Black
            ),
            content = SharedContents.closeText
        )
    }
}
