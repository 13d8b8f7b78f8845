package angel.gabaldon.launcherbw

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File

// decodes a file of the app's files folder, null when it is missing
fun readImageFileAsBitmap(context: Context, fileName: String): Bitmap? {
    val file = File(context.filesDir, fileName)
    // decodeFile also returns null when the file is not a decodable image.
    return if (file.exists()) BitmapFactory.decodeFile(file.path) else null
}
