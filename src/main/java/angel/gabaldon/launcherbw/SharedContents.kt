package angel.gabaldon.launcherbw

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The fixed contents that the home's buttons and grids share: button texts and the empty-result
 * cell of the shortcuts grid.
 */
object SharedContents {
    /**
     * Kept as lambdas with the receiver of the slot they fill, so a button or grid item can take
     * them directly as its content.
     */
    val closeText: @Composable RowScope.() -> Unit = { Text("Close") }
    val settingsText: @Composable RowScope.() -> Unit = { Text("Settings") }
    /**
     * The same cell is used wherever a shortcuts grid has no results.
     */
    val noActionsCell: @Composable LazyGridItemScope.() -> Unit = {
        Text("No actions", modifier = Modifier.padding(10.dp), color = Color.Black)
    }
}
