// Stands in for MPAndroidChart's Chart (1.7 API): a plain view that keeps the data and settings it
// is given and draws nothing but its background. A value is selected by a tap (the nearest x
// index) or by highlightValue; the marker view is refreshed and the listener told.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MarkerView;

public abstract class Chart extends View {

    protected LineData mData;
    protected Paint mRenderPaint;
    protected boolean mTouchEnabled;
    protected boolean mHighlightEnabled;
    protected String mDescription;
    protected String mNoDataText;
    protected String mNoDataTextDescription;
    protected int mValueTextColor;
    protected boolean mDrawYValues;
    protected boolean mDrawLegend;
    protected String mUnit;
    protected boolean mDrawUnitsInChart;
    private MarkerView mMarkerView;
    private OnChartValueSelectedListener mSelectionListener;

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /** Sets the defaults; runs from the constructors, before any subclass field initializer. */
    protected void init() {
        mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTouchEnabled = true;
        mHighlightEnabled = true;
        mDrawYValues = true;
        mDrawLegend = true;
    }

    /** Works out the y range of the data. */
    protected abstract void calcMinMax(boolean fixedRange);

    /** Draws the data; the chart itself draws nothing. */
    protected abstract void drawData();

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData != null) {
            drawData();
        }
    }

    public void setData(LineData data) {
        mData = data;
        calcMinMax(false);
    }

    /** The data last set (tests read the x labels and points from it). */
    public LineData getDataCurrent() {
        return mData;
    }

    public LineDataSet getDataSetByIndex(int index) {
        return mData.getDataSets().get(index);
    }

    /**
     * Selects the entry of the data set at this x index: the marker view shows it and the listener
     * is told. Without such an entry the selection is cleared.
     */
    public void highlightValue(int xIndex, int dataSetIndex) {
        Entry entry = null;
        if (mData != null && dataSetIndex >= 0 && dataSetIndex < mData.getDataSets().size()) {
            entry = getDataSetByIndex(dataSetIndex).getEntryForXIndex(xIndex);
        }
        if (entry == null) {
            if (mSelectionListener != null) {
                mSelectionListener.onNothingSelected();
            }
            return;
        }
        if (mMarkerView != null) {
            mMarkerView.refreshContent(entry, dataSetIndex);
        }
        if (mSelectionListener != null) {
            mSelectionListener.onValueSelected(entry, dataSetIndex);
        }
    }

    /** A tap selects the x index nearest to it, the x labels spread evenly over the width. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null || mData.getXVals().isEmpty() || getWidth() == 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int last = mData.getXVals().size() - 1;
            int xIndex = Math.round(event.getX() / getWidth() * last);
            highlightValue(Math.max(0, Math.min(last, xIndex)), 0);
        }
        return true;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    public void setMarkerView(MarkerView markerView) {
        mMarkerView = markerView;
    }

    public MarkerView getMarkerView() {
        return mMarkerView;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextDescription(String text) {
        mNoDataTextDescription = text;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    public void setDrawYValues(boolean enabled) {
        mDrawYValues = enabled;
    }

    public void setDrawLegend(boolean enabled) {
        mDrawLegend = enabled;
    }

    public void setUnit(String unit) {
        mUnit = unit;
    }

    public void setDrawUnitsInChart(boolean enabled) {
        mDrawUnitsInChart = enabled;
    }
}
