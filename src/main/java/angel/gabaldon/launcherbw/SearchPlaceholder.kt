package angel.gabaldon.launcherbw

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Placeholder of the widget search field.
val searchPlaceholder: @Composable () -> Unit = { Text("Search widgets") }
