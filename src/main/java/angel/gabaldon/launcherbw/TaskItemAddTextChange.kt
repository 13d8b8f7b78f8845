/*
 * Copies each edit of the task text into the held state.
 */
package angel.gabaldon.launcherbw

import androidx.compose.runtime.MutableState

class TaskItemAddTextChange(private val textFieldText: MutableState<String>) {
    operator fun invoke(newText: String) {
        textFieldText.value = newText
    }
}
