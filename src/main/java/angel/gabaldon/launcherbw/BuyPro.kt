/*
 * Shows what pro unlocks and starts the purchase through ProBilling.launchPurchase; a false return
 * is read as unavailable and a note appears. System back is intercepted and handed to
 * NavigateToStartAction.
 */
package angel.gabaldon.launcherbw

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

// the buy pro screen: what pro unlocks, and the purchase through the billing stand-in
@Composable
fun BuyPro(navController: NavHostController) {
    // A plain remember, not saved state, so the note is gone after the activity is recreated.
    val purchaseNotAvailable = remember { mutableStateOf(false) }
    BackHandler(onBack = NavigateToStartAction(navController))
    Column(modifier = Modifier.fillMaxSize().background(Color.Black).padding(20.dp)) {
        Text(text = "Pro", color = Color.White, fontSize = 24.sp)
        Text(
            text = "Open the apps' shortcuts straight from the search.",
            color = Color.White,
            modifier = Modifier.padding(vertical = 20.dp)
        )
        // Set on every press: true from launchPurchase hides the note, false shows it.
        Button(
            onClick = { purchaseNotAvailable.value = !ProBilling.launchPurchase() },
            colors = ButtonDefaults.buttonColors(containerColor = Color.White, contentColor = Color.Black)
        ) {
            Text("Buy pro")
        }
        if (purchaseNotAvailable.value) {
            Text(
                text = "The purchase is not available here.",
                color = Color.White,
                modifier = Modifier.padding(top = 20.dp)
            )
        }
    }
}
