package angel.gabaldon.launcherbw

import android.content.Context
import android.content.Intent
import android.provider.Settings

// opens the system screen where usage access is granted
fun openUsageAccessSettings(context: Context) {
    val intent = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
    // Starting an activity from a non-activity context requires a new task.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}
