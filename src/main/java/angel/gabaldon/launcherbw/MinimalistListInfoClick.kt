/*
 * Click handler that reads the app at index from the list value at tap time, stores its package
 * name, then raises the app-info dialog flag.
 */
package angel.gabaldon.launcherbw

import androidx.compose.runtime.MutableState

class MinimalistListInfoClick(
    private val minimalistListItems : MutableState<List<App>>,
    private val index: Int,
    private val appInfoDialogPackageName: MutableState<String>,
    private val showAppInfoDialog: MutableState<Boolean>,
) : ()->Unit{
    override fun invoke() {
        val packageName = minimalistListItems.value[index].packageName
        appInfoDialogPackageName.value = packageName
        showAppInfoDialog.value = true
    }

}
