/*
 * A single shared keyboard action handler whose invocation does nothing.
 */
package angel.gabaldon.launcherbw

import androidx.compose.foundation.text.KeyboardActionScope

object EmptyKeyboardAction: (KeyboardActionScope) -> Unit {

    override fun invoke(scope: KeyboardActionScope) {
    }
}
