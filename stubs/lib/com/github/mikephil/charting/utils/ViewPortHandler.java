// Stand-in for MPAndroidChart's utils.ViewPortHandler (the library is not served here): the plot area
// (contentRect) inside the chart view, in pixels.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    public final RectF contentRect = new RectF();

    public void restrainViewPort(float left, float top, float right, float bottom, float width, float height) {
        contentRect.set(left, top, width - right, height - bottom);
    }
}
