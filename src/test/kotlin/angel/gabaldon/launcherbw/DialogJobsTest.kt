/*
 * Drives the launcher's home screen and its dialogs with Compose UI tests on Robolectric. The
 * Phone helper installs packages, writes preferences and the database, and starts the home. Each
 * test sets up its data before calling Phone.start, then acts through the compose rule. It checks
 * the result in the nodes, in the intent Phone.started returns, in the database, or on a local
 * SMTP server run by GreenMail.
 */
package angel.gabaldon.launcherbw

import android.app.AppOpsManager
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import android.os.Process
import android.provider.Settings
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import com.icegreen.greenmail.util.GreenMail
import com.icegreen.greenmail.util.GreenMailUtil
import com.icegreen.greenmail.util.ServerSetup
import java.util.Properties
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// Jobs 2, 7, 10, 16 and 17 of JOBS.md, from MainActivity: launching with limits, the app info
// dialog, the stats dialog, error reports and permissions.
@RunWith(RobolectricTestRunner::class)
// 320 dp wide: wider, Robolectric lays out a dialog holding a text field again and again
@Config(qualifiers = "w320dp-h800dp")
class DialogJobsTest {
    /**
     * An empty compose rule launches no activity itself; it finds the composition that Phone.start
     * puts on screen.
     */
    @get:Rule
    val rule = createEmptyComposeRule()
    /**
     * first and second are passed to setAppUsageLimit as its sendErrorEmail and errorMessage
     * states.
     */
    private val states = Pair(mutableStateOf(false), mutableStateOf(""))

    @After fun close() = Phone.close()

