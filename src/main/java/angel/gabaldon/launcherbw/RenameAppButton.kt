/*
 * Black "Rename" button whose click runs RenameAppAction with every state it receives. The button
 * only forwards these states and holds none of its own.
 */
package angel.gabaldon.launcherbw

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

@Composable
internal fun RenameAppButton(
    appInfoDialogPackageName: MutableState<String>,
    newAppName: MutableState<String>,
    dbWrite: SQLiteDatabase,
    sendErrorEmail: MutableState<Boolean>,
    errorMessage: MutableState<String>,
    context: Context,
    showRenameDialog: MutableState<Boolean>,
    showAppInfoDialog: MutableState<Boolean>,
    mode: MutableState<Int>,
) {
    // The action is rebuilt on each recomposition. Because it reads the states only when invoked,
    // it picks up whatever was last typed into NewAppNameField at the moment of the click.
    Button(
        onClick = RenameAppAction(
            appInfoDialogPackageName,
            newAppName,
            dbWrite,
            sendErrorEmail,
            errorMessage,
            context,
            showRenameDialog,
            showAppInfoDialog,
            mode,
        ),
        colors = ButtonDefaults.buttonColors(containerColor = Color.Black),
    ) {
        Text(text = "Rename")
    }
}
