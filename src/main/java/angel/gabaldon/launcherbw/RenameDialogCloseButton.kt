/*
 * Black "Cancel" button that closes the rename dialog without renaming anything.
 */
package angel.gabaldon.launcherbw

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

@Composable
internal fun RenameDialogCloseButton(showRenameDialog: MutableState<Boolean>) {
    Button(
        onClick = remember(showRenameDialog) { CloseRenameDialog(showRenameDialog) },
        colors = ButtonDefaults.buttonColors(containerColor = Color.Black),
    ) {
        Text(text = "Cancel")
    }
}
