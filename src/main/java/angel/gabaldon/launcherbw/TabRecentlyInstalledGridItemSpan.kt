/*
 * Returns a constant five-column span for each grid item, whatever its index.
 */
package angel.gabaldon.launcherbw

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

object TabRecentlyInstalledGridItemSpan {
    operator fun invoke(spanScope: LazyGridItemSpanScope) = GridItemSpan(5)
}
