/*
 * Installs transform-gesture detection on a pointer input scope and hands each gesture event to a
 * TransformGestureHandler built from the same shared state. It is a suspend function of
 * PointerInputScope, the shape that Modifier.pointerInput takes, and keeps no state of its own,
 * since every field is forwarded unchanged. The alwaysOnDisplay check runs once, when invoke
 * starts. detectTransformGestures then keeps listening until its coroutine is cancelled, so
 * enabling always-on display later does not stop detection from here.
 */
package angel.gabaldon.launcherbw

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

import kotlinx.coroutines.CoroutineScope

class PointerGestureDetector(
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
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(pointerInputScope: PointerInputScope) {
        // Gestures are ignored while the always-on display is active
        if (!alwaysOnDisplay.value) {
            // This call suspends, calling onGesture with centroid, pan, zoom and rotation as
            // pointers move; one handler is built per invoke and reused for every event.
            pointerInputScope.detectTransformGestures(
                onGesture = TransformGestureHandler(
                    alwaysOnDisplay = alwaysOnDisplay,
                    context = context,
                    showNightTimeDialog = showNightTimeDialog,
                    searchQuery = searchQuery,
                    scope = scope,
                    alreadyDetectedSlideRightGesture = alreadyDetectedSlideRightGesture,
                    alreadyDetectedSlideLeftGesture = alreadyDetectedSlideLeftGesture,
                    dbWrite = dbWrite,
                    sendErrorEmail = sendErrorEmail,
                    errorMessage = errorMessage,
                    showSelectSlideLeftAppDialog = showSelectSlideLeftAppDialog,
                    offsetX = offsetX,
                    offsetY = offsetY,
                    scaffoldState = scaffoldState,
                )
            )
        }
    }
}
