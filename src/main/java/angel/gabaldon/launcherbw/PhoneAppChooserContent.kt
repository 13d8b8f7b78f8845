/*
 * Composable content for the phone-app chooser: a column with a fixed 400 dp height, arranged from
 * the top and aligned to the start, that holds one AppChooser for "phone". The read database, icon
 * setting, dialog flag and error state are passed through unchanged, so AppChooser works on the
 * same shared state as the caller.
 */
package angel.gabaldon.launcherbw

import android.database.sqlite.SQLiteDatabase

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class PhoneAppChooserContent(
    private val dbRead: SQLiteDatabase,
    private val showAppIcons: Boolean,
    private val showSelectPhoneAppDialog: MutableState<Boolean>,
    private val sendErrorEmail: MutableState<Boolean>,
    private val errorMessage: MutableState<String>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The fixed height keeps the column the same size whatever AppChooser puts inside it.
        Column(
            modifier = Modifier.height(
                400.dp,
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The "phone" argument is the only value this class adds; every other argument comes
            // straight from the constructor.
            AppChooser(
                dbRead,
                showAppIcons,
                "phone",
                showSelectPhoneAppDialog,
                sendErrorEmail,
                errorMessage
            )
        }
    }
}
