/*
 * Shows a shortcut's label, with the owning package's icon in front when icons are on, and on each
 * tap builds a handler with ActionsShortcutOrBuyPro from the current ProBilling.proPurchased value
 * and calls it at once. The handler gets the databases, the error states, the nav controller and
 * this item's own usage-limit flag. Whatever it decides, the dialog it can raise is drawn below
 * the row by this composable. Outside taps and the Close button both go through
 * ActionsUsageLimitDismiss.
 */
package angel.gabaldon.launcherbw

import android.content.pm.ShortcutInfo
import android.database.sqlite.SQLiteDatabase
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

/**
 * One grid item showing a shortcut's label; tapping launches it only with pro, otherwise routes
 * to the buy-pro screen.
 */
@Composable
fun Actions(
    shortcut: ShortcutInfo,
    dbWrite: SQLiteDatabase,
    dbRead: SQLiteDatabase,
    sendErrorEmail: MutableState<Boolean>,
    errorMessage: MutableState<String>,
    showAppIcons: Boolean,
    navController: NavHostController,
) {
    val context = LocalContext.current
    // Remembered per item, so each shortcut cell has its own dialog flag that survives
    // recomposition; it starts false, so nothing shows until a tap raises it.
    val showUsageLimitReachedDialog = remember { mutableStateOf(false) }

    Row(verticalAlignment = Alignment.CenterVertically) {
        // the icon is the one of the app the shortcut belongs to
        if (showAppIcons)
            // The argument is evaluated before the call, so getAppIcon runs on every recomposition
            // even when AppIconCache already holds the package's icon.
            AppIconCached(context, shortcut.`package`, getAppIcon(context, shortcut.`package`))
        Text(
            text = shortcut.shortLabel.toString(),
            modifier = Modifier
                .padding(10.dp)
                .clickable {
                    // proPurchased is read at each tap, so a purchase made later takes effect.
                    ActionsShortcutOrBuyPro(ProBilling.proPurchased, context, shortcut, dbWrite, dbRead, sendErrorEmail, errorMessage, showUsageLimitReachedDialog, navController)()
                },
            color = Color.Black,
            textAlign = TextAlign.Center
        )
    }

    if (showUsageLimitReachedDialog.value) {
        AlertDialog(
            onDismissRequest = ActionsUsageLimitDismiss(showUsageLimitReachedDialog),
            confirmButton = {
                TextButton(onClick = ActionsUsageLimitDismiss(showUsageLimitReachedDialog)) { Text("Close") }
            },
            title = { Text("Usage limit reached") }
        )
    }
}
