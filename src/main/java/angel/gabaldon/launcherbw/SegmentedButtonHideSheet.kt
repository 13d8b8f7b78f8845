/*
 * Suspending effect that hides the bottom sheet in the caller's coroutine; the scope argument goes
 * unused.
 */
package angel.gabaldon.launcherbw

import androidx.compose.material3.BottomSheetScaffoldState
import kotlinx.coroutines.CoroutineScope

class SegmentedButtonHideSheet(
    private val scaffoldState: BottomSheetScaffoldState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        scaffoldState.bottomSheetState.hide()
    }
}
