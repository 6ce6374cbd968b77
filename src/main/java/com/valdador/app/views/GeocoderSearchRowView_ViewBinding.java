/*
 * ButterKnife binding that assigns the single result label of GeocoderSearchRowView from its
 * inflated layout and clears it on unbind. A repeated unbind throws.
 */
package com.valdador.app.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdador.R;

public class GeocoderSearchRowView_ViewBinding implements Unbinder {
  private GeocoderSearchRowView target;

  public GeocoderSearchRowView_ViewBinding(GeocoderSearchRowView target) {
    this(target, target);
  }

  public GeocoderSearchRowView_ViewBinding(GeocoderSearchRowView target, View source) {
    this.target = target;

    // Throws if the layout has no such id or the view there is not an ExLabel.
    target.geocoderResultText = Utils.findRequiredViewAsType(source, R.id.geocoder_result_text, "field 'geocoderResultText'", ExLabel.class);
  }

  @Override
  public void unbind() {
    GeocoderSearchRowView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.geocoderResultText = null;
  }
}
