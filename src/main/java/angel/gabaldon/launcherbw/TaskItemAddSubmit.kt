/*
 * Saves the title and text to the database, hides the keyboard, then signals the change.
 */
package angel.gabaldon.launcherbw

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.compose.runtime.MutableState

class TaskItemAddSubmit(
    private val textFieldTitle: MutableState<String>,
    private val textFieldText: MutableState<String>,
    private val dbWrite: SQLiteDatabase,
    private val dbRead: SQLiteDatabase,
    private val context: Context,
    private val databaseChanged: MutableState<Boolean>
) {
    operator fun invoke() {
        addTaskListToDB(textFieldTitle.value, textFieldText.value, dbWrite, dbRead)
        hideKeyboard(context)
        // Toggling instead of setting true gives observers a new value on every submit.
        databaseChanged.value = !databaseChanged.value
    }
}
