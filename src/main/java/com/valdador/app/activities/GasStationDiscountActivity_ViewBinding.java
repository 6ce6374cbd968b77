package com.valdador.app.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.b.c;

import com.valdador.R;
import com.valdador.app.views.ExLabel;

public class GasStationDiscountActivity_ViewBinding implements Unbinder {
    public GasStationDiscountActivity_ViewBinding(GasStationDiscountActivity target, View source) {
        target.discountSwitch = c.d(source, R.id.discount_switch, "field 'discountSwitch'", Switch.class);
        target.discountSelectorView = c.d(source, R.id.discount_selector_view, "field 'discountSelectorView'", LinearLayout.class);
        target.discountExampleView = c.d(source, R.id.discount_example_view, "field 'discountExampleView'", LinearLayout.class);
        target.discountTitle = c.d(source, R.id.discount_title, "field 'discountTitle'", ExLabel.class);
        target.headerText = c.d(source, R.id.header_text, "field 'headerText'", ExLabel.class);
        target.unitTypeSpinner = c.d(source, R.id.unit_type_spinner, "field 'unitTypeSpinner'", Spinner.class);
        target.discountText = c.d(source, R.id.discount_text, "field 'discountText'", EditText.class);
    }
}
