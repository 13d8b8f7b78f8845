package angel.gabaldon.launcherbw

import android.app.ActionBar
import android.view.Window
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Always-on display hides the status bar, the navigation bar and the action bar; otherwise they
 * are shown, the status bar only when showStatusBar is set.
 */
fun toggleStatusBarAndNavigationBarVisibility(window: Window, alwaysOnDisplay: Boolean, showStatusBar: Boolean, actionBar: ActionBar) {
    val insetsController = WindowCompat.getInsetsController(window, window.decorView)
    if (alwaysOnDisplay) {
        // Hidden bars can be swiped in for a while and then hide again on their own.
        insetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        insetsController.hide(WindowInsetsCompat.Type.systemBars())
        actionBar.hide()
    } else {
        // Outside always-on display the navigation bar is always shown; only the status bar
        // follows the setting.
        insetsController.show(WindowInsetsCompat.Type.navigationBars())
        if (showStatusBar)
            insetsController.show(WindowInsetsCompat.Type.statusBars())
        else
            insetsController.hide(WindowInsetsCompat.Type.statusBars())
        actionBar.show()
    }
}
