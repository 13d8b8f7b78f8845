/*
 * Drives the whole home activity. Phone.start launches MainActivity, the empty compose rule finds
 * its content, and each test taps through menus, search and dialogs. It then checks the database,
 * the started intents or the pro flag. Phone.close after each test shuts the scenario and resets
 * the default time zone, so each test starts from a new activity. tapAlphaNote installs an app
 * with one shortcut and opens that shortcut from the search.
 */
package angel.gabaldon.launcherbw

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.LauncherApps
import android.content.pm.ShortcutInfo
import android.net.Uri
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// Jobs 11 to 15 of JOBS.md: the screens the home opens (settings, buy pro, tasks, widgets) and
// the receiver MainActivity registers.
@RunWith(RobolectricTestRunner::class)
// 320 dp wide: wider, Robolectric lays out a dialog holding a text field again and again
@Config(qualifiers = "w320dp-h800dp")
class ScreenJobsTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @After fun close() = Phone.close()

    /**
     * Matching both text and content description picks the menu entry itself, not another node
     * that only shows the same text.
     */
    private fun menu(item: String) {
        rule.onNodeWithContentDescription("Menu").performClick()
        rule.onNode(hasText(item) and hasContentDescription(item)).performClick()
    }

    /**
     * Counts one package's rows; the table name is pasted into the SQL, so only the tests' fixed
     * table names go there.
     */
    private fun rows(table: String, packageName: String) =
        Phone.db().rawQuery("SELECT COUNT(*) FROM $table WHERE package = ?", arrayOf(packageName)).use { it.moveToFirst(); it.getInt(0) }

    @Test
    fun job11_anAppHiddenOnTheHomeIsListedInSettingsAndShownAgain() {
        Phone.install("com.alpha", "Alpha")
        // Chooses the list where apps appear by name, so Alpha can be found by its text.
        Phone.prefs("SEGMENTED_BUTTON").edit().putInt("3D_sphere", 1).commit()
        Phone.start()
        rule.onNodeWithText("Alpha").performTouchInput { longClick() }
        rule.onNodeWithText("Hide").performClick()
        // Hiding is expected to take the app out of the apps table.
        assertEquals(0, rows("apps", "com.alpha"))

        menu("Settings")
        // The settings screen has its own Menu, opened to reach the Hidden apps section.
        rule.onNodeWithContentDescription("Menu").performClick()
        rule.onNodeWithText("Hidden apps").performClick()
        // Waits up to 5 s for the hidden list to show Alpha before tapping Show.
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Alpha").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Show").performClick()
        assertEquals(1, rows("apps", "com.alpha"))
    }

    // Alpha's shortcut "Alpha note", tapped under the search's Actions
    private fun tapAlphaNote() {
        Phone.install("com.alpha", "Alpha")
        val launcherApps = Phone.context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
        // Built from a context of com.alpha, installed just above, so the shortcut belongs to that
        // package.
        shadowOf(launcherApps).addDynamicShortcut(
            ShortcutInfo.Builder(Phone.context.createPackageContext("com.alpha", 0), "note").setShortLabel("Alpha note").setIntent(Intent(Intent.ACTION_VIEW)).build()
        )
        Phone.start()

        // onNode fails unless exactly one node takes text input; here that node is the search
        // field.
        rule.onNode(hasSetTextAction()).performTextInput("Alp")
        // the search publishes its results from a background thread: Actions is tapped once they show
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Alpha").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Actions").performClick()
        rule.onNodeWithText("Alpha note").performClick()
    }

    @Test
    fun job12_anActionOfTheSearchNeedsProAndTheStandInAnswersUnpaid() {
        tapAlphaNote()
        // Without pro, tapping the shortcut is expected to lead to Buy pro, whose button reports
        // the purchase as unavailable and leaves proPurchased false.
        rule.onNodeWithText("Buy pro").performClick()
        rule.onNodeWithText("The purchase is not available here.").assertExists()
        assertFalse(ProBilling.proPurchased)
    }

    @Test
    fun job12_withProAShortcutOfAnAppPastItsLimitShowsTheLimitDialog() {
        // A 1-minute limit against 3 minutes 30 seconds of use today puts com.alpha over its
        // limit.
        setAppUsageLimit("com.alpha", 1, Phone.db(), mutableStateOf(false), mutableStateOf(""), Phone.context)
        Phone.usedToday("com.alpha", 3)
        // The flag lives on ProBilling, not on the activity, so finally resets it even when the
        // assertion fails.
        ProBilling.setPurchasedForTest(true)
        try {
            tapAlphaNote()
            rule.onNodeWithText("Usage limit reached").assertExists()
        } finally {
            ProBilling.setPurchasedForTest(false)
        }
    }

    @Test
    fun job13_aTaskIsAddedListedAndItsTextEdited() {
        Phone.start()
        menu("Tasks")
        // Each field is found by its label plus a set-text action, so the label text on some other
        // node does not match.
        rule.onNode(hasSetTextAction() and hasText("Title")).performTextInput("Shopping")
        rule.onNode(hasSetTextAction() and hasText("Text")).performTextInput("milk")
        rule.onNodeWithText("Add").performClick()

        rule.onNodeWithText("Shopping").assertExists()
        rule.onNode(hasSetTextAction() and hasText("milk")).performTextReplacement("milk, bread")
        rule.onNodeWithText("Save").performClick()
        // One pair is expected: the edit replaced the task's text rather than adding a second
        // task.
        assertEquals(listOf(Pair("Shopping", "milk, bread")), getTasksFromDB(Phone.db()))
    }

    @Test
    fun job14_aSwipeRightStartsWidgetsWhichBindsTheInstalledWidget() {
        val manager = AppWidgetManager.getInstance(Phone.context)
        shadowOf(manager).addInstalledProvider(AppWidgetProviderInfo().also {
            it.provider = ComponentName("com.clock", "com.clock.Widget")
            it.providerInfo = ActivityInfo().also { info -> info.packageName = "com.clock" }
            it.label = "Big clock"
        })
        // With this set, binding a widget id to the provider succeeds without asking.
        shadowOf(manager).setAllowedToBindAppWidgets(true)
        Phone.start()
        // A left-to-right swipe 40 px above the bottom edge, from 10% to 90% of the width.
        rule.onRoot().performTouchInput { swipe(Offset(width * 0.1f, height - 40f), Offset(width * 0.9f, height - 40f)) }
        // Robolectric only records started activities, so Widgets is built and set up here from
        // the intent MainActivity sent.
        val widgets = Robolectric.buildActivity(Widgets::class.java, Phone.started()).setup()
        try {
            // The first widget id is expected to be bound to the clock provider.
            assertEquals("com.clock", manager.getAppWidgetInfo(0).provider.packageName)
            rule.onNodeWithText("+").assertExists()
        } finally {
            widgets.close()
        }
    }

    @Test
    fun job15_theRegisteredReceiverAddsAnInstalledAppAndDropsARemovedOne() {
        Phone.start()
        Phone.install("com.gamma", "Gamma")
        // The receiver runs only once the main looper is idled below.
        Phone.context.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.gamma")))
        shadowOf(Looper.getMainLooper()).idle()
        rule.onNode(hasSetTextAction()).performTextInput("Gam")
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Gamma").fetchSemanticsNodes().isNotEmpty() }

        // A favourite row is added so the removal checks cover two tables.
        Phone.db().execSQL("INSERT INTO favApps (package, name) VALUES (?, ?)", arrayOf("com.gamma", "Gamma"))
        // an update is told as a removal that replaces the package: its rows stay
        Phone.context.sendBroadcast(Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.gamma")).putExtra(Intent.EXTRA_REPLACING, true))
        shadowOf(Looper.getMainLooper()).idle()
        // One row in apps plus one in favApps survive the replacing removal.
        assertEquals(2, rows("apps", "com.gamma") + rows("favApps", "com.gamma"))
        // The package is really deleted before the plain removal, which must clear both tables.
        shadowOf(Phone.context.packageManager).deletePackage("com.gamma")
        Phone.context.sendBroadcast(Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.gamma")))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, rows("apps", "com.gamma") + rows("favApps", "com.gamma"))
    }
}
