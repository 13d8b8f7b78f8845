/*
 * Click handler that passes the dialog's current package name to openAppOnPlayStore. It leaves the
 * dialog open and the mode unchanged.
 */
package angel.gabaldon.launcherbw

import android.content.Context

import androidx.compose.runtime.MutableState

internal class OpenPlayStoreAction(
    private val appInfoDialogPackageName: MutableState<String>,
    private val context: Context,
): () -> Unit {
    override fun invoke() {
        openAppOnPlayStore(appInfoDialogPackageName.value, context)
    }
}
