package angel.gabaldon.launcherbw

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent

// locks the screen when this app is a device admin, else asks the user to make it one
fun lockScreenOrAskForAdminRights(context: Context) {
    val devicePolicyManager = context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
    val admin = ComponentName(context, LockScreenAdminReceiver::class.java)
    // lockNow throws a SecurityException for an inactive admin, so the check comes first.
    if (devicePolicyManager.isAdminActive(admin)) {
        devicePolicyManager.lockNow()
    } else {
        val intent = Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN)
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, admin)
        intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, "Needed to lock the screen with a double tap")
        // The context may not be an activity, so the admin prompt needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
