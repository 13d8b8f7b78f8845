/*
 * Hides a scaffold's bottom sheet, offered both as a suspend function and as a callable class;
 * each suspends until the sheet state finishes hiding.
 */
package angel.gabaldon.launcherbw

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api

@OptIn(ExperimentalMaterial3Api::class)
suspend fun hideBottomSheet(scaffoldState: BottomSheetScaffoldState) {
    scaffoldState.bottomSheetState.hide()
}

class HideBottomSheet(private val scaffoldState: BottomSheetScaffoldState) {
    suspend operator fun invoke() {
        scaffoldState.bottomSheetState.hide()
    }
}
