// Stands in for MPAndroidChart's BarLineChartBase (1.7 API): the y range, axis labels, borders
// and grid of a chart with axes, kept as settings.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.YLabels;

/**
 * Keeps the axis-label, border, grid, zoom and drag settings of a chart with axes as plain fields.
 * The setters only store their values, and no drawing or gesture handling here uses them, whereas
 * MPAndroidChart renders and handles touch by these settings. The only value worked out is the y
 * range, which calcMinMax recomputes from all entries each time Chart.setData is called.
 */
public abstract class BarLineChartBase extends Chart {

    // No field initializers here: init() runs from Chart's constructors, before them.
    protected float mYChartMin;
    protected float mYChartMax;
    protected float mDeltaY;
    protected boolean mStartAtZero;
    protected Paint mBorderPaint;
    protected float mGridWidth;
    protected XLabels mXLabels;
    protected YLabels mYLabels;
    protected boolean mDrawBorder;
    protected BorderPosition[] mBorderPositions;
    protected boolean mHighlightIndicatorEnabled;
    protected boolean mDragEnabled;
    protected boolean mScaleEnabled;
    protected boolean mDoubleTapToZoomEnabled;
    protected boolean mPinchZoomEnabled;
    protected boolean mDrawVerticalGrid;
    protected boolean mDrawHorizontalGrid;
    protected boolean mDrawGridBackground;
    protected int mGridColor;
    protected boolean mDrawXLabels;
    protected boolean mDrawYLabels;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mStartAtZero = true;
        mBorderPaint = new Paint();
        mGridWidth = 1f;
        mXLabels = new XLabels();
        mYLabels = new YLabels();
        mDrawXLabels = true;
        mDrawYLabels = true;
    }

    /**
     * The y range runs from the least to the greatest value of all data sets, with room of 15% of
     * the largest absolute value: half below and half above, or all above from 0 when starting at
     * zero. No fixed range can be set here, so fixedRange is always false.
     */
    @Override
    protected void calcMinMax(boolean fixedRange) {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (LineDataSet dataSet : mData.getDataSets()) {
            for (Entry entry : dataSet.getYVals()) {
                min = Math.min(min, entry.getVal());
                max = Math.max(max, entry.getVal());
            }
        }
        if (min > max) {
            min = 0;
            max = 0;
        }
        float space = Math.max(Math.abs(min), Math.abs(max)) * 0.15f;
        mYChartMin = mStartAtZero ? Math.min(0, min) : min - space / 2;
        mYChartMax = max + (mStartAtZero ? space : space / 2);
        mDeltaY = Math.abs(mYChartMax - mYChartMin);
    }

    public float getYChartMin() {
        return mYChartMin;
    }

    public float getYChartMax() {
        return mYChartMax;
    }

    public void setStartAtZero(boolean enabled) {
        mStartAtZero = enabled;
    }

    public XLabels getXLabels() {
        return mXLabels;
    }

    public YLabels getYLabels() {
        return mYLabels;
    }

    public void setDrawXLabels(boolean enabled) {
        mDrawXLabels = enabled;
    }

    public void setDrawYLabels(boolean enabled) {
        mDrawYLabels = enabled;
    }

    public void setDrawBorder(boolean enabled) {
        mDrawBorder = enabled;
    }

    public void setBorderPositions(BorderPosition[] positions) {
        mBorderPositions = positions;
    }

    public void setHighlightIndicatorEnabled(boolean enabled) {
        mHighlightIndicatorEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public void setDrawVerticalGrid(boolean enabled) {
        mDrawVerticalGrid = enabled;
    }

    public void setDrawHorizontalGrid(boolean enabled) {
        mDrawHorizontalGrid = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public enum BorderPosition {
        BOTTOM, RIGHT
    }
}
