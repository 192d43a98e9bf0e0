// Shrunk names of MPAndroidChart's utils: ChartUtils = Utils; LabelFormatter(0) = the icons offset
// point (0, 0) that a data set starts with. Stand-ins in stubs/lib/com/github/mikephil.
package chartutils

import com.github.mikephil.charting.utils.MPPointF

typealias ChartUtils = com.github.mikephil.charting.utils.Utils

fun LabelFormatter(offset: Int): MPPointF = MPPointF(offset.toFloat(), offset.toFloat())
