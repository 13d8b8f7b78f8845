/*
 * Draws a black button with the shared settings label that navigates to the "settings" route on
 * click.
 */
package angel.gabaldon.launcherbw

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavHostController

class NightTimeDialogSettingsButton(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke() {
        Button(
            onClick = {
                navController.navigate("settings")
            },
            colors = ButtonDefaults.buttonColors(
                containerColor = Color.Black
            ),
            content = SharedContents.settingsText
        )
    }
}
