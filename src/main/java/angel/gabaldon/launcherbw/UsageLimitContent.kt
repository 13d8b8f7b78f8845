/*
 * Renders a section where the user types an app usage limit and is asked to grant notification and
 * usage-access permissions. The caller owns the limit text as a MutableState. The text field shows
 * that value and passes its changes to a handler built around the same state. Permission status is
 * read once into remembered states when the content is composed, and a poller started in a
 * launched effect refreshes it after that. Each tappable row calls a helper, with the supplied
 * context, that targets a settings screen or a permission request.
 */
package angel.gabaldon.launcherbw

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.DataUsage
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp

internal class UsageLimitContent(
    private val appUsageLimit: MutableState<String>,
    private val context: Context
) {

    @Composable
    operator fun invoke() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // `remember` keeps these states across recompositions, so the permission checks run
            // only when the content first enters composition. After that, the values change only
            // when something writes to the states.
            val isNotificationEnabled = remember { mutableStateOf(isNotificationPermissionGranted(context)) }
            val isUsageAccessEnabled = remember { mutableStateOf(isUsageAccessGranted(context)) }

            // Keeps the permission check marks up to date while this content is shown
            LaunchedEffect(Unit) {
                // Keying the effect on Unit starts the poller once per entry into composition. It
                // is not restarted on recomposition, and Compose cancels its coroutine when the
                // content leaves.
                PermissionPoller(isNotificationEnabled, context, isUsageAccessEnabled).poll()
            }

            TextField(
                value = appUsageLimit.value,
                onValueChange = remember(appUsageLimit) { UsageLimitChangeHandler(appUsageLimit) },
                keyboardOptions = KeyboardOptions.Default.copy(
                    imeAction = ImeAction.Search,
                ),
                keyboardActions = KeyboardActions(
                    onSearch = KeyboardActionNoOp,
                ),
                maxLines = 1,
            )

            Text(text = "Enter 0 or leave empty for unlimited use")

            SpacerH(spacing = 20.dp)

            Row(
                modifier = Modifier
                    .clickable { openAppInfo(context.packageName, context) }
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                Text(text = "For this to work, please:")
            }

            SpacerH(spacing = 20.dp)

            Row(
                modifier = Modifier
                    .clickable { requestNotificationPermission(context) }
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                Icon(
                    Icons.Default.Notifications,
                    contentDescription = "Allow notifications",
                )

                SpacerW(spacing = 20.dp)

                Text(text = "Allow notifications")

                // Reading `.value` here subscribes the row to the state, so the check mark appears
                // or disappears when the poller changes it.
                if (isNotificationEnabled.value) {
                    SpacerW(spacing = 20.dp)
                    Icon(
                        Icons.Default.Check,
                        contentDescription = "Done",
                    )
                }
            }

            SpacerH(spacing = 20.dp)

            Row(
                modifier = Modifier
                    .clickable { openUsageAccessSettings(context) }
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                Icon(
                    Icons.Default.DataUsage,
                    contentDescription = "Allow usage access",
                )

                SpacerW(spacing = 20.dp)

                Text(text = "Allow usage access")

                // Works like the notification row: the check mark follows the usage-access state.
                if (isUsageAccessEnabled.value) {
                    SpacerW(spacing = 20.dp)
                    Icon(
                        Icons.Default.Check,
                        contentDescription = "Done",
                    )
                }
            }
        }
    }
}
