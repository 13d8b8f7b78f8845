package angel.gabaldon.launcherbw

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

class CloseSelectAppButton(private val showSelectAppDialog: MutableState<Boolean>) {
    @Composable
    operator fun invoke() {
        // Clearing the shared flag is what hides the dialog. The button has a black container.
        Button(
            onClick = { showSelectAppDialog.value = false },
            colors = ButtonDefaults.buttonColors(
                containerColor = Color.Black // color when button is enabled
            )
        ) {
            Text("Close")
        }
    }
}
