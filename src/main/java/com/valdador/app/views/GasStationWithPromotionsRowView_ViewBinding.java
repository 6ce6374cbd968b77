/*
 * Finds the four child views of a GasStationWithPromotionsRowView by resource id, stores them in
 * the row's fields, and nulls them on unbind. The one-argument form searches the row itself.
 * Promotion rows are not bound here because the row creates them in code.
 */
package com.valdador.app.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdador.R;

public class GasStationWithPromotionsRowView_ViewBinding implements Unbinder {
  private GasStationWithPromotionsRowView target;

  public GasStationWithPromotionsRowView_ViewBinding(GasStationWithPromotionsRowView target) {
    this(target, target);
  }

  public GasStationWithPromotionsRowView_ViewBinding(GasStationWithPromotionsRowView target,
      View source) {
    this.target = target;

    target.gasLogo = Utils.findRequiredViewAsType(source, R.id.gas_logo, "field 'gasLogo'", ImageView.class);
    target.gasName = Utils.findRequiredViewAsType(source, R.id.gas_name, "field 'gasName'", ExLabel.class);
    target.gasDistance = Utils.findRequiredViewAsType(source, R.id.gas_distance, "field 'gasDistance'", ExLabel.class);
    target.gasPromosList = Utils.findRequiredViewAsType(source, R.id.gas_promos_list, "field 'gasPromosList'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GasStationWithPromotionsRowView target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gasLogo = null;
    target.gasName = null;
    target.gasDistance = null;
    target.gasPromosList = null;
  }
}
