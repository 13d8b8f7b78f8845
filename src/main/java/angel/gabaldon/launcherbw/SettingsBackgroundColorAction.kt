/*
 * When invoked, stores the chosen background color index, blanks the saved background image URI
 * and navigates to the "start" route.
 */
package angel.gabaldon.launcherbw

import android.content.Context
import android.content.SharedPreferences
import androidx.navigation.NavHostController

class SettingsBackgroundColorAction(
    private val sharedPreferences: SharedPreferences,
    private val index: Int,
    private val context: Context,
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        // set background color
        val editor = sharedPreferences.edit()
        // The index is stored as given, with no range check here.
        editor.putInt("backgroundColor", index)
        editor.apply()
        // reset background image to empty string so it is cleared
        val sharedPreferencesBackgroundImageURI = context.getSharedPreferences(
            "BACKGROUND_IMAGE_URI",
            Context.MODE_PRIVATE
        )
        val editorBackgroundImageURI = sharedPreferencesBackgroundImageURI.edit()
        editorBackgroundImageURI.putString("backgroundImageURI", "")
        editorBackgroundImageURI.apply()
        // Navigation follows both apply() calls, which queue their writes asynchronously instead
        // of waiting for disk.
        navController.navigate("start")
    }
}
