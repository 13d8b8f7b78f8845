package angel.gabaldon.launcherbw

// bytes as B, KB, MB or GB (1024 each), e.g. 1572864 gives "1.5 MB"
fun formatSize(bytes: Long): String {
    if (bytes < 1024) return "$bytes B"
    var size = bytes / 1024.0
    for (unit in listOf("KB", "MB")) {
        if (size < 1024) return String.format("%.1f %s", size, unit)
        size /= 1024
    }
    // Anything from 1024 MB up stays in GB. For example, 5 TB shows as "5120.0 GB".
    return String.format("%.1f GB", size)
}
