package angel.gabaldon.launcherbw

import android.database.sqlite.SQLiteDatabase

// drops every occurrence of the package from the prediction chain
fun removePackageFromChainForPrediction(packageName: String, dbWrite: SQLiteDatabase?) {
    try {
        // A null dbWrite skips the delete. Any exception is swallowed, not only a missing table.
        dbWrite?.delete("appUsageChainForPredictions", "package = ?", arrayOf(packageName))
    } catch (e: Exception) {
        // the table does not exist until the first launch: nothing to remove
    }
}
