/*
 * Packs a stored Context into a no-argument action that calls lockScreenOrAskForAdminRights.
 */
package angel.gabaldon.launcherbw

import android.content.Context

class LockScreenOrRequestAdmin(
    private val context: Context,
) : (() -> Unit) {
    override operator fun invoke() {
        lockScreenOrAskForAdminRights(context)
    }
}
