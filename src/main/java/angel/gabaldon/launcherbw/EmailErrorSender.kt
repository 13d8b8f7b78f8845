/*
 * Passes the current error text to sendAutomaticEmail when send is called.
 */
package angel.gabaldon.launcherbw

import androidx.compose.runtime.MutableState

class EmailErrorSender(private val errorMessage: MutableState<String>) {
    fun send() {
        sendAutomaticEmail(errorMessage.value)
    }
}
