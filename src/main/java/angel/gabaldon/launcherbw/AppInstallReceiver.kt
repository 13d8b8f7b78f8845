package angel.gabaldon.launcherbw

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase

// BroadcastReceiver to catch installing and uninstalling apps, which then updates the db
class AppInstallReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == Intent.ACTION_PACKAGE_ADDED) {
            // For package broadcasts the data is a package URI, so the scheme-specific part is the
            // package name.
            val packageName = intent.data?.encodedSchemeSpecificPart
          if (context != null && packageName != null) {
              val databaseHelper = DatabaseHelper(context)
              val dbWrite: SQLiteDatabase? = databaseHelper.writableDatabase
              val packageManager = context.packageManager

                // The new package is passed as a one-item list to reuse the bulk loader.
                loadNewAppsToDB(
                    packageManager = packageManager,
                    dbWrite = dbWrite,
                    context = context,
                    newApps = listOf(packageName)
                )
                databaseHelper.close()
            }
        }

        // Checked separately, so an intent with any other action does nothing. An update is told
        // as a removal that replaces the package, which keeps its rows.
        if (intent?.action == Intent.ACTION_PACKAGE_REMOVED && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            val packageName = intent.data?.encodedSchemeSpecificPart
            // A missing context or package name makes the broadcast a no-op.
            if (context != null && packageName != null) {
                val databaseHelper = DatabaseHelper(context)
                val dbWrite: SQLiteDatabase? = databaseHelper.writableDatabase

                removePackageFromDB(dbWrite, packageName)
                databaseHelper.close()
            }
        }
    }
}
