/*
 * From Android 13 the runtime permission decides; older versions have no such permission, so the
 * app's notification switch is checked instead.
 */
package angel.gabaldon.launcherbw

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

// POST_NOTIFICATIONS on Android 13+, before that whether notifications are on for this app
fun isNotificationPermissionGranted(context: Context): Boolean {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
    else
        NotificationManagerCompat.from(context).areNotificationsEnabled()
}
