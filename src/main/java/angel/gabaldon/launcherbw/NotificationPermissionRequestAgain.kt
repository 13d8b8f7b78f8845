/*
 * Has the same body as NotificationPermissionRequest: each call passes the stored Context to
 * requestNotificationPermission.
 */
package angel.gabaldon.launcherbw

import android.content.Context

class NotificationPermissionRequestAgain(
    private val context: Context
) : () -> Unit {

    override fun invoke() {
        requestNotificationPermission(context)
    }
}
