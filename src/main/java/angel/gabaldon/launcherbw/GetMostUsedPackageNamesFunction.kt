/*
 * Returns installed packages ranked by how many times they were opened, paired with those counts
 * as strings. A single query on appUsage, sorted by timesOpened descending and optionally paged,
 * feeds a loop that drops packages no longer installed. A failed query stores the stack trace,
 * raises the error-email flag and yields two empty lists.
 */
package angel.gabaldon.launcherbw

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import androidx.compose.runtime.MutableState

fun getMostUsedAppPackageNames(dbRead: SQLiteDatabase?, sendErrorEmail: MutableState<Boolean>, errorMessage: MutableState<String>, context: Context, numberOfItemsToGet: String = "", offset: Int = 0): List<List<String>> {
    val cursor =
        try {
            // Paging happens before the installed check, so a page that asks for 10 rows can come
            // back with fewer.
            if (numberOfItemsToGet == "" && offset == 0)
                dbRead?.query("appUsage", arrayOf("package", "timesOpened"), null, null, null, null, "timesOpened DESC")
            else
                dbRead?.query("appUsage", arrayOf("package", "timesOpened"), null, null, null, null, "timesOpened DESC", "$numberOfItemsToGet OFFSET $offset")
        } catch (e: Exception) {
            errorMessage.value = e.stackTraceToString()
            sendErrorEmail.value = true
            null
        }

    val mostUsedAppsPackageNames = mutableListOf<String>()
    val mostUsedAppsTimesOpened = mutableListOf<String>()
    if (cursor != null && cursor.moveToFirst())
    {
        do
        {
            val roundIndex: Int = cursor.getColumnIndex("package")
            val roundPackage = cursor.getString(roundIndex)

            // Both lists grow only inside this branch, so index i in each refers to the same
            // package.
            if ( isPackageInstalled(context, roundPackage) ) {
                mostUsedAppsPackageNames.add(roundPackage)

                val timesOpenedIndex: Int = cursor.getColumnIndex("timesOpened")
                val timesOpened = cursor.getString(timesOpenedIndex)
                try {
                    mostUsedAppsTimesOpened.add(timesOpened)
                } catch (e: Exception) {
                    mostUsedAppsTimesOpened.add("0")
                }
            }
        }
        while (cursor.moveToNext())
    }
    cursor?.close()

    return listOf(mostUsedAppsPackageNames, mostUsedAppsTimesOpened)
}
