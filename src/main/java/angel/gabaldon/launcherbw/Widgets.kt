/*
 * Shows one installed app widget, chosen by a stored or passed index, inside a Compose screen with
 * a black background. onCreate picks the index, and initializeProperties allocates a widget id and
 * tries to bind it directly. If the system refuses the bind, the result of the bind-permission
 * screen goes through onActivityResult to addAppWidget. That can launch the provider's configure
 * activity before bindAppWidget applies the stored options and creates the host view. The
 * isHostViewInitialized state switches the content from the placeholder to the widget once
 * mHostView is set, and the host listens from initializeProperties until onDestroy.
 */
package angel.gabaldon.launcherbw

import android.annotation.SuppressLint
import android.appwidget.AppWidgetHost
import android.appwidget.AppWidgetHostView
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.FabPosition
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.os.bundleOf
import com.google.gson.Gson
import kotlin.properties.Delegates

class Widgets : ComponentActivity() {
    private lateinit var mAppWidgetHost: AppWidgetHost
    private lateinit var mWidgetManager: AppWidgetManager
    /**
     * The installed providers are read once in initializeProperties, and mWidgetIndex is a
     * position in this list.
     */
    private lateinit var mWidgetInfos: List<AppWidgetProviderInfo>
    private lateinit var mPackageManager: PackageManager
    private lateinit var mAppName: String
    private lateinit var mLabel: String
    /**
     * These notNull delegates throw IllegalStateException if read before they are assigned, so
     * onCreate and initializeProperties must set them before any other member uses them.
     */
    private var mWidgetIndex by Delegates.notNull<Int>()
    private var mAllocatedWidgetId by Delegates.notNull<Int>()
    private var mBoundWidgetId by Delegates.notNull<Int>()
    /**
     * setContent reads this Compose state, so setting it to true recomposes the screen from
     * WidgetPlaceholderUI to WidgetsUI.
     */
    private val isHostViewInitialized: MutableState<Boolean> = mutableStateOf(false)
    private lateinit var mHostView: AppWidgetHostView
    private var isBindAllowed by Delegates.notNull<Boolean>()
    private val mBindResult: MutableState<Boolean> = mutableStateOf(false)
    /**
     * These request codes tell onActivityResult which launched activity a result belongs to.
     */
    private val requestCREATEAppWidget = 1
    private val requestREFRESHAppWidget = 3
    private val requestCONFIGUREAppWidget = 4
    private var mWidgetConfiguration: Bundle? = null

    @OptIn(ExperimentalComposeUiApi::class)
    @SuppressLint("CommitPrefEdits")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The black status and navigation bar colors below take effect because this flag lets the
        // window draw the system bar backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.navigationBarColor = android.graphics.Color.BLACK
        window.statusBarColor = android.graphics.Color.BLACK

