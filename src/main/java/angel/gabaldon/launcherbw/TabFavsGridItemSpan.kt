/*
 * Supplies a fixed span of five grid columns for every item.
 */
package angel.gabaldon.launcherbw

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

object TabFavsGridItemSpan {
    operator fun invoke(spanScope: LazyGridItemSpanScope) = GridItemSpan(5)
}