    /**
     * Sets the usage-stats app-op mode for this process's uid and package, so the app sees usage
     * access as granted or not.
     */
    private fun usageAccess(mode: Int) = shadowOf(Phone.context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager)
        .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), Phone.context.packageName, mode)

    /**
     * Stores 1 under 3D_sphere, the value HomeJobsTest shows the menu's List choice writes. The
     * apps then appear as text nodes that can be clicked.
     */
    private fun minimalistList() = Phone.prefs("SEGMENTED_BUTTON").edit().putInt("3D_sphere", 1).commit()

    @Test
    fun job2_aLaunchIsRecordedAndAnAppPastItsLimitIsBlockedWithItsDialog() {
        Phone.install("com.alpha", "Alpha")
        Phone.install("com.beta", "Beta")
        minimalistList()
        setAppUsageLimit("com.beta", 1, Phone.db(), states.first, states.second, Phone.context)
        // A one-minute limit against two minutes of use today puts Beta past its limit before the
        // home starts.
        Phone.usedToday("com.beta", 2)
        Phone.start()

        rule.onNodeWithText("Alpha").performClick()
        assertEquals("com.alpha", Phone.started()?.component?.packageName)
        Phone.db().rawQuery("SELECT timesOpened FROM appUsage WHERE package = ?", arrayOf("com.alpha")).use {
            assertTrue(it.moveToFirst() && it.getInt(0) == 1)
        }

        rule.onNodeWithText("Beta").performClick()
        rule.onNodeWithText("This app's usage limit for today is reached.").assertExists()
        // No activity was started for Beta.
        assertNull(Phone.started())
    }

    @Test
    fun job10_theStatsButtonShowsScreenTimeAndTodaysMostUsedApps() {
        // Mail comes right after the launcher (LauncherBW) in the apps table: skipping the launcher
        // must not list it twice
        Phone.install("com.mail", "Mail")
        // With usage access granted, the stats dialog can read the events below.
        usageAccess(AppOpsManager.MODE_ALLOWED)
        Phone.usedToday("com.mail", 12)
        // the screen was on at midnight and went off half an hour later
        shadowOf(Phone.context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager)
            .addEvent("android", getStartOfDayInMillis() + 30 * 60000L, UsageEvents.Event.SCREEN_NON_INTERACTIVE)
        Phone.start()

        // The Stats button is picked by its content description without that text, so it is not
        // confused with a node labelled Stats.
        rule.onNode(hasContentDescription("Stats") and !hasText("Stats")).performClick()
        rule.onNodeWithText("Today: 0h 30m").assertExists()
        rule.onNode(hasText("Last 7 days: ", substring = true)).assertExists()
        // Counting exactly one node checks that Mail is not listed twice.
        rule.onAllNodesWithText("Mail: 12m").assertCountEquals(1)
    }

    @Test
    fun job16_aCaughtErrorIsMailedToTheConfiguredServer() {
        val settings = Properties()
        javaClass.getResourceAsStream("/error_mail.properties").use { settings.load(it) }
        // Host and port come from the error_mail.properties test resource, so the local server
        // listens where the error mail is sent.
        val greenMail = GreenMail(ServerSetup(settings.getProperty("mail.smtp.port").toInt(), settings.getProperty("mail.smtp.host"), "smtp"))
        greenMail.start()
        try {
            Phone.install("com.alpha", "Alpha")
            minimalistList()
            // the launch cannot be recorded: launchApp catches that and the home reports it
            Phone.db().execSQL("CREATE TRIGGER full BEFORE INSERT ON appUsage BEGIN SELECT RAISE(ABORT, 'disk is full'); END")
            Phone.start()
            rule.onNodeWithText("Alpha").performClick()

            // Polls for up to ten seconds until a message arrives.
            rule.waitUntil(10_000) { greenMail.receivedMessages.isNotEmpty() }
            assertTrue(GreenMailUtil.getBody(greenMail.receivedMessages.first()).contains("disk is full"))
        } finally {
            // Stops the server even when an assertion fails, so its port is freed for later tests.
            greenMail.stop()
        }
    }

    @Test
    fun job7_appInfoDialogAddsToFavouritesAndRenames() {
        Phone.install("com.alpha", "Alpha")
        minimalistList()
        Phone.start()

        rule.onNodeWithText("Alpha").performTouchInput { longClick() }
        rule.onNodeWithText("Add to favourites").performClick()
        // After Add to favourites, Alpha shows twice: once in the list and once in the favourites.
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Alpha").fetchSemanticsNodes().size == 2 }
        Phone.db().rawQuery("SELECT name FROM favApps WHERE package = ?", arrayOf("com.alpha")).use { assertTrue(it.moveToFirst()) }

        rule.onAllNodesWithText("Alpha")[0].performTouchInput { longClick() }
        rule.onNodeWithText("Rename").performClick()
        // The text field is looked for only inside the dialog. The stored name must be exactly
        // Alfa afterwards.
        rule.onNode(hasSetTextAction() and hasAnyAncestor(isDialog())).performTextInput("Alfa")
        // hasClickAction picks the Rename button over any plain Rename text.
        rule.onNode(hasText("Rename") and hasClickAction()).performClick()
        Phone.db().rawQuery("SELECT name FROM apps WHERE package = ?", arrayOf("com.alpha")).use {
            assertTrue(it.moveToFirst() && it.getString(0) == "Alfa")
        }
    }

    @Test
    fun job17_usageAccessPromptOpensItsScreenAndThePollerSeesTheGrant() {
        Phone.install("com.alpha", "Alpha")
        minimalistList()
        // Usage access is refused at start, which is why no Done button is shown in the limit
        // dialog.
        usageAccess(AppOpsManager.MODE_IGNORED)
        Phone.start()

        rule.onNodeWithText("Alpha").performTouchInput { longClick() }
        rule.onNodeWithText("Usage limit").performClick()
        rule.onAllNodesWithContentDescription("Done").assertCountEquals(0)
        rule.onNodeWithText("Allow usage access").performClick()
        // The prompt opens the system usage access settings screen.
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, Phone.started()?.action)

        usageAccess(AppOpsManager.MODE_ALLOWED)
        // Access is granted with no click, and within five seconds a Done button appears. The
        // dialog notices the grant by itself.
        rule.waitUntil(5_000) { rule.onAllNodesWithContentDescription("Done").fetchSemanticsNodes().size == 1 }
    }
}
