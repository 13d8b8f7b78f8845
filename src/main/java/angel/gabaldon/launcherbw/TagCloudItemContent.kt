/*
 * Draws one app icon in a tag cloud and wires two gestures onto it: a tap runs a
 * TagCloudLaunchClick and a long press runs a TagCloudOpenInfoDialog. The class only carries the
 * state both handlers need, and each composition builds fresh handler objects and passes their
 * invoke methods as function references.
 */
package angel.gabaldon.launcherbw

import android.content.Context
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import androidx.compose.foundation.combinedClickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import angel.gabaldon.launcherbw.tagcloud.TagCloudItemScope

class TagCloudItemContent(
    private val appInfoDialogPackageName: MutableState<String>,
    private val showAppInfoDialog: MutableState<Boolean>,
    private val context: Context,
    private val dbWrite: SQLiteDatabase,
    private val dbRead: SQLiteDatabase,
    private val packageManager: PackageManager,
    private val showUsageLimitReachedDialog: MutableState<Boolean>,
    private val sendErrorEmail: MutableState<Boolean>,
    private val errorMessage: MutableState<String>,
    private val nightTime: Boolean,
    private val showNightTimeDialog: MutableState<Boolean>,
    private val isScreenOnTimeLimitReached: MutableState<Boolean>,
    private val showScreenOnTimeLimitReachedDialog: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(itemScope: TagCloudItemScope, app: App) {
        // tagCloudItemFade wraps the bare Modifier first and tagCloudItemScaleDown wraps that
        // result, with combinedClickable appended last, so reordering these calls changes the
        // order of the modifier chain.
        AppIcon(
            app.icon,
            itemScope.tagCloudItemScaleDown(
                itemScope.tagCloudItemFade(
                    Modifier
                )
            ).combinedClickable(
                onClick = TagCloudLaunchClick(
                    app,
                    context,
                    dbWrite,
                    dbRead,
                    packageManager,
                    showUsageLimitReachedDialog,
                    sendErrorEmail,
                    errorMessage,
                    nightTime,
                    showNightTimeDialog,
                    isScreenOnTimeLimitReached,
                    showScreenOnTimeLimitReachedDialog
                )::invoke,
                onLongClick = TagCloudOpenInfoDialog(
                    appInfoDialogPackageName,
                    app,
                    showAppInfoDialog
                )::invoke
            )
        )
    }
}
