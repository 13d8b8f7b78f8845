/*
 * Emits an empty Spacer of the given height with no width set, so it adds vertical room only.
 */
package angel.gabaldon.launcherbw

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

// vertical gap of the given height
@Composable
fun SpacerH(spacing: Dp) {
    Spacer(modifier = Modifier.height(spacing))
}
