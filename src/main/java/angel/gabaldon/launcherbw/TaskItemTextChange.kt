/*
 * Stores each edit of the task text into the held state.
 */
package angel.gabaldon.launcherbw

import androidx.compose.runtime.MutableState

class TaskItemTextChange(private val textFieldTextEdit: MutableState<String>) {
    operator fun invoke(newText: String) {
        textFieldTextEdit.value = newText
    }
}
