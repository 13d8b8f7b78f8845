/*
 * Lists tracked packages from most to least recently opened, then looks up when each was last
 * opened so it can be shown. The first query reads appUsage ordered by date and then time, and can
 * be paged. If that query fails, the stack trace is stored, the error-email flag is raised and
 * both lists come back empty. Each package is then looked up on its own, and failures there are
 * dropped silently.
 */
package angel.gabaldon.launcherbw

import android.database.sqlite.SQLiteDatabase
import android.os.Build

import androidx.compose.runtime.MutableState

fun getMostRecentlyUsedAppPackageNames(dbRead: SQLiteDatabase?, sendErrorEmail: MutableState<Boolean>, errorMessage: MutableState<String>, numberOfItemsToGet: String = "", offset: Int = 0): List<List<String>> {
    var cursor = try {
        // With both arguments at their defaults every row is read; otherwise the limit is built as
        // "count OFFSET offset", so count "10" with offset 20 returns rows 21 to 30.
        if (numberOfItemsToGet == "" && offset == 0) {
            dbRead?.query("appUsage", arrayOf("package"), null, null, null, null,
                "lastOpenedDate DESC, lastOpenedTime DESC"
            )
        } else {
            dbRead?.query("appUsage", arrayOf("package"), null, null, null, null,
                "lastOpenedDate DESC, lastOpenedTime DESC", "$numberOfItemsToGet OFFSET $offset"
            )
        }
    } catch (e: Exception) {
        errorMessage.value = e.stackTraceToString()
        sendErrorEmail.value = true
        null
    }

    val mostRecentlyUsedAppsPackageNames = mutableListOf<String>()
    if (cursor != null && cursor.moveToFirst())
    {
        do
        {
            val roundIndex: Int = cursor.getColumnIndex("package")
            val roundPackageName = cursor.getString(roundIndex)
            mostRecentlyUsedAppsPackageNames.add(roundPackageName)
        }
        while (cursor.moveToNext())
    }
    cursor?.close()

    val datesAndTimesLastUsed = mutableListOf<String>()
    mostRecentlyUsedAppsPackageNames.forEach { roundPackageName ->
        val cursor2 = dbRead?.let {
            try {
                // Gives the stored time when the row was opened today and the stored date
                // otherwise; SQLite's DATE('now') yields a UTC YYYY-MM-DD string.
                it.rawQuery("""
            SELECT
                CASE
                    WHEN lastOpenedDate = DATE('now') THEN lastOpenedTime
                    ELSE lastOpenedDate
                END AS result
            FROM appUsage
            WHERE package = ?
        """, arrayOf(roundPackageName))
            } catch (e: Exception) {
                null
            }
        }
        if (cursor2 != null && cursor2.moveToFirst()) {
            val timeIndex = cursor2.getColumnIndex("result")
            var lastOpenedDateTime = cursor2.getString(timeIndex)
            // A value without a dash is a time rather than a date, and it is converted only on API
            // 26 and later.
            if (!lastOpenedDateTime.contains("-"))
                lastOpenedDateTime = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) convertHourFromGMT0ToLocale(
                    lastOpenedDateTime
                )
                else
                    "Android 8+"
            // A null conversion adds nothing, so this list can be shorter than the package list
            // and is not kept index-aligned with it.
            if (lastOpenedDateTime != null)
                datesAndTimesLastUsed.add(lastOpenedDateTime)
        }
        cursor2?.close()
    }

    return listOf(mostRecentlyUsedAppsPackageNames, datesAndTimesLastUsed)
}
