/*
 * Resolves the package's launch intent and starts it in a new task. A failure to start is handed
 * to the error-report states instead of being thrown.
 */
package angel.gabaldon.launcherbw

import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import androidx.compose.runtime.MutableState

// starts the package and returns its name; "Not available" when empty or not launchable
fun openApp(context: Context, packageName: String, dbWrite: SQLiteDatabase?, sendErrorEmail: MutableState<Boolean>, errorMessage: MutableState<String>): String {
    if (packageName == "") return "Not available"
    // Null for a package with no launch intent, so it is reported as not available.
    val intent = context.packageManager.getLaunchIntentForPackage(packageName) ?: return "Not available"
    try {
        // Needed because the context may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    } catch (e: Exception) {
        // Both states are set, and the caller still gets "Not available".
        errorMessage.value = e.stackTraceToString()
        sendErrorEmail.value = true
        return "Not available"
    }
    return packageName
}
