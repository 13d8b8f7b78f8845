/*
 * Click callback bound to one section index: records it as the selected section, then hides the
 * bottom sheet.
 */
package angel.gabaldon.launcherbw

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SelectSectionAndHideSheet(
    private val selectedSectionIndex: MutableState<Int>,
    private val index: Int,
    private val scope: CoroutineScope,
    private val scaffoldState: BottomSheetScaffoldState
) : () -> Unit {
    override fun invoke() {
        // Set synchronously before the hide coroutine is launched, so the new selection does not
        // wait on the sheet.
        selectedSectionIndex.value = index
        scope.launch { scaffoldState.bottomSheetState.hide() }
    }
}
