/*
 * Holds one range bucket with a Float start, a count and a ratio.
 */
package app.progress.charts

data class TimeRangeItem(
    val range: String,
    val rangeStart: Float,
    val count: Int,
    val ratio: Float
)
