package angel.gabaldon.launcherbw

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

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val manager = AppWidgetManager.getInstance(context)
    private val started = mutableListOf<ActivityController<Widgets>>()

    private fun startWidgets(intent: Intent? = null) =
        Robolectric.buildActivity(Widgets::class.java, intent).setup().also { started += it }.get()

    // their compositions would keep recomposers running into the next tests
    @After fun close() {
        started.forEach { it.close() }
        shadowOf(Looper.getMainLooper()).idle()
    }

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
        shadowOf(manager).setAllowedToBindAppWidgets(true)
        val widgets = startWidgets()
        assertEquals("com.clock", manager.getAppWidgetInfo(0).provider.packageName)

        compose.onNodeWithText("+").performClick()
        compose.onNodeWithText("Note list", substring = true).performClick()

        val restart = shadowOf(widgets).nextStartedActivity
        assertEquals(1, restart.getIntExtra("widgetIndex", -1))
        assertEquals(1, context.getSharedPreferences("WIDGET", Context.MODE_PRIVATE).getInt("freeWidget", -1))
        startWidgets(restart)
        assertEquals("com.notes", manager.getAppWidgetInfo(0).provider.packageName)
    }
}
