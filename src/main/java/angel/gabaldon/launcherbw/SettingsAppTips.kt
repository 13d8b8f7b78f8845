/*
 * Lists fixed tips as white text, followed by a button. The button rescans installed apps into the
 * database through loadNewAppsToDB and confirms with a toast. Errors from the rescan go through
 * the passed error-report states.
 */
package angel.gabaldon.launcherbw

import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

// section 0: a few tips, and reloading the apps table when an app is missing
@Composable
fun SettingsAppTips(
    packageManager: PackageManager,
    dbWrite: SQLiteDatabase,
    sendErrorEmail: MutableState<Boolean>,
    errorMessage: MutableState<String>
) {
    val context = LocalContext.current
    Column(modifier = Modifier.padding(20.dp)) {
        // Each string becomes one paragraph with 10dp below it.
        listOf(
            "Slide up on the home to open the menu.",
            "Long press an app to see its info, hide it, rename it or limit its use.",
            "Double tap the home to lock the screen (turn it on in Customize).",
            "If an app is missing from the search, reload the apps."
        ).forEach {
            Text(text = it, color = Color.White, modifier = Modifier.padding(bottom = 10.dp))
        }
        // The load runs inside the click handler, so the toast appears only after it returns,
        // whatever it found.
        Button(
            onClick = {
                loadNewAppsToDB(packageManager, dbWrite, context, sendErrorEmail, errorMessage)
                Toast.makeText(context, "Apps reloaded", Toast.LENGTH_SHORT).show()
            },
            colors = ButtonDefaults.buttonColors(containerColor = Color.White, contentColor = Color.Black)
        ) {
            Text("Reload apps")
        }
    }
}
