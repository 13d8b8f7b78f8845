/*
 * Draws one entry of the minimalist app grid as a centred, full-width row that shows the app's
 * name in white. The content takes its item scope and an index, and every lookup reads the app at
 * that index in the shared list state. A tap hands the list, the index, both databases, the
 * package manager, the night-time flag and the error, usage-limit, night-time and screen-time
 * dialog states to MinimalistListLaunchClick. A long press goes to MinimalistListInfoClick, which
 * gets the info dialog's package-name and visibility state.
 */
package angel.gabaldon.launcherbw

import android.content.Context
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign

internal class MinimalistListItemContent(
    private val minimalistListItems: MutableState<List<App>>,
    private val appInfoDialogPackageName: MutableState<String>,
    private val showAppInfoDialog: MutableState<Boolean>,
    private val context: Context,
    private val dbWrite: SQLiteDatabase,
    private val dbRead: SQLiteDatabase,
    private val packageManager: PackageManager,
    private val showUsageLimitReachedDialog: MutableState<Boolean>,
    private val sendErrorEmail: MutableState<Boolean>,
    private val errorMessage: MutableState<String>,
    private val nightTime: Boolean,
    private val showNightTimeDialog: MutableState<Boolean>,
    private val isScreenOnTimeLimitReached: MutableState<Boolean>,
    private val showScreenOnTimeLimitReachedDialog: MutableState<Boolean>
) : @Composable (LazyGridItemScope, Int) -> Unit {
    /**
     * The tap handler is built anew on each recomposition. The long-press handler is remembered
     * and rebuilt only when the list state, the index or either info-dialog state object changes.
     */
    @Composable
    override fun invoke(scope: LazyGridItemScope, i: Int) {
        // A tap opens the app through MinimalistListLaunchClick. A long press opens the app info dialog
        // for the same index.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .combinedClickable(
                    onClick = MinimalistListLaunchClick(
                        minimalistListItems, i, context, dbWrite, dbRead, packageManager,
                        showUsageLimitReachedDialog, sendErrorEmail, errorMessage,
                        nightTime, showNightTimeDialog,
                        isScreenOnTimeLimitReached,
                        showScreenOnTimeLimitReachedDialog
                    ),
                    onLongClick = remember(minimalistListItems, i, appInfoDialogPackageName, showAppInfoDialog) { MinimalistListInfoClick(minimalistListItems, i, appInfoDialogPackageName, showAppInfoDialog) }
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // The index must be within the list's size, or the lookup throws. Names are cut to 30
            // characters, so a 40-character name shows only its first 30, and shorter names show
            // whole.
            Text(
                text = minimalistListItems.value[i].name.take(30),
                color = Color.White,
                textAlign = TextAlign.Center
            )
        }
    }
}
