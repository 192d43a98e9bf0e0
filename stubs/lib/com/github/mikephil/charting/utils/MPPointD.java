// Stand-in for MPAndroidChart's utils.MPPointD (the library is not served here): a pixel position
// that Transformer.getPixelForValues returns.
package com.github.mikephil.charting.utils;

public class MPPointD {
    public double x;
    public double y;

    public MPPointD(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
