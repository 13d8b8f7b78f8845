/*
 * Asks AppOpsManager for this app's GET_USAGE_STATS mode, with the newer check from Android 10 and
 * the deprecated one before it.
 */
package angel.gabaldon.launcherbw

import android.app.AppOpsManager
import android.content.Context
import android.os.Build
import android.os.Process

// true when the user allowed this app to read usage stats
fun isUsageAccessGranted(context: Context): Boolean {
    val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
    val mode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName)
    else
        @Suppress("DEPRECATION")
        appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName)
    // Only MODE_ALLOWED counts, so MODE_DEFAULT is read as not granted.
    return mode == AppOpsManager.MODE_ALLOWED
}
