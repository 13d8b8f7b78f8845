package angel.gabaldon.launcherbw

import android.content.Context

// the package chosen for a shortcut type, "" when none was chosen
fun getShortcutApp(context: Context, type: String): String {
    // The elvis only covers the nullable return type; a missing key already gives "".
    return context.getSharedPreferences("SHORTCUT_APPS", Context.MODE_PRIVATE).getString(type, "") ?: ""
}
