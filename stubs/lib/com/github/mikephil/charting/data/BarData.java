// Stand-in for MPAndroidChart's data.BarData (the library is not served here): the data sets a BarChart
// draws, their bounds and the bar width (in x units). Fields are public: BarChartBuilder sets them.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarData {
    public List<BarDataSet> dataSets;
    public float barWidth;
    public float yMax;
    public float yMin;
    public float xMax;
    public float xMin;
    public float leftAxisMax;
    public float leftAxisMin;
    public float rightAxisMax;
    public float rightAxisMin;

    /** Bounds over every data set's bounds; a set with axisDependency 1 counts for the left axis, others for the right. */
    public void calcMinMax() {
        yMax = leftAxisMax = rightAxisMax = -Float.MAX_VALUE;
        yMin = leftAxisMin = rightAxisMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        xMin = Float.MAX_VALUE;
        for (BarDataSet set : dataSets) {
            yMax = Math.max(yMax, set.yMax);
            yMin = Math.min(yMin, set.yMin);
            xMax = Math.max(xMax, set.xMax);
            xMin = Math.min(xMin, set.xMin);
            if (set.axisDependency == 1) {
                leftAxisMax = Math.max(leftAxisMax, set.yMax);
                leftAxisMin = Math.min(leftAxisMin, set.yMin);
            } else {
                rightAxisMax = Math.max(rightAxisMax, set.yMax);
                rightAxisMin = Math.min(rightAxisMin, set.yMin);
            }
        }
    }
}
