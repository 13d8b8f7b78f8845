/*
 * Shows an add form, then each stored task from getTasksFromDB as a (title, text) pair.
 * databaseChanged is a flag whose flips serve as the key of the remembered task list, so each flip
 * rereads the database. TaskItem flips it after saving an edit, and TaskItemAddSubmit also
 * receives it. Back navigates to the start screen through NavigateToStartAction.
 */
package angel.gabaldon.launcherbw

import android.database.sqlite.SQLiteDatabase
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

// the tasks screen: add a task with a title and a text, and edit the text of the stored ones
@Composable
fun Tasks(navController: NavHostController, dbWrite: SQLiteDatabase, dbRead: SQLiteDatabase) {
    val context = LocalContext.current
    val textFieldTitle = remember { mutableStateOf("") }
    val textFieldText = remember { mutableStateOf("") }
    // Its value means nothing by itself; only a change from the previous value triggers the
    // reread.
    val databaseChanged = remember { mutableStateOf(false) }
    // read again each time a task is stored
    val tasks = remember(databaseChanged.value) { getTasksFromDB(dbRead) }
    val buttonColors = ButtonDefaults.buttonColors(containerColor = Color.White, contentColor = Color.Black)
    // Replaces the system back action while this screen is shown.
    BackHandler(onBack = NavigateToStartAction(navController))

    LazyColumn(modifier = Modifier.fillMaxSize().background(Color.Black).padding(20.dp)) {
        item {
            Column {
                Text(text = "Tasks", color = Color.White, fontSize = 24.sp)
                TextField(
                    value = textFieldTitle.value,
                    onValueChange = TaskItemAddTitleChange(textFieldTitle)::invoke,
                    label = { Text("Title") },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth().padding(top = 10.dp)
                )
                TextField(
                    value = textFieldText.value,
                    onValueChange = TaskItemAddTextChange(textFieldText)::invoke,
                    label = { Text("Text") },
                    modifier = Modifier.fillMaxWidth()
                )
                // Enabled only when the title has a non-space character, so "  " can't be added,
                // but the text may be empty. Both fields are cleared after the submit call
                // returns.
                Button(
                    onClick = {
                        TaskItemAddSubmit(textFieldTitle, textFieldText, dbWrite, dbRead, context, databaseChanged)()
                        textFieldTitle.value = ""
                        textFieldText.value = ""
                    },
                    enabled = textFieldTitle.value.isNotBlank(),
                    colors = buttonColors,
                    modifier = Modifier.padding(vertical = 10.dp)
                ) {
                    Text("Add")
                }
            }
        }
        // Titles are the item keys, so they must be unique. A lazy list rejects a key used twice.
        items(tasks, key = { it.first }) { task ->
            TaskItem(task, dbWrite, dbRead, databaseChanged)
        }
    }
}

// one stored task: its title, and its text to edit and save
@Composable
private fun TaskItem(task: Pair<String, String>, dbWrite: SQLiteDatabase, dbRead: SQLiteDatabase, databaseChanged: MutableState<Boolean>) {
    val context = LocalContext.current
    // Keyed on the pair, so after a reread brings a new text for this title the edit field starts
    // from it again.
    val textFieldTextEdit = remember(task) { mutableStateOf(task.second) }
    Column(modifier = Modifier.padding(vertical = 10.dp)) {
        Text(text = task.first, color = Color.White, fontSize = 18.sp)
        TextField(
            value = textFieldTextEdit.value,
            onValueChange = TaskItemTextChange(textFieldTextEdit)::invoke,
            modifier = Modifier.fillMaxWidth()
        )
        // Saves the edited text under the same title, hides the keyboard and flips the flag so the
        // list is read again. After that the reread text equals the field, so the button disables
        // until the next edit.
        Button(
            onClick = {
                addTaskListToDB(task.first, textFieldTextEdit.value, dbWrite, dbRead)
                hideKeyboard(context)
                databaseChanged.value = !databaseChanged.value
            },
            enabled = textFieldTextEdit.value != task.second,
            colors = ButtonDefaults.buttonColors(containerColor = Color.White, contentColor = Color.Black)
        ) {
            Text("Save")
        }
    }
}
