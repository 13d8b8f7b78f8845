/*
 * Calls the app's query functions directly on a database from DatabaseHelper, with no screen. Rows
 * go in by SQL or by installing packages, and each test compares the returned list with an exact
 * expected one: name search, paging, next-app predictions and favourites order.
 */
package angel.gabaldon.launcherbw

import android.database.sqlite.SQLiteDatabase
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QueryRulesTest {
    private lateinit var db: SQLiteDatabase
    /**
     * These states are handed to the query functions; the name search test expects the flag to
     * stay false.
     */
    private val sendErrorEmail = mutableStateOf(false)
    private val errorMessage = mutableStateOf("")

    @Before
    fun openDatabase() {
        db = DatabaseHelper(ApplicationProvider.getApplicationContext()).writableDatabase
    }

    private fun addApp(packageName: String, name: String) =
        db.execSQL("INSERT INTO apps (package, name) VALUES (?, ?)", arrayOf(packageName, name))

    @Test
    fun nameSearchMatchesTheStartOfTheNameOrOfALaterWord() {
        // With "ma", Maps matches at its start and Google Maps at its second word, while Gmail and
        // Roadmap hold "ma" only inside a word, so two names are expected, in name order.
        addApp("com.maps", "Maps")
        addApp("com.google.maps", "Google Maps")
        addApp("com.gmail", "Gmail")
        addApp("com.roadmap", "Roadmap")

        val found = getAppPackageNamesAndNamesFromDB("ma", db, sendErrorEmail, errorMessage)

        assertEquals(listOf("Google Maps", "Maps"), found.map { it.name })
        assertFalse(sendErrorEmail.value)
    }

    @Test
    fun emptyQueryPagesTheAppsByFifteenInNameOrder() {
        // Two-digit numbers make text order match number order. With 15 a page, page 0 is App 10
        // to 24, page 1 is App 25 to 39 and page 2 holds only the last ten.
        for (i in 10..49) addApp("com.app$i", "App $i")

        // Without a page argument the call is expected to return all 40 rows.
        val all = getAppPackageNamesAndNamesFromDB("", db, sendErrorEmail, errorMessage)
        val secondPage = getAppPackageNamesAndNamesFromDB("", db, sendErrorEmail, errorMessage, 1)
        val lastPage = getAppPackageNamesAndNamesFromDB("", db, sendErrorEmail, errorMessage, 2)

        assertEquals(40, all.size)
        assertEquals((25..39).map { "App $it" }, secondPage.map { it.name })
        assertEquals((40..49).map { "App $it" }, lastPage.map { it.name })
    }

    @Test
    fun predictionsGiveTheNextAppsAfterTheLastOneMostLikelyFirst() {
        val chain = listOf("a", "b", "c", "a", "b", "c", "a", "b", "d", "a", "b")

        val predictions = getPredictions(chain)

        // after [a, b] came c twice and d once: (2 + 0.01) / (3 + 0.02) and (1 + 0.01) / (3 + 0.02)
        assertEquals(listOf("c", "d"), predictions.take(2).map { it.first })
        assertEquals(2.01 / 3.02, predictions[0].second, 1e-9)
        assertEquals(1.01 / 3.02, predictions[1].second, 1e-9)
        // Any entries after the two real ones are expected to carry an empty package.
        assertTrue(predictions.drop(2).all { it.first == "" })
    }

    @Test
    fun favouritesArePinnedFirstThenByNameWithoutRepeatsOrUninstalledApps() {
        // com.gone gets no package, so its favourite row must be dropped; com.zed is both pinned
        // and a favourite yet must appear once.
        for (p in listOf("com.zed", "com.alpha", "com.xylo")) installPackageForTest(p, p)
        db.execSQL("INSERT INTO favAppsPinned (package) VALUES ('com.zed')")
        db.execSQL("INSERT INTO favApps (package, name) VALUES ('com.xylo', 'Xylo'), ('com.alpha', 'Alpha'), ('com.zed', 'Zed'), ('com.gone', 'Beta')")

        val favs = getFavAppsPackageNames(db, sendErrorEmail, errorMessage, ApplicationProvider.getApplicationContext())

        assertEquals(listOf("com.zed", "com.alpha", "com.xylo"), favs)
    }
}
