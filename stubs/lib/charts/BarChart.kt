// Shrunk name of MPAndroidChart's BarChart, mapped to its stand-in in stubs/lib/com/github/mikephil.
package charts

typealias BarChart = com.github.mikephil.charting.charts.BarChart
