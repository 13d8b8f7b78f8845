package angel.gabaldon.launcherbw

import androidx.compose.runtime.MutableState

//called by the rename text field on every edit
class NewAppNameChange(private val newAppName: MutableState<String>): (String) -> Unit {

    /**
     * The raw text is kept as typed; renameApp refuses blank names later.
     */
    override operator fun invoke(text: String) {
        newAppName.value = text
    }

}
