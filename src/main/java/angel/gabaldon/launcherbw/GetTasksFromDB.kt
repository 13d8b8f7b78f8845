package angel.gabaldon.launcherbw

import android.database.sqlite.SQLiteDatabase

// the tasks as (title, text) in title order; empty until the first task creates the table
fun getTasksFromDB(dbRead: SQLiteDatabase?): List<Pair<String, String>> {
    val tasks = mutableListOf<Pair<String, String>>()
    try {
        // title is the primary key, so each title appears once.
        dbRead?.query("tasks", arrayOf("title", "text"), null, null, null, null, "title")?.use { cursor ->
            while (cursor.moveToNext()) tasks.add(Pair(cursor.getString(0), cursor.getString(1)))
        }
    } catch (e: Exception) {
        // no tasks table yet
    }
    // Any failure, not only a missing table, gives the tasks read so far.
    return tasks
}
