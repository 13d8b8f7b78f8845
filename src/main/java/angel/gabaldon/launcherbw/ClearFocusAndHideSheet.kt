/*
 * Callable object that clears focus immediately, then launches a coroutine in the given scope to
 * hide the bottom sheet, since hiding suspends and cannot run in a plain callback.
 */
package angel.gabaldon.launcherbw

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.ui.focus.FocusManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
class ClearFocusAndHideSheet(
    private val focusManager: FocusManager,
    private val scope: CoroutineScope,
    private val scaffoldState: BottomSheetScaffoldState
) : () -> Unit {
    override fun invoke() {
        focusManager.clearFocus()
        scope.launch {
            hideBottomSheet(scaffoldState)
        }
    }
}
