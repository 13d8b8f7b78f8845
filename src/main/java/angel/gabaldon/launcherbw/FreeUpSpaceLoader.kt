/*
 * Rebuilds the package, name and size lists from the database's list of unused apps, then fills
 * the icon list in the same order while counting loading progress. The lists and progress are
 * reset first, so each load starts fresh instead of adding to the previous one.
 */
package angel.gabaldon.launcherbw

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.graphics.drawable.Drawable
import androidx.compose.runtime.MutableState

class FreeUpSpaceLoader(
    private val appPackageNames: MutableList<String>,
    private val appNames: MutableList<String>,
    private val appSizes: MutableList<Long>,
    private val dbRead: SQLiteDatabase,
    private val sendErrorEmail: MutableState<Boolean>,
    private val errorMessage: MutableState<String>,
    private val context: Context,
    private val appIcons: MutableList<Drawable?>,
    private val showAppIcons: Boolean,
    private val loadingProgress: MutableState<Int>
) {
    fun load() {
        appPackageNames.clear()
        appNames.clear()
        appSizes.clear()
        appIcons.clear()
        loadingProgress.value = 0
        for (appPackage in getAppPackageNamesAndNamesNotUsedFromDB(dbRead, sendErrorEmail, errorMessage, context)) {
            try {
                appPackageNames.add(appPackage.first)
                appNames.add(appPackage.second)
                appSizes.add(appPackage.third)
            } catch (_: Exception) {
            }
        }
        // Icons are added by package index, so appIcons[i] belongs to appPackageNames[i]; with
        // icons off, null placeholders keep the lists the same length. Progress ends equal to the
        // number of packages.
        for (i in appPackageNames.indices) {
            appIcons.add(if (showAppIcons) getAppIcon(context, appPackageNames[i]) else null)
            // Progress grows by one per app, from 0 at each load.
            loadingProgress.value += 1
        }
    }
}
