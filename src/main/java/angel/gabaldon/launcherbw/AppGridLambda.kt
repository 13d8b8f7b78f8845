/*
 * Builds the app grid's items from the stored search results, as a function object handed to a
 * lazy grid. Each read of the stored query-and-apps pair goes through getQueryAndApps, and items
 * are emitted only when that pair's query equals the text currently in searchQuery. Results left
 * over from an earlier search therefore never appear. Each cell is drawn by AppsInGrid, which
 * receives the whole list, the cell index and the shared state for dialogs, errors, screen-time
 * limits and navigation.
 */
package angel.gabaldon.launcherbw

import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

/**
 * Implementing (LazyGridScope) -> Unit lets an instance stand in directly for a grid content
 * block.
 */
class AppGridLambda(private val searchQuery: MutableState<String>,
                    private val queryAndApps: MutableState<Pair<String,List<App>>>,
                    private val dbWrite: SQLiteDatabase,
                    private val dbRead: SQLiteDatabase,
                    private val packageManager: PackageManager,
                    private val sendErrorEmail : MutableState<Boolean>,
                    private val errorMessage : MutableState<String>,
                    private val isScreenOnTimeLimitReached: MutableState<Boolean>,
                    private val navController: NavHostController,
                    private val nightTime: Boolean,
                    private val appInfoDialogPackageName: MutableState<String>,
                    private val showAppIcons: Boolean,
                    private val showAppInfoDialog: MutableState<Boolean>) : (LazyGridScope) -> Unit {
    override fun invoke(lazyGridScope: LazyGridScope) {
        //if reading the first value throws NoSuchElementException the query stays null
        var query: String? = null
        try {
            // The pair is fetched again at each later use instead of being kept in a local.
            query = getQueryAndApps(queryAndApps).first
        }
        catch (_: NoSuchElementException){
        }
        // The ("", empty list) placeholder that SearchEffectLambda stores while a search loads
        // passes the null check but fails the emptiness test, so no items are emitted.
        if (query != null && getQueryAndApps(queryAndApps).second.isNotEmpty()) {
            //make sure that the search first value searched is the same as the query

            if (query == searchQuery.value && getQueryAndApps(queryAndApps).second.size > 0) {
                // The item count is fixed when the grid is built, which is why each index is
                // checked again against the list at draw time.
                lazyGridScope.items(getQueryAndApps(queryAndApps).second.size) {
                    //the results may have changed since the grid was built
                    if (it >= 0 && it < getQueryAndApps(queryAndApps).second.size) {
                        AppsInGrid(getQueryAndApps(queryAndApps).second, it, dbWrite, dbRead, packageManager, sendErrorEmail, errorMessage, isScreenOnTimeLimitReached, navController, nightTime, appInfoDialogPackageName, showAppIcons, showAppInfoDialog)
                    }
                }
            }
        }
    }
}
