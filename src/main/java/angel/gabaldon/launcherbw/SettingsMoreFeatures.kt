/*
 * Shows two rows, notifications and usage access, each with a check icon once granted and
 * otherwise a button that starts the grant flow. Both granted flags start from
 * isNotificationPermissionGranted and isUsageAccessGranted, and PermissionPoller then keeps them
 * current. The notification row has three cases: granted, not yet asked, and asked once. In the
 * last case the button switches to NotificationPermissionRequestAgain.
 */
package angel.gabaldon.launcherbw

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

// section 6: the permissions the stats, the limits and the notifications need, with a check when granted
@Composable
fun SettingsMoreFeatures() {
    val context = LocalContext.current
    val notificationPermissionGranted = remember { mutableStateOf(isNotificationPermissionGranted(context)) }
    val usageAccessGranted = remember { mutableStateOf(isUsageAccessGranted(context)) }
    // Kept only in memory, so leaving and reopening the screen shows "Allow" again even after an
    // earlier refusal.
    val notificationPermissionAsked = remember { mutableStateOf(false) }
    // the user grants them in the system's screens, so their state is polled
    LaunchedEffect(Unit) {
        // Runs in the effect's coroutine, which is cancelled when the screen leaves composition.
        PermissionPoller(notificationPermissionGranted, context, usageAccessGranted).poll()
    }
    // One color set shared by all three buttons.
    val buttonColors = ButtonDefaults.buttonColors(containerColor = Color.White, contentColor = Color.Black)
    Column(modifier = Modifier.padding(20.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = 5.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = "Notifications", color = Color.White)
            if (notificationPermissionGranted.value) {
                Icon(imageVector = Icons.Default.Check, contentDescription = "Granted", tint = Color.White)
            } else if (!notificationPermissionAsked.value) {
                // The request is built and invoked at once, and the flag is set afterwards. The
                // next composition therefore shows "Ask again" unless the poller has already
                // marked the permission granted, because the granted branch is tested first.
                Button(onClick = {
                    NotificationPermissionRequest(context)()
                    notificationPermissionAsked.value = true
                }, colors = buttonColors) { Text("Allow") }
            } else {
                // The function object itself is the click handler, so each tap runs it again.
                Button(onClick = NotificationPermissionRequestAgain(context), colors = buttonColors) { Text("Ask again") }
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = 5.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = "Usage access (stats and limits)", color = Color.White)
            if (usageAccessGranted.value) {
                Icon(imageVector = Icons.Default.Check, contentDescription = "Granted", tint = Color.White)
            } else {
                // Usage access has no asked state, so "Allow" stays until the poller sees the
                // access granted.
                Button(onClick = UsageAccessSettingsPrompt(context), colors = buttonColors) { Text("Allow") }
            }
        }
    }
}
