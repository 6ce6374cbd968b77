// Stands in for MPAndroidChart's MarkerView (1.7 API): the bubble shown over a selected value. A
// subclass inflates its own layout into it; the chart refreshes it on each selection.
package com.github.mikephil.charting.utils;

import android.content.Context;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;

public abstract class MarkerView extends RelativeLayout {

    private float xOffset;
    private float yOffset;

    public MarkerView(Context context, int layoutResource) {
        super(context);
    }

    /** Shifts the bubble from the selected point, in pixels. */
    public void setOffsets(float xOffset, float yOffset) {
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }

    public abstract void refreshContent(Entry e, int dataSetIndex);
}
