package angel.gabaldon.launcherbw

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

// create the database
class DatabaseHelper(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
    /**
     * Raising DATABASE_VERSION will call onUpgrade, which throws as it stands.
     */
    companion object {
        private const val DATABASE_NAME = "mydatabase.db"
        private const val DATABASE_VERSION = 1
    }

    /**
     * Runs only when the file does not exist yet; tables added later will not reach existing
     * installs.
     */
    override fun onCreate(db: SQLiteDatabase?) {
        // creating the apps table
        db?.execSQL("CREATE TABLE IF NOT EXISTS apps (package TEXT PRIMARY KEY, name TEXT);")

        // creating the hiddenApps table
        db?.execSQL("CREATE TABLE IF NOT EXISTS hiddenApps (package TEXT PRIMARY KEY, name TEXT);")

        // creating the appUsage table
        db?.execSQL("CREATE TABLE IF NOT EXISTS appUsage (package TEXT PRIMARY KEY, timesOpened INTEGER, lastOpenedDate DATE, lastOpenedTime DATE);")

        // creating the favApps table
        db?.execSQL("CREATE TABLE IF NOT EXISTS favApps (package TEXT PRIMARY KEY, name TEXT);")

        // creating the favAppsPinned table
        db?.execSQL("CREATE TABLE IF NOT EXISTS favAppsPinned (package TEXT PRIMARY KEY);")

        // creating indexes to optimize my search queries
        db?.execSQL("CREATE INDEX IF NOT EXISTS appUsage_package_index ON appUsage(package);")
        // package is already a primary key in both tables, so these indexes duplicate the key's
        // own index.
        db?.execSQL("CREATE INDEX IF NOT EXISTS favApps_package_index ON favApps(package);")
    }

    /**
     * Reached only when DATABASE_VERSION goes above the version on disk.
     */
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        TODO("Not yet implemented")
    }
}
