/*
 * Returns apps from the apps table that were first installed within the last 24 hours, newest
 * first. Rows are read into App objects, then each package's install time is checked through the
 * PackageManager, and packages it cannot resolve are skipped. A failed query stores the stack
 * trace, raises the error-email flag and returns an empty list.
 */
package angel.gabaldon.launcherbw

import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.text.format.DateUtils

import androidx.compose.runtime.MutableState

fun getRecentlyInstalledApps(dbRead: SQLiteDatabase?, sendErrorEmail: MutableState<Boolean>, errorMessage: MutableState<String>, packageManager: PackageManager): List<App> {
    val cursor =
        try {
            dbRead?.query("apps", arrayOf("package", "name"), null, null, null, null, null)
        } catch (e: Exception) {
            errorMessage.value = e.stackTraceToString()
            sendErrorEmail.value = true
            null
        }

    val listOfApps = mutableListOf<App>()
    if (cursor != null && cursor.moveToFirst())
    {
        do
        {
            val packageIndex = cursor.getColumnIndex("package")
            val packageName = cursor.getString(packageIndex)

            val nameIndex = cursor.getColumnIndex("name")
            val appName = cursor.getString(nameIndex)

            val app = App(packageName, appName)
            listOfApps.add(app)
        }
        while (cursor.moveToNext())
    }
    cursor?.close()

    val recentlyInstalledApps = mutableListOf<App>()

    for (app in listOfApps) {
        try {
            val packageInfo = packageManager.getPackageInfo(app.packageName, 0)
            val installedTime = packageInfo.firstInstallTime
            // An app installed 23 hours ago passes this check; one installed 25 hours ago does
            // not.
            if ( installedTime > System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS )
                recentlyInstalledApps.add(app)
        } catch (e: Exception) {}
    }

    // Sort the apps based on the most recently installed
    recentlyInstalledApps.sortWith { enteredApp1, enteredApp2 ->
        val enteredInstallTimePackage1 = try {
            packageManager.getPackageInfo(enteredApp1.packageName, 0).firstInstallTime
        } catch (e: Exception) { -1 }
        val enteredInstallTimePackage2 = try {
            packageManager.getPackageInfo(enteredApp2.packageName, 0).firstInstallTime
        } catch (e: Exception) { -1 }
        // The arguments are swapped so the newest install comes first. Install times are read
        // again on every comparison, and a lookup failure yields -1, which places that app last.
        enteredInstallTimePackage2.compareTo(enteredInstallTimePackage1)
    }

    return recentlyInstalledApps
}
