/*
 * Edits the night-block hours kept in the NIGHT_BLOCK preferences under nightBlockStart and
 * nightBlockEnd. Both default to 0, so with nothing saved the hours are equal and there is no
 * block. The fields hold digits as text, and Save parses, clamps and writes both hours together.
 * It then hides the keyboard and shows a toast.
 */
package angel.gabaldon.launcherbw

import android.content.Context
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

// section 4: the night hours in which apps don't open (isNightTime); equal hours turn it off
@Composable
fun SettingsNightBlock() {
    val context = LocalContext.current
    val sharedPreferences = context.getSharedPreferences("NIGHT_BLOCK", Context.MODE_PRIVATE)
    // Read once when the screen is first composed, so a value saved elsewhere while it is shown
    // doesn't appear in the field.
    val start = remember { mutableStateOf(sharedPreferences.getInt("nightBlockStart", 0).toString()) }
    val end = remember { mutableStateOf(sharedPreferences.getInt("nightBlockEnd", 0).toString()) }
    Column(modifier = Modifier.padding(20.dp)) {
        Text(text = "Apps don't open between these hours (0-23; the same hour = off)", color = Color.White)
        // Only digits are kept but the length isn't limited, so "123" can be typed and is clamped
        // on save.
        TextField(
            value = start.value,
            onValueChange = { start.value = it.filter(Char::isDigit) },
            label = { Text("Start hour") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true
        )
        TextField(
            value = end.value,
            onValueChange = { end.value = it.filter(Char::isDigit) },
            label = { Text("End hour") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true
        )
        // A blank field saves 0, "25" saves 23, and "99999999999" fails to parse and saves 0. Both
        // hours go through one editor, so one apply stores them together. A start above the end,
        // such as 22 and 6, is stored as it is.
        Button(
            onClick = {
                sharedPreferences.edit()
                    .putInt("nightBlockStart", (start.value.toIntOrNull() ?: 0).coerceIn(0, 23))
                    .putInt("nightBlockEnd", (end.value.toIntOrNull() ?: 0).coerceIn(0, 23))
                    .apply()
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
