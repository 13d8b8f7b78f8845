package angel.gabaldon.launcherbw

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api

@OptIn(ExperimentalMaterial3Api::class)
suspend fun hideBottomSheet(scaffoldState: BottomSheetScaffoldState) {
    scaffoldState.bottomSheetState.hide()
}
