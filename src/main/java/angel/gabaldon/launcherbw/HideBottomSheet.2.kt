package angel.gabaldon.launcherbw

import androidx.compose.material3.BottomSheetScaffoldState

/**
 * Suspending action that hides the bottom sheet.
 */
class HideBottomSheet(private val scaffoldState: BottomSheetScaffoldState) {
    suspend operator fun invoke() {
        // Suspends until the hide animation completes.
        scaffoldState.bottomSheetState.hide()
    }
}
