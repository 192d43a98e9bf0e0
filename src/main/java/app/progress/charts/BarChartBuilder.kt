/*
 * Serves as a one-argument callback whose behaviour is chosen by kind, and every kind returns
 * Unit. Kinds 0 and 1 run the same steps: they take a LayoutCoordinates, read its x position
 * relative to its parent, and store it in one slot of an ItemOffsets list. Kind 2, set up by the
 * map constructor, takes a BarChart and fills it with one stacked bar for each level from 2 to 9.
 * Each bar is split into segments by the nine grade keys of the map. It then styles the data set
 * and installs a PunchLabelRenderer for the x axis.
 */
package app.progress.charts

import android.graphics.Color
import state.ItemOffsets
import chartutils.ChartUtils
import chartutils.LabelFormatter
import charts.BarChart
import chartdata.BarData
import chartdata.BarDataSet
import chartdata.BarEntry
import ranges.BarRange
import layout.LayoutCoordinates
import layout.parentCoordinates
import layout.positionOf
import kotlin.math.abs

class BarChartBuilder : (Any?) -> Any? {
    /**
     * In kinds 0 and 1 this is the slot to write in ItemOffsets; in kind 2 it is used as the value
     * text color.
     */
    private val index: Int
    private val kind: Int
    /**
     * Holds the ItemOffsets for kinds 0 and 1, or the grade-count map for kind 2.
     */
    private val context: Any

    /**
     * Any kind other than 0 or 1 sends invoke into the chart branch, which casts context to a Map.
     */
    constructor(index: Int, kind: Int, itemOffsets: ItemOffsets) {
        this.kind = kind
        this.index = index
        context = itemOffsets
    }

    /**
     * Fixes kind at 2. gradeCountData maps a grade name to counts keyed by level.
     */
    constructor(gradeCountData: Map<*, *>, index: Int) {
        kind = 2
        context = gradeCountData
        this.index = index
    }

