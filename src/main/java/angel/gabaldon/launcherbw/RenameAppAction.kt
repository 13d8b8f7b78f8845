/*
 * Click handler that commits a rename. At click time it reads the package name and the typed new
 * name from shared state. It passes them, with the database, error states and context, to
 * renameApp. Then it closes both the rename dialog and the app-info dialog and resets the mode.
 */
package angel.gabaldon.launcherbw

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import androidx.compose.runtime.MutableState

internal class RenameAppAction(
    private val appInfoDialogPackageName: MutableState<String>,
    private val newAppName: MutableState<String>,
    private val dbWrite: SQLiteDatabase,
    private val sendErrorEmail: MutableState<Boolean>,
    private val errorMessage: MutableState<String>,
    private val context: Context,
    private val showRenameDialog: MutableState<Boolean>,
    private val showAppInfoDialog: MutableState<Boolean>,
    private val mode: MutableState<Int>,
): () -> Unit {
    override fun invoke() {
        renameApp(
            appInfoDialogPackageName.value,
            newAppName.value,
            dbWrite,
            sendErrorEmail,
            errorMessage,
            context,
        )
        showRenameDialog.value = false
        showAppInfoDialog.value = false
        // reset the launcher mode
        mode.value = -1
    }
}
