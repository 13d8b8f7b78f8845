/*
 * Adds the app, rebuilt with its loaded icon, to the caller's list only when the icon's dominant
 * colour component equals the selected value; apps without an icon are skipped.
 */
package angel.gabaldon.launcherbw

import android.content.Context

fun addAppWithMatchingColor(
    context: Context,
    app: App,
    selectedColor: String,
    newAppsWithIcons: MutableList<App>
) {
    getAppIcon(context, app.packageName)?.let { icon ->
        val dominantColorComponent = icon.classifyDominantColorComponent()
        if (dominantColorComponent == selectedColor) {
            newAppsWithIcons.add(App(app.packageName, app.name, icon))
        }
    }
}
