/*
 * Tries to open the configured camera app through openApp and, when that returns "Not available",
 * shows the camera-app selection dialog so the user can pick another.
 */
package angel.gabaldon.launcherbw

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import androidx.compose.runtime.MutableState

class OpenCameraAppAction(
    private val context: Context,
    private val cameraPackageName: String,
    private val dbWrite: SQLiteDatabase,
    private val sendErrorEmail: MutableState<Boolean>,
    private val errorMessage: MutableState<String>,
    private val showSelectCameraAppDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        val result = openApp(
            context,
            cameraPackageName,
            dbWrite,
            sendErrorEmail,
            errorMessage,
        )

        // Only this exact string opens the dialog; any other result leaves its flag unchanged.
        if (result == "Not available") {
            showSelectCameraAppDialog.value = true
        }
    }
}
