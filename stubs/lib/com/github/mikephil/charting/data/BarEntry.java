// Stand-in for MPAndroidChart's data.BarEntry (the library is not served here): one bar at x, total y;
// a stacked bar also has its segment values (yVals), their sums and segment ranges. The app's
// BarChartBuilder fills these fields directly, so they are public.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Range;

public class BarEntry {
    public Object data;
    public float x;
    public float y;
    public float[] yVals;
    public float negativeSum;
    public float positiveSum;
    public Range[] ranges;
}
