/*
 * A text change callback that stores each new usage limit string, unparsed, into shared Compose
 * state.
 */
package angel.gabaldon.launcherbw

import androidx.compose.runtime.MutableState

class UsageLimitChangeHandler(
    private val appUsageLimit: MutableState<String>
): (String) -> Unit {

    override fun invoke(newUsageLimit: String) {
        appUsageLimit.value = newUsageLimit
    }
}
