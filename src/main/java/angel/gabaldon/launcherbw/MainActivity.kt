/*
 * Runs a home-screen launcher. The activity opens the app database, records newly installed apps,
 * listens for package installs and removals, and hosts a four-route navigation graph; the error
 * and time-limit state it creates above that graph is shared by the routes. The home route,
 * LauncherHome, keeps its flags, settings and lists in remembered state. Its effects refresh the
 * clock, night flag and daily limit each minute, reload the app list whenever mode is set to -1,
 * and rerun the search on each query change. Its screen switches among search results, the
 * alphabet and categories, and the app groups, with a bottom-sheet menu, a shortcut row and
 * dialogs, each opened by its own boolean; any code that fills errorMessage and sets
 * sendErrorEmail starts the activity's error effect.
 */
package angel.gabaldon.launcherbw

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import android.app.ActionBar
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.LauncherApps
import android.content.pm.PackageManager
import android.content.pm.ShortcutInfo
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Process
import android.text.format.DateUtils
import android.view.Window
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.filled.Accessibility
import androidx.compose.material.icons.filled.AccessTime
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.CameraAlt
import androidx.compose.material.icons.filled.Category
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Explore
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Headphones
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.Map
import androidx.compose.material.icons.filled.Movie
import androidx.compose.material.icons.filled.NewReleases
import androidx.compose.material.icons.filled.Newspaper
import androidx.compose.material.icons.filled.People
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.SportsEsports
import androidx.compose.material.icons.filled.TaskAlt
import androidx.compose.material.icons.filled.Work
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SheetValue
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import angel.gabaldon.launcherbw.tagcloud.TagCloud
import kotlinx.coroutines.delay

/**
 * Floating button that opens the bottom sheet and labels itself with the selected section's name
 * above a menu icon; because it reads selectedSectionIndex.value during composition, the label
 * follows every change to that index.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsFab(
    scope: CoroutineScope,
    scaffoldState: BottomSheetScaffoldState,
    sections: List<String>,
    selectedSectionIndex: MutableState<Int>
){
    FloatingActionButton(
        onClick = {
            scope.launch {
                // expand() is a suspend call that animates the sheet, so it runs in a coroutine
                // launched in the caller's scope rather than directly in the click callback.
                scaffoldState.bottomSheetState.expand()
            }
        },
        containerColor = Color.White,
        contentColor = Color.Black,
    ) {
        Column (
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ){
            // Starts empty so a failed lookup still leaves Text a string to show.
            var section = ""
            try {
                // A negative index throws the same IndexOutOfBoundsException as one past the end,
                // so with three sections both -1 and 3 end with an empty label.
                section = sections[selectedSectionIndex.value]
            }catch (e: IndexOutOfBoundsException){
                // index out of range: leave the label empty
            }
            Text(
                text = section,
                modifier = Modifier.padding(top = 10.dp)
            )
            Icon(
                imageVector = Icons.Default.Menu,
                contentDescription = "Menu",
                modifier = Modifier.padding(top = 10.dp, bottom = 10.dp)
            )
        }
    }
}

/**
 * The launcher's activity, the home of the device. It keeps one readable and one writable
 * database for its whole life, stores the apps installed since the last start, and follows
 * installs and removals while it runs.
 */
class MainActivity : ComponentActivity() {
    /**
     * One instance for the activity's life: onCreate registers it and onDestroy unregisters this
     * same object.
     */
    private val appInstallReceiver = AppInstallReceiver()

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate must run before the rest of the method, as the platform requires of every
        // onCreate override.
        super.onCreate(savedInstanceState)
        // Both handles below come from this one helper and are passed down to the routes, which
        // query through dbRead and change data through dbWrite.
        val databaseHelper = DatabaseHelper(this)
        val dbRead = databaseHelper.readableDatabase
        val dbWrite = databaseHelper.writableDatabase
        // Called before setContent, so this call is made before any composable below issues its
        // first query.
        loadNewAppsToDB(packageManager, dbWrite, this)

        // package broadcasts carry the package as a "package:" URI
        val filter = IntentFilter()
        // Besides the two actions, the filter needs the "package" scheme: an intent that carries
        // data only matches a filter that lists its scheme, so without addDataScheme these
        // broadcasts would not match.
        filter.addAction(Intent.ACTION_PACKAGE_ADDED)
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED)
        filter.addDataScheme("package")
        // RECEIVER_EXPORTED lets broadcasts sent from outside this app, such as the system's
        // package broadcasts, reach the receiver.
        ContextCompat.registerReceiver(this, appInstallReceiver, filter, ContextCompat.RECEIVER_EXPORTED)

        // Everything remembered here sits above the NavHost, so it outlives switches between
        // routes and the home and settings screens share the same state objects.
        setContent {
            val navController = rememberNavController()
            // one error state for the whole app: whoever catches an error sets it
            val sendErrorEmail = remember { mutableStateOf(false) }
            val errorMessage = remember { mutableStateOf("") }
            // Computed once when this composition starts; LauncherHome's minute loop writes it
            // afterwards.
            val nightTime = remember { mutableStateOf(isNightTime(this)) }
            // Starts false; LauncherHome sets it from the screen-on time and the daily limit, and
            // the app grids and settings receive it.
            val isScreenOnTimeLimitReached = remember { mutableStateOf(false) }
            // The effect restarts each time the flag changes, and only a change to true does any
            // work.
            LaunchedEffect(sendErrorEmail.value) {
                if (sendErrorEmail.value) {
                    SendErrorEmailEffect(errorMessage)(this)
                    // Resetting to false makes the next error a real change of key, false to true,
                    // which restarts the effect; left at true, a second error would write the same
                    // value and nothing would be sent.
                    sendErrorEmail.value = false
                }
            }
            // Routes are matched by these exact strings, so any navigate call in the screens must
            // use the same names; "start" is shown first.
            NavHost(navController = navController, startDestination = "start") {
                composable("start") {
                    // actionBar!! throws if the activity has no action bar, so the home route
                    // needs a theme that provides one.
                    LauncherHome(navController, dbRead, dbWrite, packageManager, sendErrorEmail, errorMessage, nightTime, isScreenOnTimeLimitReached, window, actionBar!!)
                }
                composable("settings") {
                    Settings(navController, dbRead, dbWrite, packageManager, sendErrorEmail, errorMessage, isScreenOnTimeLimitReached, nightTime)
                }
                composable("tasks") { Tasks(navController, dbWrite, dbRead) }
                composable("settingsBuyPro") { BuyPro(navController) }
            }
        }
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy pairs with the registration in onCreate;
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so the two calls must stay matched one to one.
        unregisterReceiver(appInstallReceiver)
        super.onDestroy()
    }
}

