package angel.gabaldon.launcherbw

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.compose.runtime.MutableState

// opens the app chosen for the type; "Not available" when none is chosen or it can't be opened
fun openShortcutApp(context: Context, type: String, dbWrite: SQLiteDatabase?, sendErrorEmail: MutableState<Boolean>, errorMessage: MutableState<String>): String {
    // An empty saved package gives "Not available" without a start attempt.
    return openApp(context, getShortcutApp(context, type), dbWrite, sendErrorEmail, errorMessage)
}
