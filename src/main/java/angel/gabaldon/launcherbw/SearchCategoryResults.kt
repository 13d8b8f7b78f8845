/*
 * Builds the result list for a category query by reading all stored apps, keeping those whose
 * category matches the query, attaching icons and publishing the query with its apps to
 * queryAndApps. The query is checked against searchQuery before each stage, so a search the user
 * has already replaced does no further work and never overwrites newer results.
 */
package angel.gabaldon.launcherbw

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.compose.runtime.MutableState

fun searchCategoryResults(
    currentQuery: String,
    searchQuery: MutableState<String>,
    dbRead: SQLiteDatabase,
    sendErrorEmail: MutableState<Boolean>,
    errorMessage: MutableState<String>,
    context: Context,
    queryAndApps: MutableState<Pair<String, List<App>>>
) {
    // Without the "Category::" prefix, substringAfter returns the whole query, so the full text is
    // used as the category.
    val appCategory = currentQuery.substringAfter("Category::")

    val unfilteredAppsByCategory =
        if (currentQuery == searchQuery.value) {
            getAppPackageNamesAndNamesFromDB("", dbRead, sendErrorEmail, errorMessage)
        } else emptyList()

    val filteredAppsByCategory = mutableListOf<App>()
    if (currentQuery == searchQuery.value)
        unfilteredAppsByCategory.forEach {
            val category = it.packageName.getAppCategory(context)
            if (category == appCategory) {
                val icon = getAppIcon(context, it.packageName)
                filteredAppsByCategory.add(App(it.packageName, it.name, icon,  category))
            }
        }

    // A query that went stale while categories were being read leaves the published results
    // unchanged.
    if (currentQuery == searchQuery.value)
        queryAndApps.value = Pair(currentQuery, filteredAppsByCategory)
}