        /**
         * Get index
         */
        val widgetIndexExtra = intent.extras?.getInt("widgetIndex", -1) ?: -1
        // An extra of 5 selects index 5. Without the extra, the "freeWidget" value in the "WIDGET"
        // preferences is used, and a missing (-1), zero or negative value becomes 0.
        if (widgetIndexExtra != -1)
            mWidgetIndex = widgetIndexExtra
        else {
            val startWidget = applicationContext.getSharedPreferences("WIDGET", Context.MODE_PRIVATE)
            mWidgetIndex = (startWidget.getInt("freeWidget", -1))
            if ( mWidgetIndex <= 0)
                mWidgetIndex = 0
        }
        /**
         * Widget instances
         */
        initializeProperties()
        setContent {
            if(isHostViewInitialized.value)
                WidgetsUI(mAppName, mLabel, mHostView)
            else
                WidgetPlaceholderUI(mAppName, mLabel)
        }
    }

    @OptIn(ExperimentalComposeUiApi::class)
    private fun initializeProperties() {
        // The host id is 0. startListening lets the host receive provider updates for its views
        // and is paired with stopListening in onDestroy.
        mAppWidgetHost = AppWidgetHost(this@Widgets, 0)
        mAppWidgetHost.startListening()
        mPackageManager = packageManager
        mWidgetManager = AppWidgetManager.getInstance(this@Widgets)
        mWidgetInfos = mWidgetManager.installedProviders
        // A stored index past the installed providers (its app was removed) falls back to 0; with
        // no installed provider at all the lookup below throws.
        if (mWidgetIndex >= mWidgetInfos.size) mWidgetIndex = 0
        mAppName = getAppName(mPackageManager,
            mWidgetInfos[mWidgetIndex].activityInfo.packageName)
        mLabel = mWidgetInfos[mWidgetIndex].label

        // bindAppWidgetIdIfAllowed returns true only when this app may already bind the provider
        // without asking the user.
        mAllocatedWidgetId = mAppWidgetHost.allocateAppWidgetId()
        isBindAllowed = mWidgetManager.bindAppWidgetIdIfAllowed(
            mAllocatedWidgetId,
            mWidgetInfos[mWidgetIndex].provider,
            null)

        if (!isBindAllowed) {
            // Otherwise the system bind screen is opened for this id and provider. Its answer
            // arrives in onActivityResult under requestCREATEAppWidget, and the placeholder stays
            // on screen until then.
            val bindIntent = Intent(AppWidgetManager.ACTION_APPWIDGET_BIND)
            bindIntent.putExtra(
                AppWidgetManager.EXTRA_APPWIDGET_ID,
                    mAllocatedWidgetId
            )
            bindIntent.putExtra(
                AppWidgetManager.EXTRA_APPWIDGET_PROVIDER,
                    mWidgetInfos[mWidgetIndex].provider
            )
            Toast.makeText(this@Widgets, "Allow always & create", Toast.LENGTH_LONG).show()
            startActivityForResult(bindIntent, requestCREATEAppWidget)
            // The id is read back from the extras just put on bindIntent, so it equals
            // mAllocatedWidgetId. The finish branch runs only if that id is INVALID_APPWIDGET_ID.
            mBoundWidgetId = bindIntent.extras?.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID) ?: AppWidgetManager.INVALID_APPWIDGET_ID
            if ( mBoundWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID ) {
                Toast.makeText(this@Widgets, "Try again\nInvalid bind", Toast.LENGTH_SHORT)
                    .show()
                finish()
            }
        } else {
            // On this direct path the view is created at once, and no configure activity is
            // launched, unlike in addAppWidget.
            mBoundWidgetId = mAllocatedWidgetId
            mHostView = mAppWidgetHost.createView(this@Widgets, mBoundWidgetId, mWidgetInfos[mWidgetIndex])
            isHostViewInitialized.value = true
        }
    }

    @SuppressLint("CommitPrefEdits")
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A refused bind or configuration frees the allocated id and closes the activity.
        if (resultCode != RESULT_OK || data == null) {
            // A failed refresh result only returns; the id is freed only for the create and
            // configure requests.
            if (requestCode == requestCREATEAppWidget || requestCode == requestCONFIGUREAppWidget) {
                mAppWidgetHost.deleteAppWidgetId(mAllocatedWidgetId)
                finish()
            }
            return
        }
        // A configure result passes alreadyConfigured = true so that addAppWidget binds the widget
        // instead of launching the configure activity again.
        if (requestCode == requestCREATEAppWidget) addAppWidget(data)
        else if (requestCode == requestREFRESHAppWidget) refreshAppWidget(data)
        else if (requestCode == requestCONFIGUREAppWidget) addAppWidget(data, true)
    }

    private fun refreshAppWidget(data: Intent) {
    }

    override fun onDestroy() {
        super.onDestroy()
        mAppWidgetHost.stopListening()
    }

    private fun addAppWidget(data: Intent?, alreadyConfigured: Boolean = false) {
        // The id comes from the result intent. If it is missing, nothing further happens and the
        // placeholder remains.
        val appWidgetId = data?.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1) ?: -1
        if (appWidgetId == -1) return
        val appWidget = mWidgetManager.getAppWidgetInfo(appWidgetId)
        // A provider that declares a configure activity gets it launched first, and its result
        // comes back as requestCONFIGUREAppWidget.
        if (appWidget.configure != null && !alreadyConfigured) {
            val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
            intent.component = appWidget.configure
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            startActivityForResult(intent, requestCONFIGUREAppWidget)
        } else {
            bindAppWidget(appWidgetId, appWidget)
        }
    }

    private fun bindAppWidget(appWidgetId: Int, appWidget: AppWidgetProviderInfo) {
        val sharedPreferencesWidgets = applicationContext.getSharedPreferences("WIDGETS", Context.MODE_PRIVATE)
        // The stored options are JSON under "widgetConfigurationBundle" in the "WIDGETS"
        // preferences, turned into a Bundle by Gson. When absent, an empty bundle is sent as the
        // widget's options.
        val configurationBundleString = sharedPreferencesWidgets.getString("widgetConfigurationBundle", null)
        var bundle: Bundle = bundleOf() /* a bundle without elements (instead of null) */
        configurationBundleString?.let { bundle = Gson().fromJson(it, Bundle::class.java) }
        mWidgetManager.updateAppWidgetOptions(appWidgetId, bundle)
        // The view is created after the options update, and the state flip below then shows it.
        mHostView = mAppWidgetHost.createView(this@Widgets, appWidgetId, appWidget)
        isHostViewInitialized.value = true
    }

    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    fun WidgetsUI(appName: String, label: String, mHostView: AppWidgetHostView) {
        val context = LocalContext.current
        // The app names and labels of the installed providers, in their order, filled on first
        // composition for the dialog opened by "+".
        val widgetAppNames = remember { mutableStateOf(mutableListOf<String>()) }
        val widgetLabels = remember { mutableStateOf(mutableListOf<String>()) }
        LaunchedEffect(Unit) {
            // Both lists follow the order of mWidgetInfos, so position i in each matches provider
            // i.
            widgetAppNames.value = mWidgetInfos.map { getAppName(mPackageManager, it.provider.packageName) }.toMutableList()
            widgetLabels.value = mWidgetInfos.map { it.label }.toMutableList()
        }

        val keyboardController = LocalSoftwareKeyboardController.current
        val showDialog = remember { mutableStateOf(false) }
        if (showDialog.value)
            AlertDialog(
                onDismissRequest = { showDialog.value = false },
                confirmButton = {
                    TextButton(onClick = { showDialog.value = false }) {
                        Text("OK")
                    }
                },
                title = { Text("Widgets") },
                text = { WidgetsUIContent(widgetAppNames, widgetLabels, showDialog, this@Widgets)() },
            )

        Scaffold(
            containerColor = Color.Black,
            floatingActionButtonPosition = FabPosition.Center,
            floatingActionButton = {
                FloatingActionButton(onClick = { showDialog.value = true }) {
                    Text("+")
                }
            }
        ) { padding ->
            Column(modifier = Modifier.fillMaxSize().padding(padding)) {
                Text(text = appName, color = Color.White)
                Text(text = label, color = Color.White)
                // The factory returns the existing host view rather than building a new one. The
                // parameter with the field's name is what is used here.
                AndroidView(factory = { mHostView }, modifier = Modifier.fillMaxSize())
            }
        }
    }

    @Composable
    fun WidgetPlaceholderUI(appName: String, label: String) {
        // While a bind is pending, this shows the same name and label, without the widget and
        // without the "+" button.
        Scaffold(
            containerColor = Color.Black,
        ) { padding ->
            Column(modifier = Modifier.fillMaxSize().padding(padding)) {
                Text(text = appName, color = Color.White)
                Text(text = label, color = Color.White)
            }
        }
    }
}
