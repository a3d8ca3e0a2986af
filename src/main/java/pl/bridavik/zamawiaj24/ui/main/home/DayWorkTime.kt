package pl.bridavik.zamawiaj24.ui.main.home

import kotlin.math.max
import kotlin.math.min

object DayWorkTime {
    // Sums the intervals clipped to the day; overlapping parts are counted once, open intervals end at now
    fun duration(
        intervals: List<Pair<Long, Long?>>,
        dayStart: Long,
        dayEnd: Long,
        now: Long
    ): Long {
        var result = 0L
        var cursor = dayStart
        intervals.sortedBy { it.first }.forEach { (start, stop) ->
            val clippedStart = max(dayStart, max(start, cursor))
            val clippedEnd = min(dayEnd, stop ?: now)
            // Intervals that are already covered add nothing and leave the cursor where it is.
            if (clippedEnd > clippedStart) {
                result += clippedEnd - clippedStart
                cursor = clippedEnd
            }
        }
        return result
    }
}
