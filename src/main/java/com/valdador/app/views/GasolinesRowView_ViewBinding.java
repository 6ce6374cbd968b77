/*
 * ButterKnife binding for GasolinesRowView: the constructor looks up each annotated child id in
 * the source view and assigns it to the matching field, and unbind clears those fields.
 * ButterKnife.bind(this) in the row view reaches the single-argument constructor, which uses the
 * view as both target and source. A lookup throws an exception naming the field if the layout
 * lacks the id or holds a view of another type.
 */
package com.valdador.app.views;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdador.R;

public class GasolinesRowView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the null value marks the bindings as cleared.
   */
  private GasolinesRowView target;

  public GasolinesRowView_ViewBinding(GasolinesRowView target) {
    // The row view searches its own inflated children.
    this(target, target);
  }

  public GasolinesRowView_ViewBinding(GasolinesRowView target, View source) {
    this.target = target;

    target.gasPriceInfoName = Utils.findRequiredViewAsType(source, R.id.gas_price_info_name, "field 'gasPriceInfoName'", ExLabel.class);
    target.gasPriceInfoHighlightedPrice = Utils.findRequiredViewAsType(source, R.id.gas_price_info_highlighted_price, "field 'gasPriceInfoHighlightedPrice'", ExLabel.class);
    target.gasPriceInfoDimmedPrice = Utils.findRequiredViewAsType(source, R.id.gas_price_info_dimmed_price, "field 'gasPriceInfoDimmedPrice'", ExLabel.class);
    target.gasPriceInfo = Utils.findRequiredViewAsType(source, R.id.gas_price_info, "field 'gasPriceInfo'", LinearLayout.class);
    target.gasPriceInfoNameSelected = Utils.findRequiredViewAsType(source, R.id.gas_price_info_name_selected, "field 'gasPriceInfoNameSelected'", ExLabel.class);
    target.gasPriceInfoHighlightedPriceSelected = Utils.findRequiredViewAsType(source, R.id.gas_price_info_highlighted_price_selected, "field 'gasPriceInfoHighlightedPriceSelected'", ExLabel.class);
    target.gasPriceInfoDimmedPriceSelected = Utils.findRequiredViewAsType(source, R.id.gas_price_info_dimmed_price_selected, "field 'gasPriceInfoDimmedPriceSelected'", ExLabel.class);
    target.gasPriceInfoSelected = Utils.findRequiredViewAsType(source, R.id.gas_price_info_selected, "field 'gasPriceInfoSelected'", LinearLayout.class);
    target.gasolineNotAvailable = Utils.findRequiredViewAsType(source, R.id.gas_station_info_gasoline_not_available, "field 'gasolineNotAvailable'", ExLabel.class);
  }

  @Override
  public void unbind() {
    GasolinesRowView target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the guard above fails on any later call.
    this.target = null;

    // Nulling the fields drops the row's references to its child views.
    target.gasPriceInfoName = null;
    target.gasPriceInfoHighlightedPrice = null;
    target.gasPriceInfoDimmedPrice = null;
    target.gasPriceInfo = null;
    target.gasPriceInfoNameSelected = null;
    target.gasPriceInfoHighlightedPriceSelected = null;
    target.gasPriceInfoDimmedPriceSelected = null;
    target.gasPriceInfoSelected = null;
    target.gasolineNotAvailable = null;
  }
}
