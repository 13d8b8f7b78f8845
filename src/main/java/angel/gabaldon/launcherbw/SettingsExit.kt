/*
 * Shows a short message and a button that opens the system's screen for choosing the default home
 * app. From there the user can switch to another launcher.
 */
package angel.gabaldon.launcherbw

import android.content.Intent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

// section 9: leaving the launcher means choosing another home app in the system's settings
@Composable
fun SettingsExit() {
    val context = LocalContext.current
    Column(modifier = Modifier.padding(20.dp)) {
        Text(text = "To stop using this launcher, choose another home app.", color = Color.White)
        // The intent is started without asking for a result, so this screen isn't told which home
        // app the user picks.
        Button(
            onClick = { context.startActivity(Intent(android.provider.Settings.ACTION_HOME_SETTINGS)) },
            colors = ButtonDefaults.buttonColors(containerColor = Color.White, contentColor = Color.Black),
            modifier = Modifier.padding(top = 20.dp)
        ) {
            Text("Choose home app")
        }
    }
}
