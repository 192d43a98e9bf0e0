// Stand-in for MPAndroidChart's highlight.Range (the library is not served here): one stack segment
// of a stacked BarEntry, from `from` to `to` on the y axis. Written from its callers (BarChartBuilder).
package com.github.mikephil.charting.highlight;

public class Range {
    public float from;
    public float to;

    public Range(float from, float to) {
        this.from = from;
        this.to = to;
    }
}
