/*
 * Wraps the most-opened tab as a parameterless composable by keeping every input MostOpened needs
 * and forwarding them on invoke. nightTime is read as a Boolean at each composition, while the
 * other state holders are handed over as they are. showAppIcons is a plain Boolean, so it stays
 * fixed for the life of this instance.
 */
package angel.gabaldon.launcherbw

import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

class MostOpenedTab(
    private val dbWrite: SQLiteDatabase,
    private val dbRead: SQLiteDatabase,
    private val packageManager: PackageManager,
    private val sendErrorEmail: MutableState<Boolean>,
    private val errorMessage: MutableState<String>,
    private val navController: NavHostController,
    private val isScreenOnTimeLimitReached: MutableState<Boolean>,
    private val nightTime: MutableState<Boolean>,
    private val appInfoDialogPackageName: MutableState<String>,
    private val showAppIcons: Boolean,
    private val showAppInfoDialog: MutableState<Boolean>,
) : (@Composable () -> Unit) {
    @Composable override operator fun invoke() {
        // The order here starts with dbWrite and then dbRead, the reverse of FavsTab, so keep it
        // matched to MostOpened's parameters.
        MostOpened(
            dbWrite,
            dbRead,
            packageManager,
            sendErrorEmail,
            errorMessage,
            navController,
            isScreenOnTimeLimitReached,
            nightTime.value,
            appInfoDialogPackageName,
            showAppIcons,
            showAppInfoDialog
        )
    }
}
