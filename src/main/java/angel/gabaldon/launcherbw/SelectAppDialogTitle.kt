/*
 * Builds the dialog title from the shared type, so a type of "calendar" reads "Select calendar
 * app".
 */
package angel.gabaldon.launcherbw

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class SelectAppDialogTitle(private val typeForSelectAppDialog: MutableState<String>) {
    @Composable
    operator fun invoke() {
        Text("Select " + typeForSelectAppDialog.value + " app")
    }
}
