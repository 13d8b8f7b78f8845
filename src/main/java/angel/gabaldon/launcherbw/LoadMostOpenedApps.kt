/*
 * Rebuilds the caller's list of most opened apps in place. Package names and usage values come
 * from getMostUsedAppPackageNames, and each pair becomes an App whose name comes from the package
 * manager and whose icon comes from the context.
 */
package angel.gabaldon.launcherbw

import android.content.Context
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase

import androidx.compose.runtime.MutableState

fun loadMostOpenedApps(
    dbRead: SQLiteDatabase,
    sendErrorEmail: MutableState<Boolean>,
    errorMessage: MutableState<String>,
    context: Context,
    allMostOpenedAppsWithIcons: MutableList<App>,
    packageManager: PackageManager,
) {
    // First list holds the package names, second the matching usage values
    val allMostUsedApps = getMostUsedAppPackageNames(
        dbRead = dbRead,
        sendErrorEmail = sendErrorEmail,
        errorMessage = errorMessage,
        context = context,
    )

    // Clearing first keeps old entries from being duplicated when this runs again.
    allMostOpenedAppsWithIcons.clear()

    var index = 0
    // Both lists are read at each index, so the usage list must be at least as long as the name
    // list.
    while (index < allMostUsedApps[0].size) {
        allMostOpenedAppsWithIcons.add(
            App(
                packageName = allMostUsedApps[0][index],
                name = getAppName(
                    packageManager = packageManager,
                    appPackageName = allMostUsedApps[0][index],
                ),
                icon = getAppIcon(
                    context = context,
                    appPackageName = allMostUsedApps[0][index],
                ),
                timesOpened = allMostUsedApps[1][index],
            ),
        )
        index++
    }
}
