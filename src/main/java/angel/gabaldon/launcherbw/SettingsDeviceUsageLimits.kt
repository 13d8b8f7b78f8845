/*
 * Shows the caller's current daily limit as editable digits and, on Save, writes the typed number
 * into the given preferences editor under "deviceMinutesLimit". It then hides the keyboard and
 * shows a toast. The caller supplies both the starting value and the editor, so it decides which
 * preferences file receives the value. The field's text lives only in remembered state until Save
 * commits it.
 */
package angel.gabaldon.launcherbw

import android.content.SharedPreferences
import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

// section 3: the device's daily screen-time limit in minutes, 0 for none
@Composable
fun SettingsDeviceUsageLimits(deviceMinutesLimit: Int, editorDML: SharedPreferences.Editor) {
    val context = LocalContext.current
    // Remembered once, so a later change of deviceMinutesLimit from the caller doesn't reset what
    // is typed; it is kept as text so the field can be empty.
    val minutes = remember { mutableStateOf(deviceMinutesLimit.toString()) }
    Column(modifier = Modifier.padding(20.dp)) {
        Text(text = "Daily screen time limit in minutes (0 = no limit)", color = Color.White)
        TextField(
            value = minutes.value,
            onValueChange = { minutes.value = it.filter(Char::isDigit) },
            label = { Text("Minutes") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true
        )
        // An empty field saves 0 through toIntOrNull, which means clearing it removes the limit. A
        // number too big for Int, such as "99999999999", also fails to parse and saves 0. apply
        // writes the change to disk in the background.
        Button(
            onClick = {
                editorDML.putInt("deviceMinutesLimit", minutes.value.toIntOrNull() ?: 0)
                editorDML.apply()
                hideKeyboard(context)
                Toast.makeText(context, "Applied", Toast.LENGTH_SHORT).show()
            },
            colors = ButtonDefaults.buttonColors(containerColor = Color.White, contentColor = Color.Black),
            modifier = Modifier.padding(top = 20.dp)
        ) {
            Text("Save")
        }
    }
}
