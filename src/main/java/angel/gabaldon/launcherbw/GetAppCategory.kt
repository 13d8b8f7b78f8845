/*
 * Reads ApplicationInfo.category for the package name it is called on and maps the platform's
 * category constants to the display names.
 */
package angel.gabaldon.launcherbw

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

// the package's category as the home's category cards name it; "Other" when undefined or unknown
fun String.getAppCategory(context: Context): String {
    // A package the manager does not know is treated as having no category, so it ends in "Other"
    // instead of throwing.
    val category = try {
        context.packageManager.getApplicationInfo(this, 0).category
    } catch (e: PackageManager.NameNotFoundException) {
        ApplicationInfo.CATEGORY_UNDEFINED
    }
    // For example, a package that declares CATEGORY_GAME gives "Games".
    return when (category) {
        ApplicationInfo.CATEGORY_GAME -> "Games"
        ApplicationInfo.CATEGORY_AUDIO -> "Audio"
        ApplicationInfo.CATEGORY_VIDEO -> "Video"
        ApplicationInfo.CATEGORY_IMAGE -> "Images"
        ApplicationInfo.CATEGORY_SOCIAL -> "Social"
        ApplicationInfo.CATEGORY_NEWS -> "News"
        ApplicationInfo.CATEGORY_MAPS -> "Maps"
        ApplicationInfo.CATEGORY_PRODUCTIVITY -> "Productivity"
        ApplicationInfo.CATEGORY_ACCESSIBILITY -> "Accessibility"
        else -> "Other"
    }
}
