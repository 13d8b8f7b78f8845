/*
 * Builds the favourites list: pinned packages come first, in the order the favAppsPinned query
 * returns them, then the remaining favApps entries sorted by label. Both queries report failures
 * through errorMessage and sendErrorEmail instead of throwing. A null database yields an empty
 * list.
 */
package angel.gabaldon.launcherbw

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.compose.runtime.MutableState

fun getFavAppsPackageNames(dbRead: SQLiteDatabase?, sendErrorEmail: MutableState<Boolean>, errorMessage: MutableState<String>, context: Context, numberOfItemsToGet: String = ""): List<String> {
    // get pinned items
    var cursorPinned: Cursor? = null

    try {
        if(numberOfItemsToGet == "") {
            cursorPinned = dbRead?.query("favAppsPinned", arrayOf("package"), null, null, null, null, null)
        } else {
            // numberOfItemsToGet is passed as the LIMIT clause, so it caps only the pinned rows;
            // an empty string means no limit.
            cursorPinned = dbRead?.query("favAppsPinned", arrayOf("package"), null, null, null, null, null, numberOfItemsToGet)
        }
    } catch (e: Exception) {
        errorMessage.value = e.stackTraceToString()
        sendErrorEmail.value = true
    }

    val packageNames: MutableList<String> = mutableListOf<String>()

    if (cursorPinned != null) {
        if (cursorPinned.moveToFirst()) {
            do {
                val packageName = cursorPinned.getString(cursorPinned.getColumnIndex("package"))
                packageNames.add(packageName)
            } while (cursorPinned.moveToNext())
        }
        // Close the cursor when done
        cursorPinned.close()
    }

    var cursor: Cursor? = null

    try {
        cursor = dbRead?.query("favApps", arrayOf("package"), null, null, null, null, "name")
    } catch (e: Exception) {
        errorMessage.value = e.stackTraceToString()
        sendErrorEmail.value = true
    }

    if (cursor != null) {
        if (cursor.moveToFirst()) {
            do {
                val packageName = cursor.getString(cursor.getColumnIndex("package"))

                // Only add apps that are still installed and not already pinned
                if(isPackageInstalled(context, packageName) && !packageNames.contains(packageName)) {
                    // An app that is both pinned and favourited therefore keeps its pinned
                    // position and appears only once.
                    packageNames.add(packageName)
                }
            } while (cursor.moveToNext())
        }

        // Close the cursor when done
        cursor.close()
    }

    // A read-only copy is returned, so callers cannot append to the list built here.
    return packageNames.toList()
}
