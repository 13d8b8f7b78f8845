/*
 * Sets the home background in one of two ways. A grid of colour cards, three per row, gives
 * SettingsBackgroundItem the BACKGROUND_COLOR preferences. The button asks for the image
 * permission if needed and opens the system picker for any image type. It then copies the chosen
 * file into the app's files as user_picked_background.png, stores its URI under
 * BACKGROUND_IMAGE_URI and returns to the start route.
 */
package angel.gabaldon.launcherbw

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.navigation.NavHostController
import java.io.File

// section 2: a colour card for each background colour, or an image picked from the phone
@Composable
fun SettingsBackground(navController: NavHostController, selectedSectionIndex: MutableState<Int>) {
    val context = LocalContext.current
    val sharedPreferences = context.getSharedPreferences("BACKGROUND_COLOR", Context.MODE_PRIVATE)
    // the picked image is copied into the app's files, where loadBackgroundImage reads it
    val pickImage = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        if (uri != null) {
            // Reached only for a real pick; cancelling gives a null uri and leaves everything as
            // it was. use closes both streams, also when the copy throws.
            context.contentResolver.openInputStream(uri)?.use { input ->
                File(context.filesDir, "user_picked_background.png").outputStream().use { input.copyTo(it) }
            }
            context.getSharedPreferences("BACKGROUND_IMAGE_URI", Context.MODE_PRIVATE).edit()
                .putString("backgroundImageURI", uri.toString()).apply()
            // Returns to the start route once the pick is saved.
            navController.navigate("start")
        }
    }
    // the home shows the image only with the media permission
    val requestPermission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) pickImage.launch("image/*")
    }
    Column(modifier = Modifier.padding(20.dp)) {
        Text(text = "Colour", color = Color.White)
        LazyVerticalGrid(columns = GridCells.Fixed(3)) {
            // One card per colour; with 3 columns, 7 colours make 3 rows, the last holding one
            // card.
            items(backgroundColors.size) {
                SettingsBackgroundItem(backgroundColors, sharedPreferences, context, navController)(this, it)
            }
        }
        Button(
            onClick = {
                if (ContextCompat.checkSelfPermission(context, imagePermission()) == PackageManager.PERMISSION_GRANTED) {
                    // Permission already held: the picker opens directly.
                    pickImage.launch("image/*")
                } else {
                    // Otherwise the request callback above opens the picker only if the permission
                    // is granted; a refusal does nothing.
                    requestPermission.launch(imagePermission())
                }
            },
            colors = ButtonDefaults.buttonColors(containerColor = Color.White, contentColor = Color.Black),
            modifier = Modifier.padding(top = 20.dp)
        ) {
            Text("Pick an image")
        }
    }
}
