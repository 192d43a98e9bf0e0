// Shrunk name of MPAndroidChart's highlight.Range, mapped to its stand-in in stubs/lib/com/github/mikephil.
package ranges

typealias BarRange = com.github.mikephil.charting.highlight.Range
