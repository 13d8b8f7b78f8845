/*
 * Makes the predictions tab usable wherever a @Composable () -> Unit is expected. The constructor
 * keeps Predictions' inputs, and invoke forwards them in Predictions' own order. Only nightTime is
 * read on the way, so each composition passes its current value, and the remaining MutableState
 * objects go through unread.
 */
package angel.gabaldon.launcherbw

import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

class PredictionsTab(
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
        // dbWrite and dbRead are both SQLiteDatabase, and several arguments are
        // MutableState<Boolean>, so a positional mix-up here would not be caught by the compiler.
        Predictions(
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
