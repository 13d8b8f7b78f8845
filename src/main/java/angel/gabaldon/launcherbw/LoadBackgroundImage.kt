/*
 * Loads the user's chosen background image in a coroutine and publishes it through a Compose
 * state, or null when none should be shown. A stored URI string in private preferences marks that
 * an image was picked. If it is present, the image permission is granted and the device runs API
 * 28 or later, the bitmap is read from the locally saved file; otherwise the state is cleared.
 */
package angel.gabaldon.launcherbw

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun loadBackgroundImage(
    coroutineScope: CoroutineScope,
    context: Context,
    imageBitmap: MutableState<Bitmap?>
) {
    coroutineScope.launch { // use a coroutine to load the image.
        val uriString =
            context.getSharedPreferences("BACKGROUND_IMAGE_URI", Context.MODE_PRIVATE)
                .getString("backgroundImageURI", "")

        if (uriString != "") { // don't attempt loading the image if there isn't an image to load.

            if (ContextCompat.checkSelfPermission(
                    context,
                    imagePermission()
                ) == PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
            ) {
                val uri = uriString?.toUri()

                // A null stored string gives a null uri here, and then the state is left as it was
                // rather than cleared.
                if (uri != null) {
                    val backgroundImage = readImageFileAsBitmap(
                        context,
                        "user_picked_background.png"
                    )

                    imageBitmap.value = backgroundImage
                }
            } else {
                imageBitmap.value = null
            }
        } else {
            imageBitmap.value = null
        }
    }
}
