/*
 * Runs searchWithGoogle with the query text captured at construction, so later edits to the search
 * field do not reach it.
 */
package angel.gabaldon.launcherbw

import android.content.Context

class SearchWithGoogleAction(
    private val searchQuery: String,
    private val context: Context,
) : () -> Unit {

    override fun invoke() {
        searchWithGoogle(query = searchQuery, context = context)
    }
}
