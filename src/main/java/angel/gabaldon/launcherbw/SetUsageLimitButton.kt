/*
 * Renders the Set button of the app usage limit dialog. On click it checks usage access and
 * notification permission, parses the typed limit, stores it for the dialog's package and closes
 * the dialog, reporting any failure with a toast.
 */
package angel.gabaldon.launcherbw

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.widget.Toast
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

class SetUsageLimitButton(
    private val context: Context,
    private val appUsageLimit: MutableState<String>,
    private val appInfoDialogPackageName: MutableState<String>,
    private val dbWrite: SQLiteDatabase,
    private val sendErrorEmail: MutableState<Boolean>,
    private val errorMessage: MutableState<String>,
    private val showSetAppUsageLimitDialog: MutableState<Boolean>
) {

    @Composable
    fun Content() {
        Button(
            onClick = {
                if (isUsageAccessGranted(context) && isNotificationPermissionGranted(context)){
                    try {
                        // Text like "15" passes as 15 and "-3" fails this check; text that is not
                        // an integer, including values beyond Int range, throws and lands in the
                        // catch.
                        if (appUsageLimit.value.toInt() >= 0) {
                            val typedAppUsageLimit = appUsageLimit.value.toInt()
                            setAppUsageLimit(appInfoDialogPackageName.value, typedAppUsageLimit, dbWrite, sendErrorEmail, errorMessage, context)
                            // The dialog closes only after a successful save, so an invalid entry
                            // keeps it open for correction.
                            showSetAppUsageLimitDialog.value = false
                        }
                        else Toast.makeText(context, "Invalid number", Toast.LENGTH_SHORT).show()
                    } catch (e: Exception) {
                        // Any exception in the block, including one raised inside
                        // setAppUsageLimit, is reported as an invalid number.
                        Toast.makeText(context, "Invalid number", Toast.LENGTH_SHORT).show()
                    }
                }
                else Toast.makeText(context, "Please allow to use", Toast.LENGTH_SHORT).show()
            },
            colors = ButtonDefaults.buttonColors(containerColor = Color.Black)
        ) {
            Text("Set")
        }
    }
}
