// Shrunk names of MPAndroidChart's data classes, mapped to their stand-ins in stubs/lib/com/github/mikephil.
package chartdata

typealias BarData = com.github.mikephil.charting.data.BarData
typealias BarDataSet = com.github.mikephil.charting.data.BarDataSet
typealias BarEntry = com.github.mikephil.charting.data.BarEntry
