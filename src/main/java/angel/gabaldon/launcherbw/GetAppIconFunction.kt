/*
 * Looks up an installed package's icon through the PackageManager and returns null when the
 * package is not found.
 */
package angel.gabaldon.launcherbw

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable

// Function to get the app icon by package name
fun getAppIcon(context: Context, appPackageName: String): Drawable? {
    try {
        val packageManager = context.packageManager
        val applicationInfo = packageManager.getApplicationInfo(appPackageName, 0)
        return packageManager.getApplicationIcon(applicationInfo)
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }
    // Reached only after NameNotFoundException, so callers must handle a missing icon.
    return null
}
