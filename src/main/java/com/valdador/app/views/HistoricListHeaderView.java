/*
 * Static header for the history list. Each constructor inflates the header layout into this
 * RelativeLayout and then runs ButterKnife.bind, although the class declares no annotated fields.
 */
package com.valdador.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.valdador.R;

public class HistoricListHeaderView extends RelativeLayout {

    public HistoricListHeaderView(Context context) {
        super(context);
        init();
    }

    public HistoricListHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HistoricListHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflating in every constructor makes the header work whether it is created from code or from
     * XML.
     */
    private void init() {
        inflate(getContext(), R.layout.view_historic_list_header, this);
        ButterKnife.bind(this);
    }
}
