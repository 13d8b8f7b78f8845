/*
 * Turns a rightward horizontal drag into a toggle of the always-on-display state, then hides or
 * shows the system bars to match. It runs inside a Compose pointer-input scope, writing the shared
 * offset on every gesture event, while a shared flag blocks further toggles until a launched
 * coroutine clears it one second later.
 */
package angel.gabaldon.launcherbw

import android.app.ActionBar
import android.view.Window
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AlwaysOnDisplaySwipeDetector(
    private val alwaysOnDisplayAlreadyChanged: MutableState<Boolean>,
    private val alwaysOnDisplay: MutableState<Boolean>,
    private val window: Window,
    private val showStatusBar: Boolean,
    private val actionBar: ActionBar,
    private val coroutineScope: CoroutineScope,
    private val offsetXAlwaysOnDisplay: MutableState<Float>
) {

    suspend operator fun invoke(pointerInputScope: PointerInputScope) {
        pointerInputScope.detectTransformGestures { _, pan, _, _ ->
            offsetXAlwaysOnDisplay.value = 0f
            if (abs(pan.x) > abs(pan.y)) { // swipe is done horizontally
                offsetXAlwaysOnDisplay.value += pan.x
            }
            // Only positive x passes: a pan of (30, 5) gives 30 and toggles, while (-40, 0) gives
            // -40 and does not.
            if (offsetXAlwaysOnDisplay.value > 25f && !alwaysOnDisplayAlreadyChanged.value) {
                alwaysOnDisplay.value = !alwaysOnDisplay.value
                // avoid changing alwaysOnDisplay.value more than once each second
                alwaysOnDisplayAlreadyChanged.value = true
                toggleStatusBarAndNavigationBarVisibility(
                    window, alwaysOnDisplay.value, showStatusBar, actionBar
                )
                coroutineScope.launch {
                    delay(1000)
                    // re-enable change alwaysOnDisplay.value
                    alwaysOnDisplayAlreadyChanged.value = false
                }
            }
        }
    }
}
