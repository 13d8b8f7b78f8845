/*
 * Lists the package name of every activity that answers a launcher MAIN intent. When a query is
 * given, it keeps only those whose launcher label contains the query, ignoring case. No duplicates
 * are removed, so an app with several launcher activities appears once per activity.
 */
package angel.gabaldon.launcherbw

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import androidx.compose.runtime.MutableState

// Gets all app package names installed on device and returns it as a list
fun getAppPackageNames(context: Context, query: String, sendErrorEmail: MutableState<Boolean>? = null, errorMessage: MutableState<String>? = null): List<String> {
    val packageManager = context.packageManager

    // only apps with a launcher activity
    val intent = Intent(Intent.ACTION_MAIN, null)
    intent.addCategory(Intent.CATEGORY_LAUNCHER)

    val installedApps: List<ResolveInfo> = packageManager.queryIntentActivities(intent, 0)

    val packageNames = mutableListOf<String>()

    // Loop through all packages to search query
    for (resolveInfo in installedApps) {
        try {
            val applicationInfo: ApplicationInfo = resolveInfo.activityInfo.applicationInfo
            if (query != "") {
                val packageName = applicationInfo.packageName
                // The label comes from resolving a fresh launcher intent for each package, so a
                // search costs one extra PackageManager query per app.
                if (getAppName(packageManager, packageName).contains(query, true)) {
                    packageNames.add(packageName)
                }
            } else {
                val packageName = applicationInfo.packageName
                packageNames.add(packageName)
            }

        } catch (e: Exception) {
            // A failing entry is reported and skipped, and the loop goes on with the remaining
            // apps.
            errorMessage?.value = e.stackTraceToString()
            sendErrorEmail?.value = true
        }
    }
    return packageNames
}
