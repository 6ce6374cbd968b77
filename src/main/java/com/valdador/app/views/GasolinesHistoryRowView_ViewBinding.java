/*
 * Finds the eight child views of a GasolinesHistoryRowView by resource id and assigns them to its
 * fields, and nulls them on unbind. Those views make up two parallel groups: plain name and price
 * labels inside gasInfo, and highlighted copies inside gasInfoHighlighted. The one-argument
 * constructor searches the row's own tree, and the two-argument one searches the given source
 * view.
 */
package com.valdador.app.views;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdador.R;

public class GasolinesHistoryRowView_ViewBinding implements Unbinder {
  private GasolinesHistoryRowView target;

  public GasolinesHistoryRowView_ViewBinding(GasolinesHistoryRowView target) {
    this(target, target);
  }

  public GasolinesHistoryRowView_ViewBinding(GasolinesHistoryRowView target, View source) {
    this.target = target;

    // Every lookup throws if the id is missing or the view has another type, quoting the field
    // description in the error; both groups must exist in the layout because the row's bind writes
    // to all of them.
    target.gasName = Utils.findRequiredViewAsType(source, R.id.gas_name, "field 'gasName'", ExLabel.class);
    target.gasTodayPrice = Utils.findRequiredViewAsType(source, R.id.gas_today_price, "field 'gasTodayPrice'", ExLabel.class);
    target.gasInfo = Utils.findRequiredViewAsType(source, R.id.gas_info, "field 'gasInfo'", LinearLayout.class);
    target.gasNameSelected = Utils.findRequiredViewAsType(source, R.id.gas_name_selected, "field 'gasNameSelected'", ExLabel.class);
    target.gasTodayPriceSelected = Utils.findRequiredViewAsType(source, R.id.gas_today_price_selected, "field 'gasTodayPriceSelected'", ExLabel.class);
    target.gasInfoHighlighted = Utils.findRequiredViewAsType(source, R.id.gas_info_highlighted, "field 'gasInfoHighlighted'", LinearLayout.class);
    target.gasOneWeekPrice = Utils.findRequiredViewAsType(source, R.id.gas_one_week_price, "field 'gasOneWeekPrice'", ExLabel.class);
    target.gasOneWeekPriceSelected = Utils.findRequiredViewAsType(source, R.id.gas_one_week_price_selected, "field 'gasOneWeekPriceSelected'", ExLabel.class);
  }

  @Override
  public void unbind() {
    GasolinesHistoryRowView target = this.target;
    // Unbind may run only once: after the first call the target is null, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gasName = null;
    target.gasTodayPrice = null;
    target.gasInfo = null;
    target.gasNameSelected = null;
    target.gasTodayPriceSelected = null;
    target.gasInfoHighlighted = null;
    target.gasOneWeekPrice = null;
    target.gasOneWeekPriceSelected = null;
  }
}
