package angel.gabaldon.launcherbw

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

// opens the package's store page, in the browser when there is no store app
fun openAppOnPlayStore(packageName: String, context: Context) {
    try {
        context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    } catch (e: ActivityNotFoundException) {
        // When no app handles market: links, the same store page opens over https instead.
        context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
