// Stand-in for MPAndroidChart's components.ComponentBase (the library is not served here): what every
// chart part (axes, legend, description) has: on/off, text colour and text size (set in dp, kept in px).
package com.github.mikephil.charting.components;

import android.graphics.Color;
import com.github.mikephil.charting.utils.Utils;

public abstract class ComponentBase {
    protected boolean mEnabled = true;
    protected int mTextColor = Color.BLACK;
    protected float mTextSize = Utils.convertDpToPixel(10f);

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public float getTextSize() {
        return mTextSize;
    }

    public void setTextSize(float sizeDp) {
        mTextSize = Utils.convertDpToPixel(sizeDp);
    }
}
