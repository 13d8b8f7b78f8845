/*
 * Moves a package's entry from hiddenApps back into apps under the given name. If either statement
 * throws, the stack trace goes to errorMessage and sendErrorEmail is set to true.
 */
package angel.gabaldon.launcherbw

import android.database.sqlite.SQLiteDatabase
import androidx.compose.runtime.MutableState

// takes the app out of hiddenApps and back into apps
fun unhideApp(packageName: String, appName: String, dbWrite: SQLiteDatabase, sendErrorEmail: MutableState<Boolean>, errorMessage: MutableState<String>) {
    try {
        dbWrite.delete("hiddenApps", "package = ?", arrayOf(packageName))
        dbWrite.execSQL("INSERT OR REPLACE INTO apps (package, name) VALUES (?, ?)", arrayOf(packageName, appName))
    } catch (e: Exception) {
        errorMessage.value = e.stackTraceToString()
        // The message is set before the flag, so it is already in place when the flag turns true.
        sendErrorEmail.value = true
    }
}
