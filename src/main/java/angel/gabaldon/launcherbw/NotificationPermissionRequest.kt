/*
 * A callback that hands its stored Context to requestNotificationPermission each time it runs.
 */
package angel.gabaldon.launcherbw

import android.content.Context

class NotificationPermissionRequest(
    private val context: Context
) : () -> Unit {

    override fun invoke() {
        requestNotificationPermission(context)
    }
}
