package angel.gabaldon.launcherbw

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the launcher under Robolectric as a phone would, with a few apps installed: prints the
 * texts of its home and saves a picture of it to target/launcher-home.png.
 * Run it with `mvn test -Dtest=LauncherStart`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h860dp-xhdpi")
class LauncherStart {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun start() {
        // Ten apps with packages like com.example.calculator.
        listOf("Calculator", "Calendar", "Camera", "Clock", "Contacts", "Maps", "Music", "Notes", "Phone", "Photos")
            .forEach { Phone.install("com.example." + it.lowercase(), it) }
        // the minimalist list, where the home shows the apps by name
        Phone.prefs("SEGMENTED_BUTTON").edit().putInt("3D_sphere", 1).commit()
        val scenario = Phone.start()
        // Waits until composition and layout settle before the texts are read and the picture is
        // drawn.
        rule.waitForIdle()

        // A node can hold several texts, hence the flatMap.
        val texts = rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text)).fetchSemanticsNodes()
            .flatMap { it.config[SemanticsProperties.Text] }.map { it.text }
        println("The home shows: " + texts.joinToString(" | "))

        scenario.onActivity {
            val decor = it.window.decorView
            // With the NATIVE graphics mode, drawing the decor view into this bitmap gives real
            // pixels.
            val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
            decor.draw(Canvas(bitmap))
            // The path is relative to the working directory. PNG is lossless, so the quality of
            // 100 has no effect.
            File("target/launcher-home.png").outputStream().use { out -> bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) }
        }
        println("Saved target/launcher-home.png")
    }
}
