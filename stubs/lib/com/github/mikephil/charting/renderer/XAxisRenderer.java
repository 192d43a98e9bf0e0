// Stand-in for MPAndroidChart's renderer.XAxisRenderer (the library is not served here): draws the x
// axis labels below the plot, one per granularity step over the axis range, unless labels are off.
// The app's PunchLabelRenderer overrides renderAxisLabels and reads the protected fields.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XAxisRenderer {
    protected ViewPortHandler mViewPortHandler;
    protected XAxis mXAxis;
    protected Transformer mTrans;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        mViewPortHandler = viewPortHandler;
        mXAxis = xAxis;
        mTrans = trans;
    }

    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) return;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(mXAxis.getTextColor());
        paint.setTextSize(mXAxis.getTextSize());
        paint.setTextAlign(Paint.Align.CENTER);
        float y = mViewPortHandler.contentRect.bottom + mXAxis.getTextSize() + 4f;
        for (float x = mXAxis.getAxisMinimum(); x <= mXAxis.getAxisMaximum(); x += mXAxis.getGranularity()) {
            MPPointD p = mTrans.getPixelForValues(x, 0f);
            c.drawText(mXAxis.getFormattedLabel(x), (float) p.x, y, paint);
        }
    }
}
