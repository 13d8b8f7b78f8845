package angel.gabaldon.launcherbw.tagcloud

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.Layout
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Collects the items of a TagCloud: `items(apps) { app -> ... }` adds one item per element.
 */
class TagCloudScope {
    /**
     * One entry per item, in call order; the index pairs each entry with its point.
     */
    internal val entries = mutableListOf<@Composable TagCloudItemScope.() -> Unit>()

    fun <T> items(items: List<T>, itemContent: @Composable TagCloudItemScope.(T) -> Unit) {
        // Each entry captures its own item and runs later with the scope that TagCloud gives it.
        items.forEach { item -> entries.add { itemContent(item) } }
    }
}

/**
 * Places the items evenly on a sphere (a Fibonacci sphere) and draws them where they fall on the
 * screen; dragging turns the sphere. Each item gets its depth through its TagCloudItemScope.
 */
@Composable
fun TagCloud(modifier: Modifier = Modifier, content: TagCloudScope.() -> Unit) {
    // A new scope on each composition, so entries are rebuilt while the points survive in
    // remember.
    val entries = TagCloudScope().apply(content).entries
    // x, y, z of each item on a sphere of radius 1: x to the right, y down, z towards the user
    val points = remember(entries.size) { mutableStateOf(fibonacciSphere(entries.size)) }

    // Points reset to the start layout only when the item count changes. Depth is (1 - z) / 2: z =
    // 1 at the front gives 0, z = -1 at the back gives 1.
    Layout(
        content = {
            entries.forEachIndexed { i, entry ->
                TagCloudItemScope((1f - points.value[i][2]) / 2f).entry()
            }
        },
        modifier = modifier.pointerInput(Unit) {
            // Each step turns the points from where they are, so turns add up: 50 px of drag on a
            // 100 px radius turns 0.5 rad.
            detectDragGestures { change, dragAmount ->
                change.consume()
                // The front of the sphere follows the finger: a drag of one radius turns it by one radian
                val radius = min(size.width, size.height) / 2f
                points.value = points.value.map { it.turned(dragAmount.x / radius, dragAmount.y / radius) }
            }
        }
    ) { measurables, constraints ->
        val placeables = measurables.map { it.measure(constraints.copy(minWidth = 0, minHeight = 0)) }
        // The sphere keeps a margin of a tenth of its radius inside the smaller side
        val radius = min(constraints.maxWidth, constraints.maxHeight) / 2f * 0.9f
        layout(constraints.maxWidth, constraints.maxHeight) {
            placeables.forEachIndexed { i, placeable ->
                val (x, y, z) = points.value[i]
                // Centred on the projected point: width 1000, x = 0.5, radius 450, item width 100
                // gives 500 + 225 - 50 = 675.
                placeable.place(
                    (constraints.maxWidth / 2f + x * radius - placeable.width / 2f).roundToInt(),
                    (constraints.maxHeight / 2f + y * radius - placeable.height / 2f).roundToInt(),
                    // the front items are drawn over the back ones and get the taps first
                    zIndex = z
                )
            }
        }
    }
}

// n points spread evenly over the sphere: equal steps in height, turning by the golden angle
private fun fibonacciSphere(n: Int): List<FloatArray> = List(n) { i ->
    val y = 1f - (2f * i + 1f) / n
    // y runs from 1 - 1/n to -1 + 1/n and never reaches the poles: n = 4 gives 0.75, 0.25, -0.25,
    // -0.75. n = 0 gives no points.
    val r = sqrt(1f - y * y)
    // π(3 - √5) is the golden angle, about 2.39996 rad.
    val theta = i * PI * (3.0 - sqrt(5.0))
    floatArrayOf((cos(theta) * r).toFloat(), y, (sin(theta) * r).toFloat())
}

// Turns a point by angleY about the vertical axis (to the right) and by angleX about the horizontal one (down)
private fun FloatArray.turned(angleY: Float, angleX: Float): FloatArray {
    val (x, y, z) = this
    // Turns about the vertical axis first, then about the horizontal one using the new z; both
    // keep the point on the unit sphere.
    val x1 = x * cos(angleY) + z * sin(angleY)
    val z1 = -x * sin(angleY) + z * cos(angleY)
    return floatArrayOf(x1, y * cos(angleX) + z1 * sin(angleX), -y * sin(angleX) + z1 * cos(angleX))
}
