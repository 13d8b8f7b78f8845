/*
 * Renders one entry of the bottom-sheet menu grid and handles its tap. MenuGridItem is itself a
 * composable function of a grid item scope and an index, so it can be passed wherever a grid
 * expects an item lambda. The index picks a label from tabNames and an icon from tabIcons. A tap
 * is routed by comparing the label to fixed strings, and then flips MutableState flags owned by
 * the caller, navigates through the NavHostController, or hides the bottom sheet through the
 * coroutine scope.
 */
package angel.gabaldon.launcherbw

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * tabNames and tabIcons are read at the same index, so they must be parallel lists of equal
 * length; a label that matches no branch below only hides the sheet.
 */
class MenuGridItem(
    private val tabNames : List<String>,
    private val tabIcons : List<ImageVector>,
    private val showFavs : MutableState<Boolean>,
    private val navController : NavHostController,
    private val showAlphabetAndCategories: MutableState<Boolean>,
    private val showRecentlyInstalled: MutableState<Boolean>,
    private val context: Context,
    private val scope: CoroutineScope,
    private val showUsageDialog : MutableState<Boolean>,
    private val scaffoldState: BottomSheetScaffoldState
) : @Composable (LazyGridItemScope, Int) -> Unit{


    @Composable
    override fun invoke(itemScope: LazyGridItemScope, index: Int) {
            // Every tap except on "Stats" ends by launching a hide of the bottom sheet after its
            // branch has run, while "Favourites" toggles its flag and the other flags are only set
            // to true.
            Row (
                modifier = Modifier
                    .clickable(
                        onClick = {
                            when (tabNames[index]) {
                                "Favourites" -> showFavs.value = !showFavs.value
                                "Recently\ninstalled" -> showRecentlyInstalled.value = true
                                "Stats" -> {
                                    // Without usage access the stats dialog is not opened: a toast
                                    // names the entry to pick, the settings screen is opened, and
                                    // the sheet stays open.
                                    if (!isUsageAccessGranted(context)) {
                                        Toast
                                            .makeText(context, "Choose Detox 3D Launcher Minimalist", Toast.LENGTH_LONG)
                                            .show()
                                        openUsageAccessSettings(context)
                                    }else{
                                        // The hide is launched before the dialog flag is set, so
                                        // the sheet starts closing as the dialog is requested.
                                        scope.launch { scaffoldState.bottomSheetState.hide() }
                                        showUsageDialog.value = true
                                    }
                                }
                                "Tasks" -> {
                                    navController.navigate("tasks")
                                }
                                "Explore" -> showAlphabetAndCategories.value = true
                                "Settings" -> navController.navigate("settings")
                            }
                            if(tabNames[index] != "Stats") scope.launch { scaffoldState.bottomSheetState.hide() }
                                  },
                    )
                    .height(50.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            )
            {
                Icon(
                    imageVector = tabIcons[index],
                    contentDescription = tabNames[index],
                    tint = Color.Gray,
                    modifier = Modifier
                )
                SpacerW(spacing = 20.dp)
                Text(
                    text = tabNames[index],
                    color = Color.Gray,
                )
            }
    }
}
