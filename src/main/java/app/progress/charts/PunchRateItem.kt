/*
 * Holds one range bucket: its label, integer start, count and ratio.
 */
package app.progress.charts

data class PunchRateItem(
    val range: String,
    val rangeStart: Int,
    val count: Int,
    val ratio: Float
)
