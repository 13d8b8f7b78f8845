package angel.gabaldon.launcherbw

import androidx.compose.runtime.MutableState

// The widget search field keeps what is typed; the list filters on it.
fun searchQueryChangeHandler(searchQuery: MutableState<String>): (String) -> Unit = { searchQuery.value = it }
