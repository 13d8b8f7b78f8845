package angel.gabaldon.launcherbw

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.compose.runtime.MutableState
import java.io.File

/**
 * (package, name, size in bytes) of the apps never opened from the launcher (no appUsage row), in
 * name order. The size is that of the app's apk, 0 when unknown.
 */
fun getAppPackageNamesAndNamesNotUsedFromDB(dbRead: SQLiteDatabase?, sendErrorEmail: MutableState<Boolean>, errorMessage: MutableState<String>, context: Context): List<Triple<String, String, Long>> {
    val apps = mutableListOf<Triple<String, String, Long>>()
    try {
        dbRead?.rawQuery(
            "SELECT package, name FROM apps WHERE package NOT IN (SELECT package FROM appUsage) ORDER BY name",
            null
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                val packageName = cursor.getString(0)
                val size = try {
                    // sourceDir is the base apk only, so split apks are not counted.
                    File(context.packageManager.getApplicationInfo(packageName, 0).sourceDir).length()
                } catch (e: Exception) {
                    // A failed lookup gives 0, so one missing package doesn't drop the rest.
                    0L
                }
                apps.add(Triple(packageName, cursor.getString(1), size))
            }
        }
    } catch (e: Exception) {
        // On a query failure, the rows read so far are still returned.
        errorMessage.value = e.stackTraceToString()
        sendErrorEmail.value = true
    }
    return apps
}
