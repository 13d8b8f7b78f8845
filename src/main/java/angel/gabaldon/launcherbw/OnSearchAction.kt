package angel.gabaldon.launcherbw

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.text.input.ImeAction

// The list already filters while typing, so the search key only closes the keyboard.
val onSearchAction: KeyboardActionScope.() -> Unit = { defaultKeyboardAction(ImeAction.Done) }
