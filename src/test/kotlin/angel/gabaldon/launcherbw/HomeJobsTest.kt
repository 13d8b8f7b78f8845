/*
 * Checks the main interactions of the home screen with Compose UI tests on Robolectric. Each test
 * installs packages and sets preferences through Phone, starts the home, then acts through the
 * compose rule. It checks the nodes, the stored preferences and the intent Phone.started returns.
 * shows, menu and swipeAlongTheRow are shared steps: waiting for a text, choosing a menu entry,
 * and dragging sideways near the bottom edge.
 */
package angel.gabaldon.launcherbw

import android.app.SearchManager
import android.content.pm.ApplicationInfo
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Jobs 1, 3, 4, 5, 6, 8 and 9 of JOBS.md, on the home MainActivity starts.
@RunWith(RobolectricTestRunner::class)
// 320 dp wide: wider, Robolectric lays out a dialog holding a text field again and again
@Config(qualifiers = "w320dp-h800dp")
class HomeJobsTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @After fun close() = Phone.close()

    /**
     * waitUntil throws after five seconds without a matching node, which fails the test.
     */
    private fun shows(text: String) = rule.waitUntil(5_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun menu(item: String) {
        rule.onNodeWithContentDescription("Menu").performClick()
        // The entry must carry the item both as text and as content description. This keeps it
        // apart from other nodes showing the same word.
        rule.onNode(hasText(item) and hasContentDescription(item)).performClick()
    }

    // along the shortcut row: the clock and the sphere take the drags made over them
    private fun swipeAlongTheRow(from: Float, to: Float) = rule.onRoot().performTouchInput {
        // Drags 40 px above the bottom edge, from the fraction from of the width to the fraction
        // to.
        swipe(Offset(width * from, height - 40f), Offset(width * to, height - 40f))
    }

    @Test
    fun job1_clockWelcomeAndAPhoneAppChosenOnFirstTap() {
        Phone.install("com.dialer", "Dialer")
        // The 12-hour setting is stored before the start, so the clock shows AM or PM.
        Phone.prefs("HOUR_FORMAT").edit().putBoolean("hourFormatAMPM", true).commit()
        Phone.start(welcome = true)

        rule.onNode(hasText("AM", substring = true) or hasText("PM", substring = true)).assertExists()
        rule.onNodeWithText("OK").performClick()
        // Confirming the welcome dialog stores false, so it is not shown again.
        assertFalse(Phone.prefs("WELCOME_DIALOG").getBoolean("welcome_dialog", true))

        // With no phone app chosen yet, the first tap lists the installed apps to choose from.
        rule.onNodeWithContentDescription("Phone").performClick()
        shows("Dialer")
        rule.onNodeWithText("Dialer").performClick()
        rule.onNodeWithText("Yes").performClick()
        assertEquals("com.dialer", getShortcutApp(Phone.context, "phone"))
        // After the choice is stored, the same button launches the chosen app directly.
        rule.onNodeWithContentDescription("Phone").performClick()
        assertEquals("com.dialer", Phone.started()?.component?.packageName)
    }

    @Test
    fun job3_searchShowsTheAppsByNameLaunchesOneAndAsksTheWeb() {
        Phone.install("com.alpha", "Alpha Notes")
        Phone.install("com.alpine", "Alpine Maps")
        Phone.install("com.beta", "Beta")
        Phone.start()

        // "Alp" matches both Alpha Notes and Alpine Maps, but not Beta.
        rule.onNode(hasSetTextAction()).performTextInput("Alp")
        shows("Alpha Notes")
        shows("Alpine Maps")
        rule.onAllNodesWithText("Beta").assertCountEquals(0)
        rule.onNodeWithText("Alpine Maps").performClick()
        assertEquals("com.alpine", Phone.started()?.component?.packageName)

        rule.onNodeWithText("Search with Google").performClick()
        // The web search intent carries the typed text as SearchManager.QUERY.
        assertEquals("Alp", Phone.started()?.getStringExtra(SearchManager.QUERY))
        rule.onNodeWithContentDescription("Clear").performClick()
        rule.onAllNodesWithText("Alpha Notes").assertCountEquals(0)
    }

    @Test
    fun job4_exploreListsEveryAppAndACategoryCardSearchesIt() {
        // The third argument sets the category that the category cards filter on.
        Phone.install("com.chess", "Chess", ApplicationInfo.CATEGORY_GAME)
        Phone.install("com.atlas", "Atlas", ApplicationInfo.CATEGORY_MAPS)
        Phone.start()

        menu("Explore")
        rule.onNodeWithText("All apps").assertExists()
        rule.onNodeWithText("Atlas").assertExists()
        rule.onNodeWithText("Chess").assertExists()
        rule.onNodeWithContentDescription("Games").performClick()
        // The Games card leaves only Chess: Atlas, a maps app, disappears.
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Atlas").fetchSemanticsNodes().isEmpty() }
        shows("Chess")
    }

    @Test
    fun job5_theGroupsShowFavouritesAndTheMostOpenedAndOneCloses() {
        Phone.install("com.alpha", "Alpha")
        Phone.install("com.beta", "Beta")
        Phone.db().execSQL("INSERT INTO favApps (package, name) VALUES (?, ?)", arrayOf("com.alpha", "Alpha"))
        // Beta is recorded as opened 7 times today, and that count shows as the text "7".
        Phone.db().execSQL("INSERT INTO appUsage (package, timesOpened, lastOpenedDate, lastOpenedTime) VALUES (?, 7, DATE('now'), TIME('now'))", arrayOf("com.beta"))
        Phone.start()

        shows("Alpha")
        shows("7")
        rule.onNodeWithContentDescription("Close Favourites").performClick()
        // In the default sphere view Alpha has no text node, so closing favourites removes its
        // only one.
        rule.onAllNodesWithText("Alpha").assertCountEquals(0)
        rule.onNodeWithContentDescription("About predictions").performClick()
        rule.onNode(hasText("Predictions are", substring = true)).assertExists()
    }

    @Test
    fun job6_theMenuTurnsTheSphereIntoTheListAndKeepsTheChoice() {
        Phone.install("com.alpha", "Alpha")
        Phone.start()

        // The sphere is the default and shows no name as a text node.
        rule.onAllNodesWithText("Alpha").assertCountEquals(0)
        rule.onNodeWithContentDescription("Menu").performClick()
        rule.onNodeWithText("List").performClick()
        rule.onNodeWithText("Alpha").performClick()
        assertEquals("com.alpha", Phone.started()?.component?.packageName)
        // The List choice is stored as 1, so it holds after a restart.
        assertEquals(1, Phone.prefs("SEGMENTED_BUTTON").getInt("3D_sphere", 0))
    }

    @Test
    fun job8_aSwipeLeftOpensTheChosenAppAndASwipeRightTheWidgets() {
        Phone.install("com.alpha", "Alpha")
        Phone.prefs("GESTURE_SLIDELEFT_ENABLED").edit().putBoolean("isGestureSlideLeftEnabled", true).commit()
        // Both the gesture preference and a slideLeft shortcut are needed for the left swipe to
        // open the app.
        setShortcutApp("com.alpha", "slideLeft", Phone.context)
        Phone.start()

        // Dragging from 90 % to 10 % of the width is a swipe to the left.
        swipeAlongTheRow(0.9f, 0.1f)
        assertEquals("com.alpha", Phone.started()?.component?.packageName)
        rule.mainClock.advanceTimeBy(1000)
        swipeAlongTheRow(0.1f, 0.9f)
        // A swipe to the right starts the Widgets activity.
        assertEquals(Widgets::class.java.name, Phone.started()?.component?.className)
    }

    @Test
    fun job9_theMenuOpensRecentlyInstalledAndHidesFavourites() {
        Phone.install("com.alpha", "Alpha")
        Phone.start()

        // The label includes its line break, and it must match the menu entry's text and content
        // description exactly.
        menu("Recently\ninstalled")
        rule.onNodeWithContentDescription("Close Recently installed").assertExists()
        shows("Alpha")
        menu("Favourites")
        // After the menu's Favourites entry, no Close Favourites button remains on screen.
        rule.onAllNodesWithContentDescription("Close Favourites").assertCountEquals(0)
    }
}
