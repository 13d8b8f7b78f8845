/*
 * Picks between the runtime permission prompt and the settings screen, by API level and by whether
 * the context is an activity.
 */
package angel.gabaldon.launcherbw

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat

// asks for POST_NOTIFICATIONS on Android 13+ from an activity, else opens the app's notification settings
fun requestNotificationPermission(context: Context) {
    // requestPermissions needs an activity, so any other context on 13+ also goes to the settings
    // screen.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && context is Activity) {
        // Request code 0; the result is not read here.
        ActivityCompat.requestPermissions(context, arrayOf(Manifest.permission.POST_NOTIFICATIONS), 0)
    } else {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        // Lets a non-activity context start the screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
