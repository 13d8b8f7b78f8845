package angel.gabaldon.launcherbw

import android.app.admin.DeviceAdminReceiver

// device admin with the force-lock policy only, so a double tap can lock the screen
class LockScreenAdminReceiver : DeviceAdminReceiver()
