/*
 * Callback that shows the given category name in a short Android toast, using the supplied
 * context.
 */
package angel.gabaldon.launcherbw

import android.content.Context
import android.widget.Toast

internal class ShowCategoryToastAction(private val context : Context, private val category : String) : () -> Unit {
    override fun invoke() {
        Toast.makeText(context, category, Toast.LENGTH_SHORT).show()
    }
}
