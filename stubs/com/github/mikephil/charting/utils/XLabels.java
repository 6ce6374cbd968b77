// Stands in for MPAndroidChart's XLabels (1.7 API): settings of the x axis labels.
package com.github.mikephil.charting.utils;

public class XLabels extends LabelBase {

    private XLabelPosition position;
    private boolean avoidFirstLastClipping;

    public void setPosition(XLabelPosition position) {
        this.position = position;
    }

    public void setAvoidFirstLastClipping(boolean enabled) {
        avoidFirstLastClipping = enabled;
    }

    public enum XLabelPosition {
        BOTTOM
    }
}
