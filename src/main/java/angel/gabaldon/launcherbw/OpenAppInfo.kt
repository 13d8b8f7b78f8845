package angel.gabaldon.launcherbw

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

// opens the system's app info screen of the package
fun openAppInfo(packageName: String, context: Context) {
    // The package: scheme picks which app's details screen opens.
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$packageName"))
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}
