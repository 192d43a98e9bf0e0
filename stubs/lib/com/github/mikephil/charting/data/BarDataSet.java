// Stand-in for MPAndroidChart's data.BarDataSet (the library is not served here): the bars of one data
// set and how they look. The app's BarChartBuilder fills these fields directly, so they are public.
// axisDependency 1 is the left axis (the value BarChartBuilder sets).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.MPPointF;
import java.util.List;

public class BarDataSet {
    public List<BarEntry> entries;
    public String label;
    public List<Integer> colors;
    public List<Integer> valueColors;
    public int axisDependency;
    public boolean highlightEnabled;
    public int form;
    public float formSize;
    public float formLineWidth;
    public boolean drawValues;
    public boolean drawIcons;
    public MPPointF iconsOffset;
    public float valueTextSize;
    public boolean visible;
    public float yMax;
    public float yMin;
    public float xMax;
    public float xMin;
    public int highlightColor;
    public int stackSize;
    public int barShadowColor;
    public int barBorderColor;
    public int highlightAlpha;
    public String[] stackLabels;
    public ValueFormatter valueFormatter;

    public List<BarEntry> getValues() {
        return entries;
    }
}
