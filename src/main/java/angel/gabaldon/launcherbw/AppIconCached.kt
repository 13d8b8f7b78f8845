package angel.gabaldon.launcherbw

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.compose.runtime.Composable

// shows the icon kept in AppIconCache for the package, caching the given one on first sight
@Composable
fun AppIconCached(context: Context, packageName: String, icon: Drawable?) {
    // A cached icon always wins, so a later, different icon for the same package is ignored.
    val cachedIcon = AppIconCache.get(packageName)
    if (cachedIcon == null && icon != null) {
        AppIconCache.put(packageName, icon)
    }
    AppIcon(cachedIcon ?: icon)
}
