// Stands in for MPAndroidChart's YLabels (1.7 API): settings of the y axis labels.
package com.github.mikephil.charting.utils;

public class YLabels extends LabelBase {

    private YLabelPosition position;

    public void setPosition(YLabelPosition position) {
        this.position = position;
    }

    public enum YLabelPosition {
        RIGHT_INSIDE
    }
}
