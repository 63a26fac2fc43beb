package unnamed

/** Times and episode numbers as the screens show them. */
object TimeFormat {
    /** Seconds as "1:02:03", or "2:03" under an hour. */
    @JvmStatic
    fun formatDuration(seconds: Long): String {
        // Negative input shows as "0:00".
        val total = maxOf(seconds, 0L)
        val hours = total / 3600
        val minutes = total / 60 % 60
        val rest = total % 60
        // 3723 gives "1:02:03"; 125 gives "2:05".
        return if (hours > 0) "%d:%02d:%02d".format(hours, minutes, rest) else "%d:%02d".format(minutes, rest)
    }

    /** "S1E2"; an unknown number shows as "?". */
    @JvmStatic
    fun episodeLabel(season: Int?, episode: Int?): String = "S" + (season ?: "?") + "E" + (episode ?: "?")
}
