/*
 * Composable black button that closes the phone-app selection dialog, using the shared close text
 * as its label.
 */
package angel.gabaldon.launcherbw

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

class PhoneAppDialogButtonContent(
    private val showSelectPhoneAppDialog: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Button(
            onClick = remember(showSelectPhoneAppDialog) {
                { showSelectPhoneAppDialog.value = false }
            },
            colors = ButtonDefaults.buttonColors(
                containerColor = Color.Black
            ),
            content = SharedContents.closeText
        )
    }
}
