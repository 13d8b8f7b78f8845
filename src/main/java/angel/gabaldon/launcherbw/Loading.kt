package angel.gabaldon.launcherbw

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// The only cell of the widget list while it has no entries.
val loading: @Composable LazyGridItemScope.(Int) -> Unit = { Text("Loading...", modifier = Modifier.padding(15.dp)) }
