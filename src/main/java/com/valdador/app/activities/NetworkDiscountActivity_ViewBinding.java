/*
 * Fills the discount activity's annotated view fields from the inflated layout when
 * ButterKnife.bind runs, with one lookup per field by resource id.
 */
package com.valdador.app.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdador.R;
import com.valdador.app.views.ExLabel;

public class NetworkDiscountActivity_ViewBinding implements Unbinder {
  /**
   * Each lookup throws an exception naming the field if the id is absent from the layout or the
   * view is not of the expected type. A layout change that drops or retypes one of these ids
   * therefore fails in onCreate rather than leaving a null field.
   */
  public NetworkDiscountActivity_ViewBinding(NetworkDiscountActivity target, View source) {
    target.discountSwitch = Utils.findRequiredViewAsType(source, R.id.discount_switch, "field 'discountSwitch'", Switch.class);
    target.discountSelectorView = Utils.findRequiredViewAsType(source, R.id.discount_selector_view, "field 'discountSelectorView'", LinearLayout.class);
    target.discountExampleView = Utils.findRequiredViewAsType(source, R.id.discount_example_view, "field 'discountExampleView'", LinearLayout.class);
    target.discountTitle = Utils.findRequiredViewAsType(source, R.id.discount_title, "field 'discountTitle'", ExLabel.class);
    target.headerText = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'headerText'", ExLabel.class);
    target.unitTypeSpinner = Utils.findRequiredViewAsType(source, R.id.unit_type_spinner, "field 'unitTypeSpinner'", Spinner.class);
    target.discountText = Utils.findRequiredViewAsType(source, R.id.discount_text, "field 'discountText'", EditText.class);
  }

  @Override
  public void unbind() {
  }
}
