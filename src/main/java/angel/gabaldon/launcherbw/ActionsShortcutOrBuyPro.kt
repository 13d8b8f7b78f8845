/*
 * Callable action that, when invoked, either opens the given shortcut through openShortcut,
 * passing it the databases and the shared error and usage-limit dialog states, or navigates to the
 * "settingsBuyPro" route.
 */
package angel.gabaldon.launcherbw

import android.content.Context
import android.content.pm.ShortcutInfo
import android.database.sqlite.SQLiteDatabase
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

//opens the shortcut for pro users, otherwise goes to the buy pro screen
class ActionsShortcutOrBuyPro(private val proPurchased: Boolean, private val context: Context, private val shortcut: ShortcutInfo, private val dbWrite: SQLiteDatabase, private val dbRead: SQLiteDatabase, private val sendErrorEmail: MutableState<Boolean>, private val errorMessage: MutableState<String>, private val showUsageLimitReachedDialog: MutableState<Boolean>, private val navController: NavHostController): () -> Unit {

    override operator fun invoke() {
        // The purchase flag is captured once at construction, so this instance never sees a
        // purchase made after it was built.
        if (proPurchased) {
            openShortcut(context,shortcut,dbWrite,dbRead, sendErrorEmail, errorMessage, showUsageLimitReachedDialog)
        } else {
            navController.navigate("settingsBuyPro")
        }
    }

}
