/*
 * Suspending effect that sends the error message to sendAutomaticEmail, reading the state's value
 * when the effect runs.
 */
package angel.gabaldon.launcherbw

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class SendErrorEmailEffect(
    private val errorMessage: MutableState<String>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        sendAutomaticEmail(errorMessage.value)
    }
}
