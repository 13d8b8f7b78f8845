/*
 * Puts single screens of the app (settings, tasks and buy pro) into a NavHost inside the compose
 * rule's activity. It drives them through their Menu sheets and checks where their choices land:
 * SQLite tables, SharedPreferences files, the next started intent and the pro flag. Each screen
 * gets the same database for both of its database parameters. A RuleChain registers the rule's
 * ComponentActivity before the compose rule starts it, and openDatabase gives each test the
 * database that screens and assertions share.
 */
package angel.gabaldon.launcherbw

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.util.Calendar
import kotlinx.coroutines.runBlocking

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SettingsScreensTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val composeRule = createComposeRule()
    /**
     * Marks an activity as a launcher entry; used for the rule's activity and for the Notes
     * package below.
     */
    private val launcherFilter = IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) }

    // the rule's ComponentActivity is not in the app's manifest: the package manager learns of it first
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val activity = ComponentName(context, ComponentActivity::class.java)
            shadowOf(context.packageManager).addActivityIfNotPresent(activity)
            shadowOf(context.packageManager).addIntentFilterForActivity(activity, launcherFilter)
        }
    }).around(composeRule)
    private lateinit var db: SQLiteDatabase

    @Before
    fun openDatabase() {
        db = DatabaseHelper(context).writableDatabase
    }

    private fun prefs(file: String) = context.getSharedPreferences(file, Context.MODE_PRIVATE)

    /**
     * The route picks the first screen; "start" only shows Home, so a test can see a screen
     * navigate back to it.
     */
    private fun showScreen(route: String) = composeRule.setContent {
        val navController = rememberNavController()
        NavHost(navController, startDestination = route) {
            composable("start") { Text("Home") }
            composable("settings") {
                // These four states are created inside the composition, not held by the test, so
                // results are read from storage instead.
                Settings(navController, db, db, context.packageManager, mutableStateOf(false), mutableStateOf(""), mutableStateOf(false), mutableStateOf(false))
            }
            composable("tasks") { Tasks(navController, db, db) }
            composable("settingsBuyPro") { BuyPro(navController) }
        }
    }

    private fun openSection(name: String) {
        composeRule.onNodeWithContentDescription("Menu").performClick()
        composeRule.onNodeWithText(name).performClick()
    }

    private fun rows(sql: String, packageName: String) =
        db.rawQuery(sql, arrayOf(packageName)).use { it.count }

    @Test
    fun theHiddenAppsSectionChosenInTheSheetShowsAnAppAgainInTheAppsTable() {
        val packageName = "com.example.notes"
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            this.packageName = packageName
            // Notes gets a package, a launcher activity and a hiddenApps row, so the Hidden apps
            // section lists it.
            applicationInfo = ApplicationInfo().apply { this.packageName = packageName; nonLocalizedLabel = "Notes" }
        })
        val activity = ComponentName(packageName, "$packageName.Main")
        shadowOf(context.packageManager).addActivityIfNotPresent(activity)
        shadowOf(context.packageManager).addIntentFilterForActivity(activity, launcherFilter)
        db.execSQL("INSERT INTO hiddenApps (package, name) VALUES (?, ?)", arrayOf(packageName, "Notes"))
        showScreen("settings")

        openSection("Hidden apps")
        composeRule.onNodeWithText("Show").performClick()

        // Show is expected to move the row from hiddenApps back to apps and leave the section
        // empty.
        assertEquals(1, rows("SELECT * FROM apps WHERE package = ?", packageName))
        assertEquals(0, rows("SELECT * FROM hiddenApps WHERE package = ?", packageName))
        composeRule.onNodeWithText("No hidden apps").assertExists()
    }

    @Test
    fun aColourCardStoresTheColourAndClearsThePickedImage() {
        prefs("BACKGROUND_IMAGE_URI").edit().putString("backgroundImageURI", "content://picked").commit()
        showScreen("settings")
        openSection("Background")

        // Matches clickable nodes with neither text nor a content description, which this test
        // takes as the colour cards.
        val noText = SemanticsMatcher("has no text") {
            SemanticsProperties.Text !in it.config && SemanticsProperties.ContentDescription !in it.config
        }
        // The second such node is tapped; the assertions expect it to store colour 1, blank the
        // image URI and return to Home.
        composeRule.onAllNodes(hasClickAction() and noText)[1].performClick()

        assertEquals(1, prefs("BACKGROUND_COLOR").getInt("backgroundColor", 0))
        assertEquals("", prefs("BACKGROUND_IMAGE_URI").getString("backgroundImageURI", null))
        composeRule.onNodeWithText("Home").assertExists()
    }

    // Android 9 to 12 have no image permission: storage access lets an image be picked and shown
    @Test
    fun beforeAndroid13StorageAccessLetsAnImageBePickedAndShownOnTheHome() {
        // Storage permission is granted so the picker path for levels before 13 is allowed.
        shadowOf(context as Application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // A 2x2 PNG in the app's files is what loadBackgroundImage is expected to decode into the
        // state.
        File(context.filesDir, "user_picked_background.png").outputStream().use {
            Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        prefs("BACKGROUND_IMAGE_URI").edit().putString("backgroundImageURI", "content://picked").commit()
        val image = mutableStateOf<Bitmap?>(null)
        val sdk = Build.VERSION.SDK_INT
        // SDK_INT is forced to R, API 30, for the screen and the loader; finally puts the real
        // value back so later code never sees the forced level.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.R)
        try {
            showScreen("settings")
            openSection("Background")
            composeRule.onNodeWithText("Pick an image").performClick()
            assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(context as Application).nextStartedActivity?.action)

            // runBlocking returns only once loadBackgroundImage and any coroutines it starts in
            // this scope are done, so image.value can be checked after.
            runBlocking { loadBackgroundImage(this, context, image) }
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
        assertNotNull(image.value)
    }

    @Test
    fun theLimitTheNightHoursAndASwitchAreStoredWhereTheHomeReadsThem() {
        showScreen("settings")
        openSection("Device usage limits")
        // Replacement clears the field before writing, so the stored limit is exactly 90.
        composeRule.onNodeWithText("Minutes").performTextReplacement("90")
        composeRule.onNodeWithText("Save").performClick()
        assertEquals(90, prefs("DEVICE_MINUTES_LIMIT").getInt("deviceMinutesLimit", 0))

        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        openSection("Night block")
        composeRule.onNodeWithText("Start hour").performTextReplacement("$hour")
        // The block runs from the current hour to the next; at 23 that is 23 to 0, which % 24
        // keeps in range.
        composeRule.onNodeWithText("End hour").performTextReplacement("${(hour + 1) % 24}")
        composeRule.onNodeWithText("Save").performClick()
        assertEquals(hour, prefs("NIGHT_BLOCK").getInt("nightBlockStart", -1))
        assertTrue(isNightTime(context))
        // a block that ended an hour ago does not hold now
        prefs("NIGHT_BLOCK").edit().putInt("nightBlockStart", (hour + 22) % 24).putInt("nightBlockEnd", hour).commit()
        // At 10 the block is 8 to 10, so the assertion expects the end hour itself to lie outside
        // it.
        assertFalse(isNightTime(context))

        openSection("Customize")
        // Each tap flips one switch; the assertions expect AM/PM on and icons off.
        composeRule.onNodeWithText("AM/PM clock").performClick()
        composeRule.onNodeWithText("Show app icons").performClick()
        assertTrue(prefs("HOUR_FORMAT").getBoolean("hourFormatAMPM", false))
        assertFalse(prefs("SHOW_APP_ICONS").getBoolean("showAppIcons", true))
    }

    @Test
    fun aTaskAddedAndEditedIsStored() {
        showScreen("tasks")
        composeRule.onNodeWithText("Title").performTextInput("Shopping")
        composeRule.onNodeWithText("Text").performTextInput("milk")
        composeRule.onNodeWithText("Add").performClick()
        assertEquals(listOf("Shopping" to "milk"), getTasksFromDB(db))

        // The field holding milk is the task's text, edited in place.
        composeRule.onNodeWithText("milk").performTextReplacement("milk and bread")
        composeRule.onNodeWithText("Save").performClick()

        assertEquals(listOf("Shopping" to "milk and bread"), getTasksFromDB(db))
        // A single Shopping node shows that Save changed the task rather than adding one.
        composeRule.onAllNodesWithText("Shopping").fetchSemanticsNodes().also { assertEquals(1, it.size) }
    }

    @Test
    fun theBuyButtonLeavesProUnpaid() {
        showScreen("settingsBuyPro")
        // The buy button must only report the purchase as unavailable, leaving proPurchased false.
        composeRule.onNodeWithText("Buy pro").performClick()

        composeRule.onNodeWithText("The purchase is not available here.").assertExists()
        assertFalse(ProBilling.proPurchased)
    }
}
