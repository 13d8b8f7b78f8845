package angel.gabaldon.launcherbw

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.InspectableValue
import androidx.compose.ui.platform.testTag
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.unit.dp
import angel.gabaldon.launcherbw.tagcloud.TagCloud
import angel.gabaldon.launcherbw.tagcloud.TagCloudItemScope
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TagCloudAndGesturesTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    private fun alphaOf(modifier: Modifier) = modifier.foldIn(1f) { alpha, element ->
        (element as? InspectableValue)?.inspectableElements?.firstOrNull { it.name == "alpha" }?.value as Float? ?: alpha
    }

    @Test
    fun itemsAtTheBackOfTheCloudAreSmallerAndFainterAndADragTurnsIt() {
        val scopes = mutableMapOf<Int, TagCloudItemScope>()
        activity.setContent {
            TagCloud(Modifier.size(400.dp).testTag("cloud")) {
                items((0..7).toList()) { i ->
                    scopes[i] = this
                    Box(tagCloudItemScaleDown(tagCloudItemFade(Modifier)).size(40.dp).testTag("$i"))
                }
            }
        }
        val width = { i: Int -> compose.onNodeWithTag("$i").fetchSemanticsNode().boundsInRoot.width }
        val front = scopes.minBy { it.value.depth }.key
        val back = scopes.maxBy { it.value.depth }.key
        assertTrue(width(back) < width(front) * 0.7f)
        assertTrue(alphaOf(scopes[back]!!.tagCloudItemFade(Modifier)) < alphaOf(scopes[front]!!.tagCloudItemFade(Modifier)) - 0.5f)

        val before = compose.onNodeWithTag("$front").fetchSemanticsNode().boundsInRoot
        compose.onNodeWithTag("cloud").performTouchInput { swipeLeft() }
        assertNotEquals(before, compose.onNodeWithTag("$front").fetchSemanticsNode().boundsInRoot)
    }
}
