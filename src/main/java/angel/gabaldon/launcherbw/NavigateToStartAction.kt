/*
 * No-argument callback that navigates the given controller to the "start" route.
 */
package angel.gabaldon.launcherbw

import androidx.navigation.NavHostController

class NavigateToStartAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.navigate("start")
    }
}
