/*
 * Runs an app search in the background each time it is used as a disposable effect, and chooses
 * the kind of search by the prefix of searchQuery. A "Category::" query is handed to
 * searchCategoryResults. A "Color::" query, on API 26 and above, tests every stored app against
 * the colour. Any other text looks up matching apps and loads their icons. Each branch first
 * stores an empty placeholder, then keeps comparing its captured query with searchQuery.value,
 * stops the work and stores nothing once they differ. A result is stored as a (query, apps) pair,
 * which AppGridLambda accepts only while the query matches.
 */
package angel.gabaldon.launcherbw

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

/**
 * This function type matches the block shape that DisposableEffect expects.
 */
class SearchEffectLambda(private val searchQuery: MutableState<String>,
                         private val queryAndApps: MutableState<Pair<String,List<App>>>,
                         private val dbRead: SQLiteDatabase,
                         private val sendErrorEmail: MutableState<Boolean>,
                         private val errorMessage: MutableState<String>,
                         private val context: Context) : (DisposableEffectScope) -> DisposableEffectResult {
    //Load the apps that corresponds with the search query in a background thread
    override fun invoke(effectScope: DisposableEffectScope): DisposableEffectResult {
        // This is captured once, and every later "still current?" check compares it with the live
        // searchQuery.value.
        val query = searchQuery.value
        // A fresh Job keeps the onDispose cancel valid when nothing is launched, for example with
        // an empty query or a colour query below API 26.
        var queryJob: Job = Job()
        // With an empty query nothing is launched or cleared, so the previous results stay shown.
        if (query != ""){
            if (query.startsWith("Category::")){
                //clear the previous results until the new ones are loaded
                setQueryAndApps(queryAndApps, Pair("", arrayListOf()))

                // This catch only covers the launch call itself, because exceptions thrown later
                // inside the coroutine do not come back here.
                try {
                    // The scope is new each time and not tied to the composition, so the only way
                    // this job is stopped is through queryJob in onDispose.
                    queryJob = CoroutineScope(Dispatchers.IO).launch() {
                        searchCategoryResults(query,
                            searchQuery,
                            dbRead,
                            sendErrorEmail,
                            errorMessage,
                            context,
                            queryAndApps)
                    }
                }
                catch(_: Exception){}
            }
            else if (query.startsWith("Color::")){
                //only available on API level 26 (Oreo) and above
                //the apps are checked concurrently
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    //clear the previous results until the new ones are loaded
                    setQueryAndApps(queryAndApps, Pair("",arrayListOf()))
                    try {
                        queryJob = CoroutineScope(Dispatchers.IO).launch() {
                            // For "Color::X" this gives "X", the text after the first occurrence
                            // of the prefix.
                            val color = query.substringAfter("Color::")
                            // The empty default means the later steps have nothing to do if the
                            // query changed before the database read.
                            var allApps: List<App> = listOf()
                            //skip the work if the query has changed meanwhile
                            if (query == searchQuery.value) {
                                //get all apps from the database
                                allApps = getAppPackageNamesAndNamesFromDB("", dbRead, sendErrorEmail, errorMessage)
                            }
                            // Filled concurrently by addAppWithMatchingColor, so order follows completion
                            // rather than database order.
                            val searchedApps: ArrayList<App> = arrayListOf()
                            if (query == searchQuery.value) {
                                // One async child per app is started inside the launched
                                // coroutine, so cancelling queryJob also cancels these checks.
                                val jobs = allApps.map {
                                    async { addAppWithMatchingColor(context, it, color, searchedApps) }
                                }
                                //wait for all jobs to finish using coroutines
                                jobs.awaitAll()
                            }
                            // This is checked again after all colour checks finish, because the
                            // user may have typed during them.
                            if (query == searchQuery.value) {
                                setQueryAndApps(
                                    queryAndApps,
                                    Pair(query, searchedApps),
                                )
                            }
                        }
                    } catch (_: Exception){}
                }
            }
            else{
            //clear the previous results until the new ones are loaded
            setQueryAndApps(queryAndApps, Pair("",arrayListOf()))

            try {
                queryJob = CoroutineScope(Dispatchers.IO).launch() {
                    var allApps: List<App> = listOf()
                    if (query == searchQuery.value) {
                        // Unlike the colour branch, the query text itself goes to the database
                        // lookup as the filter.
                        allApps = getAppPackageNamesAndNamesFromDB(query, dbRead, sendErrorEmail, errorMessage)
                    }
                    val searchedApps: ArrayList<App> = arrayListOf()
                    if (query == searchQuery.value) {
                        // Icons are loaded one app at a time in database order, so this list keeps
                        // the order of the lookup.
                        for (app in allApps) {
                            searchedApps.add(
                                App(
                                    app.packageName,
                                    app.name,
                                    getAppIcon(context, app.packageName)
                                )
                            )
                        }
                    }
                    // Only a still-current query publishes its results, so a slow older search
                    // cannot overwrite newer ones.
                    if (query == searchQuery.value) {
                        setQueryAndApps(
                                queryAndApps,
                                Pair(query, searchedApps)
                        )
                    }
                }
            }
            catch(_: Exception){}
            }
            }

        // The dispose handler runs when the effect leaves composition or restarts.
        return effectScope.onDispose {
            // If the query is still the captured one, for example when recomposing with the same
            // text, the running search is left to finish.
            if (query != searchQuery.value){
                queryJob.cancel()
            }
        }
        }
}
