/*
 * Emits an empty Spacer of the given width with no height set, so it adds horizontal room only.
 */
package angel.gabaldon.launcherbw

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

// horizontal gap of the given width
@Composable
fun SpacerW(spacing: Dp) {
    Spacer(modifier = Modifier.width(spacing))
}
