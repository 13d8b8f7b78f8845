package angel.gabaldon.launcherbw

import android.database.sqlite.SQLiteDatabase

// stores a task; a task with the same title gets the new text
fun addTaskListToDB(title: String, text: String, dbWrite: SQLiteDatabase, dbRead: SQLiteDatabase) {
    // The table is made on first write, so readers must cope with its absence until a task is
    // stored.
    dbWrite.execSQL("CREATE TABLE IF NOT EXISTS tasks (title TEXT PRIMARY KEY, text TEXT)")
    dbWrite.execSQL("INSERT OR REPLACE INTO tasks (title, text) VALUES (?, ?)", arrayOf(title, text))
}
