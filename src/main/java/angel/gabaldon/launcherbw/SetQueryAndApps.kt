package angel.gabaldon.launcherbw

import androidx.compose.runtime.MutableState

// publishes a search query with its results
fun setQueryAndApps(queryAndApps: MutableState<Pair<String, List<App>>>, queryAndAppsValue: Pair<String, List<App>>) {
    // A single assignment keeps the query and its results in step.
    queryAndApps.value = queryAndAppsValue
}
