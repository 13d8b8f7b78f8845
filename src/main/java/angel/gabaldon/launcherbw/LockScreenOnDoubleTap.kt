/*
 * Locks the screen, or asks for admin rights, only when double tap is enabled.
 */
package angel.gabaldon.launcherbw

import android.content.Context

class LockScreenOnDoubleTap(
    private val doubleTapEnabled: Boolean,
    private val context: Context
){
    operator fun invoke() {
        if (doubleTapEnabled) {
            lockScreenOrAskForAdminRights(context)
        }
    }
}
