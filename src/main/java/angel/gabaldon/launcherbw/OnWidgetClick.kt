package angel.gabaldon.launcherbw

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState

// Shows the picked widget: the index into the installed providers is kept as the widget to show
// and the Widgets activity starts again with it.
fun onWidgetClick(showSelectWidgetDialog: MutableState<Boolean>, widgets: Widgets, index: Int) {
    showSelectWidgetDialog.value = false
    // apply updates the in-memory value at once, so the restarted activity already sees it.
    widgets.getSharedPreferences("WIDGET", Context.MODE_PRIVATE).edit().putInt("freeWidget", index).apply()
    widgets.finish()
    widgets.startActivity(Intent(widgets, Widgets::class.java).putExtra("widgetIndex", index))
}
