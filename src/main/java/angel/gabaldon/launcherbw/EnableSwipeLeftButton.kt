/*
 * Black "Yes" button for the swipe-left prompt. Its click runs EnableSwipeLeftAction, which saves
 * the gesture setting and closes the prompt.
 */
package angel.gabaldon.launcherbw

import android.content.Context

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

@Composable
fun EnableSwipeLeftButton(
    context: Context,
    showWantToEnableSwipeLeftDialog: MutableState<Boolean>,
) {
    // A new action is built on every recomposition. RenameDialogCloseButton instead remembers its
    // handler, keyed on its state.
    Button(
        onClick = EnableSwipeLeftAction(context, showWantToEnableSwipeLeftDialog),
        colors = ButtonDefaults.buttonColors(containerColor = Color.Black)
    ) {
        Text(text = "Yes")
    }
}
