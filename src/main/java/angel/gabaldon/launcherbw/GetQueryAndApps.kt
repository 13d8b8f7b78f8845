package angel.gabaldon.launcherbw

import androidx.compose.runtime.MutableState

// the last search query with its results
fun getQueryAndApps(queryAndApps: MutableState<Pair<String, List<App>>>): Pair<String, List<App>> {
    // Query and results are one state value, so they change together.
    return queryAndApps.value
}
