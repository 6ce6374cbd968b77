// Stands in for MPAndroidChart's LabelBase (1.7 API): what the x and y axis labels share.
package com.github.mikephil.charting.utils;

public abstract class LabelBase {

    private int textColor;

    public void setTextColor(int color) {
        textColor = color;
    }
}
