/*
 * Wraps the bottom sheet's suspending expand in a plain no-argument callback by launching it on
 * the given scope.
 */
package angel.gabaldon.launcherbw

import androidx.compose.material3.BottomSheetScaffoldState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ExpandSheetAction(
    private val scope: CoroutineScope,
    private val scaffoldState: BottomSheetScaffoldState
) : () -> Unit {
    override fun invoke() {
        scope.launch { scaffoldState.bottomSheetState.expand() }
    }
}
