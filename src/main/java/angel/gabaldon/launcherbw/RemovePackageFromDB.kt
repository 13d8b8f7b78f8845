package angel.gabaldon.launcherbw

import android.database.sqlite.SQLiteDatabase

// removes an uninstalled package from every table
fun removePackageFromDB(dbWrite: SQLiteDatabase?, packageName: String) {
    // appUsageLimits is created by its first writer, so it may be missing
    for (table in listOf("apps", "hiddenApps", "appUsage", "favApps", "favAppsPinned", "appUsageLimits")) {
        // Each table has its own try, so one missing table does not stop the deletes in the
        // others.
        try {
            dbWrite?.delete(table, "package = ?", arrayOf(packageName))
        } catch (e: Exception) {
        }
    }
    // The chain table is handled separately because it may not exist yet.
    removePackageFromChainForPrediction(packageName, dbWrite)
}
