/*
 * Reads package names and labels from the apps table, ordered by label. It returns them in full,
 * as one 15-row page, or filtered by a search text, and wraps each row in an App with no icon or
 * usage data. A failed query is not thrown: its stack trace goes into errorMessage and
 * sendErrorEmail is set, so a Compose observer can react. A null database or a failed query yields
 * an empty list.
 */
package angel.gabaldon.launcherbw

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.compose.runtime.MutableState

fun getAppPackageNamesAndNamesFromDB(query: String, dbRead: SQLiteDatabase?, sendErrorEmail: MutableState<Boolean>,errorMessage: MutableState<String>, rangeNumber: Int? = null): List<App> {
    // query the data from the db
    var cursor: Cursor? = null

    // if the items are queried normally
    if (query == "") {
        // if the range number is set then query based off db row number * range number
        if(rangeNumber != null) {
            // query apps table with limit based off row number
            try {
                // The limit string becomes LIMIT 15 OFFSET n*15, so rangeNumber 0 gives rows 1–15
                // and rangeNumber 2 gives rows 31–45 in name order.
                cursor = dbRead?.query("apps", arrayOf("package", "name"), null, null, null, null, "name", "15 OFFSET ${rangeNumber*15}")
            } catch (e: Exception) {
                errorMessage.value = e.stackTraceToString()
                sendErrorEmail.value = true
            }
        } else {
            try {
                cursor = dbRead?.query("apps", arrayOf("package", "name"), null, null, null, null, "name")
            } catch (e: Exception) {
                errorMessage.value = e.stackTraceToString()
                sendErrorEmail.value = true
            }
        }
    } else {
        try{
            // Matches labels that start with the query or have a later word starting with it,
            // ignoring case; for "ma", "Maps" and "Google Maps" match but "Gmail" does not.
            cursor = dbRead?.query(
                "apps",
                arrayOf("package", "name"),
                "name LIKE ? COLLATE NOCASE OR name LIKE ? COLLATE NOCASE",
                arrayOf("${query}%", "% ${query}%"),
                null,
                null,
                "name"
            )
        } catch (e: Exception) {
            errorMessage.value = e.stackTraceToString()
            sendErrorEmail.value = true
        }
    }

    val matchingPackageNamesAndNames: MutableList<App> = mutableListOf()

    if (cursor != null) {
        if (cursor.moveToFirst()) {
            do {
                val packageName = cursor.getString(cursor.getColumnIndex("package"))
                val name = cursor.getString(cursor.getColumnIndex("name"))
                matchingPackageNamesAndNames.add(App(packageName, name))
            } while (cursor.moveToNext())
        }
        // Close the cursor when done
        cursor.close()
    }


    return  matchingPackageNamesAndNames.toList()
}
