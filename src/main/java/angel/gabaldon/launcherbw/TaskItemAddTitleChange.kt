/*
 * Writes each new title typed into the held state.
 */
package angel.gabaldon.launcherbw

import androidx.compose.runtime.MutableState

class TaskItemAddTitleChange(private val textFieldTitle: MutableState<String>) {
    operator fun invoke(newTitle: String) {
        textFieldTitle.value = newTitle
    }
}
