package angel.gabaldon.launcherbw

import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo

// function to get the app name by passing in package manager and package name
fun getAppName(packageManager: PackageManager, appPackageName: String): String {
    // query packageManager to find app with package name passed into function
    val intent = Intent(Intent.ACTION_MAIN)
    intent.addCategory(Intent.CATEGORY_LAUNCHER)
    // Limits resolution to this package, so only its launcher activity is matched.
    intent.setPackage(appPackageName)
    val resolveInfo: ResolveInfo? = packageManager.resolveActivity(intent, PackageManager.GET_META_DATA)

    // Empty string when the package has no launcher activity or is not installed.
    return resolveInfo?.loadLabel(packageManager)?.toString() ?: ""
}
