/*
 * Adds the shortcut section to a lazy grid. Calling it with a LazyGridScope filters the shortcuts
 * by the search text and adds one Actions cell for each match, or a single placeholder cell when
 * nothing matches. The database handles, error state, icon setting and nav controller are passed
 * unchanged to each Actions cell.
 */
package angel.gabaldon.launcherbw

import android.content.pm.PackageManager
import android.content.pm.ShortcutInfo
import android.database.sqlite.SQLiteDatabase
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

class ShortcutGridContent(
    private val shortcuts: List<ShortcutInfo>,
    private val searchQuery: String,
    private val packageManager: PackageManager,
    private val dbWrite: SQLiteDatabase,
    private val dbRead: SQLiteDatabase,
    private val sendErrorEmail: MutableState<Boolean>,
    private val errorMessage: MutableState<String>,
    private val showAppIcons: Boolean,
    private val navController: NavHostController
) {
    /**
     * The label test is case-sensitive, but the app-name test ignores case. For example, "ma" does
     * not match the label "Map", but it does match a shortcut whose app is named "Maps".
     */
    operator fun invoke(grid: LazyGridScope) {
        // Keep shortcuts whose label starts with the query, or whose app name does (ignoring case)
        val shortcutsFiltered = shortcuts.filter { shortcutInfo ->
            shortcutInfo.shortLabel?.startsWith(searchQuery) == true || getAppName(
                packageManager,
                shortcutInfo.`package`
            ).startsWith(searchQuery, ignoreCase = true)
        }
        if (shortcutsFiltered.isNotEmpty()) {
            grid.items(shortcutsFiltered.size) { index ->
                Actions(
                    shortcutsFiltered[index],
                    dbWrite,
                    dbRead,
                    sendErrorEmail,
                    errorMessage,
                    showAppIcons,
                    navController
                )
            }
        } else {
            // The placeholder spans two columns so it fills a whole row.
            grid.item(
                span = {
                    GridItemSpan(2)
                },
                content = SharedContents.noActionsCell
            )
        }
    }
}