/**
 * The home screen: the clock, the search, the groups of apps, the sphere or the list, the
 * shortcut row and the dialogs they open, with the menu in a bottom sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LauncherHome(
    navController: NavHostController,
    dbRead: SQLiteDatabase,
    dbWrite: SQLiteDatabase,
    packageManager: PackageManager,
    sendErrorEmail: MutableState<Boolean>,
    errorMessage: MutableState<String>,
    nightTime: MutableState<Boolean>,
    isScreenOnTimeLimitReached: MutableState<Boolean>,
    window: Window,
    actionBar: ActionBar
) {
    val context = LocalContext.current
    // Coroutines launched in this scope, such as the sheet animations, are cancelled when the home
    // leaves composition.
    val scope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current
    // The sheet starts hidden and, with skipHiddenState false, can go back to hidden; with
    // sheetPeekHeight 0 nothing of it shows until it is expanded.
    val scaffoldState = rememberBottomSheetScaffoldState(
        bottomSheetState = rememberStandardBottomSheetState(initialValue = SheetValue.Hidden, skipHiddenState = false)
    )

    // settings, read each time the home is shown
    val hourFormatAMPM = remember { context.getSharedPreferences("HOUR_FORMAT", Context.MODE_PRIVATE).getBoolean("hourFormatAMPM", false) }
    val showAppIcons = remember { context.getSharedPreferences("SHOW_APP_ICONS", Context.MODE_PRIVATE).getBoolean("showAppIcons", true) }
    val showStatusBar = remember { context.getSharedPreferences("STATUS_BAR", Context.MODE_PRIVATE).getBoolean("showStatusBar", true) }
    val doubleTapEnabled = remember { context.getSharedPreferences("DOUBLE_TAP", Context.MODE_PRIVATE).getBoolean("doubleTap", false) }
    val showExtraShortcuts = remember { context.getSharedPreferences("EXTRA_SHORTCUTS", Context.MODE_PRIVATE).getBoolean("showExtraShortcuts", true) }
    // An index into backgroundColors, used by the Box below; the default 0 picks the first entry.
    val backgroundColor = remember { context.getSharedPreferences("BACKGROUND_COLOR", Context.MODE_PRIVATE).getInt("backgroundColor", 0) }
    // Minutes per day; the default 0 turns the limit off, because the minute loop checks the limit
    // only when it is above 0.
    val deviceMinutesLimit = remember { context.getSharedPreferences("DEVICE_MINUTES_LIMIT", Context.MODE_PRIVATE).getInt("deviceMinutesLimit", 0) }
    val sharedPreferencesWelcomeDialog = remember { context.getSharedPreferences("WELCOME_DIALOG", Context.MODE_PRIVATE) }
    val sharedPreferencesSegmentedButton = remember { context.getSharedPreferences("SEGMENTED_BUTTON", Context.MODE_PRIVATE) }

    // Null until loadBackgroundImage fills it; while it is null no image is drawn.
    val backgroundImage = remember { mutableStateOf<Bitmap?>(null) }
    // Filled at once so the clock shows a time on the first frame, before the minute loop has run.
    val currentTime = remember { mutableStateOf(getCurrentTime(hourFormatAMPM)) }
    // When true the home shows only the clock: the search, the groups and the shortcut row all sit
    // inside the if that tests it.
    val alwaysOnDisplay = remember { mutableStateOf(false) }
    val alwaysOnDisplayAlreadyChanged = remember { mutableStateOf(false) }
    // These offsets and gesture flags live here rather than inside the detectors, so they keep
    // their values when a pointerInput block restarts on a key change.
    val offsetXAlwaysOnDisplay = remember { mutableStateOf(0f) }
    val offsetX = remember { mutableStateOf(0f) }
    val offsetY = remember { mutableStateOf(0f) }
    val alreadyDetectedSlideRightGesture = remember { mutableStateOf(false) }
    val alreadyDetectedSlideLeftGesture = remember { mutableStateOf(false) }
    val notificationPermissionGranted = remember { mutableStateOf(false) }
    val usageAccessGranted = remember { mutableStateOf(false) }

    val searchQuery = remember { mutableStateOf("") }
    // Written by the search effect and read by the result grid; it starts with an empty query and
    // no apps.
    val queryAndApps = remember { mutableStateOf(Pair("", listOf<App>())) }
    val showActionsSearchResults = remember { mutableStateOf(false) }
    val showAlphabetAndCategories = remember { mutableStateOf(false) }
    // -1 asks for the apps to be loaded again (after a hide or a rename)
    val mode = remember { mutableStateOf(-1) }
    // Filled with apps and their icons by the mode effect; it feeds the sphere, the list and the
    // alphabet view.
    val allApps = remember { mutableStateOf(listOf<App>()) }
    // 0 shows the sphere and 1 the list; it starts at 0, and each tap on a segmented button writes
    // it.
    val segmentedButtonSelection = remember { mutableStateOf(0) }

    // These choose which home groups are shown; they are passed to the group close actions and to
    // the menu items.
    val showFavs = remember { mutableStateOf(true) }
    val showRecentlyInstalled = remember { mutableStateOf(false) }
    val showMic = remember { mutableStateOf(false) }
    val showAllMostOpened = remember { mutableStateOf(false) }
    val mostOpenedExpanded = remember { mutableStateOf(true) }
    val showAllRecent = remember { mutableStateOf(false) }
    val recentExpanded = remember { mutableStateOf(true) }

    // Read with default true, so the welcome shows on a start where no value is stored yet.
    val showWelcomeDialog = remember { mutableStateOf(sharedPreferencesWelcomeDialog.getBoolean("welcome_dialog", true)) }
    val showNightTimeDialog = remember { mutableStateOf(false) }
    val showScreenOnTimeLimitReachedDialog = remember { mutableStateOf(false) }
    val showUsageLimitReachedDialog = remember { mutableStateOf(false) }
    val showPredictionsDialog = remember { mutableStateOf(false) }
    val showUsageDialog = remember { mutableStateOf(false) }
    // Filled by the usage effect below and listed in the usage dialog.
    val mostTimeUsedApps = remember { mutableStateOf(listOf<AppWithTimeUsed>()) }
    val showAppInfoDialog = remember { mutableStateOf(false) }
    // Package of the app whose options were opened; the info, rename, usage-limit and swipe-left
    // dialogs all act on this one value.
    val appInfoDialogPackageName = remember { mutableStateOf("") }
    val showRenameDialog = remember { mutableStateOf(false) }
    // Text typed in the rename dialog; it lives here, so it is kept between openings of that
    // dialog.
    val newAppName = remember { mutableStateOf("") }
    val showSetAppUsageLimitDialog = remember { mutableStateOf(false) }
    // The limit is held as typed text; the set button receives this string together with the
    // package.
    val appUsageLimit = remember { mutableStateOf("") }
    val showWantToEnableSwipeLeftDialog = remember { mutableStateOf(false) }
    val showSelectSlideLeftAppDialog = remember { mutableStateOf(false) }
    val showSelectPhoneAppDialog = remember { mutableStateOf(false) }
    val showSelectCameraAppDialog = remember { mutableStateOf(false) }
    val showSelectAppDialog = remember { mutableStateOf(false) }
    // Which kind of app the shared chooser dialog selects; the clock and calendar actions receive
    // it, and the dialog's title and chooser read it.
    val typeForSelectAppDialog = remember { mutableStateOf("") }

    // Each LaunchedEffect(Unit) runs once when the home enters composition and is cancelled when
    // it leaves, as on a switch to another route.
    LaunchedEffect(Unit) { loadBackgroundImage(this, context, backgroundImage) }
    // SyncSegmentedButtonSelection gets the selection state and the same preferences that the
    // segmented buttons write under "3D_sphere".
    LaunchedEffect(Unit) { SyncSegmentedButtonSelection(segmentedButtonSelection, sharedPreferencesSegmentedButton)() }
    // PermissionPoller is given the two permission flags, which both start false.
    LaunchedEffect(Unit) { PermissionPoller(notificationPermissionGranted, context, usageAccessGranted).poll() }
    // the clock, the night block and the daily limit are brought up to date each minute
    LaunchedEffect(Unit) {
        // The loop has no exit of its own; cancelling the coroutine ends it at the delay.
        while (true) {
            currentTime.value = getCurrentTime(hourFormatAMPM)
            nightTime.value = isNightTime(context)
            // The limit in minutes is turned into milliseconds for the comparison: a limit of 90
            // gives 90 × 60,000 = 5,400,000 ms of screen-on time.
            isScreenOnTimeLimitReached.value = deviceMinutesLimit > 0 && getScreenOnTime(context) >= deviceMinutesLimit * DateUtils.MINUTE_IN_MILLIS
            // Sleeps only until the next whole minute, so the clock changes on the minute: at
            // 45,000 ms past the minute it waits 60,000 − 45,000 = 15,000 ms.
            delay(DateUtils.MINUTE_IN_MILLIS - System.currentTimeMillis() % DateUtils.MINUTE_IN_MILLIS)
        }
    }
    // Restarts on every change of mode; only a change to -1 reloads, and any other value does
    // nothing.
    LaunchedEffect(mode.value) {
        if (mode.value == -1) {
            // Each row read from the database gets its icon here, once per reload.
            allApps.value = getAppPackageNamesAndNamesFromDB("", dbRead, sendErrorEmail, errorMessage).map {
                App(it.packageName, it.name, getAppIcon(context, it.packageName))
            }
            // Setting 0 ends the reload and also changes the key of the group block below, so that
            // block is built again with the new list.
            mode.value = 0
        }
    }
    LaunchedEffect(searchQuery.value) { resetShowAlphabetAndCategories(searchQuery, showAlphabetAndCategories) }
    // back empties the search
    BackHandler(enabled = searchQuery.value != "", onBack = ClearSearchQueryAction(searchQuery))
    // Keyed on the query: each change disposes the previous effect before the new one starts, so
    // only the search for the newest query stays live.
    DisposableEffect(searchQuery.value) {
        SearchEffectLambda(searchQuery, queryAndApps, dbRead, sendErrorEmail, errorMessage, context)(this)
    }
    // Keyed on the flag; opening the dialog clears the old list first, so times from an earlier
    // opening are not shown while the new ones are gathered.
    LaunchedEffect(showUsageDialog.value) {
        if (showUsageDialog.value) {
            mostTimeUsedApps.value = listOf()
            val apps = getAppPackageNamesAndNamesFromDB("", dbRead, sendErrorEmail, errorMessage)
            var index = 0
            // Each call handles one index and returns whether to go on; the loop stops at the
            // first false.
            while (getMostTimeUsedApps(index, apps, mostTimeUsedApps, dbRead, sendErrorEmail, errorMessage, context)) index++
        }
    }

    // Six names and six icons are paired by position, and MenuGridItem reads both at the same
    // index, so the two lists must keep the same order and length; the "\n" puts that label on two
    // lines.
    val tabNames = listOf("Favourites", "Recently\ninstalled", "Stats", "Tasks", "Explore", "Settings")
    val tabIcons = listOf(Icons.Default.Favorite, Icons.Default.NewReleases, Icons.Default.BarChart, Icons.Default.TaskAlt, Icons.Default.Explore, Icons.Default.Settings)

    // Makes white the default content color for icons and text in the whole scaffold.
    CompositionLocalProvider(LocalContentColor provides Color.White) {
        BottomSheetScaffold(
            scaffoldState = scaffoldState,
            sheetPeekHeight = 0.dp,
            sheetContainerColor = Color.Black,
            sheetContentColor = Color.White,
            containerColor = Color.Black,
            contentColor = Color.White,
            sheetContent = {
                IconButton(onClick = ClearFocusAndHideSheet(focusManager, scope, scaffoldState), modifier = Modifier.align(Alignment.CenterHorizontally)) {
                    Icon(Icons.Default.KeyboardArrowDown, contentDescription = "Close menu")
                }
                // the home layout: 0 = the 3D sphere, 1 = the minimalist list
                SingleChoiceSegmentedButtonRow(modifier = Modifier.fillMaxWidth().padding(10.dp)) {
                    // The chosen index, 0 or 1, is stored under "3D_sphere" before the state
                    // changes, and then the sheet is told to hide.
                    listOf("3D sphere", "List").forEachIndexed { index, label ->
                        SegmentedButton(
                            selected = segmentedButtonSelection.value == index,
                            onClick = {
                                sharedPreferencesSegmentedButton.edit().putInt("3D_sphere", index).apply()
                                segmentedButtonSelection.value = index
                                scope.launch { SegmentedButtonHideSheet(scaffoldState)(this) }
                            },
                            shape = SegmentedButtonDefaults.itemShape(index, 2)
                        ) { Text(label) }
                    }
                }
                LazyVerticalGrid(columns = GridCells.Fixed(2), modifier = Modifier.padding(10.dp)) {
                    // Six items in two columns make three rows; each cell gets its index as it.
                    items(tabNames.size) {
                        MenuGridItem(tabNames, tabIcons, showFavs, navController, showAlphabetAndCategories, showRecentlyInstalled, context, scope, showUsageDialog, scaffoldState)(this, it)
                    }
                }
            }
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(backgroundColors[backgroundColor])
                    .pointerInput(alwaysOnDisplay.value) {
                        // Keyed on alwaysOnDisplay.value, so the detector restarts each time that
                        // mode flips and drops any drag in progress; it receives the states rather
                        // than their values, so what it reads stays current.
                        PointerGestureDetector(alwaysOnDisplay, context, showNightTimeDialog, searchQuery, scope, alreadyDetectedSlideRightGesture, alreadyDetectedSlideLeftGesture, dbWrite, sendErrorEmail, errorMessage, showSelectSlideLeftAppDialog, offsetX, offsetY, scaffoldState)(this)
                    }
                    .pointerInput(doubleTapEnabled) {
                        // Because onDoubleTap is always given, detectTapGestures waits out the
                        // double-tap timeout before it calls onTap, even when doubleTapEnabled is
                        // false; the flag is handed to LockScreenOnDoubleTap instead.
                        detectTapGestures(
                            onTap = HideSheetOnTap(scope, scaffoldState),
                            onDoubleTap = { LockScreenOnDoubleTap(doubleTapEnabled, context)() }
                        )
                    }
            ) {
                // Drawn before the Column, so the Box stacks it under the clock and the content.
                backgroundImage.value?.let {
                    // Crop fills the screen while keeping the aspect ratio, cutting off whatever
                    // overflows.
                    Image(it.asImageBitmap(), contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
                }
                Column(modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(
                        text = currentTime.value,
                        fontSize = 48.sp,
                        modifier = Modifier
                            .padding(top = 20.dp)
                            .pointerInput(showStatusBar) {
                                // Keyed on showStatusBar, which is remembered and so fixed for
                                // this composition, so this detector normally starts once.
                                AlwaysOnDisplaySwipeDetector(alwaysOnDisplayAlreadyChanged, alwaysOnDisplay, window, showStatusBar, actionBar, scope, offsetXAlwaysOnDisplay)(this)
                            }
                    )
                    if (!alwaysOnDisplay.value) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            TextField(
                                value = searchQuery.value,
                                onValueChange = SearchQueryChangeHandler(searchQuery, context, focusManager),
                                placeholder = { Text("Search") },
                                trailingIcon = { ClearSearchIconContent(searchQuery, context, focusManager)() },
                                keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Search),
                                keyboardActions = KeyboardActions(onSearch = SearchKeyboardAction(context, focusManager)),
                                singleLine = true,
                                colors = TextFieldDefaults.colors(
                                    focusedContainerColor = Color.Transparent, unfocusedContainerColor = Color.Transparent,
                                    focusedTextColor = Color.White, unfocusedTextColor = Color.White
                                ),
                                modifier = Modifier.weight(1f)
                            )
                            IconButton(onClick = ExpandSheetAction(scope, scaffoldState)) {
                                Icon(Icons.Default.Menu, contentDescription = "Menu")
                            }
                        }
                        // weight(1f) gives this column the height left after the clock, the search
                        // row and the shortcut row, which keeps the shortcut row at the bottom.
                        // Because it scrolls vertically, every lazy list inside it needs a bounded
                        // height: a lazy grid or column measured with infinite maximum height
                        // throws, hence each heightIn(max = ...).
                        Column(
                            modifier = Modifier.weight(1f).verticalScroll(rememberScrollState()),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // Three views, tested in order: a non-empty query shows the search
                            // results, otherwise the alphabet and categories when asked for,
                            // otherwise the home groups.
                            if (searchQuery.value != "") {
                                LazyVerticalGrid(columns = GridCells.Fixed(4), modifier = Modifier.heightIn(max = 400.dp)) {
                                    AppGridLambda(searchQuery, queryAndApps, dbWrite, dbRead, packageManager, sendErrorEmail, errorMessage, isScreenOnTimeLimitReached, navController, nightTime.value, appInfoDialogPackageName, showAppIcons, showAppInfoDialog)(this)
                                }
                                Row {
                                    // Both actions get the query's current value, not the state.
                                    TextButton(onClick = SearchWithGoogleAction(searchQuery.value, context)) { Text("Search with Google", color = Color.White) }
                                    TextButton(onClick = ToggleSearchResultsAction(showActionsSearchResults)) { Text("Actions", color = Color.White) }
                                }
                                if (showActionsSearchResults.value) {
                                    // a launcher that is not the default home may not read the shortcuts
                                    val shortcuts = remember {
                                        // remember has no keys here: the shortcuts are read once
                                        // while the actions grid stays shown, and hiding and
                                        // showing it again reads them anew.
                                        try {
                                            val query = LauncherApps.ShortcutQuery().setQueryFlags(
                                                LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC or LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST or LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED
                                            )
                                            (context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps).getShortcuts(query, Process.myUserHandle()) ?: listOf()
                                        } catch (e: Exception) {
                                            // Any exception from the query also gives an empty
                                            // list, so the grid below shows no shortcuts.
                                            listOf<ShortcutInfo>()
                                        }
                                    }
                                    LazyVerticalGrid(columns = GridCells.Fixed(2), modifier = Modifier.heightIn(max = 300.dp).background(Color.White)) {
                                        ShortcutGridContent(shortcuts, searchQuery.value, packageManager, dbWrite, dbRead, sendErrorEmail, errorMessage, showAppIcons, navController)(this)
                                    }
                                }
                            } else if (showAlphabetAndCategories.value) {
                                // Closing here hands "All apps" as the title to the shared reset
                                // action.
                                GroupTitle("All apps", HomeGroupResetAction("All apps", showAlphabetAndCategories, showAllMostOpened, mostOpenedExpanded, showAllRecent, recentExpanded, showFavs, showMic, packageManager, dbWrite, context, sendErrorEmail, errorMessage, showRecentlyInstalled))
                                LazyRow {
                                    // The 26 items map 0..25 to 'A'..'Z': item 2 gives 'A' + 2 =
                                    // 'C', and a tap makes "C" the query, which switches the
                                    // screen to the results view.
                                    items(26) {
                                        val letter = ('A' + it).toString()
                                        Text(letter, modifier = Modifier.clickable { searchQuery.value = letter }.padding(8.dp))
                                    }
                                }
                                // Ten categories in five columns make two rows within the 200 dp
                                // bound.
                                LazyVerticalGrid(columns = GridCells.Fixed(5), modifier = Modifier.heightIn(max = 200.dp)) {
                                    // Category names and icons pair by position, ten of each; the
                                    // three color names go in as a separate list.
                                    SearchResultsGridContent(
                                        listOf("Games", "Audio", "Video", "Images", "Social", "News", "Maps", "Productivity", "Accessibility", "Other"),
                                        listOf("red", "green", "blue"),
                                        listOf(Icons.Default.SportsEsports, Icons.Default.Headphones, Icons.Default.Movie, Icons.Default.Image, Icons.Default.People, Icons.Default.Newspaper, Icons.Default.Map, Icons.Default.Work, Icons.Default.Accessibility, Icons.Default.Category),
                                        searchQuery, showAlphabetAndCategories, context
                                    )(this)
                                }
                                LazyColumn(modifier = Modifier.heightIn(max = 400.dp)) {
                                    // The alphabet view lists every app loaded into allApps.
                                    SearchResultItems(allApps, appInfoDialogPackageName, showAppInfoDialog, context, dbWrite, dbRead, packageManager, showUsageLimitReachedDialog, sendErrorEmail, errorMessage, nightTime.value, showNightTimeDialog, isScreenOnTimeLimitReached, showScreenOnTimeLimitReachedDialog, showAppIcons)(this)
                                }
                            } else key(mode.value) {
                                // Builds a close action for a given group title; every group
                                // passes the same states.
                                val groupReset = { title: String -> HomeGroupResetAction(title, showAlphabetAndCategories, showAllMostOpened, mostOpenedExpanded, showAllRecent, recentExpanded, showFavs, showMic, packageManager, dbWrite, context, sendErrorEmail, errorMessage, showRecentlyInstalled) }
                                if (showFavs.value) {
                                    GroupTitle("Favourites", groupReset("Favourites"))
                                    Box(modifier = Modifier.heightIn(max = 200.dp)) {
                                        FavsTab(dbRead, dbWrite, packageManager, showAppIcons, sendErrorEmail, errorMessage, isScreenOnTimeLimitReached, navController, nightTime, appInfoDialogPackageName, showAppInfoDialog)()
                                    }
                                }
                                if (showRecentlyInstalled.value) {
                                    GroupTitle("Recently installed", groupReset("Recently installed"))
                                    Box(modifier = Modifier.heightIn(max = 200.dp)) {
                                        RecentlyInstalledTab(dbRead, dbWrite, packageManager, showAppIcons, sendErrorEmail, errorMessage, isScreenOnTimeLimitReached, navController, nightTime, appInfoDialogPackageName, showAppInfoDialog)()
                                    }
                                }
                                // A tap on the title reopens the group by setting
                                // mostOpenedExpanded; "Show all" goes through ShowAllAction, which
                                // receives both show-all flags.
                                GroupTitle("Most opened", groupReset("Most opened"), ShowAllAction("Most opened", showAllMostOpened, showAllRecent)) { mostOpenedExpanded.value = true }
                                if (mostOpenedExpanded.value) {
                                    // The bound is 400 dp with "Show all" on and 100 dp otherwise.
                                    Box(modifier = Modifier.heightIn(max = if (showAllMostOpened.value) 400.dp else 100.dp)) {
                                        MostOpenedTab(dbWrite, dbRead, packageManager, sendErrorEmail, errorMessage, navController, isScreenOnTimeLimitReached, nightTime, appInfoDialogPackageName, showAppIcons, showAppInfoDialog)()
                                    }
                                }
                                GroupTitle("Recent", groupReset("Recent"), ShowAllAction("Recent", showAllMostOpened, showAllRecent)) { recentExpanded.value = true }
                                if (recentExpanded.value) {
                                    Box(modifier = Modifier.heightIn(max = if (showAllRecent.value) 400.dp else 100.dp)) {
                                        RecentSection(dbWrite, dbRead, packageManager, sendErrorEmail, errorMessage, navController, isScreenOnTimeLimitReached, nightTime, appInfoDialogPackageName, showAppIcons, showAppInfoDialog).Content()
                                    }
                                }
                                Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp), verticalAlignment = Alignment.CenterVertically) {
                                    Text("Predictions", color = Color.Gray)
                                    IconButton(onClick = { showPredictionsDialog.value = true }) { Icon(Icons.Default.Info, contentDescription = "About predictions", tint = Color.Gray) }
                                }
                                Box(modifier = Modifier.heightIn(max = 100.dp)) {
                                    PredictionsTab(dbWrite, dbRead, packageManager, sendErrorEmail, errorMessage, navController, isScreenOnTimeLimitReached, nightTime, appInfoDialogPackageName, showAppIcons, showAppInfoDialog)()
                                }
                                // 0 picks the sphere; any other value, including 1, picks the
                                // list.
                                if (segmentedButtonSelection.value == 0) {
                                    TagCloud(modifier = Modifier.fillMaxWidth().height(300.dp)) {
                                        // Only apps whose icon loaded go into the sphere, while
                                        // the list below shows every app in allApps, with an icon
                                        // or without.
                                        items(allApps.value.filter { it.icon != null }) { app ->
                                            TagCloudItemContent(appInfoDialogPackageName, showAppInfoDialog, context, dbWrite, dbRead, packageManager, showUsageLimitReachedDialog, sendErrorEmail, errorMessage, nightTime.value, showNightTimeDialog, isScreenOnTimeLimitReached, showScreenOnTimeLimitReachedDialog)(this, app)
                                        }
                                    }
                                } else {
                                    LazyVerticalGrid(columns = GridCells.Fixed(1), modifier = Modifier.heightIn(max = 400.dp)) {
                                        items(allApps.value.size) {
                                            // Receives the whole state and the row index, so each
                                            // row reads its app from allApps.
                                            MinimalistListItemContent(allApps, appInfoDialogPackageName, showAppInfoDialog, context, dbWrite, dbRead, packageManager, showUsageLimitReachedDialog, sendErrorEmail, errorMessage, nightTime.value, showNightTimeDialog, isScreenOnTimeLimitReached, showScreenOnTimeLimitReachedDialog)(this, it)
                                        }
                                    }
                                }
                            }
                        }
                        // the shortcut row: phone, camera, stats, and the clock and calendar when extra shortcuts are on
                        val shortcutNames = listOf("Phone", "Camera", "Stats", "Clock", "Calendar")
                        val shortcutIcons = listOf(Icons.Default.Phone, Icons.Default.CameraAlt, Icons.Default.BarChart, Icons.Default.AccessTime, Icons.Default.CalendarMonth)
                        // The five lists are parallel, with index 0 phone, 1 camera, 2 stats, 3
                        // clock and 4 calendar for names, icons, clicks and long clicks alike; a
                        // new shortcut needs an entry in each list at the same position.
                        val shortcutClicks = listOf(
                            OpenPhoneAppAction(context, getShortcutApp(context, "phone"), dbWrite, sendErrorEmail, errorMessage, showSelectPhoneAppDialog),
                            OpenCameraAppAction(context, getShortcutApp(context, "camera"), dbWrite, sendErrorEmail, errorMessage, showSelectCameraAppDialog),
                            ShowUsageDialogOrAskForAccess(context, showUsageDialog),
                            OpenClockAppAction(alwaysOnDisplay, context, dbWrite, sendErrorEmail, errorMessage, typeForSelectAppDialog, showSelectAppDialog),
                            OpenCalendarAppAction(alwaysOnDisplay, context, dbWrite, sendErrorEmail, errorMessage, typeForSelectAppDialog, showSelectAppDialog)
                        )
                        val shortcutLongClicks = listOf(
                            ShowSelectPhoneAppDialogAction(showSelectPhoneAppDialog),
                            ShowSelectCameraAppDialogAction(showSelectCameraAppDialog),
                            null,
                            OpenClockAppChooser(alwaysOnDisplay, typeForSelectAppDialog, showSelectAppDialog),
                            { OpenCalendarAppChooser(alwaysOnDisplay, typeForSelectAppDialog, showSelectAppDialog)() }
                        )
                        Row(modifier = Modifier.fillMaxWidth().padding(10.dp), horizontalArrangement = Arrangement.SpaceEvenly) {
                            for (index in shortcutNames.indices) {
                                // Indices 0 to 2 always show; 3 and 4, the clock and the calendar,
                                // need extra shortcuts turned on. For index 3 with
                                // showExtraShortcuts false the test is 3 < 3 || false, so it is
                                // skipped.
                                if (index < 3 || showExtraShortcuts) {
                                    Box(modifier = Modifier.combinedClickable(onClick = shortcutClicks[index], onLongClick = shortcutLongClicks[index]).padding(10.dp)) {
                                        ShortcutIconContent(shortcutIcons, index, shortcutNames)()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // the dialogs the home holds
        if (showWelcomeDialog.value) {
            // The dismiss request and the OK button both go through the same dismisser, which is
            // given the welcome preferences.
            AlertDialog(
                onDismissRequest = { WelcomeDialogDismisser(showWelcomeDialog, sharedPreferencesWelcomeDialog)() },
                title = { Text("Welcome") },
                text = { Text("Swipe up or tap the menu for more. Swipe left to open your chosen app, swipe right for widgets. Long press an app for its options.") },
                confirmButton = { HomeDialogButton("OK") { WelcomeDialogDismisser(showWelcomeDialog, sharedPreferencesWelcomeDialog)() } }
            )
        }
        if (showNightTimeDialog.value) {
            AlertDialog(
                onDismissRequest = DismissNightTimeDialog(showNightTimeDialog),
                text = { Text("It is night time: apps are blocked until the night block ends.") },
                confirmButton = { NightTimeDialogCloseButton(showNightTimeDialog)() },
                dismissButton = { NightTimeDialogSettingsButton(navController)() }
            )
        }
        if (showScreenOnTimeLimitReachedDialog.value) {
            AlertDialog(
                onDismissRequest = DismissDeviceUsageLimitDialog(showScreenOnTimeLimitReachedDialog),
                text = { Text("Today's screen time limit is reached.") },
                confirmButton = { HomeDialogButton("Close", DismissDeviceUsageLimitDialog(showScreenOnTimeLimitReachedDialog)) }
            )
        }
        if (showUsageLimitReachedDialog.value) {
            AlertDialog(
                onDismissRequest = AlertDialogUsageLimitDismiss(showUsageLimitReachedDialog),
                text = { Text("This app's usage limit for today is reached.") },
                confirmButton = { HomeDialogButton("Close", AlertDialogUsageLimitDismiss(showUsageLimitReachedDialog)) }
            )
        }
        if (showPredictionsDialog.value) {
            AlertDialog(
                onDismissRequest = AlertDialogPredictionsDismiss(showPredictionsDialog),
                text = { Text("Predictions are the apps you are likely to open next, learnt from the order in which you open them.") },
                confirmButton = { HomeDialogButton("Close", AlertDialogPredictionsDismiss(showPredictionsDialog)) }
            )
        }
        if (showUsageDialog.value) {
            AlertDialog(
                onDismissRequest = DismissUsageDialog(showUsageDialog),
                title = { Text("Screen time") },
                text = {
                    Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                        // Each line queries the screen-on time on every recomposition of the
                        // dialog; today's line passes no period, and the other two give the same
                        // period name to the query and to the formatter.
                        Text("Today: " + millisToHoursAndMinutes(getScreenOnTime(context), "today"))
                        Text("Yesterday: " + millisToHoursAndMinutes(getScreenOnTime(context, "yesterday"), "yesterday"))
                        Text("Last 7 days: " + millisToHoursAndMinutes(getScreenOnTime(context, "last7Days"), "last7Days"))
                        SpacerH(20.dp)
                        // One line per entry, name then time, in the order in which the usage
                        // effect filled the list.
                        mostTimeUsedApps.value.forEach { Text(it.name + ": " + it.timeUsed) }
                    }
                },
                confirmButton = { HomeDialogButton("Close", DismissUsageDialog(showUsageDialog)) }
            )
        }
        // the dialogs it opens show in its place, and it comes back when they close
        if (showAppInfoDialog.value && !showRenameDialog.value && !showSetAppUsageLimitDialog.value && !showWantToEnableSwipeLeftDialog.value) {
            val appName = getAppName(packageManager, appInfoDialogPackageName.value)
            // Keyed on the package, so opening the dialog for another app runs the query again;
            // use closes the cursor, and moveToFirst is true only when a row was found.
            val isFav = remember(appInfoDialogPackageName.value) {
                dbRead.rawQuery("SELECT package FROM favApps WHERE package = ?", arrayOf(appInfoDialogPackageName.value)).use { it.moveToFirst() }
            }
            AlertDialog(
                onDismissRequest = DismissAppInfoDialog(showAppInfoDialog),
                title = { Text(appName) },
                text = {
                    Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                        HomeDialogButton("App info", OpenAppInfoAction(appInfoDialogPackageName, context, showAppInfoDialog, mode))
                        HomeDialogButton("Play Store", OpenPlayStoreAction(appInfoDialogPackageName, context))
                        HomeDialogButton("Hide", HideAppAction(appInfoDialogPackageName, appName, dbWrite, sendErrorEmail, errorMessage, showAppInfoDialog, mode))
                        HomeDialogButton("Rename", OpenRenameDialog(showRenameDialog))
                        HomeDialogButton("Usage limit") { showSetAppUsageLimitDialog.value = true }
                        HomeDialogButton("Open with swipe left") {
                            // The app is saved as the swipe-left target first, and only then, if
                            // the gesture is off, the dialog that asks to turn it on opens.
                            setShortcutApp(appInfoDialogPackageName.value, "slideLeft", context)
                            if (!context.getSharedPreferences("GESTURE_SLIDELEFT_ENABLED", Context.MODE_PRIVATE).getBoolean("isGestureSlideLeftEnabled", false))
                                showWantToEnableSwipeLeftDialog.value = true
                        }
                        HomeDialogButton(if (isFav) "Remove from favourites" else "Add to favourites") {
                            // The package is bound through ? rather than written into the SQL
                            // text.
                            if (isFav) dbWrite.execSQL("DELETE FROM favApps WHERE package = ?", arrayOf(appInfoDialogPackageName.value))
                            else dbWrite.execSQL("INSERT OR IGNORE INTO favApps (package, name) SELECT package, name FROM apps WHERE package = ?", arrayOf(appInfoDialogPackageName.value))
                            // The dialog closes, and setting mode to -1 makes the mode effect
                            // reload allApps and rebuild the group block.
                            showAppInfoDialog.value = false
                            mode.value = -1
                        }
                    }
                },
                confirmButton = { HomeDialogButton("Close", DismissAppInfoDialog(showAppInfoDialog)) }
            )
        }
        if (showRenameDialog.value) {
            // Shown in place of the app-info dialog; its confirm button gets showAppInfoDialog and
            // mode along with the new name.
            AlertDialog(
                onDismissRequest = CloseRenameDialog(showRenameDialog),
                title = { Text("Rename") },
                text = { NewAppNameField(newAppName) },
                confirmButton = { RenameAppButton(appInfoDialogPackageName, newAppName, dbWrite, sendErrorEmail, errorMessage, context, showRenameDialog, showAppInfoDialog, mode) },
                dismissButton = { RenameDialogCloseButton(showRenameDialog) }
            )
        }
        if (showSetAppUsageLimitDialog.value) {
            AlertDialog(
                onDismissRequest = DismissUsageLimitDialog(showSetAppUsageLimitDialog),
                title = { Text("Daily limit in minutes") },
                text = { UsageLimitContent(appUsageLimit, context)() },
                confirmButton = { SetUsageLimitButton(context, appUsageLimit, appInfoDialogPackageName, dbWrite, sendErrorEmail, errorMessage, showSetAppUsageLimitDialog).Content() },
                dismissButton = { HomeDialogButton("Close", DismissUsageLimitDialog(showSetAppUsageLimitDialog)) }
            )
        }
        if (showWantToEnableSwipeLeftDialog.value) {
            // Opened from "Open with swipe left" when the gesture is off; the text gets the shared
            // package state to name the app.
            AlertDialog(
                onDismissRequest = CloseSwipeLeftDialog(showWantToEnableSwipeLeftDialog),
                text = { SwipeLeftDisabledText(appInfoDialogPackageName) },
                confirmButton = { EnableSwipeLeftButton(context, showWantToEnableSwipeLeftDialog) },
                dismissButton = { HomeDialogButton("No", CloseSwipeLeftDialog(showWantToEnableSwipeLeftDialog)) }
            )
        }
        if (showSelectSlideLeftAppDialog.value) {
            AlertDialog(
                onDismissRequest = { SlideLeftDialogDismisser(showSelectSlideLeftAppDialog)() },
                title = { Text("Select app to open with swipe left") },
                text = {
                    Column(modifier = Modifier.height(400.dp)) {
                        // "slideLeft" is the same kind string that the app-info dialog passes to
                        // setShortcutApp.
                        AppChooser(dbRead, showAppIcons, "slideLeft", showSelectSlideLeftAppDialog, sendErrorEmail, errorMessage)
                    }
                },
                confirmButton = { HomeDialogButton("Close") { SlideLeftDialogDismisser(showSelectSlideLeftAppDialog)() } }
            )
        }
        if (showSelectPhoneAppDialog.value) {
            AlertDialog(
                onDismissRequest = DismissPhoneAppDialogAction(showSelectPhoneAppDialog),
                title = { Text("Select phone app") },
                text = { PhoneAppChooserContent(dbRead, showAppIcons, showSelectPhoneAppDialog, sendErrorEmail, errorMessage)() },
                confirmButton = { PhoneAppDialogButtonContent(showSelectPhoneAppDialog)() }
            )
        }
        if (showSelectCameraAppDialog.value) {
            AlertDialog(
                onDismissRequest = DismissCameraAppDialogAction(showSelectCameraAppDialog),
                title = { Text("Select camera app") },
                text = { CameraAppChooserContent(dbRead, showAppIcons, showSelectCameraAppDialog, sendErrorEmail, errorMessage)() },
                confirmButton = { CameraAppDialogButtonContent(showSelectCameraAppDialog)() }
            )
        }
        if (showSelectAppDialog.value) {
            // One dialog serves both the clock and the calendar; its title and chooser take their
            // kind from typeForSelectAppDialog, which the actions that open it receive.
            AlertDialog(
                onDismissRequest = DismissSelectAppDialogAction(showSelectAppDialog),
                title = { SelectAppDialogTitle(typeForSelectAppDialog)() },
                text = { AppChooserColumn(dbRead, showAppIcons, typeForSelectAppDialog, showSelectAppDialog, sendErrorEmail, errorMessage)() },
                confirmButton = { CloseSelectAppButton(showSelectAppDialog)() }
            )
        }
    }
}

// A home group's title with its close button and, for the long groups, "Show all"; a tap on the
// title opens a closed group again.
@Composable
private fun GroupTitle(title: String, onClose: () -> Unit, onShowAll: (() -> Unit)? = null, onTitle: () -> Unit = {}) {
    // weight(1f) lets the title take the free width, which pushes "Show all" and the close button
    // to the right end; onTitle does nothing unless a caller passes one.
    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(title, color = Color.Gray, modifier = Modifier.weight(1f).clickable(onClick = onTitle))
        // Groups built without onShowAll get no "Show all" button.
        if (onShowAll != null) TextButton(onClick = onShowAll) { Text("Show all", color = Color.Gray) }
        IconButton(onClick = onClose) { Icon(Icons.Default.Close, contentDescription = "Close $title", tint = Color.Gray) }
    }
}

// The black buttons of the home's dialogs.
@Composable
private fun HomeDialogButton(text: String, onClick: () -> Unit) {
    Button(onClick = onClick, colors = ButtonDefaults.buttonColors(containerColor = Color.Black)) { Text(text, color = Color.White) }
}
