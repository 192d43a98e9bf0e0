// Stand-in for MPAndroidChart's components.XAxis (the library is not served here): the x axis; its
// labels sit below the plot (BOTTOM, the one position the app uses).
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { BOTTOM }

    private XAxisPosition mPosition = XAxisPosition.BOTTOM;

    public XAxisPosition getPosition() {
        return mPosition;
    }

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }
}
