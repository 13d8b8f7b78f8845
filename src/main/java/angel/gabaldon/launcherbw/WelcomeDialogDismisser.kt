/*
 * Closes the welcome dialog when invoked and records that in preferences.
 */
package angel.gabaldon.launcherbw

import android.content.SharedPreferences
import androidx.compose.runtime.MutableState

class WelcomeDialogDismisser(
    private val showWelcomeDialog: MutableState<Boolean>,
    private val sharedPreferencesWelcomeDialog: SharedPreferences
) {
    operator fun invoke() {
        showWelcomeDialog.value = false
        // Stores false under "welcome_dialog"; apply writes it without blocking.
        sharedPreferencesWelcomeDialog.edit().putBoolean("welcome_dialog", false).apply()
    }
}
