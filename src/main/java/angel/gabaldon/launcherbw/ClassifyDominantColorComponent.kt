/*
 * Draws the drawable into a bitmap of its intrinsic size, sums each RGB channel over all pixels in
 * Long counters, and names the largest.
 */
package angel.gabaldon.launcherbw

import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap

// "red", "green" or "blue": the channel with the largest sum over the icon's pixels
fun Drawable.classifyDominantColorComponent(): String {
    // Drawables with no intrinsic size report -1; coerceAtLeast(1) keeps toBitmap from a zero or
    // negative size, judging such icons on one pixel.
    val bitmap = toBitmap(intrinsicWidth.coerceAtLeast(1), intrinsicHeight.coerceAtLeast(1))
    val pixels = IntArray(bitmap.width * bitmap.height)
    bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
    var red = 0L
    var green = 0L
    var blue = 0L
    for (pixel in pixels) {
        red += Color.red(pixel)
        green += Color.green(pixel)
        blue += Color.blue(pixel)
    }
    // Ties favour red, then green: an all-grey icon gives "red".
    return if (red >= green && red >= blue) "red" else if (green >= blue) "green" else "blue"
}
