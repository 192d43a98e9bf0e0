/*
 * Replaces the default X-axis label pass of a BarChart with custom drawing. It draws eight range
 * labels under the plot, an axis title centered below them, and the stacked total above each bar
 * of the first data set. Every position is mapped from chart values to pixels through mTrans, so
 * labels at 2.5 to 9.5 land inside an axis that spans 2 to 10.
 */
package app.progress.charts

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

class PunchLabelRenderer(
    private val chart: BarChart,
    viewPortHandler: ViewPortHandler,xAxis:XAxis,transformer: Transformer?,
) : XAxisRenderer(viewPortHandler,xAxis,transformer) {
    override fun renderAxisLabels(c: Canvas) {
        val viewPortHandler = mViewPortHandler   //返回的不是copy
        val xAxis=mXAxis //返回的不是copy
        // All three kinds of text are drawn inside this axis-label pass, so disabling the X axis
        // hides the bar totals and the title as well.
        if (!xAxis.isEnabled)
            return
        val rangeLabels = listOf("≤3", "3.*", "4.*", "5.*", "6.*", "7.*", "8.*", "≥9")

        // ✅ 绘制X轴标签
        val paint = Paint().apply {
            color = xAxis.textColor
            textSize = xAxis.textSize * 1.2f // 比正常标签大20%
            typeface = Typeface.DEFAULT
            textAlign = Paint.Align.CENTER
        }

        // The labels sit one text size plus 12 px below the bottom of the plot area, and the title
        // is placed one more text size plus 10 px below that.
        val baseY = viewPortHandler.contentRect.bottom + xAxis.textSize + 12f
        // Label i is centered at x = i + 2.5, so "≤3" sits at 2.5 and "≥9" at 9.5, the middle of
        // each unit-wide slot.
        rangeLabels.forEachIndexed { index, label ->
            val position = mTrans.getPixelForValues(index + 2.5f, 0f)
            c.drawText(label, position.x.toFloat(), baseY, paint)
        }

        // 主标题配置
        val titlePaint = Paint().apply {
            color = xAxis.textColor
            textSize = xAxis.textSize * 1.1f // 比正常标签大10%
            typeface = Typeface.DEFAULT
            textAlign = Paint.Align.CENTER
        }

        // 绘制主标题
        c.drawText("平均每天单词数（个）",
            (viewPortHandler.contentRect.left + viewPortHandler.contentRect.right)/2, // x位置（中心对齐）
            baseY + xAxis.textSize + 10f, // y位置
            titlePaint)


        // 准备数值绘制的画笔
        val valuePaint = Paint().apply {
            color = xAxis.textColor
            textSize = xAxis.textSize * 1.1f // 比X轴标签稍大
            typeface = Typeface.DEFAULT
            textAlign = Paint.Align.CENTER
        }

        // 遍历第一个数据集的条形并在顶部绘制数值
        (chart.data?.dataSets?.firstOrNull() as BarDataSet?)?.values?.forEach { entry ->
            if (entry == null) return@forEach
            // The stacked values are summed so that the number printed is the full bar height. For
            // example, stacks of 3 and 4 print "7" at y = 7.
            val sum = entry.yVals.sum()
            // Bars whose total is zero or less get no number.
            if (sum > 0) { // 只在有数值时绘制
                // 获取条形顶端的位置
                val position = mTrans.getPixelForValues(entry.x, sum)

                // 绘制数值（稍微上移以避免遮挡）
                c.drawText(
                    sum.toInt().toString(),
                    position.x.toFloat(),
                    position.y.toFloat() - 5f, // 上移5像素
                    valuePaint
                )
            }
        }
    }

}
