/*
 * Hides a home screen group chosen by its title. Invoking it matches the title against fixed group
 * names and switches off the state flag that shows that group. For "Recent" and "Most opened" it
 * also resets the show-all and expanded flags, so the group starts collapsed when it is shown
 * again. For "Recently installed" it first records the new apps through loadNewAppsToDB.
 */
package angel.gabaldon.launcherbw

import android.content.Context
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase

import androidx.compose.runtime.MutableState

class HomeGroupResetAction(
    private val title: String,
    private val showAlphabetAndCategories: MutableState<Boolean>,
    private val showAllMostOpened: MutableState<Boolean>,
    private val mostOpenedExpanded: MutableState<Boolean>,
    private val showAllRecent: MutableState<Boolean>,
    private val recentExpanded: MutableState<Boolean>,
    private val showFavs: MutableState<Boolean>,
    private val showMic: MutableState<Boolean>,
    private val packageManager: PackageManager,
    private val dbWrite: SQLiteDatabase,
    private val context: Context,
    private val sendErrorEmail: MutableState<Boolean>,
    private val errorMessage: MutableState<String>,
    private val showRecentlyInstalled: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        // Titles must match these strings exactly; a title that matches no branch, such as
        // "recent" in lower case, changes no state.
        when (title) {
            "All apps" -> showAlphabetAndCategories.value = false
            "Recent" -> {
                showAllRecent.value = false
                recentExpanded.value = false
            }
            "Favourites" -> showFavs.value = false
            "Quick voice notes" -> showMic.value = false
            "Most opened" -> {
                showAllMostOpened.value = false
                mostOpenedExpanded.value = false
            }
            "Recently installed" -> {
                // Store the newly installed apps before hiding the group
                loadNewAppsToDB(packageManager, dbWrite, context, sendErrorEmail, errorMessage)
                showRecentlyInstalled.value = false
            }
        }
    }
}
