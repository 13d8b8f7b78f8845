/*
 * Renders the body of a settings screen as a composable function object: it takes padding, draws a
 * black rounded panel and shows one settings section chosen by the shared selectedSectionIndex
 * state. Because that index is a MutableState read during composition, changing it elsewhere
 * recomposes this content and swaps the section shown. Database handles, hidden-app lists,
 * error-reporting state and the nav controller are held as constructor fields and passed on to the
 * section composables that need them. This class itself reads only selectedSectionIndex and
 * nightTime.
 */
package angel.gabaldon.launcherbw

import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

class SettingsSectionContent(
    private val selectedSectionIndex: MutableState<Int>,
    private val packageManager: PackageManager,
    private val dbWrite: SQLiteDatabase,
    private val sendErrorEmail: MutableState<Boolean>,
    private val errorMessage: MutableState<String>,
    private val hiddenAppsPackageNames: MutableList<String>,
    private val hiddenAppsNames: MutableList<String>,
    private val dbRead: SQLiteDatabase,
    private val isScreenOnTimeLimitReached: MutableState<Boolean>,
    private val navController: NavHostController,
    private val nightTime: MutableState<Boolean>,
    private val deviceMinutesLimit: Int,
    private val editorDML: SharedPreferences.Editor
) : (@Composable (PaddingValues) -> Unit) {
    @Composable
    override fun invoke(
        innerPadding: PaddingValues,
    ) {
        Box(
            modifier = Modifier.padding(innerPadding),
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
                    .background(
                        color = Color.Black,
                        shape = MaterialTheme.shapes.extraSmall
                    ),
            ) {
                SpacerH(40.dp)
                Column() {
                    // Indices 0 to 9 each map to one section, and any other value renders nothing;
                    // for example, a value of 2 shows the background section.
                    when (selectedSectionIndex.value) {
                        0 -> {
                            SettingsAppTips(
                                packageManager,
                                dbWrite,
                                sendErrorEmail,
                                errorMessage
                            )
                        }

                        // nightTime.value is read here, so the hidden-apps section receives a
                        // plain Boolean snapshot, and this content recomposes when nightTime
                        // changes.
                        1 -> {
                            // configuration for hidden apps
                            SettingsHiddenApps(
                                hiddenAppsPackageNames,
                                hiddenAppsNames,
                                dbWrite,
                                dbRead,
                                packageManager,
                                sendErrorEmail,
                                errorMessage,
                                isScreenOnTimeLimitReached,
                                navController,
                                nightTime.value
                            )
                        }

                        // The background section gets selectedSectionIndex itself, so it can
                        // change which section this class shows.
                        2 -> {
                            // configuration for background
                            SettingsBackground(navController, selectedSectionIndex)
                        }

                        // deviceMinutesLimit is a plain Int fixed at construction rather than
                        // state, so a changed limit reaches this section only through a new
                        // instance. editorDML is a SharedPreferences editor passed through
                        // unchanged.
                        3 -> {
                            // device usage limits
                            SettingsDeviceUsageLimits(deviceMinutesLimit, editorDML)
                        }

                        4 -> {
                            // night time block section
                            SettingsNightBlock()
                        }

                        5 -> {
                            SettingsCustomize(dbRead, sendErrorEmail, errorMessage)
                        }

                        6 -> {
                            // turn on more features
                            SettingsMoreFeatures()
                        }

                        7 -> {
                            SettingsFreeUpSpace(dbRead, dbWrite, sendErrorEmail, errorMessage)
                        }

                        8 -> {
                            Feedback()
                        }

                        9 -> {
                            SettingsExit()
                        }

                        else -> {
                        }
                    }
                }
            }
        }
    }
}
