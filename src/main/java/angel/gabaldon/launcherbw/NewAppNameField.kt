/*
 * Text field bound to the shared new-name state, which RenameAppAction reads on click. Its change
 * handler is remembered per state object.
 */
package angel.gabaldon.launcherbw

import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
internal fun NewAppNameField(
    newAppName: MutableState<String>,
) {
    TextField(
        value = newAppName.value,
        onValueChange = remember(newAppName) { NewAppNameChange(newAppName) },
    )
}
