/*
 * Updates the name column of a package's rows using bound parameters. SQL errors are handed to the
 * error-report states.
 */
package angel.gabaldon.launcherbw

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.widget.Toast
import androidx.compose.runtime.MutableState

// gives the app a new name in apps and favApps; a blank name is refused
fun renameApp(packageName: String, newName: String, dbWrite: SQLiteDatabase, sendErrorEmail: MutableState<Boolean>, errorMessage: MutableState<String>, context: Context) {
    // Whitespace-only names such as "  " count as blank too, and nothing is written.
    if (newName.isBlank()) {
        Toast.makeText(context, "The name can't be empty", Toast.LENGTH_SHORT).show()
        return
    }
    try {
        // Table names come from this fixed list; a package with no row in a table updates nothing
        // there.
        for (table in listOf("apps", "favApps")) {
            dbWrite.execSQL("UPDATE $table SET name = ? WHERE package = ?", arrayOf(newName, packageName))
        }
    } catch (e: Exception) {
        errorMessage.value = e.stackTraceToString()
        sendErrorEmail.value = true
    }
}
