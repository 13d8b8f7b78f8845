/*
 * Renders single composables of the home inside a NavHost whose start route holds them: the app
 * grid, the app chooser, the five tabs and the actions row. Each test checks their effects:
 * intents started, rows written, preferences saved, dialog states set and the route navigated to.
 * The settings and settingsBuyPro routes are empty, so navigation to them can succeed and be read
 * from navController. The state fields are handed to the composables and read back by the tests.
 * install makes a package launchable and lists it in the apps table at once.
 */
package angel.gabaldon.launcherbw

import android.app.Application
import android.content.ComponentName
import android.content.Context.MODE_PRIVATE
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.content.pm.ShortcutInfo
import android.database.sqlite.SQLiteDatabase
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SharedComposablesTest {
    private val context: Application = ApplicationProvider.getApplicationContext()

    // the manifest does not declare the activity the compose rule starts
    @get:Rule(order = 0)
    val declareComponentActivity = TestRule { base, _ ->
        shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
        base
    }

    @get:Rule(order = 1)
    val compose = createComposeRule()
    /**
     * Lazy, so the database is opened on first use inside a test, after the rules have run.
     */
    private val db: SQLiteDatabase by lazy { DatabaseHelper(context).writableDatabase }
    private val sendErrorEmail = mutableStateOf(false)
    private val errorMessage = mutableStateOf("")
    private val isScreenOnTimeLimitReached = mutableStateOf(false)
    private val appInfoDialogPackageName = mutableStateOf("")
    private val showAppInfoDialog = mutableStateOf(false)
    /**
     * Set inside show's content, so it is valid only after show has composed.
     */
    private lateinit var navController: NavHostController

    // a launchable package, also in the apps table under nameInDb
    private fun install(packageName: String, label: String, nameInDb: String = label, installedAt: Long = 0) {
        val appInfo = ApplicationInfo().apply { this.packageName = packageName; nonLocalizedLabel = label }
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            this.packageName = packageName; applicationInfo = appInfo; firstInstallTime = installedAt
        })
        // A launcher intent limited to the package resolves to its Main activity.
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName)
        shadowOf(context.packageManager).addResolveInfoForIntent(launcher, ResolveInfo().apply {
            nonLocalizedLabel = label
            activityInfo = ActivityInfo().apply { this.packageName = packageName; name = "$packageName.Main"; applicationInfo = appInfo }
        })
        // The apps table gets nameInDb, which may differ from the label, as in the favourites tab
        // test.
        db.execSQL("INSERT INTO apps (package, name) VALUES (?, ?)", arrayOf(packageName, nameInDb))
    }

    private fun show(content: @Composable (NavHostController) -> Unit) = compose.setContent {
        navController = rememberNavController()
        NavHost(navController, startDestination = "start") {
            composable("start") { content(navController) }
            composable("settings") {}
            composable("settingsBuyPro") {}
        }
    }

    private fun waitForText(text: String) =
        compose.waitUntil(5000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun showNotesCell(nightTime: Boolean) {
        install("com.notes", "Notes")
        // One Notes cell; nightTime decides whether a tap launches the app or shows the night
        // dialog.
        show { nav ->
            AppsInGrid(listOf(App("com.notes", "Notes")), 0, db, db, context.packageManager, sendErrorEmail, errorMessage,
                isScreenOnTimeLimitReached, nav, nightTime, appInfoDialogPackageName, true, showAppInfoDialog)
        }
    }

    @Test
    fun appCellLaunchesOnTapAndAsksForAppInfoOnLongPress() {
        showNotesCell(nightTime = false)

        compose.onNodeWithText("Notes").performClick()
        val started = shadowOf(context).nextStartedActivity
        // The started intent may name the app by component or only by package, so either is
        // accepted.
        assertEquals("com.notes", started.component?.packageName ?: started.`package`)
        // The tap is expected to count one opening in appUsage.
        db.rawQuery("SELECT timesOpened FROM appUsage WHERE package = ?", arrayOf("com.notes")).use {
            assertTrue(it.moveToFirst())
            assertEquals(1, it.getInt(0))
        }

        compose.onNodeWithText("Notes").performTouchInput { longClick() }
        assertTrue(showAppInfoDialog.value)
        assertEquals("com.notes", appInfoDialogPackageName.value)
    }

    @Test
    fun appCellInNightTimeShowsTheNightDialogInsteadOfLaunching() {
        showNotesCell(nightTime = true)

        compose.onNodeWithText("Notes").performClick()

        compose.onNodeWithText("Night time").assertExists()
        // Night time must block the launch, so nothing is started.
        assertNull(shadowOf(context).nextStartedActivity)
        compose.onNodeWithText("Settings").performClick()
        compose.waitForIdle()
        // The dialog's Settings button is expected to navigate to the empty settings route.
        assertEquals("settings", navController.currentDestination?.route)
    }

    @Test
    fun appChooserSavesTheChosenAppForItsType() {
        install("com.cam", "Cam")
        install("com.notes", "Notes")
        val showDialog = mutableStateOf(true)
        show { AppChooser(db, false, "camera", showDialog, sendErrorEmail, errorMessage) }

        // The chooser fills its list later, so the test waits for Cam before tapping.
        waitForText("Cam")
        compose.onNodeWithText("Cam").performClick()
        compose.onNodeWithText("Choose Cam?").assertExists()
        compose.onNodeWithText("Yes").performClick()

        // The choice is stored in SHORTCUT_APPS under the type key, here camera, and the dialog
        // closes.
        assertEquals("com.cam", context.getSharedPreferences("SHORTCUT_APPS", MODE_PRIVATE).getString("camera", ""))
        assertFalse(showDialog.value)
    }

    @Test
    fun homeTabsShowTheAppsTheirLoadersReturn() {
        install("com.fav", "Fav", nameInDb = "My Fav")
        db.execSQL("INSERT INTO favApps (package, name) VALUES (?, ?)", arrayOf("com.fav", "My Fav"))
        // Only New has a current install time; the others date from 0, so just New counts as
        // recent.
        install("com.new", "New", installedAt = System.currentTimeMillis())
        install("com.most", "Most")
        // A row for com.most with 7 openings, last opened 2020-01-01 at 10:00, given in column
        // order.
        db.execSQL("INSERT INTO appUsage VALUES (?, 7, '2020-01-01', '10:00:00')", arrayOf("com.most"))
        install("com.pred", "Pred")
        db.execSQL("CREATE TABLE IF NOT EXISTS appUsageChainForPredictions (id INTEGER PRIMARY KEY AUTOINCREMENT, package TEXT)")
        // after "com.most" came "com.pred" each time
        for (p in listOf("com.most", "com.pred", "com.most", "com.pred", "com.most"))
            // The chain ends with com.most, so the app expected next is com.pred.
            db.execSQL("INSERT INTO appUsageChainForPredictions (package) VALUES (?)", arrayOf(p))
        val nightTime = mutableStateOf(false)
        val pm = context.packageManager

        show { nav ->
            Column(Modifier.verticalScroll(rememberScrollState())) {
                // Each tab function returns a composable that is called at once; RecentSection
                // instead has its Content called.
                FavsTab(db, db, pm, false, sendErrorEmail, errorMessage, isScreenOnTimeLimitReached, nav, nightTime, appInfoDialogPackageName, showAppInfoDialog)()
                RecentlyInstalledTab(db, db, pm, false, sendErrorEmail, errorMessage, isScreenOnTimeLimitReached, nav, nightTime, appInfoDialogPackageName, showAppInfoDialog)()
                MostOpenedTab(db, db, pm, sendErrorEmail, errorMessage, nav, isScreenOnTimeLimitReached, nightTime, appInfoDialogPackageName, false, showAppInfoDialog)()
                RecentSection(db, db, pm, sendErrorEmail, errorMessage, nav, isScreenOnTimeLimitReached, nightTime, appInfoDialogPackageName, false, showAppInfoDialog).Content()
                PredictionsTab(db, db, pm, sendErrorEmail, errorMessage, nav, isScreenOnTimeLimitReached, nightTime, appInfoDialogPackageName, false, showAppInfoDialog)()
            }
        }

        // the favourite by its name in the apps table, the new install, the open count, the last
        // opened date and the predicted app
        for (text in listOf("My Fav", "New", "7", "2020-01-01", "Pred")) waitForText(text)
        // No loader is expected to have raised the error flag.
        assertFalse(sendErrorEmail.value)
    }

    @Test
    fun shortcutWithoutProGoesToBuyPro() {
        val shortcut = ShortcutInfo.Builder(context, "note").setShortLabel("New note").setIntent(Intent(Intent.ACTION_VIEW)).build()
        // The shortcut is built on this app's own context; tapping it without pro is expected to
        // navigate to settingsBuyPro.
        show { nav -> Actions(shortcut, db, db, sendErrorEmail, errorMessage, true, nav) }

        compose.onNodeWithText("New note").performClick()
        compose.waitForIdle()

        assertEquals("settingsBuyPro", navController.currentDestination?.route)
    }
}
