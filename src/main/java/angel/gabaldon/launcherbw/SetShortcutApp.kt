package angel.gabaldon.launcherbw

import android.content.Context

// stores the app chosen for a shortcut type ("phone", "camera", "clock", "calendar", "slideLeft")
fun setShortcutApp(packageName: String, type: String, appContext: Context) {
    // There is one key per type, so choosing again overwrites the earlier app.
    appContext.getSharedPreferences("SHORTCUT_APPS", Context.MODE_PRIVATE).edit()
        .putString(type, packageName)
        .apply()
}
