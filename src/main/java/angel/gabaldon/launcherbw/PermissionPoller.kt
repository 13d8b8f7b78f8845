package angel.gabaldon.launcherbw

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.channels.ticker

/**
 * Keeps two permission flags in step with the system, since either can change outside the app.
 */
class PermissionPoller(
    private val notificationPermissionGranted: MutableState<Boolean>,
    private val context: Context,
    private val usageAccessGranted: MutableState<Boolean>
) {

    /**
     * Never returns on its own; it loops until the calling coroutine is cancelled.
     */
    suspend fun poll() {
        val ticker = ticker(
            delayMillis = 1000, // Delay between ticks
            initialDelayMillis = 0 // Initial delay
        )
        // The first check runs at once, then about every second.
        // consumeEach cancels the ticker when the calling coroutine is cancelled.
        ticker.consumeEach {
            notificationPermissionGranted.value = isNotificationPermissionGranted(context)
            usageAccessGranted.value = isUsageAccessGranted(context)
        }
    }
}
