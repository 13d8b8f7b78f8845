/*
 * Shows a rating prompt and a button that passes this app's own package name to
 * openAppOnPlayStore, so the store page opened is the installed launcher's.
 */
package angel.gabaldon.launcherbw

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

// section 8: rating the app on the Play Store
@Composable
fun Feedback() {
    val context = LocalContext.current
    Column(modifier = Modifier.padding(20.dp)) {
        Text(text = "Do you like this launcher? A rating helps.", color = Color.White)
        // The click lambda captures the context read from LocalContext during composition.
        Button(
            onClick = { openAppOnPlayStore(context.packageName, context) },
            colors = ButtonDefaults.buttonColors(containerColor = Color.White, contentColor = Color.Black),
            modifier = Modifier.padding(top = 20.dp)
        ) {
            Text("Rate this app")
        }
    }
}
