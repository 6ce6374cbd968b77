/*
 * Finds each child view of a GasStationPriceRowView by resource id and stores it in the row's
 * matching field, and clears every field on unbind. The one-argument constructor searches the
 * row's own view tree, while the two-argument one searches the given source view. Unlike the
 * distance row binding, it also fills selectedImage, which the price row's setChecked needs.
 */
package com.valdador.app.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdador.R;

public class GasStationPriceRowView_ViewBinding implements Unbinder {
  private GasStationPriceRowView target;

  public GasStationPriceRowView_ViewBinding(GasStationPriceRowView target) {
    this(target, target);
  }

  public GasStationPriceRowView_ViewBinding(GasStationPriceRowView target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the source or the view has another type,
    // quoting the field description in the error, so a layout change that drops an id fails here
    // at bind time.
    target.mainViewByPrice = Utils.findRequiredViewAsType(source, R.id.main_view_by_price, "field 'mainViewByPrice'", RelativeLayout.class);
    target.gsLogo = Utils.findRequiredViewAsType(source, R.id.gs_logo, "field 'gsLogo'", ImageView.class);
    target.gsDiscountImage = Utils.findRequiredViewAsType(source, R.id.gs_discount_image, "field 'gsDiscountImage'", ImageView.class);
    target.selectedImage = Utils.findRequiredViewAsType(source, R.id.selected_image, "field 'selectedImage'", ImageView.class);
    target.gsName = Utils.findRequiredViewAsType(source, R.id.gs_name, "field 'gsName'", ExLabel.class);
    target.gsDistance = Utils.findRequiredViewAsType(source, R.id.gs_distance, "field 'gsDistance'", ExLabel.class);
    target.gsPrice = Utils.findRequiredViewAsType(source, R.id.gs_price, "field 'gsPrice'", ExLabel.class);
    target.gsTotalPrice = Utils.findRequiredViewAsType(source, R.id.gs_total_price, "field 'gsTotalPrice'", ExLabel.class);
  }

  @Override
  public void unbind() {
    GasStationPriceRowView target = this.target;
    // A null target means unbind already ran; throwing makes a second call fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // row either.
    this.target = null;

    target.mainViewByPrice = null;
    target.gsLogo = null;
    target.gsDiscountImage = null;
    target.selectedImage = null;
    target.gsName = null;
    target.gsDistance = null;
    target.gsPrice = null;
    target.gsTotalPrice = null;
  }
}
