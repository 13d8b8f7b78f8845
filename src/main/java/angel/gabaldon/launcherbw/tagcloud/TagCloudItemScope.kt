package angel.gabaldon.launcherbw.tagcloud

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale

/**
 * What one item of the cloud knows of its place: its depth on the sphere, 0 at the front (nearest
 * the user) and 1 at the back.
 */
class TagCloudItemScope(val depth: Float) {
    // Items at the back are drawn fainter, down to a quarter of their alpha.
    fun tagCloudItemFade(modifier: Modifier): Modifier = modifier.alpha(1f - 0.75f * depth)

    // Items at the back are drawn smaller, down to half their size.
    fun tagCloudItemScaleDown(modifier: Modifier): Modifier = modifier.scale(1f - 0.5f * depth)
}
