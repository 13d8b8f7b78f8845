package angel.gabaldon.launcherbw

import androidx.navigation.NavHostController

//called by AlertDialog in Night Time

class AlertDialogNightTimeSettings(private val navController: NavHostController): () -> Unit {

    /**
     * Only navigates; the night time dialog flag is not cleared here.
     */
    override operator fun invoke() {
        navController.navigate("settings")
    }

}
