/*
 * Tap handler that ignores the tap position and hides the bottom sheet in a coroutine launched on
 * the given scope.
 */
package angel.gabaldon.launcherbw

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class HideSheetOnTap(
    private val scope: CoroutineScope,
    private val scaffoldState: BottomSheetScaffoldState
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        scope.launch {
            // Visibility is checked inside the coroutine, so a sheet that is already hidden is
            // left alone.
            if (scaffoldState.bottomSheetState.isVisible) scaffoldState.bottomSheetState.hide()
        }
    }
}
