package angel.gabaldon.launcherbw

import android.graphics.drawable.Drawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap

// draws an app icon at a fixed size; a missing icon keeps the same room empty
@Composable
fun AppIcon(icon: Drawable?, modifier: Modifier = Modifier) {
    if (icon == null) {
        // Same 40 dp as the image, so cells with and without an icon line up.
        Box(modifier = modifier.size(40.dp))
        return
    }
    // The drawable is drawn into a bitmap of the shown size once per icon.
    val sizePx = with(LocalDensity.current) { 40.dp.roundToPx() }
    // Keyed on icon and pixel size. At density 2.75, for example, 40 dp gives a 110 px bitmap, and
    // a density change redraws it.
    val bitmap = remember(icon, sizePx) { icon.toBitmap(sizePx, sizePx).asImageBitmap() }
    Image(
        bitmap = bitmap,
        contentDescription = null,
        modifier = modifier.size(40.dp)
    )
}
