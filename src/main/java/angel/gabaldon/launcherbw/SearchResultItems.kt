/*
 * Renders one centred, full-width row per app in allApps into a lazy list, showing an optional
 * icon and the app name cut to ten characters. A tap launches the app through launchApp, passing
 * along the usage-limit, screen-time and night-time dialog states, and a long press stores the
 * package name and opens the app-info dialog. Every read goes through allApps.value when it runs,
 * so rows and click handlers follow whatever list the state holds at that moment. Entries with an
 * empty name produce an item with no visible row.
 */
package angel.gabaldon.launcherbw

import android.content.Context
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Implements (LazyListScope) -> Unit, so an instance can be passed directly wherever lazy-list
 * content is expected.
 */
class SearchResultItems(
    private val allApps: MutableState<List<App>>,
    private val appInfoDialogPackageName: MutableState<String>,
    private val showAppInfoDialog: MutableState<Boolean>,
    private val context: Context,
    private val dbWrite: SQLiteDatabase,
    private val dbRead: SQLiteDatabase,
    private val packageManager: PackageManager,
    private val showUsageLimitReachedDialog: MutableState<Boolean>,
    private val sendErrorEmail: MutableState<Boolean>,
    private val errorMessage: MutableState<String>,
    private val nightTime: Boolean,
    private val showNightTimeDialog: MutableState<Boolean>,
    private val isScreenOnTimeLimitReached: MutableState<Boolean>,
    private val showScreenOnTimeLimitReachedDialog: MutableState<Boolean>,
    private val showAppIcons: Boolean

) : (LazyListScope) -> Unit {
    @OptIn(ExperimentalFoundationApi::class)
    override fun invoke(
        lazyListScope: LazyListScope
    ) {
        if (allApps.value.isNotEmpty()) {
            // Compose requires keys to be unique within a list, so two entries with the same
            // package name would make it throw.
            lazyListScope.items(
                count = allApps.value.size,
                key = { index -> allApps.value[index].packageName }
            ) { index ->
                val appNameFromList: String = allApps.value[index].name
                // Empty-named entries still take a key and a slot but draw nothing.
                if (appNameFromList.isNotEmpty()) {
                    // The lambda is rebuilt only when one of these keys changes; because it
                    // captures the state object and reads allApps.value when pressed, it targets
                    // the entry currently at this index.
                    val onLongClick: () -> Unit = remember(allApps, index, appInfoDialogPackageName, showAppInfoDialog) {
                        {
                            appInfoDialogPackageName.value = allApps.value[index].packageName
                            showAppInfoDialog.value = true
                        }
                    }
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .combinedClickable(
                                onLongClick = onLongClick,
                                onClick = {
                                    val appPackageName: String = allApps.value[index].packageName
                                    val launchingAppResult: String? =
                                        launchApp(
                                            appPackageName,
                                            context,
                                            dbWrite,
                                            dbRead,
                                            packageManager,
                                            showUsageLimitReachedDialog,
                                            sendErrorEmail,
                                            errorMessage,
                                            nightTime,
                                            showNightTimeDialog,
                                            isScreenOnTimeLimitReached,
                                            showScreenOnTimeLimitReachedDialog
                                        )
                                    if (launchingAppResult == "Not available") {
                                        // Only the "Not available" result triggers
                                        // removePackageFromChainForPrediction for this package;
                                        // every other result, including null, leaves it untouched.
                                        removePackageFromChainForPrediction(appPackageName, dbWrite)
                                    }
                                }
                            ),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The icon is looked up with getAppIcon each time this row composes and is
                        // handed to AppIconCached together with the package name.
                        if (showAppIcons) {
                            AppIconCached(
                                context,
                                allApps.value[index].packageName,
                                getAppIcon(context, allApps.value[index].packageName)
                            )
                            // The 20 dp gap is emitted only alongside an icon, so text-only rows
                            // have no leading spacer.
                            SpacerW(20.dp)
                        }
                        // Names longer than 10 characters are cut to the first 10, e.g.
                        // "Calculator Pro" shows as "Calculator".
                        Text(
                            text = appNameFromList.take(10),
                            color = Color.White,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }
    }
}
