/*
 * Wraps the app chooser in a column fixed at 400 dp tall, handing it the database handle, the icon
 * setting and the shared dialog and error states.
 */
package angel.gabaldon.launcherbw

import android.database.sqlite.SQLiteDatabase
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class AppChooserColumn(
    private val dbRead: SQLiteDatabase,
    private val showAppIcons: Boolean,
    private val typeForSelectAppDialog: MutableState<String>,
    private val showSelectAppDialog: MutableState<Boolean>,
    private val sendErrorEmail: MutableState<Boolean>,
    private val errorMessage: MutableState<String>
) {
    @Composable
    operator fun invoke() {
        Column(modifier = Modifier.height(400.dp)) {
            AppChooser(
                dbRead = dbRead,
                showAppIcons = showAppIcons,
                type = typeForSelectAppDialog.value,
                showDialog = showSelectAppDialog,
                sendErrorEmail = sendErrorEmail,
                errorMessage = errorMessage
            )
        }
    }
}
