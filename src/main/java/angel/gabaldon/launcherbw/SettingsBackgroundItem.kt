/*
 * Draws one colour swatch in a settings grid as a white-bordered, elevated card filled with
 * colors[index]. Tapping the card runs SettingsBackgroundColorAction with that index.
 */
package angel.gabaldon.launcherbw

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

internal class SettingsBackgroundItem(
    private val colors: List<Color>,
    private val sharedPreferences: SharedPreferences,
    private val context: Context,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // The last colour in the list gets no card
        if (index != colors.size - 1) {
            // The spacer sits above each card, so swatches are spaced vertically.
            SpacerH(20.dp)
            // The card has no content, so the swatch is only its fill colour. With five colours,
            // indexes 0 to 3 draw cards and index 4 draws nothing.
            Card(
                modifier = Modifier
                    .clickable(onClick = SettingsBackgroundColorAction(sharedPreferences, index, context, navController))
                    .padding(10.dp),
                shape = RoundedCornerShape(10.dp),
                colors = CardDefaults.cardColors(containerColor = colors[index]),
                elevation = CardDefaults.cardElevation(defaultElevation = 10.dp),
                border = BorderStroke(2.dp, Color.White)
            ) {}
        }
    }
}
