package angel.gabaldon.launcherbw

import android.graphics.drawable.Drawable

// store all app icons as Drawable so they could be quickly fetched by package name
object AppIconCache {
    /**
     * Entries are never removed, so a package keeps its icon until the process ends.
     */
    private val cache: MutableMap<String, Drawable> = mutableMapOf()

    /**
     * Returns null for any package not yet put.
     */
    fun get(packageName: String): Drawable? {
        return cache[packageName]
    }

    fun put(packageName: String, icon: Drawable) {
        cache[packageName] = icon
    }
}
