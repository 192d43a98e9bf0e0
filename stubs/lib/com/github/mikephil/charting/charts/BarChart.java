// Stand-in for MPAndroidChart's charts.BarChart (the library is not served here): a View that draws the
// BarData it is given on its Canvas: grid lines, one bar per entry (barWidth wide, centred on the entry's
// x; a stacked entry's segments in the data set's colours, in order), the left axis labels, the x axis
// labels through its XAxisRenderer, and the legend. The x range is the x axis's (or the bars' extent),
// the y range the left axis's (or the data's). Touch, drag and zoom flags are kept; the stand-in does
// not scroll or zoom.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends View here, while the library's Chart extends ViewGroup, with BarLineChartBase between
 * them.
 */
public class BarChart extends View {
    /**
     * Kept only for getDescription. This stub never draws it, unlike the library, which draws the
     * description text while it is enabled.
     */
    private final Description mDescription = new Description();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    /**
     * Never calculated or drawn in this stub. The library also draws the right axis while it is
     * enabled.
     */
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    private XAxisRenderer mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
    private BarData mData;
    private boolean mDrawGridBackground, mDrawBarShadow, mHighlightFullBar, mFitBars, mDrawValueAboveBar;
    private boolean mTouchEnabled = true, mDragEnabled = true, mScaleEnabled = true, mPinchZoom;
    private float mExtraBottomOffset;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        super(context);
    }

    public Description getDescription() { return mDescription; }
    public XAxis getXAxis() { return mXAxis; }
    public YAxis getAxisLeft() { return mAxisLeft; }
    public YAxis getAxisRight() { return mAxisRight; }
    public Legend getLegend() { return mLegend; }
    public ViewPortHandler getViewPortHandler() { return mViewPortHandler; }
    public Transformer getLeftAxisTransformer() { return mLeftAxisTransformer; }
    public BarData getData() { return mData; }
    /**
     * Only stores the data. The library's setData also runs notifyDataSetChanged, which recomputes
     * the bounds and offsets.
     */
    public void setData(BarData data) { mData = data; }
    public void setXAxisRenderer(XAxisRenderer renderer) { mXAxisRenderer = renderer; }
    /**
     * These flags, and the touch, drag and zoom flags below, are only stored. Nothing in this stub
     * reads them, while the library applies them when drawing and handling gestures.
     */
    public void setDrawGridBackground(boolean enabled) { mDrawGridBackground = enabled; }
    public void setDrawBarShadow(boolean enabled) { mDrawBarShadow = enabled; }
    public void setHighlightFullBarEnabled(boolean enabled) { mHighlightFullBar = enabled; }
    public void setFitBars(boolean enabled) { mFitBars = enabled; }
    public void setDrawValueAboveBar(boolean enabled) { mDrawValueAboveBar = enabled; }
    /** Extra space under the plot, in dp. */
    public void setExtraBottomOffset(float offsetDp) { mExtraBottomOffset = Utils.convertDpToPixel(offsetDp); }
    public void setTouchEnabled(boolean enabled) { mTouchEnabled = enabled; }
    public void setDragEnabled(boolean enabled) { mDragEnabled = enabled; }
    public void setScaleEnabled(boolean enabled) { mScaleEnabled = enabled; }
    public void setPinchZoom(boolean enabled) { mPinchZoom = enabled; }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this stub draws nothing, unlike the library, which shows its no-data text.
        if (mData == null || mData.dataSets == null) return;
        float width = getWidth(), height = getHeight();

        float xMin = mData.xMin - mData.barWidth / 2f, xMax = mData.xMax + mData.barWidth / 2f;
        mXAxis.calculate(xMin, xMax);
        mAxisLeft.calculate(Math.min(mData.leftAxisMin, 0f), Math.max(mData.leftAxisMax, 0f));

        // Legend rows first: they take space from the bottom.
        List<String> legendLabels = new ArrayList<>();
        List<Integer> legendColors = new ArrayList<>();
        // Only the first data set gives legend entries here, while the library lists every data
        // set. This stub also always centres the rows, whatever alignment is set.
        if (mLegend.isEnabled() && !mData.dataSets.isEmpty()) {
            BarDataSet set = mData.dataSets.get(0);
            boolean stacked = set.stackSize > 1 && set.stackLabels != null;
            int n = stacked ? set.stackLabels.length : 1;
            for (int i = 0; i < n && !set.colors.isEmpty(); i++) {
                legendLabels.add(stacked ? set.stackLabels[i] : set.label);
                legendColors.add(set.colors.get(i % set.colors.size()));
            }
        }
        mPaint.setTextSize(mLegend.getTextSize());
        List<List<Integer>> rows = new ArrayList<>();
        List<Float> rowWidths = new ArrayList<>();
        float lineHeight = Math.max(mLegend.getFormSize(), mLegend.getTextSize());
        for (int i = 0; i < legendLabels.size(); i++) {
            float w = mLegend.getFormSize() + mLegend.getFormToTextSpace() + mPaint.measureText(legendLabels.get(i));
            int last = rows.size() - 1;
            if (last >= 0 && (!mLegend.isWordWrapEnabled()
                    || rowWidths.get(last) + mLegend.getXEntrySpace() + w <= width)) {
                rows.get(last).add(i);
                rowWidths.set(last, rowWidths.get(last) + mLegend.getXEntrySpace() + w);
            } else {
                List<Integer> row = new ArrayList<>();
                row.add(i);
                rows.add(row);
                rowWidths.add(w);
            }
        }
        float legendHeight = rows.isEmpty() ? 0f
                : rows.size() * lineHeight + (rows.size() - 1) * mLegend.getYEntrySpace() + Utils.convertDpToPixel(4f);

        float pad = Utils.convertDpToPixel(8f);
        float left = pad, right = pad;
        mPaint.setTextSize(mAxisLeft.getTextSize());
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled()) {
            for (float v : mAxisLeft.mEntries) left = Math.max(left, mPaint.measureText(mAxisLeft.getFormattedLabel(v)) + 2 * pad);
        }
        float bottom = pad + mExtraBottomOffset + legendHeight
                + (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled() ? mXAxis.getTextSize() + pad : 0f);
        mViewPortHandler.restrainViewPort(left, pad, right, bottom, width, height);
        mLeftAxisTransformer.prepareMatrix(mXAxis.getAxisMinimum(), mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum(),
                mAxisLeft.getAxisMinimum(), mAxisLeft.getAxisMaximum() - mAxisLeft.getAxisMinimum());
        float top = mViewPortHandler.contentRect.top, plotBottom = mViewPortHandler.contentRect.bottom;

        // Grid lines.
        mPaint.setStyle(Paint.Style.STROKE);
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            mPaint.setColor(mXAxis.getGridColor());
            mPaint.setStrokeWidth(mXAxis.getGridLineWidth());
            for (float x = mXAxis.getAxisMinimum(); x <= mXAxis.getAxisMaximum(); x += mXAxis.getGranularity()) {
                float px = (float) mLeftAxisTransformer.getPixelForValues(x, 0f).x;
                canvas.drawLine(px, top, px, plotBottom, mPaint);
            }
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawGridLinesEnabled()) {
            mPaint.setColor(mAxisLeft.getGridColor());
            mPaint.setStrokeWidth(mAxisLeft.getGridLineWidth());
            for (float v : mAxisLeft.mEntries) {
                float py = (float) mLeftAxisTransformer.getPixelForValues(0f, v).y;
                canvas.drawLine(mViewPortHandler.contentRect.left, py, mViewPortHandler.contentRect.right, py, mPaint);
            }
        }

        // Bars: a stacked entry draws its segments (its ranges, or its values piled up), others 0..y.
        mPaint.setStyle(Paint.Style.FILL);
        canvas.save();
        canvas.clipRect(mViewPortHandler.contentRect);
        // Value labels are never drawn here, while the library draws them for a data set whose
        // drawValues is on.
        for (BarDataSet set : mData.dataSets) {
            if (!set.visible || set.entries == null || set.colors == null || set.colors.isEmpty()) continue;
            for (BarEntry e : set.entries) {
                float l = e.x - mData.barWidth / 2f, r = e.x + mData.barWidth / 2f;
                if (e.yVals == null) {
                    mPaint.setColor(set.colors.get(0));
                    drawBar(canvas, l, r, 0f, e.y);
                    continue;
                }
                float base = 0f;
                for (int i = 0; i < e.yVals.length; i++) {
                    float from = e.ranges != null ? e.ranges[i].from : base;
                    float to = e.ranges != null ? e.ranges[i].to : base + e.yVals[i];
                    base = to;
                    mPaint.setColor(set.colors.get(i % set.colors.size()));
                    drawBar(canvas, l, r, from, to);
                }
            }
        }
        canvas.restore();

        // Left axis labels, right-aligned beside the plot.
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled()) {
            mPaint.setColor(mAxisLeft.getTextColor());
            mPaint.setTextSize(mAxisLeft.getTextSize());
            mPaint.setTextAlign(Paint.Align.RIGHT);
            for (float v : mAxisLeft.mEntries) {
                float py = (float) mLeftAxisTransformer.getPixelForValues(0f, v).y;
                canvas.drawText(mAxisLeft.getFormattedLabel(v), mViewPortHandler.contentRect.left - pad, py + mAxisLeft.getTextSize() / 3f, mPaint);
            }
            mPaint.setTextAlign(Paint.Align.LEFT);
        }

        mXAxisRenderer.renderAxisLabels(canvas);

        // Legend rows, centred, at the bottom.
        mPaint.setTextSize(mLegend.getTextSize());
        float rowTop = height - legendHeight + Utils.convertDpToPixel(4f);
        for (int r = 0; r < rows.size(); r++) {
            float x = (width - rowWidths.get(r)) / 2f;
            for (int i : rows.get(r)) {
                mPaint.setColor(legendColors.get(i));
                canvas.drawRect(x, rowTop + (lineHeight - mLegend.getFormSize()) / 2f, x + mLegend.getFormSize(),
                        rowTop + (lineHeight + mLegend.getFormSize()) / 2f, mPaint);
                x += mLegend.getFormSize() + mLegend.getFormToTextSpace();
                mPaint.setColor(mLegend.getTextColor());
                canvas.drawText(legendLabels.get(i), x, rowTop + lineHeight / 2f + mLegend.getTextSize() / 3f, mPaint);
                x += mPaint.measureText(legendLabels.get(i)) + mLegend.getXEntrySpace();
            }
            rowTop += lineHeight + mLegend.getYEntrySpace();
        }
    }

    private void drawBar(Canvas canvas, float left, float right, float from, float to) {
        MPPointD a = mLeftAxisTransformer.getPixelForValues(left, from);
        MPPointD b = mLeftAxisTransformer.getPixelForValues(right, to);
        canvas.drawRect((float) a.x, (float) Math.min(a.y, b.y), (float) b.x, (float) Math.max(a.y, b.y), mPaint);
    }
}
