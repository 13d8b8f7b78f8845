/*
 * Navigation options that pop the back stack up to and including "start" and avoid stacking a
 * duplicate copy of the destination on top.
 */
package angel.gabaldon.launcherbw

import androidx.navigation.NavOptionsBuilder

object NavigateSingleTop : (NavOptionsBuilder) -> Unit {
    override operator fun invoke(builder: NavOptionsBuilder) {
        builder.launchSingleTop = true
        builder.popUpTo("start") { inclusive = true }
    }
}
