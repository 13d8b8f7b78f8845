/*
 * Draws a 400 dp tall column holding an AppChooser of type "camera", handing it the read database,
 * the icon flag and the caller's dialog and error states unchanged.
 */
package angel.gabaldon.launcherbw

import android.database.sqlite.SQLiteDatabase
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class CameraAppChooserContent(
    private val dbRead: SQLiteDatabase?,
    private val showAppIcons: Boolean,
    private val showSelectCameraAppDialog: MutableState<Boolean>,
    private val sendErrorEmail: MutableState<Boolean>,
    private val errorMessage: MutableState<String>
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.height(400.dp)
        ) {
            // The three states are passed by position after the named type, so they must stay in
            // the order of AppChooser's parameters.
            AppChooser(
                dbRead = dbRead,
                showAppIcons = showAppIcons,
                type ="camera",
                showSelectCameraAppDialog,
                sendErrorEmail,
                errorMessage
            )
        }
    }
}
