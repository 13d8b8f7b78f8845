/*
 * Checks the shortcut's own package against its daily limit before starting the shortcut through
 * LauncherApps. A reached limit raises the dialog flag instead. An exception from either step
 * becomes an error report.
 */
package angel.gabaldon.launcherbw

import android.content.Context
import android.content.pm.LauncherApps
import android.content.pm.ShortcutInfo
import android.database.sqlite.SQLiteDatabase
import androidx.compose.runtime.MutableState

// starts an app shortcut, unless its app is past its own daily limit
fun openShortcut(context: Context, shortcut: ShortcutInfo, dbWrite: SQLiteDatabase, dbRead: SQLiteDatabase, sendErrorEmail: MutableState<Boolean>, errorMessage: MutableState<String>, showUsageLimitReachedDialog: MutableState<Boolean>) {
    try {
        // Checked first, so a shortcut cannot go around its app's limit.
        if (isAppUsageLimitReached(context, dbRead, shortcut.`package`)) {
            showUsageLimitReachedDialog.value = true
            return
        }
        val launcherApps = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
        launcherApps.startShortcut(shortcut, null, null)
    } catch (e: Exception) {
        errorMessage.value = e.stackTraceToString()
        sendErrorEmail.value = true
    }
}