    override fun invoke(o: Any?): Any? {
        return when (kind) {
            0 -> {
                val list = context as ItemOffsets
                val coords = o as LayoutCoordinates

                // When there is no parent the position falls back to 0L, whose upper 32 bits read
                // as 0f.
                val position = coords.parentCoordinates()?.positionOf(coords, 0L) ?: 0L
                // x component of the packed position
                val offsetX = Float.fromBits((position shr 32).toInt())

                // An index at or past the end of the list is ignored, so an offset that arrives
                // before the list is sized is dropped.
                if (index < list.size) list[index] = offsetX
                kotlin.Unit
            }
            1 -> {
                val list = context as ItemOffsets
                val coords = o as LayoutCoordinates

                val position = coords.parentCoordinates()?.positionOf(coords, 0L) ?: 0L
                // x component of the packed position
                val offsetX = Float.fromBits((position shr 32).toInt())

                if (index < list.size) list[index] = offsetX
                kotlin.Unit
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val gradeCountData = context as Map<String, Map<Int, Int>>
                val barChart = o as BarChart
                // Eight levels become the bars, while grades and colors are matched by position:
                // one stack segment and one color per grade.
                val levels = (2..9).toList()
                val grades = listOf(
                    "一年级", "二年级", "三年级", "四年级",
                    "五年级", "六年级", "七年级", "八年级", "九年级"
                )
                val colors = listOf(
                    Color.rgb(255, 206, 86),
                    Color.rgb(54, 162, 235),
                    Color.rgb(255, 99, 132),
                    Color.rgb(75, 192, 192),
                    Color.rgb(153, 102, 255),
                    Color.rgb(255, 159, 64),
                    Color.rgb(199, 199, 199),
                    Color.rgb(83, 102, 255),
                    Color.rgb(255, 99, 255)
                )
                data class StackedBarEntry(
                    val level: Int,
                    val values: FloatArray
                )

                // values[g] is the count for grade g at this level, or 0f when the grade or the
                // level is missing. For example, if only the first grade key is present and it
                // holds {3: 5}, level 3 gets [5, 0, 0, 0, 0, 0, 0, 0, 0] and every other level
                // gets nine zeros.
                val entries = levels.map { level ->
                    val values = grades.indices.map { gradeIndex ->
                        gradeCountData[grades[gradeIndex]]?.get(level)?.toFloat() ?: 0f
                    }.toFloatArray()

                    StackedBarEntry(level, values)
                }

                // 创建数据点
                val barEntries = entries.map { entry ->
                    val sum = entry.values.sum()
                    val barEntry = BarEntry()
                    barEntry.data = null
                    barEntry.y = sum
                    // Adding 0.5 places the bars at x = 2.5 through 9.5.
                    barEntry.x = entry.level + 0.5f
                    barEntry.yVals = entry.values

                    // Zero values take the negative branch but add nothing, so for non-negative
                    // counts negativeSum stays 0 and positiveSum equals y.
                    var negativeSum = 0f
                    var positiveSum = 0f
                    for (value in entry.values) {
                        if (value <= 0f) {
                            negativeSum += abs(value)
                        } else {
                            positiveSum += value
                        }
                    }
                    barEntry.negativeSum = negativeSum
                    barEntry.positiveSum = positiveSum

                    // Negative values stack downwards from -negativeSum, positive ones upwards from 0
                    val values = barEntry.yVals
                    if (values.size != 0) {
                        val stackRanges = arrayOfNulls<BarRange>(values.size)
                        barEntry.ranges = stackRanges
                        // Example with values [3, -2, 4]: negativeSum is 2 and positiveSum is 7.
                        // The ranges become [0,3], [-2,0] and [3,7]. Each positive segment starts
                        // where the previous positive one ended, and negative segments stack up
                        // from -negativeSum.
                        var negativeBase = -negativeSum
                        var positiveBase = 0f
                        for (i in stackRanges.indices) {
                            val value = values[i]
                            if (value < 0f) {
                                val top = negativeBase - value
                                stackRanges[i] = BarRange(negativeBase, top)
                                negativeBase = top
                            } else {
                                val top = value + positiveBase
                                stackRanges[i] = BarRange(positiveBase, top)
                                positiveBase = top
                            }
                        }
                    }
                    barEntry
                }

                val data = BarDataSet()

                data.colors = null
                data.valueColors = null
                data.label = "DataSet"
                data.axisDependency = 1
                data.highlightEnabled = true
                data.form = 3
                data.formSize = Float.NaN
                data.formLineWidth = Float.NaN
                data.drawValues = true
                data.drawIcons = true
                data.iconsOffset = LabelFormatter(0)
                data.valueTextSize = 17f
                data.visible = true

                data.colors = ArrayList()
                val negativeColors = ArrayList<Int>()
                data.valueColors = negativeColors
                data.colors.add(Color.rgb(140, 234, 255))
                negativeColors.add(0xFF000000.toInt())

                data.label = ""
                // The bounds start inverted so that the first entry replaces them; with no entries
                // they stay at these sentinels.
                data.yMax = -Float.MAX_VALUE
                data.yMin = Float.MAX_VALUE
                data.xMax = -Float.MAX_VALUE
                data.xMin = Float.MAX_VALUE

                data.entries = barEntries

                if (!barEntries.isEmpty()) {
                    data.yMax = -Float.MAX_VALUE
                    data.yMin = Float.MAX_VALUE
                    data.xMax = -Float.MAX_VALUE
                    data.xMin = Float.MAX_VALUE

                    // The y bounds use the full stack extent (-negativeSum and positiveSum) rather
                    // than y, and entries whose y is NaN are left out.
                    for (e in barEntries) {
                        if (!e.y.isNaN()) {
                            val min = -e.negativeSum
                            if (min < data.yMin) {
                                data.yMin = min
                            }
                            val max = e.positiveSum
                            if (max > data.yMax) {
                                data.yMax = max
                            }
                            val x = e.x
                            if (x < data.xMin) {
                                data.xMin = x
                            }
                            if (x > data.xMax) {
                                data.xMax = x
                            }
                        }
                    }
                }

                data.highlightColor = Color.rgb(255, 187, 115)
                data.stackSize = 1
                data.barShadowColor = Color.rgb(215, 215, 215)
                data.barBorderColor = 0xFF000000.toInt()
                data.highlightAlpha = 120
                data.stackLabels = arrayOf("Stack")
                data.highlightColor = Color.rgb(0, 0, 0)

                // stackSize ends as the longest yVals, which is 9 for every entry built here.
                var i = 0
                while (i < barEntries.size) {
                    val stackSize = barEntries[i].yVals.size
                    if (stackSize > data.stackSize) {
                        data.stackSize = stackSize
                    }
                    ++i
                }

                for (j in 0..<barEntries.size) {
                    val stackValues = barEntries[j].yVals
                }

                // The nine colors are assigned so that each stack segment, in grade order, takes
                // the color at its position.
                data.colors = colors

                data.drawValues = true
                data.valueColors.clear()
                // The value text color is the index given to the map constructor.
                data.valueColors.add(index)

                data.valueTextSize = ChartUtils.convertDpToPixel(10f)
                data.valueFormatter = SessionRepository(3)
                // The stack labels are the grade names, in the same order as the segments.
                data.stackLabels = grades.toTypedArray()
                data.valueFormatter = SessionRepository(1)

                val dataSets = arrayOf(data)

                // These start as sentinels like the data set bounds, and calcMinMax replaces them
                // below.
                val barData = BarData()
                barData.yMax = -Float.MAX_VALUE
                barData.yMin = Float.MAX_VALUE
                barData.xMax = -Float.MAX_VALUE
                barData.xMin = Float.MAX_VALUE
                barData.leftAxisMax = -Float.MAX_VALUE
                barData.leftAxisMin = Float.MAX_VALUE
                barData.rightAxisMax = -Float.MAX_VALUE
                barData.rightAxisMin = Float.MAX_VALUE
                barData.dataSets = ArrayList()

                for (dataSet in dataSets) {
                    barData.dataSets.add(dataSet)
                }

                // calcMinMax runs after the data set is added, so the bounds cover its entries.
                barData.calcMinMax()
                barData.barWidth = 0.8f

                for (dataSet in dataSets) {
                    dataSet.valueTextSize = ChartUtils.convertDpToPixel(10f)
                }

                // This puts index back as the only value color on every data set that barData
                // holds.
                for (dataSet in barData.dataSets) {
                    val valueColors = (dataSet as BarDataSet).valueColors
                    valueColors.clear()
                    valueColors.add(index)
                }

                // A single formatter instance is shared by every data set, and it is the last
                // formatter assigned before setData.
                val formatter = SessionRepository(2)

                for (dataSet in barData.dataSets) {
                    (dataSet as BarDataSet).valueFormatter = formatter
                }
                // The data goes in before the renderer is swapped, and invalidate then requests a
                // redraw with both.
                barChart.setData(barData)

                barChart.setDrawValueAboveBar(true)

                val localViewPortHandler = barChart.viewPortHandler
                val localXAxis = barChart.xAxis
                val localLeftTransformer = barChart.leftAxisTransformer
                // The renderer is built from the chart's current view port, x axis and left-axis
                // transformer, so these must already exist.
                val localXAxisRenderer = PunchLabelRenderer(
                    barChart,
                    localViewPortHandler,
                    localXAxis,
                    localLeftTransformer
                )

                barChart.setXAxisRenderer(localXAxisRenderer)
                barChart.invalidate()

                kotlin.Unit
            }
        }
    }
}
