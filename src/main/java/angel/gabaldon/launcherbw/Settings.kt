/*
 * Builds the settings screen around a bottom sheet of section names. Tapping a name stores its
 * index in selectedSectionIndex and hides the sheet. SettingsSectionContent reads that index to
 * draw the matching section, and SettingsFab, below it, brings the sheet back. Hidden app names
 * load once into two state lists. The device limit and its DEVICE_MINUTES_LIMIT editor are passed
 * down to the sections. Back goes to the start route.
 */
package angel.gabaldon.launcherbw

import android.content.Context
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

// the settings screen: the sheet lists the sections, the button opens the sheet, the chosen section is shown
@Composable
fun Settings(
    navController: NavHostController,
    dbRead: SQLiteDatabase,
    dbWrite: SQLiteDatabase,
    packageManager: PackageManager,
    sendErrorEmail: MutableState<Boolean>,
    errorMessage: MutableState<String>,
    isScreenOnTimeLimitReached: MutableState<Boolean>,
    nightTime: MutableState<Boolean>
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // the sheet starts hidden and can be hidden again once a section is chosen
    val scaffoldState = rememberBottomSheetScaffoldState(
        bottomSheetState = rememberStandardBottomSheetState(initialValue = SheetValue.Hidden, skipHiddenState = false)
    )
    // A name's position here is the index the sections are chosen by: "Tips" is 0, "Background" 2,
    // "Customize" 5, "Exit" 9. Reordering the list changes which section each row opens.
    val sections = listOf(
        "Tips", "Hidden apps", "Background", "Device usage limits", "Night block",
        "Customize", "More features", "Free up space", "Feedback", "Exit"
    )
    // Starts at 0, so Tips shows first.
    val selectedSectionIndex = remember { mutableStateOf(0) }
    // Package names and display names are kept in two lists, both filled by the loader below.
    val hiddenAppsPackageNames = remember { mutableStateListOf<String>() }
    val hiddenAppsNames = remember { mutableStateListOf<String>() }
    val sharedPreferencesDML = context.getSharedPreferences("DEVICE_MINUTES_LIMIT", Context.MODE_PRIVATE)
    // 0 when no limit was ever saved; read again on each recomposition, not remembered.
    val deviceMinutesLimit = sharedPreferencesDML.getInt("deviceMinutesLimit", 0)
    val editorDML = sharedPreferencesDML.edit()

    LaunchedEffect(Unit) {
        // The effect lambda runs in the LaunchedEffect coroutine scope, once per entry into the
        // composition.
        LoadHiddenAppNamesEffect(hiddenAppsPackageNames, dbRead, sendErrorEmail, errorMessage, context, hiddenAppsNames, packageManager)(this)
    }
    BackHandler(onBack = NavigateToStartAction(navController))

    // Peek height 0 keeps the sheet off screen until it is expanded.
    BottomSheetScaffold(
        scaffoldState = scaffoldState,
        sheetPeekHeight = 0.dp,
        sheetContainerColor = Color.White,
        sheetContent = {
            Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                // Each row gets a handler bound to its own index.
                sections.forEachIndexed { index, section ->
                    Text(
                        text = section,
                        color = Color.Black,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(onClick = SelectSectionAndHideSheet(selectedSectionIndex, index, scope, scaffoldState))
                            .padding(15.dp)
                    )
                }
            }
        },
        containerColor = Color.Black
    ) { innerPadding ->
        // the button sits below the section, so it covers none of it
        Column(modifier = Modifier.fillMaxSize()) {
            // weight(1f) gives the section all the height left after the button's box.
            Box(modifier = Modifier.weight(1f)) {
                // The scaffold's innerPadding goes to the section.
                SettingsSectionContent(
                    selectedSectionIndex, packageManager, dbWrite, sendErrorEmail, errorMessage,
                    hiddenAppsPackageNames, hiddenAppsNames, dbRead, isScreenOnTimeLimitReached,
                    navController, nightTime, deviceMinutesLimit, editorDML
                )(innerPadding)
            }
            Box(modifier = Modifier.padding(20.dp)) {
                SettingsFab(scope, scaffoldState, sections, selectedSectionIndex)
            }
        }
    }
}
