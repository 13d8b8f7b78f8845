/*
 * Copies the stored "3D_sphere" int into segmentedButtonSelection, with 0 when unset; being
 * suspend, it must be called from a coroutine.
 */
package angel.gabaldon.launcherbw

import android.content.SharedPreferences
import androidx.compose.runtime.MutableState

class SyncSegmentedButtonSelection(
    private val segmentedButtonSelection: MutableState<Int>,
    private val sharedPreferencesSegmentedButton: SharedPreferences,
) {
    suspend operator fun invoke() {
        segmentedButtonSelection.value = sharedPreferencesSegmentedButton.getInt("3D_sphere", 0)
    }
}
