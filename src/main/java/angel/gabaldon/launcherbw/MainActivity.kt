package angel.gabaldon.launcherbw

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Floating button that opens the bottom sheet and shows the name of the selected section above a
 * menu icon. Reads selectedSectionIndex.value during composition, so the label updates whenever
 * that state changes.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsFab(
    scope: CoroutineScope,
    scaffoldState: BottomSheetScaffoldState,
    sections: List<String>,
    selectedSectionIndex: MutableState<Int>
){
    FloatingActionButton(
        onClick = {
            scope.launch {
                // expand() is a suspend call that animates the sheet, so it must run inside a
                // coroutine; the scope passed in should outlive this composable.
                scaffoldState.bottomSheetState.expand()
            }
        },
        containerColor = Color.White,
        contentColor = Color.Black,
    ) {
        Column (
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ){
            // Falls back to an empty label when sections is empty or the index is negative or past
            // the end.
            var section = ""
            try {
                section = sections[selectedSectionIndex.value]
            }catch (e: IndexOutOfBoundsException){
                // index out of range: leave the label empty
            }
            Text(
                text = section,
                modifier = Modifier.padding(top = 10.dp)
            )
            Icon(
                imageVector = Icons.Default.Menu,
                contentDescription = "Menu",
                modifier = Modifier.padding(top = 10.dp, bottom = 10.dp)
            )
        }
    }
}
