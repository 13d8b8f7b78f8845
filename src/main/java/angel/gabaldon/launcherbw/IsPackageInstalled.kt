package angel.gabaldon.launcherbw

import android.content.Context
import android.content.pm.PackageManager

// true when the package manager knows the package
fun isPackageInstalled(context: Context, packageName: String): Boolean {
    return try {
        // Flags 0 asks for no extra data; only whether the call throws matters.
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
