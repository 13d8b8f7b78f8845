package angel.gabaldon.launcherbw

import androidx.compose.ui.graphics.Color

// the home's background colours, stored by index in BACKGROUND_COLOR; the last one gets no card
val backgroundColors: List<Color> = listOf(Color.Black, Color.DarkGray, Color.Gray, Color.White)
