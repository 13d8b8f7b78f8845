package angel.gabaldon.launcherbw

import android.content.Context
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import androidx.compose.runtime.MutableState

/**
 * Adds to the apps table each launchable package of newApps (all launcher apps when null) that is
 * neither in apps nor in hiddenApps yet.
 */
fun loadNewAppsToDB(packageManager: PackageManager, dbWrite: SQLiteDatabase?, context: Context, sendErrorEmail: MutableState<Boolean>? = null, errorMessage: MutableState<String>? = null, newApps: List<String>? = null) {
    // A null newApps means a full scan of launcher apps.
    val packageNames = newApps ?: getAppPackageNames(context, "", sendErrorEmail, errorMessage)
    try {
        // packages already stored, shown or hidden
        val knownPackages = mutableSetOf<String>()
        for (table in listOf("apps", "hiddenApps")) {
            // With a null dbWrite nothing is read or inserted, so every package looks new.
            dbWrite?.query(table, arrayOf("package"), null, null, null, null, null)?.use { cursor ->
                while (cursor.moveToNext()) knownPackages.add(cursor.getString(0))
            }
        }
        for (packageName in packageNames) {
            // add returns false for a stored package, and for one repeated in packageNames, so
            // each is inserted at most once.
            if (knownPackages.add(packageName)) {
                // an empty name means the package has no launcher activity
                val appName = getAppName(packageManager, packageName)
                if (appName != "")
                    dbWrite?.execSQL("INSERT INTO apps (package, name) VALUES (?, ?)", arrayOf(packageName, appName))
            }
        }
    } catch (e: Exception) {
        errorMessage?.value = e.stackTraceToString()
        sendErrorEmail?.value = true
    }
}
