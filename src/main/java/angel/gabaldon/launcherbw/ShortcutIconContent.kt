/*
 * A composable lambda that draws one shortcut's icon, using one index for both lists so the
 * description matches the image.
 */
package angel.gabaldon.launcherbw

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

class ShortcutIconContent(
    private val shortcutIcons: List<ImageVector>,
    private val index: Int,
    private val shortcutNames: List<String>,
) : @Composable () -> Unit {

    /**
     * The index must be valid in both lists, or invoking it throws IndexOutOfBoundsException.
     */
    @Composable
    override fun invoke() = Icon(
        imageVector = shortcutIcons[index],
        contentDescription = shortcutNames[index]
    )
}
