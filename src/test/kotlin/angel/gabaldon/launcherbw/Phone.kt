package angel.gabaldon.launcherbw

import android.app.Application
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import java.time.LocalTime
import java.time.ZoneOffset
import java.util.TimeZone
import org.robolectric.Shadows.shadowOf

// What the tests do to the phone before and around the launcher: install apps, write settings,
// start MainActivity and see what it started.
object Phone {
    /**
     * Fetched on each use, because every test gets a new application.
     */
    val context: Application get() = ApplicationProvider.getApplicationContext()

    fun install(packageName: String, label: String, category: Int = ApplicationInfo.CATEGORY_UNDEFINED) {
        val applicationInfo = ApplicationInfo().also {
            it.packageName = packageName
            // A non-localized label is read back as it is, with no resources needed.
            it.nonLocalizedLabel = label
            it.category = category
        }
        shadowOf(context.packageManager).installPackage(PackageInfo().also {
            it.packageName = packageName
            it.applicationInfo = applicationInfo
            // An install time of now is what puts the app under recently installed.
            it.firstInstallTime = System.currentTimeMillis()
        })
        // Each app gets one activity named after its package, e.g. com.alpha.Main, with a
        // MAIN/LAUNCHER filter so the launcher's query finds it.
        val component = ComponentName(packageName, "$packageName.Main")
        shadowOf(context.packageManager).addActivityIfNotPresent(component)
        shadowOf(context.packageManager).addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_MAIN).also { it.addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    fun prefs(file: String) = context.getSharedPreferences(file, Context.MODE_PRIVATE)

    // starts the home as the launcher, past the welcome dialog unless asked
    fun start(welcome: Boolean = false): ActivityScenario<MainActivity> {
        // Written on every start: false skips the welcome dialog, and true shows it.
        prefs("WELCOME_DIALOG").edit().putBoolean("welcome_dialog", welcome).commit()
        // a phone's screen is touched: dialogs then give their first text field no focus
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
        return ActivityScenario.launch(MainActivity::class.java).also { home = it }
    }

    private var home: ActivityScenario<MainActivity>? = null

    // its composition would keep a recomposer running into the next tests
    fun close() {
        // Clearing the field makes a second close do nothing.
        home?.close()
        home = null
        // Runs the work left on the main looper before the next test starts.
        shadowOf(Looper.getMainLooper()).idle()
        // null puts the default zone back after atNoon.
        TimeZone.setDefault(null)
    }

    // use is counted from local midnight: in a zone where it is now about noon, a test's minutes
    // of use fall within today whatever the hour
    fun atNoon() = TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - LocalTime.now(ZoneOffset.UTC).hour)))

    // the app was in front for the minutes and 30 s until just now, then left the screen as
    // Android tells it: paused, then stopped
    fun usedToday(packageName: String, minutes: Int) {
        atNoon()
        val usage = shadowOf(context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager)
        val now = System.currentTimeMillis()
        // The app comes to the front minutes × 60000 + 30000 ms ago, e.g. 150000 ms for 2 minutes.
        usage.addEvent(packageName, now - minutes * 60000L - 30000, UsageEvents.Event.ACTIVITY_RESUMED)
        // Paused and stopped land 1 ms apart, both before now, so they stay in order and fall
        // within the queried span.
        usage.addEvent(packageName, now - 2, UsageEvents.Event.ACTIVITY_PAUSED)
        usage.addEvent(packageName, now - 1, UsageEvents.Event.ACTIVITY_STOPPED)
    }

    /**
     * Takes the next started activity off the queue, and gives null when nothing more was started.
     */
    fun started(): Intent? = shadowOf(context).nextStartedActivity

    /**
     * Each call opens the database through a new helper.
     */
    fun db() = DatabaseHelper(context).writableDatabase
}
