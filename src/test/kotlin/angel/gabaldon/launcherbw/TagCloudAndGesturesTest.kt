/*
 * Drives the tag cloud and the home-screen swipe handler inside a real Robolectric activity. The
 * first test gives the cloud eight boxes and keeps each item's scope by index to read its depth.
 * It checks that the deepest item is smaller and fainter than the nearest one and that a swipe
 * moves items. The second test stores the slide-left flag and a shortcut app, builds the gesture
 * handler from many state holders, and feeds it repeated drag steps to check the app launch, the
 * widgets screen and the bottom sheet. One activity is built per test and closed after it.
 */
package angel.gabaldon.launcherbw

import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.InspectableValue
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.unit.dp
import angel.gabaldon.launcherbw.tagcloud.TagCloud
import angel.gabaldon.launcherbw.tagcloud.TagCloudItemScope
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlinx.coroutines.CoroutineScope

@RunWith(RobolectricTestRunner::class)
class TagCloudAndGesturesTest {
    /**
     * The rule is empty because content is set on the activity built below; the rule only finds
     * nodes and sends input.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
    private val activity = controller.get()

    // its composition would keep a recomposer running into the next tests
    @After fun close() {
        controller.close()
        // Idling the main looper runs whatever closing posted, so nothing stays queued for the
        // next test.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Folds over the chain from outside in, starting at full opacity 1f. Each element exposing an
     * inspectable "alpha" replaces the running value, so the innermost alpha wins and a chain with
     * none gives 1f.
     */
    private fun alphaOf(modifier: Modifier) = modifier.foldIn(1f) { alpha, element ->
        (element as? InspectableValue)?.inspectableElements?.firstOrNull { it.name == "alpha" }?.value as Float? ?: alpha
    }

    @Test
    fun itemsAtTheBackOfTheCloudAreSmallerAndFainterAndADragTurnsIt() {
        val scopes = mutableMapOf<Int, TagCloudItemScope>()
        activity.setContent {
            TagCloud(Modifier.size(400.dp).testTag("cloud")) {
                // Saving the scope per index lets the test read each item's depth after layout; a
                // recomposition overwrites the entries.
                items((0..7).toList()) { i ->
                    scopes[i] = this
                    Box(tagCloudItemScaleDown(tagCloudItemFade(Modifier)).size(40.dp).testTag("$i"))
                }
            }
        }
        val width = { i: Int -> compose.onNodeWithTag("$i").fetchSemanticsNode().boundsInRoot.width }
        // minBy and maxBy pick the items at the two ends of the depth range.
        val front = scopes.minBy { it.value.depth }.key
        val back = scopes.maxBy { it.value.depth }.key
        // The back item must be under 70% of the front one's width, e.g. under 28 dp if the front
        // keeps its full 40 dp.
        assertTrue(width(back) < width(front) * 0.7f)
        // New fade modifiers built from the saved scopes are compared by alpha. The back must be
        // more than 0.5 fainter, e.g. 0.3 against 0.9 passes because 0.3 < 0.4.
        assertTrue(alphaOf(scopes[back]!!.tagCloudItemFade(Modifier)) < alphaOf(scopes[front]!!.tagCloudItemFade(Modifier)) - 0.5f)

        val before = compose.onNodeWithTag("$front").fetchSemanticsNode().boundsInRoot
        // The swipe drags across the cloud node; the front item's bounds must differ afterwards,
        // showing the drag turned the cloud.
        compose.onNodeWithTag("cloud").performTouchInput { swipeLeft() }
        assertNotEquals(before, compose.onNodeWithTag("$front").fetchSemanticsNode().boundsInRoot)
    }

    @Test
    fun slidesActOncePerSwipeLeftOpeningTheChosenAppRightTheWidgetsAndUpTheMenu() {
        // commit() writes synchronously, so the flag is stored before the handler is built.
        activity.getSharedPreferences("GESTURE_SLIDELEFT_ENABLED", Context.MODE_PRIVATE).edit()
            .putBoolean("isGestureSlideLeftEnabled", true).commit()
        setShortcutApp("com.maps", "slideLeft", activity)
        installPackageForTest("com.maps", "Maps")
        // lateinit because both can only be created inside composition and are captured out of it
        // for the handler.
        lateinit var sheet: BottomSheetScaffoldState
        lateinit var scope: CoroutineScope
        activity.setContent {
            sheet = rememberBottomSheetScaffoldState()
            scope = rememberCoroutineScope()
            BottomSheetScaffold(sheetContent = { Box(Modifier.size(100.dp)) }, scaffoldState = sheet) {}
        }
        // Waiting for idle ensures the content has composed, so sheet and scope are assigned
        // before they are used.
        compose.waitForIdle()
        val db = DatabaseHelper(activity).writableDatabase
        val chooser = mutableStateOf(false)
        // Only chooser and sheet are kept for checks; every other state holder is fresh and goes
        // unread.
        val slide = TransformGestureHandler(mutableStateOf(false), activity, mutableStateOf(false), mutableStateOf(""), scope,
            mutableStateOf(false), mutableStateOf(false), db, mutableStateOf(false), mutableStateOf(""), chooser,
            mutableStateOf(0f), mutableStateOf(0f), sheet)
        // Each swipe calls the handler eight times with the same pan, zoom 1 and rotation 0. A pan
        // of -60 x eight gives -480 px of leftward drag in total.
        val swipe = { x: Float, y: Float -> repeat(8) { slide(Offset.Zero, Offset(x, y), 1f, 0f) } }

        swipe(-60f, 5f)
        // A leftward drag with a little vertical drift starts the chosen app. The null on the next
        // line proves eight steps launched it once, not once per step.
        assertEquals("com.maps", shadowOf(activity).nextStartedActivity.component?.packageName)
        assertNull(shadowOf(activity).nextStartedActivity)
        // The chooser flag stays false because a shortcut app was already set.
        assertEquals(false, chooser.value)
        swipe(60f, 0f)
        // A rightward drag opens the Widgets activity, again only once.
        assertEquals(Widgets::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertNull(shadowOf(activity).nextStartedActivity)
        // An upward drag expands the bottom sheet through the coroutine scope; waitForIdle lets
        // that settle before currentValue is read.
        swipe(0f, -60f)
        compose.waitForIdle()
        assertEquals(SheetValue.Expanded, sheet.bottomSheetState.currentValue)
    }
}
