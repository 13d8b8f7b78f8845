/*
 * Navigation options that reuse the top destination when it matches and pop the back stack through
 * "start", inclusive.
 */
package angel.gabaldon.launcherbw

import androidx.navigation.NavOptionsBuilder

object NavigateToSettingsOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
        navOptionsBuilder.launchSingleTop = true
        navOptionsBuilder.popUpTo("start") { inclusive = true }
    }
}
