// Stand-in for MPAndroidChart's components.YAxis (the library is not served here): a value axis (the
// chart has a left and a right one). Its labels and grid lines stand at a round step (about labelCount
// of them, never finer than the granularity); a maximum not set leaves a tenth of the range free above
// the data and is raised to the next step.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public float[] mEntries = new float[0];

    @Override
    public void calculate(float dataMin, float dataMax) {
        super.calculate(dataMin, dataMax);
        if (!mCustomAxisMax) mAxisMaximum += (mAxisMaximum - mAxisMinimum) * 0.1f;
        float raw = (mAxisMaximum - mAxisMinimum) / Math.max(1, mLabelCount - 1);
        float magnitude = (float) Math.pow(10, Math.floor(Math.log10(raw)));
        float step = magnitude;
        for (float m : new float[] {1f, 2f, 5f, 10f}) {
            step = m * magnitude;
            if (step >= raw) break;
        }
        step = Math.max(step, mGranularity);
        if (!mCustomAxisMax) mAxisMaximum = (float) Math.ceil(mAxisMaximum / step) * step;
        int count = (int) Math.floor((mAxisMaximum - mAxisMinimum) / step + 1e-4f) + 1;
        mEntries = new float[count];
        for (int i = 0; i < count; i++) mEntries[i] = mAxisMinimum + i * step;
    }
}
