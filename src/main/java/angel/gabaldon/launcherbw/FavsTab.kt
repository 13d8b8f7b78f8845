/*
 * Bundles the inputs of the favourites tab so the tab can be handed around as a plain @Composable
 * () -> Unit. invoke passes them all to TabFavs and unwraps nightTime to its current Boolean on
 * each composition. The other MutableState holders go through unread, so TabFavs can read or write
 * them.
 */
package angel.gabaldon.launcherbw

import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

class FavsTab(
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
    @Composable override operator fun invoke() {
        // Arguments are positional, and dbRead and dbWrite share a type, as do several
        // MutableState<Boolean> holders, so swapping two of them would still compile.
        TabFavs(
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
