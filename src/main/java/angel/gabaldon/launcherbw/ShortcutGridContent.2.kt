package angel.gabaldon.launcherbw

import android.content.Context
import android.content.pm.ShortcutInfo
import android.database.sqlite.SQLiteDatabase
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

/**
 * Grid items showing one label per shortcut; tapping launches it only with pro, otherwise routes
 * to the buy-pro screen.
 */
class ShortcutGridContent(
    private val shortcuts: List<ShortcutInfo>,
    private val proPurchased: Boolean,
    private val context: Context,
    private val dbWrite: SQLiteDatabase,
    private val dbRead: SQLiteDatabase,
    private val sendErrorEmail: MutableState<Boolean>,
    private val errorMessage: MutableState<String>,
    private val showUsageLimitReachedDialog: MutableState<Boolean>,
    private val navController: NavHostController,
) : (LazyGridScope) -> Unit {

    override fun invoke(gridScope: LazyGridScope) {
        // An empty list adds no items to the grid.
        if (shortcuts.isNotEmpty()) {
            // Each item reads shortcuts by this index, so the list must not shrink while the grid
            // is shown.
            gridScope.items(count = shortcuts.size) { index ->
                Text(
                    text = shortcuts[index].shortLabel.toString(),
                    modifier = Modifier
                        .padding(10.dp)
                        .clickable {
                            // proPurchased is fixed at construction, so a purchase made later
                            // needs a new instance to take effect.
                            if (proPurchased)
                                openShortcut(
                                    context,
                                    shortcuts[index],
                                    dbWrite,
                                    dbRead,
                                    sendErrorEmail,
                                    errorMessage,
                                    showUsageLimitReachedDialog
                                )
                            else
                                navController.navigate("settingsBuyPro")
                        },
                    color = Color.Black,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
