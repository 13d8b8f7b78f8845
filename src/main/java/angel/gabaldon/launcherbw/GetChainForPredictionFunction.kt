package angel.gabaldon.launcherbw

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

/**
 * Returns an empty list when dbRead is null, the query fails or the table has no rows.
 */
fun getChainForPrediction(dbRead: SQLiteDatabase?) : List<String> {
    // Query appUsageChainForPredictions table from db to get all package names which will be used for predictions
    var cursor: Cursor? = null

    // guard for null dbRead
    try {
        // appUsageChainForPredictions is not created in DatabaseHelper.onCreate.
        cursor = dbRead?.query(
            "appUsageChainForPredictions",
            arrayOf("package"),
            null,
            null,
            null,
            null,
            null
        )

    } catch (e: Exception) {
        // errors are ignored, an empty list is returned
    }

    // add package names from chain to list and return
    val appsInPredictionChain: MutableList<String> = mutableListOf()

    // Row order is whatever the query returns, since no order is given.
    if (cursor != null) {
        // moveToFirst is false on an empty table, so nothing is read.
        if (cursor.moveToFirst()) {
            do {
                // "package" is the one column queried, so the index is found.
                val packageName = cursor.getString(cursor.getColumnIndex("package"))
                appsInPredictionChain.add(packageName)
            } while (cursor.moveToNext())
        }
        // Close the cursor when done
        cursor.close()
    }

    // Empty when dbRead is null or the query threw.
    return appsInPredictionChain
}
