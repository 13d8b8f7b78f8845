/*
 * Draws one row of a grid of apps that could be removed to free space, reading index i from four
 * parallel lists of package names, names, icons and sizes. If the package is still installed, the
 * row shows an optional icon, a shortened name, the size in brackets and a delete icon, and
 * tapping it opens the app's info screen. If the package is not installed, nothing is drawn and
 * the package is removed from the database instead.
 */
package angel.gabaldon.launcherbw

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.graphics.drawable.Drawable
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class FreeUpSpaceItem(
    private val appPackageNames: List<String>,
    private val appNames: List<String>,
    private val appIcons: List<Drawable?>,
    private val appSizes: List<Long>,
    private val context: Context,
    private val dbWrite: SQLiteDatabase,
    private val showAppIcons: Boolean
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, i: Int) {
        // Each list is read on its own, so an index past the end of one list gives "" or null for
        // that field alone rather than throwing.
        val appPackage = try {
            appPackageNames[i]
        } catch (_: IndexOutOfBoundsException) {
            ""
        }
        val appName = try {
            appNames[i]
        } catch (_: IndexOutOfBoundsException) {
            ""
        }
        val appIcon = try {
            appIcons[i]
        } catch (_: IndexOutOfBoundsException) {
            null
        }
        val appSize = try {
            appSizes[i]
        } catch (_: IndexOutOfBoundsException) {
            null
        }
        // The check runs on every composition, so the row's content can change between
        // recompositions if the package is uninstalled.
        if (isPackageInstalled(context, appPackage)) {
            Row(
                modifier = Modifier.fillMaxWidth().clickable { openAppInfo(appPackage, context) },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (showAppIcons) {
                    AppIcon(appIcon)
                }
                // Names over 12 characters are cut to 12 and given "...", so "Calculator Pro" (14)
                // shows as "Calculator P...".
                Text(
                    text = if (appName.length > 12) appName.substring(0, 12) + "..." else appName,
                    modifier = Modifier.padding(10.dp),
                    color = Color.White,
                    textAlign = TextAlign.Center
                )
                // The size label and its spacer appear only when appSizes has an entry at this
                // index.
                if (appSize != null) {
                    Text(
                        text = "(" + formatSize(appSize) + ")",
                        color = Color.LightGray,
                        fontSize = 10.sp
                    )
                    SpacerW(10.dp)
                }
                Icon(
                    imageVector = Icons.Default.Delete,
                    contentDescription = "Delete",
                    tint = Color.White
                )
            }
        } else {
            // This runs during composition, so a stale package drops out of the database the first
            // time its row is composed, and that row draws nothing.
            removePackageFromDB(dbWrite, appPackage)
        }
    }
}
