/*
 * Click handler for hiding an app from the app-info dialog. It passes the dialog's current package
 * name, the given app name, the writable database and the error-report states to hideApp. It then
 * closes the dialog and resets the mode.
 */
package angel.gabaldon.launcherbw

import android.database.sqlite.SQLiteDatabase

import androidx.compose.runtime.MutableState

internal class HideAppAction (
    private val appInfoDialogPackageName: MutableState<String>,
    private val appName: String,
    private val dbWrite: SQLiteDatabase,
    private val sendErrorEmail: MutableState<Boolean>,
    private val errorMessage: MutableState<String>,
    private val showAppInfoDialog: MutableState<Boolean>,
    private val mode: MutableState<Int>,
): () -> Unit {
    override fun invoke() {
        // The package name is read when the click happens, not when the handler is built.
        hideApp(
            appInfoDialogPackageName.value,
            appName,
            dbWrite,
            sendErrorEmail,
            errorMessage,
        )
        showAppInfoDialog.value = false
        // reset the launcher mode
        mode.value = -1
    }
}
