/*
 * Pairs an app's package name and label with its usage time, kept as text.
 */
package angel.gabaldon.launcherbw

class AppWithTimeUsed (
    val packageName: String,
    val name: String,
    val timeUsed: String
)
