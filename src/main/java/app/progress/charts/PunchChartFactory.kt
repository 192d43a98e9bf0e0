/*
 * Builds and configures a BarChart for bars placed over fixed ranges, and can be used anywhere a
 * (Context) -> BarChart is expected. The grid and label colors come from the constructor. The X
 * axis is fixed to 2..10 and its built-in labels are hidden. The left axis starts at zero and
 * shortens thousands. The legend is centered below the plot, and dragging works while zoom does
 * not.
 */
package app.progress.charts

import android.content.Context
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.formatter.ValueFormatter

class PunchChartFactory(private val gridColor: Int, private val labelColor: Int) : (Context) -> BarChart {
    override fun invoke(context: Context): BarChart {
        return BarChart(context).apply {

            description.isEnabled = false
            setDrawGridBackground(false)
            setDrawBarShadow(false)
            setHighlightFullBarEnabled(false)
            setFitBars(true)
            // The 50-unit bottom margin leaves room below the plot for the range labels and the
            // title that PunchLabelRenderer draws under the content rect.
            setExtraBottomOffset(50f)
            val xAxis = xAxis
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            xAxis.setDrawGridLines(true)
            xAxis.gridColor = gridColor
            xAxis.gridLineWidth = .5f
            xAxis.granularity = 1f
            // The span 2..10 holds eight unit-wide slots, and PunchLabelRenderer centers its
            // labels in them at 2.5 through 9.5.
            xAxis.axisMinimum = 2f
            xAxis.axisMaximum = 10f
            // With granularity 1, nine labels fall on the grid lines at each whole value from 2 to
            // 10.
            xAxis.labelCount = 9
            xAxis.textColor = labelColor   //label颜色
            xAxis.textSize = 10f  //label字体大小
            // 不绘制默认的X轴标签
            xAxis.setDrawLabels(false)

            //设置左轴
            val leftAxis = axisLeft
            leftAxis.setDrawGridLines(true)
            leftAxis.gridColor = gridColor
            leftAxis.gridLineWidth = .5f
            leftAxis.textColor = labelColor
            leftAxis.textSize = 11f  //label字体大小
            leftAxis.axisMinimum = 0f
            leftAxis.granularity = 1f
            // Values of 1000 and up are shown as whole thousands. Integer division truncates them,
            // so 1500 and 1999 both show "1k". Smaller values keep the Float text, so 5 shows
            // "5.0".
            leftAxis.valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    if (value >= 1000) return (value.toInt() / 1000).toString() + "k"
                    return value.toString()
                }
            }

            axisRight.isEnabled = false  //关闭右轴

            legend.apply {
                setEnabled(true)
                verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
                horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
                orientation = Legend.LegendOrientation.HORIZONTAL
                textColor = labelColor
                textSize = 10f
                form = Legend.LegendForm.SQUARE
                formSize = 10f
                xEntrySpace = 12f
                yEntrySpace = 5f
                formToTextSpace = 4f
                isWordWrapEnabled = true //如果水平放不下，就换行
            }

            setTouchEnabled(true)
            setDragEnabled(true)
            // Scaling and pinch zoom are off, so touch can only drag the chart and select bars.
            setScaleEnabled(false)
            setPinchZoom(false)
        }
    }
}
