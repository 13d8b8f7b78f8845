package angel.gabaldon.launcherbw

import android.Manifest
import android.os.Build

// the permission that reads the phone's images: READ_MEDIA_IMAGES from Android 13, storage access
// before it; settings asks for the one the home checks
fun imagePermission(): String {
    // READ_MEDIA_IMAGES only exists from API 33, so older versions must ask for storage access.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
    else Manifest.permission.READ_EXTERNAL_STORAGE
}
