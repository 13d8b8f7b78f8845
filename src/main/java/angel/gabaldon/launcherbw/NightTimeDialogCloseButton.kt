/*
 * Draws a black button with the shared close label; clicking it sets the caller's night-time
 * dialog flag to false.
 */
package angel.gabaldon.launcherbw

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

class NightTimeDialogCloseButton(
    private val showNightTimeDialog: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        Button(
            onClick = {
                showNightTimeDialog.value = false
            },
            colors = ButtonDefaults.buttonColors(
                containerColor = Color.Black
            ),
            content = SharedContents.closeText
        )
    }
}
