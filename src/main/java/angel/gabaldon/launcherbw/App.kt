/*
 * Holds one launchable app's package name and label, plus an optional icon, category and usage
 * text.
 */
package angel.gabaldon.launcherbw

import android.graphics.drawable.Drawable

class App(
    val packageName: String,
    val name: String,
    val icon: Drawable? = null,
    val category: String? = null,
    val timesOpened: String? = null,
    val lastTimeOpened: String? = null
)
