/*
 * Prompt text asking whether to enable swipe left, naming the package held in the given state.
 * Because it reads the state's value, it recomposes when that value changes.
 */
package angel.gabaldon.launcherbw

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun SwipeLeftDisabledText(
    appInfoDialogPackageName: MutableState<String>,
) {
    Text(
        "Swipe left is currently disabled. Do you want to enable it " +
            "and ${appInfoDialogPackageName.value} to be opened when you swipe left?"
    )
}
