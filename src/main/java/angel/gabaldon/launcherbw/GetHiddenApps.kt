/*
 * Reads the package column of hiddenApps ordered by name and drops packages no longer installed; a
 * null dbRead gives an empty list.
 */
package angel.gabaldon.launcherbw

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.compose.runtime.MutableState

// hidden package names in name order, only those still installed
fun getHiddenApps(dbRead: SQLiteDatabase?, sendErrorEmail: MutableState<Boolean>, errorMessage: MutableState<String>, context: Context): List<String> {
    val hiddenApps = mutableListOf<String>()
    try {
        dbRead?.query("hiddenApps", arrayOf("package"), null, null, null, null, "name")?.use { cursor ->
            while (cursor.moveToNext()) {
                val packageName = cursor.getString(0)
                // Uninstalled rows stay in the table; they are only left out of the result.
                if (isPackageInstalled(context, packageName))
                    hiddenApps.add(packageName)
            }
        }
    } catch (e: Exception) {
        // On failure the error goes to the shared states, and the packages read so far are still
        // returned.
        errorMessage.value = e.stackTraceToString()
        sendErrorEmail.value = true
    }
    return hiddenApps
}
