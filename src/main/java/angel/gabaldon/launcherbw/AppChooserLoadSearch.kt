/*
 * Loads app package names and names from the database into the search lists, then rebuilds the
 * filtered lists from them. Names that are blank or start with a space are dropped, icons are
 * fetched when enabled, and a progress counter is bumped for each app that is kept.
 */
package angel.gabaldon.launcherbw

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.graphics.drawable.Drawable
import androidx.compose.runtime.MutableState

suspend fun loadAppChooserSearch(appPackageNamesSearch: MutableList<String>, appNamesSearch: MutableList<String>, dbRead: SQLiteDatabase, sendErrorEmail: MutableState<Boolean>, errorMessage: MutableState<String>, filteredPackageNames: MutableList<String>, filteredAppNames: MutableList<String>, filteredAppIcons: MutableList<Drawable?>, showAppIcons: Boolean, context: Context, loadingSearchProgress: MutableState<Int>)
{
    appPackageNamesSearch.clear()
    appNamesSearch.clear()
    // Both search lists are filled in order from the same result, so index i refers to the same
    // app in each.
    var apps = getAppPackageNamesAndNamesFromDB("",dbRead, sendErrorEmail, errorMessage)
    apps.forEach{
        appPackageNamesSearch.add(it.packageName)
    }
    apps.forEach{
        appNamesSearch.add(it.name)
    }
    filteredPackageNames.clear()
    filteredAppNames.clear()
    filteredAppIcons.clear()
    // Any exception ends the loop silently, leaving the filtered lists holding only the apps
    // handled before it.
    try {
        for (i in appPackageNamesSearch.indices) {
            val packageName = appPackageNamesSearch[i]
            val appName = appNamesSearch[i]
            val appIcon = if (showAppIcons)
                    getAppIcon(context, packageName)
                else
                    null
            //skip apps with empty names or names starting with a space
            if (appName.isNotEmpty() && !appName.startsWith(" ")) {
                filteredPackageNames.add(packageName)
                filteredAppNames.add(appName)
                if (showAppIcons)
                    filteredAppIcons.add(appIcon)
                // The counter is not reset here; it adds one per kept app, so 10 rows with 2 blank
                // names raise it by 8.
                loadingSearchProgress.value++
            }
        }
    } catch (e: Exception) {}
}
