// Stand-in for MPAndroidChart's utils.Transformer (the library is not served here): maps chart values
// (x, y) to pixels inside the view port's contentRect, linearly over the axis ranges the chart sets.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class Transformer {
    private final ViewPortHandler viewPortHandler;
    private float xMin, xRange = 1f, yMin, yRange = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        this.viewPortHandler = viewPortHandler;
    }

    public void prepareMatrix(float xMin, float xRange, float yMin, float yRange) {
        this.xMin = xMin;
        this.xRange = xRange;
        this.yMin = yMin;
        this.yRange = yRange;
    }

    public MPPointD getPixelForValues(float x, float y) {
        RectF r = viewPortHandler.contentRect;
        return new MPPointD(r.left + (x - xMin) / xRange * r.width(), r.bottom - (y - yMin) / yRange * r.height());
    }
}
