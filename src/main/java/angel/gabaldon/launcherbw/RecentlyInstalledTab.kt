/*
 * Turns the recently-installed tab into a parameterless composable by holding its dependencies and
 * calling TabRecentlyInstalled with them on invoke. The argument order matches FavsTab, with
 * dbRead first. Only nightTime is unwrapped, and the other state holders are passed on so the
 * callee can observe or update them.
 */
package angel.gabaldon.launcherbw

import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

class RecentlyInstalledTab(
    private val dbRead: SQLiteDatabase,
    private val dbWrite: SQLiteDatabase,
    private val packageManager: PackageManager,
    private val showAppIcons: Boolean,
    private val sendErrorEmail: MutableState<Boolean>,
    private val errorMessage: MutableState<String>,
    private val isScreenOnTimeLimitReached: MutableState<Boolean>,
    private val navController: NavHostController,
    private val nightTime: MutableState<Boolean>,
    private val appInfoDialogPackageName: MutableState<String>,
    private val showAppInfoDialog: MutableState<Boolean>,
) : (@Composable () -> Unit) {
    /**
     * showAppIcons is a plain Boolean fixed at construction, so a new setting needs a new
     * RecentlyInstalledTab rather than a state write.
     */
    @Composable override operator fun invoke() {
        // nightTime is read here so a night-mode change recomposes this tab.
        TabRecentlyInstalled(
            dbRead,
            dbWrite,
            packageManager,
            showAppIcons,
            sendErrorEmail,
            errorMessage,
            isScreenOnTimeLimitReached,
            navController,
            nightTime.value,
            appInfoDialogPackageName,
            showAppInfoDialog
        )
    }
}
