/*
 * Draws a horizontal distribution chart onto a draw scope: one labelled row per DistributionItem,
 * six count ticks with grid lines, a coloured bar for each cumulativeData entry with a positive
 * count, and an optional horizontal target line. Row i from the top shows item barCount-1-i, so
 * the last item sits at the top. Labels, bars and the target line all use that reversed order.
 * Horizontal positions are counts times maxWidth, which is the plot width divided by maxCount.
 */
package app.progress.charts

import android.graphics.Color
import android.graphics.Paint
import l0.B
import l0.T
import l0.e
import l0.x

class DistributionChartDrawer(
    val distributionData: List<DistributionItem>,
    val maxCount: Int,
    val config: HorizontalDistributionConfig,
    val gridColor: Long,
    val cumulativeData: List<Triple<Int, Int, Float>>,
    val targetValue: Float?,
    val textColor: Long
) : (l0.d_2) -> Unit {

    override fun invoke(drawScope: l0.d_2) {
        val title = config.title
        val chartRangeStep = config.rangeStep
        val chartRangeStart = config.rangeStart
        // Width and height are unpacked from one long as raw float bits: width from the high 32
        // bits and height from the low 32. The points and sizes built below use the same layout.
        val canvasWidth = Float.fromBits((drawScope.e() shr 32).toInt())
        val canvasHeight = Float.fromBits((drawScope.e() and 0xffffffffL).toInt())
        val paddingLeft = drawScope.x(80f)
        val sidePadding = 20f
        val paddingRight = drawScope.x(sidePadding)
        val paddingTop = drawScope.x(30f)
        val paddingBottom = drawScope.x(sidePadding)

        // There is at least one row, so an empty list still gives a finite rowHeight and one
        // fallback label.
        val barCount = distributionData.size.coerceAtLeast(1)
        val barCountF = barCount.toFloat()
        val rowHeight = (canvasHeight - paddingTop - paddingBottom) / barCountF
        val barHeight = rowHeight * 0.7f
        // A zero or negative maxCount is treated as 1, so maxWidth never divides by zero.
        val countScale = if (maxCount <= 0) 1f else maxCount.toFloat()
        val maxWidth = (canvasWidth - paddingLeft - paddingRight) / countScale

        // Draw Y-axis labels
        val labelTextSize = 10f
        val yLabelPaint = Paint().apply { color = j0.D_2.v(textColor); textSize = drawScope.x(labelTextSize); textAlign = Paint.Align.RIGHT; isAntiAlias = true }
        for (i in 0 until barCount) {
            val y = rowHeight / 2 + (i * rowHeight + paddingTop)
            val rangeIndex = barCount - 1 - i
            // The computed label is reached only when distributionData is empty. With start 0 and
            // step 10, it is formatted 0 and 10 joined by a dash, followed by yAxisLabel.
            val label = if (rangeIndex < distributionData.size) distributionData[rangeIndex].range else {
                val s = rangeIndex * chartRangeStep + chartRangeStart
                val e = s + chartRangeStep
                "${String.format(config.yAxisFormat, s)}-${String.format(config.yAxisFormat, e)}${config.yAxisLabel}"
            }
            // Adding a third of the text size to the row centre lowers the baseline, so the text
            // sits roughly centred on its row.
            j0.c_2.a(drawScope.B().T()).drawText(label, paddingLeft - drawScope.x(labelTextSize), yLabelPaint.textSize / 3 + y, yLabelPaint)
        }

        // Draw count axis
        val axisPaint = Paint().apply { color = j0.D_2.v(textColor); textSize = drawScope.x(labelTextSize); textAlign = Paint.Align.CENTER; isAntiAlias = true }
        // Tick values are truncated to Int. With countScale 7 the step is 1.4, so the ticks are 0,
        // 1, 2, 4, 5 and 7, and the grid lines sit at those truncated positions.
        val axisStep = countScale / 5
        for (i in 0..5) {
            val tick = (i * axisStep).toInt()
            val x = tick * maxWidth + paddingLeft
            j0.c_2.a(drawScope.B().T()).drawText(A.E_2.n(tick, title), x, paddingTop - drawScope.x(labelTextSize), axisPaint)
            val lineStart = (x.toRawBits().toLong() shl 32) or (paddingTop.toRawBits().toLong() and 0xffffffffL)
            val lineEnd = (x.toRawBits().toLong() shl 32) or ((canvasHeight - paddingBottom).toRawBits().toLong() and 0xffffffffL)
            kotlin.collections.a_2.g(drawScope, gridColor, lineStart, lineEnd, drawScope.x(1f), 0, 496)
        }

        // The first triple value is the bar's start in counts and the second is its length, so a
        // bar can begin part way across. The third value is ignored.
        cumulativeData.forEachIndexed { idx, cd ->
            val (rangeIdx, count, _) = cd

            if (count > 0) {
                val half = 2f
                val y = (rowHeight - barHeight) / half + ((barCount - 1 - idx) * rowHeight + paddingTop)
                val barX = rangeIdx * maxWidth + paddingLeft
                val barWidth = count * maxWidth
                // Hue runs from 0 toward 120 by row index; with 4 rows, row 2 gets hue 60.
                val hue = idx.toFloat() / barCount.coerceAtLeast(1) * 120f
                val color = j0.D_2.c(Color.HSVToColor(floatArrayOf(hue, 0.7f, 0.85f)))
                val topLeft = (barX.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
                val size = (barWidth.toRawBits().toLong() shl 32) or (barHeight.toRawBits().toLong() and 0xffffffffL)
                kotlin.collections.a_2.i(drawScope, color, topLeft, size, 120)
                val pctPaint = Paint().apply { this.color = j0.D_2.v(textColor); textSize = drawScope.x(9f); textAlign = Paint.Align.CENTER; isAntiAlias = true }
                val textY = pctPaint.textSize / 3 + (barHeight / half + y)
                j0.c_2.a(drawScope.B().T()).drawText(A.E_2.n(count, title), barWidth / half + barX, textY, pctPaint)
            }
        }

        // Draw target line if available
        targetValue?.let { target ->
            if (distributionData.isNotEmpty()) {
                val minRange = distributionData.minOfOrNull { it.rangeStart } ?: chartRangeStart
                val maxRange = distributionData.maxOfOrNull { it.rangeStart } ?: (barCountF * chartRangeStep + chartRangeStart)
                val bucketSize = if (distributionData.size > 1) {
                    (maxRange - minRange) / (distributionData.size - 1).coerceAtLeast(1)
                } else {
                    chartRangeStep
                }
                // This assumes evenly spaced rangeStart values. With starts 0, 10, 20 and 30 and a
                // target of 15, the bucket is 10 and the offset is 1.5, so the line sits 2.5 rows
                // from the top, midway through the row of the item starting at 10.
                val targetY = (barCountF - ((target - minRange) / bucketSize).coerceIn(0f, barCountF)) * rowHeight + paddingTop
                val lineStart = (paddingLeft.toRawBits().toLong() shl 32) or (targetY.toRawBits().toLong() and 0xffffffffL)
                val lineEnd = ((canvasWidth - paddingRight).toRawBits().toLong() shl 32) or (targetY.toRawBits().toLong() and 0xffffffffL)
                kotlin.collections.a_2.g(drawScope, config.markerLineColor.value.toLong(), lineStart, lineEnd, drawScope.x(2f), 0, 496)
            }
        }
    }
}
