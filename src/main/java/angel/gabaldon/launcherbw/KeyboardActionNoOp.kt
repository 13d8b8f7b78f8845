/*
 * A keyboard action handler that does nothing, for use where a KeyboardActionScope lambda is
 * required.
 */
package angel.gabaldon.launcherbw

import androidx.compose.foundation.text.KeyboardActionScope

object KeyboardActionNoOp : (KeyboardActionScope) -> Unit {

    // Keyboard actions are intentionally ignored.
    override fun invoke(keyboardActionScope: KeyboardActionScope) {
    }
}
