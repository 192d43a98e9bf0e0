/*
 * Holds one distribution row: its label, the numeric start used for placement, its count and its
 * ratio.
 */
package app.progress.charts

data class DistributionItem(
    val range: String,
    val rangeStart: Float,
    val count: Int,
    val ratio: Float
)
