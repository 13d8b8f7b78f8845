/*
 * Draws one cell of a lazy grid app chooser. The cell for index i appears only when that app's
 * name matches the current search query. Tapping it stores the chosen name and package and opens
 * the confirmation dialog. The name, package and icon lists are all read at the same index, so
 * they must stay aligned, and the icon list is read only when icons are shown.
 */
package angel.gabaldon.launcherbw

import android.graphics.drawable.Drawable
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

class AppChooserGridItem(private val filteredAppNames: List<String>, private val searchQuery: MutableState<String>, private val chosenAppName: MutableState<String>, private val chosenAppPackageName: MutableState<String>, private val filteredPackageNames: List<String>, private val showConfirmDialog: MutableState<Boolean>, private val showAppIcons: Boolean, private val filteredAppIcons: List<Drawable?>) {

    @Composable
    operator fun LazyGridItemScope.invoke(i: Int) {
        //matches names starting with the query or containing a word starting with it
        val itemMatchesQuery = try {
            // Both checks ignore case. For example, the query "ca" matches "Camera" by prefix and
            // "Google Calendar" through " ca". An empty query matches every name, since every
            // string starts with an empty string.
            filteredAppNames[i].startsWith(searchQuery.value,true) ||
                    filteredAppNames[i].contains(" " + searchQuery.value, true)
        } catch (e: Exception) {
            // An index outside filteredAppNames lands here, so the cell draws nothing instead of
            // throwing.
            false
        }

        if (itemMatchesQuery) {
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .fillMaxWidth()
                    . clickable (
                        onClick = {
                            chosenAppName.value = filteredAppNames[i] //this sets the chosen app name
                            chosenAppPackageName.value = filteredPackageNames[i]
                            showConfirmDialog.value = true
                        })

            ) {
                // The icon list is indexed only when showAppIcons is true, which matches the
                // loader, since it fills that list only in that case.
                if (showAppIcons) AppIcon(filteredAppIcons[i])
                Text(
                    text = filteredAppNames[i],
                    modifier = Modifier.padding(10.dp),
                    color = Color.Black,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
