/*
 * Checks how the Widgets screen picks, binds and remembers an app widget, with Robolectric's
 * shadow AppWidgetManager playing the widget system. Providers are registered by hand. Every
 * activity started is recorded and closed after the test. The saved choice lives in the WIDGET
 * preferences under freeWidget. The tests cover picking a widget and restarting with it, falling
 * back to the first provider when the saved one is gone, and the system bind dialog path when
 * direct binding is not allowed.
 */
package angel.gabaldon.launcherbw

import android.app.Activity
import android.appwidget.AppWidgetHost
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAppWidgetHost

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    /**
     * The rule is empty because Widgets sets its own content; the rule only finds and clicks
     * nodes.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val manager = AppWidgetManager.getInstance(context)
    /**
     * Every controller built is added here so close can tear down each activity, restarts
     * included.
     */
    private val started = mutableListOf<ActivityController<Widgets>>()

    /**
     * A null intent starts Widgets fresh; a restart intent carries the widgetIndex extra.
     */
    private fun startWidgets(intent: Intent? = null) =
        Robolectric.buildActivity(Widgets::class.java, intent).setup().also { started += it }.get()

    // their compositions would keep recomposers running into the next tests
    @After fun close() {
        started.forEach { it.close() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Registers a provider whose component class is the package plus ".Widget", with the package
     * on its ActivityInfo and the label the picker shows.
     */
    private fun addProvider(packageName: String, label: String) = shadowOf(manager).addInstalledProvider(
        AppWidgetProviderInfo().also {
            it.provider = ComponentName(packageName, "$packageName.Widget")
            it.providerInfo = ActivityInfo().also { info -> info.packageName = packageName }
            it.label = label
        })

    @Test
    fun thePickedWidgetIsKeptAndBoundWhenWidgetsStartsAgain() {
        addProvider("com.clock", "Big clock")
        addProvider("com.notes", "Note list")
        // With binding allowed the manager binds ids directly, so no bind dialog is started.
        shadowOf(manager).setAllowedToBindAppWidgets(true)
        val widgets = startWidgets()
        // At first start the provider registered first, the clock, is bound to id 0.
        assertEquals("com.clock", manager.getAppWidgetInfo(0).provider.packageName)

        // "+" opens the provider list; the entry is matched by substring since its text may hold
        // more than the label.
        compose.onNodeWithText("+").performClick()
        compose.onNodeWithText("Note list", substring = true).performClick()

        val restart = shadowOf(widgets).nextStartedActivity
        // Picking the second provider restarts Widgets with index 1 and stores 1 as freeWidget, so
        // the choice outlives the activity.
        assertEquals(1, restart.getIntExtra("widgetIndex", -1))
        assertEquals(1, context.getSharedPreferences("WIDGET", Context.MODE_PRIVATE).getInt("freeWidget", -1))
        startWidgets(restart)
        // The restarted activity binds id 0 again, now to the notes provider.
        assertEquals("com.notes", manager.getAppWidgetInfo(0).provider.packageName)
    }

    // the app of the widget chosen last was removed: the first widget shows instead
    @Test
    fun aChosenWidgetWhoseAppIsGoneGivesWayToTheFirst() {
        // A saved choice of 1 points past the only provider registered here, which is at index 0.
        context.getSharedPreferences("WIDGET", Context.MODE_PRIVATE).edit().putInt("freeWidget", 1).commit()
        addProvider("com.clock", "Big clock")
        shadowOf(manager).setAllowedToBindAppWidgets(true)
        startWidgets()
        assertEquals("com.clock", manager.getAppWidgetInfo(0).provider.packageName)
    }

    /**
     * Binding is not allowed in this test, so Widgets has to ask through the bind dialog;
     * PhoneWidgetHost gives the request a nonzero id.
     */
    @Test
    @Config(shadows = [PhoneWidgetHost::class])
    fun aWidgetAllowedInTheSystemBindDialogShows() {
        addProvider("com.weather", "Weather now")
        val widgets = startWidgets()
        // The provider's label shows before any id is bound.
        compose.onNodeWithText("Weather now", substring = true).assertExists()

        // the user allows it: the system binds the id and answers with it
        val bind = shadowOf(widgets).nextStartedActivityForResult.intent
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_BIND, bind.action)
        // The default 0 is used only if the extra is missing.
        val id = bind.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
        // Binding the id by hand does what the system dialog does on approval.
        shadowOf(manager).bindAppWidgetId(id, bind.getParcelableExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER))
        shadowOf(widgets).receiveResult(bind, Activity.RESULT_OK, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id))
        // Once the bound id comes back with RESULT_OK, the screen shows its "+" control.
        compose.onNodeWithText("+").assertExists()
    }
}

// a phone hands out widget ids from 1 (0 is AppWidgetManager.INVALID_APPWIDGET_ID); Robolectric's
// host hands out 0, which Widgets takes for a failed bind
@Implements(AppWidgetHost::class)
class PhoneWidgetHost : ShadowAppWidgetHost() {
    /**
     * Returns 1 on every call, whatever was allocated before, which covers the single bind in the
     * test that uses it.
     */
    @Implementation
    override fun allocateAppWidgetId() = 1
}
