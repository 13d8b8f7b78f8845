/*
 * Runs the launcher's data functions under Robolectric against the database that DatabaseHelper
 * opens. Packages are put into the shadow package manager by installPackageForTest. Each test
 * calls the functions with the shared dialog and error states, then reads the tables back through
 * rows and name, or checks what the shadow application started. The states are fields, so a flag
 * set by one call stays set for the later calls in the same test. That is why the blocked-launch
 * test turns deviceLimitReached back off before it checks the usage limit.
 */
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
import android.database.sqlite.SQLiteDatabase
import android.graphics.drawable.Drawable
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val pm = app.packageManager
    /**
     * Set in openDatabase, which JUnit runs before every test body, so no test can see it
     * uninitialised.
     */
    private lateinit var db: SQLiteDatabase
    /**
     * The functions under test write these states, and the tests read their values back.
     * sendErrorEmail staying false means no exception was caught.
     */
    private val sendErrorEmail = mutableStateOf(false)
    private val errorMessage = mutableStateOf("")
    private val usageLimitDialog = mutableStateOf(false)
    private val nightDialog = mutableStateOf(false)
    private val deviceLimitReached = mutableStateOf(false)
    private val deviceLimitDialog = mutableStateOf(false)

    @Before
    fun openDatabase() {
        db = DatabaseHelper(app).writableDatabase
    }

    @After fun close() = Phone.close()

    /**
     * launchApp takes two database arguments, and both get the same connection here. Going by the
     * tests, the result is null when a dialog blocks the launch, the package name when the app
     * starts, and "Not available" when there is no launch intent.
     */
    private fun launch(packageName: String, nightTime: Boolean = false) = launchApp(
        packageName, app, db, db, pm, usageLimitDialog, sendErrorEmail, errorMessage,
        nightTime, nightDialog, deviceLimitReached, deviceLimitDialog
    )

    /**
     * The table name is put into the SQL text, so it is only called with the fixed names in this
     * file. COUNT(*) always yields one row, so an absent package gives 0.
     */
    private fun rows(table: String, packageName: String) =
        db.rawQuery("SELECT COUNT(*) FROM $table WHERE package = ?", arrayOf(packageName)).use { it.moveToFirst(); it.getInt(0) }

    /**
     * Returns null when the package has no row, otherwise the name from the first row.
     */
    private fun name(table: String, packageName: String) =
        db.rawQuery("SELECT name FROM $table WHERE package = ?", arrayOf(packageName)).use { if (it.moveToFirst()) it.getString(0) else null }

    @Test
    fun blockedLaunchesShowTheirDialogAndStartNothing() {
        installPackageForTest("com.game", "Game")

        // Night time is checked with no limit set, and it blocks on its own.
        assertNull(launch("com.game", nightTime = true))
        assertTrue(nightDialog.value)

        deviceLimitReached.value = true
        // nightTime is false here, so only the reached device limit blocks this launch.
        assertNull(launch("com.game"))
        assertTrue(deviceLimitDialog.value)

        // one minute a day, and the app has been in front for two minutes today
        deviceLimitReached.value = false
        setAppUsageLimit("com.game", 1, db, sendErrorEmail, errorMessage, app)
        Phone.usedToday("com.game", 2)
        assertNull(launch("com.game"))
        assertTrue(usageLimitDialog.value)

        assertNull(shadowOf(app).nextStartedActivity)
        // None of the three blocked launches left an appUsage row behind.
        assertEquals(0, rows("appUsage", "com.game"))
        assertFalse(sendErrorEmail.value)
    }

    // Android tells a pause and then a stop when an app leaves the screen; a session running at
    // midnight counts from midnight; a shutdown after the stop adds nothing and later use counts
    @Test
    fun aSessionCountsOnceAndOneRunningAtMidnightFromMidnight() {
        // At noon, events placed up to four minutes back still fall on today, so every session
        // below counts in full.
        Phone.atNoon()
        val usage = shadowOf(app.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager)
        val now = System.currentTimeMillis()
        usage.addEvent("com.game", now - 240_000, UsageEvents.Event.ACTIVITY_RESUMED)
        usage.addEvent("com.game", now - 120_000, UsageEvents.Event.ACTIVITY_PAUSED)
        usage.addEvent("com.game", now - 119_000, UsageEvents.Event.ACTIVITY_STOPPED)
        // The app was resumed at -240 s and paused at -120 s, which gives 120 000 ms. The stop one
        // second after the pause adds nothing, so the session ends at the pause.
        assertEquals(120_000L, getPackageScreenOnTimeToday(app, "com.game"))
        usage.addEvent("com.game", now - 100_000, UsageEvents.Event.DEVICE_SHUTDOWN)
        usage.addEvent("com.game", now - 60_000, UsageEvents.Event.ACTIVITY_RESUMED)
        usage.addEvent("com.game", now - 30_000, UsageEvents.Event.ACTIVITY_PAUSED)
        // The shutdown came after the stop and adds nothing. The new session from -60 s to -30 s
        // adds 30 000 ms: 120 000 + 30 000 = 150 000.
        assertEquals(150_000L, getPackageScreenOnTimeToday(app, "com.game"))

        usage.addEvent("com.night", getStartOfDayInMillis() + 60_000, UsageEvents.Event.ACTIVITY_PAUSED)
        usage.addEvent("com.night", getStartOfDayInMillis() + 61_000, UsageEvents.Event.ACTIVITY_STOPPED)
        // com.night has no resume today, only a pause 60 s after midnight. The session is counted
        // from the start of the day: 60 000 ms.
        assertEquals(60_000L, getPackageScreenOnTimeToday(app, "com.night"))
    }

    @Test
    fun launchStartsTheAppAndRecordsItsUseAndTheChain() {
        installPackageForTest("com.mail", "Mail")
        installPackageForTest("com.maps", "Maps")
        // A limit of 0 is stored, but as the assertions below show, it does not block the launch.
        setAppUsageLimit("com.mail", 0, db, sendErrorEmail, errorMessage, app)

        assertEquals("com.mail", launch("com.mail"))
        val started = shadowOf(app).nextStartedActivity
        assertEquals("com.mail", started.component?.packageName)
        // The activity is started from the application context, so the intent must carry
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        launch("com.maps")
        launch("com.mail")

        // The second column compares lastOpenedDate with SQLite's current date and is 1 when they
        // are equal.
        db.rawQuery("SELECT timesOpened, lastOpenedDate = DATE('now') FROM appUsage WHERE package = ?", arrayOf("com.mail")).use {
            assertTrue(it.moveToFirst())
            assertEquals(2, it.getInt(0))
            assertEquals(1, it.getInt(1))
        }
        // The chain keeps every launch in order, repeats included, unlike the per-app counter.
        assertEquals(listOf("com.mail", "com.maps", "com.mail"), getChainForPrediction(db))
        assertFalse(usageLimitDialog.value || nightDialog.value || deviceLimitDialog.value || sendErrorEmail.value)
    }

    @Test
    fun aPackageWithoutLaunchIntentIsNotAvailable() {
        // The package is installed without a MAIN / LAUNCHER activity, so it has no launch intent.
        installPackageForTest("com.service", "Service", launchable = false)

        assertEquals("Not available", launch("com.service"))
        // An empty package name, and a camera shortcut that was never chosen, both give the same
        // answer.
        assertEquals("Not available", openApp(app, "", db, sendErrorEmail, errorMessage))
        assertEquals("Not available", openShortcutApp(app, "camera", db, sendErrorEmail, errorMessage))
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals(0, rows("appUsage", "com.service"))
    }

    @Test
    fun loadNewAppsAddsOnlyNewUnhiddenLaunchableApps() {
        installPackageForTest("com.new", "New")
        installPackageForTest("com.hidden", "Hidden")
        installPackageForTest("com.known", "Known")
        installPackageForTest("com.service", "Service", launchable = false)
        // The row already exists under another name, and the assertion shows loadNewAppsToDB
        // leaves that name alone.
        db.execSQL("INSERT INTO apps (package, name) VALUES ('com.known', 'Renamed')")
        db.execSQL("INSERT INTO hiddenApps (package, name) VALUES ('com.hidden', 'Hidden')")

        loadNewAppsToDB(pm, db, app, sendErrorEmail, errorMessage)

        assertEquals("New", name("apps", "com.new"))
        assertEquals("Renamed", name("apps", "com.known"))
        assertEquals(0, rows("apps", "com.hidden"))

        installPackageForTest("com.later", "Later")
        // This time only the packages in newApps are looked at, and the error states are left at
        // their defaults. com.service is in the list but has no launcher activity, so it is not
        // added.
        loadNewAppsToDB(pm, db, app, newApps = listOf("com.later", "com.service"))

        assertEquals("Later", name("apps", "com.later"))
        assertEquals(0, rows("apps", "com.service"))
        assertFalse(sendErrorEmail.value)
    }

    @Test
    fun removePackageLeavesNoRowInAnyTable() {
        installPackageForTest("com.gone", "Gone")
        installPackageForTest("com.stays", "Stays")
        for (p in listOf("com.gone", "com.stays")) {
            // Each of the two packages gets one row in every table that removePackageFromDB is
            // expected to clear.
            for (table in listOf("apps", "hiddenApps", "favApps")) db.execSQL("INSERT INTO $table (package, name) VALUES (?, 'x')", arrayOf(p))
            db.execSQL("INSERT INTO favAppsPinned (package) VALUES (?)", arrayOf(p))
            setAppUsageLimit(p, 0, db, sendErrorEmail, errorMessage, app)
            // The limit (0, so the launch goes through) and the launch add the appUsageLimits,
            // appUsage and chain rows.
            launch(p)
        }

        removePackageFromDB(db, "com.gone")

        val tables = listOf("apps", "hiddenApps", "appUsage", "favApps", "favAppsPinned", "appUsageLimits", "appUsageChainForPredictions")
        // All seven tables have no row left for com.gone, and each still has exactly one for
        // com.stays. The delete keeps to the one package.
        assertEquals(tables.map { 0 }, tables.map { rows(it, "com.gone") })
        assertEquals(tables.map { 1 }, tables.map { rows(it, "com.stays") })
    }

    @Test
    fun hiddenAppsLeaveTheListsUntilUnhidden() {
        installPackageForTest("com.secret", "Secret")
        db.execSQL("INSERT INTO apps (package, name) VALUES ('com.secret', 'Secret')")
        db.execSQL("INSERT INTO favApps (package, name) VALUES ('com.secret', 'Secret')")
        // hidden, then uninstalled: not listed
        db.execSQL("INSERT INTO hiddenApps (package, name) VALUES ('com.uninstalled', 'Old')")

        hideApp("com.secret", "Secret", db, sendErrorEmail, errorMessage)

        assertEquals(listOf("com.secret"), getHiddenApps(db, sendErrorEmail, errorMessage, app))
        // hideApp took the package out of both apps and favApps.
        assertEquals(0, rows("apps", "com.secret") + rows("favApps", "com.secret"))

        unhideApp("com.secret", "Secret", db, sendErrorEmail, errorMessage)

        assertEquals(emptyList<String>(), getHiddenApps(db, sendErrorEmail, errorMessage, app))
        assertEquals("Secret", name("apps", "com.secret"))
        assertFalse(sendErrorEmail.value)
    }

    @Test
    fun renameRefusesABlankName() {
        db.execSQL("INSERT INTO apps (package, name) VALUES ('com.notes', 'Notes')")
        db.execSQL("INSERT INTO favApps (package, name) VALUES ('com.notes', 'Notes')")

        // The name is only spaces, so it is refused with a toast, and the stored name stays Notes.
        renameApp("com.notes", "  ", db, sendErrorEmail, errorMessage, app)

        assertNotNull(ShadowToast.getTextOfLatestToast())
        assertEquals("Notes", name("apps", "com.notes"))

        renameApp("com.notes", "Jotter", db, sendErrorEmail, errorMessage, app)

        assertEquals("Jotter", name("apps", "com.notes"))
        // The rename reaches the favourites table too, not just apps.
        assertEquals("Jotter", name("favApps", "com.notes"))
    }

    @Test
    fun notUsedAppsAreTheNeverOpenedOnesWithTheirSize() {
        // The 1234 bytes written to the file that sourceDir points at are the size the result must
        // report.
        val apk = File(app.filesDir, "big.apk").apply { writeBytes(ByteArray(1234)) }
        installPackageForTest("com.big", "Big", sourceDir = apk.path)
        installPackageForTest("com.used", "Used")
        db.execSQL("INSERT INTO apps (package, name) VALUES ('com.big', 'Big'), ('com.used', 'Used')")
        // com.used is launched once, so only com.big counts as never opened.
        launch("com.used")

        val notUsed = getAppPackageNamesAndNamesNotUsedFromDB(db, sendErrorEmail, errorMessage, app)

        assertEquals(listOf(Triple("com.big", "Big", 1234L)), notUsed)
    }

    // the free-up-space screen's lists stay aligned when they are loaded again
    @Test
    fun aSecondFreeUpSpaceLoadKeepsOneIconAndOneStepPerApp() {
        installPackageForTest("com.big", "Big", sourceDir = File(app.filesDir, "big.apk").apply { writeBytes(ByteArray(1234)) }.path)
        db.execSQL("INSERT INTO apps (package, name) VALUES ('com.big', 'Big')")
        val names = mutableListOf<String>()
        val icons = mutableListOf<Drawable?>()
        val progress = mutableStateOf(0)
        val loader = FreeUpSpaceLoader(names, mutableListOf(), mutableListOf(), db, sendErrorEmail, errorMessage, app, icons, true, progress)

        loader.load()
        // A second load must not append to the lists or add to progress. One name, one icon and
        // progress 1 mean each app is counted once.
        loader.load()

        assertEquals(listOf("com.big"), names)
        assertEquals(1, icons.size)
        assertEquals(1, progress.value)
    }

    @Test
    fun tasksAreStoredByTitleAndUpdated() {
        assertEquals(emptyList<Pair<String, String>>(), getTasksFromDB(db))

        addTaskListToDB("Shop", "milk", db, db)
        addTaskListToDB("Call", "Ana", db, db)
        // A second "Shop" replaces milk with bread, so the list holds one entry per title.
        addTaskListToDB("Shop", "bread", db, db)

        assertEquals(listOf("Call" to "Ana", "Shop" to "bread"), getTasksFromDB(db))
    }
}

// installs a package; a launchable one gets an activity answering MAIN / LAUNCHER
fun installPackageForTest(packageName: String, label: String, launchable: Boolean = true, sourceDir: String? = null) {
    val pm = ApplicationProvider.getApplicationContext<Application>().packageManager
    val appInfo = ApplicationInfo()
    appInfo.packageName = packageName
    appInfo.nonLocalizedLabel = label
    // Stays null unless a test passes a file, as the free-up-space tests do.
    appInfo.sourceDir = sourceDir
    val packageInfo = PackageInfo()
    packageInfo.packageName = packageName
    packageInfo.applicationInfo = appInfo
    shadowOf(pm).installPackage(packageInfo)
    if (launchable) {
        val activity = ComponentName(packageName, "$packageName.Main")
        shadowOf(pm).addActivityIfNotPresent(activity)
        // The MAIN / LAUNCHER filter gives the package a launch intent. Without it the functions
        // above answer "Not available".
        val launcher = IntentFilter(Intent.ACTION_MAIN)
        launcher.addCategory(Intent.CATEGORY_LAUNCHER)
        shadowOf(pm).addIntentFilterForActivity(activity, launcher)
    }
}
