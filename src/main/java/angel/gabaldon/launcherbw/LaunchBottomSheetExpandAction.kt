/*
 * Callback that expands the scaffold's bottom sheet when invoked.
 */
package angel.gabaldon.launcherbw

import androidx.compose.material3.BottomSheetScaffoldState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchBottomSheetExpandAction(
    private val scope: CoroutineScope,
    private val scaffoldState: BottomSheetScaffoldState
) : () -> Unit {
    override fun invoke() {
        // expand() suspends, so it needs a coroutine; invoke itself cannot suspend.
        scope.launch {
            scaffoldState.bottomSheetState.expand()
        }
    }
}
