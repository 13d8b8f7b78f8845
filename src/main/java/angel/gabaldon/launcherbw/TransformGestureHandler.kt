package angel.gabaldon.launcherbw

import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * onGesture of the home's detectTransformGestures: a slide left opens the app chosen for it, a
 * slide right opens the widgets and a slide up opens the menu sheet.
 */
class TransformGestureHandler(
    private val alwaysOnDisplay: MutableState<Boolean>,
    private val context: Context,
    private val showNightTimeDialog: MutableState<Boolean>,
    private val searchQuery: MutableState<String>,
    private val scope: CoroutineScope,
    private val alreadyDetectedSlideRightGesture: MutableState<Boolean>,
    private val alreadyDetectedSlideLeftGesture: MutableState<Boolean>,
    private val dbWrite: SQLiteDatabase,
    private val sendErrorEmail: MutableState<Boolean>,
    private val errorMessage: MutableState<String>,
    private val showSelectSlideLeftAppDialog: MutableState<Boolean>,
    private val offsetX: MutableState<Float>,
    private val offsetY: MutableState<Float>,
    private val scaffoldState: BottomSheetScaffoldState
) : (Offset, Offset, Float, Float) -> Unit {
    /**
     * Pans add up in the offset of their main direction while they keep to it; a slide is
     * recognised once 150 px are reached.
     */
    override fun invoke(centroid: Offset, pan: Offset, zoom: Float, rotation: Float) {
        // No gestures in always-on display, nor while the search results are on screen
        if (alwaysOnDisplay.value || searchQuery.value.isNotEmpty()) return
        // A pan in the other direction clears the opposite offset, so a zigzag never adds up to a
        // slide.
        if (abs(pan.x) > abs(pan.y)) { // swipe is done horizontally
            offsetX.value += pan.x
            offsetY.value = 0f
        } else {
            offsetY.value += pan.y
            offsetX.value = 0f
        }

        // Pans of -60, -50 and -45 px reach -155 and count as a slide left.
        if (offsetX.value < -150f && !alreadyDetectedSlideLeftGesture.value) {
            alreadyDetectedSlideLeftGesture.value = true
            // Cleared so this swipe starts again from zero; the flag also blocks another slide
            // left for one second.
            offsetX.value = 0f
            openSlideLeftApp()
            // act once per swipe: re-enable after a second
            scope.launch {
                delay(1000)
                alreadyDetectedSlideLeftGesture.value = false
            }
        } else if (offsetX.value > 150f && !alreadyDetectedSlideRightGesture.value) {
            alreadyDetectedSlideRightGesture.value = true
            offsetX.value = 0f
            context.startActivity(Intent(context, Widgets::class.java))
            scope.launch {
                delay(1000)
                alreadyDetectedSlideRightGesture.value = false
            }
        } else if (offsetY.value < -150f) {
            offsetY.value = 0f
            // expand suspends while the sheet animates, so it runs in the scope, not in the
            // gesture callback.
            scope.launch { scaffoldState.bottomSheetState.expand() }
        }
    }

    // Only when enabled in settings; in night time the night dialog shows instead, and with no app
    // chosen yet its chooser does.
    private fun openSlideLeftApp() {
        // Off unless the setting has been stored as true.
        val enabled = context.getSharedPreferences("GESTURE_SLIDELEFT_ENABLED", Context.MODE_PRIVATE)
            .getBoolean("isGestureSlideLeftEnabled", false)
        if (!enabled) return
        if (isNightTime(context))
            showNightTimeDialog.value = true
        else if (openShortcutApp(context, "slideLeft", dbWrite, sendErrorEmail, errorMessage) == "Not available")
            showSelectSlideLeftAppDialog.value = true
    }
}
