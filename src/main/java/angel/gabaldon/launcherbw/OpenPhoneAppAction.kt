/*
 * Click handler that tries to open the app named by phonePackageName through openApp and, when the
 * result is "Not available", sets the phone-app chooser flag to true.
 */
package angel.gabaldon.launcherbw

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.compose.runtime.MutableState

class OpenPhoneAppAction(
    private val context: Context,
    private val phonePackageName: String,
    private val dbWrite: SQLiteDatabase?,
    private val sendErrorEmail: MutableState<Boolean>,
    private val errorMessage: MutableState<String>,
    private val showSelectPhoneAppDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        val status = openApp(
            context, phonePackageName, dbWrite, sendErrorEmail, errorMessage
        )
        // Any other status leaves the flag as it was.
        if (status == "Not available") {
            showSelectPhoneAppDialog.value = true
        }
    }
}
