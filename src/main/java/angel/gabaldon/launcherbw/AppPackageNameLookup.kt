package angel.gabaldon.launcherbw

import androidx.compose.runtime.MutableState

// Grid item key: the package name of the app at the given index
class AppPackageNameLookup(private val allApps: MutableState<List<App>>) : (Int) -> Any {
    /**
     * Package names must be unique in allApps, since grid keys must not repeat.
     */
    override fun invoke(index: Int): Any {
        return allApps.value[index].packageName
    }
}
