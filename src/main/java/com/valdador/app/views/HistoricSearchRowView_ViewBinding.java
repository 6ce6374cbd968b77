/*
 * ButterKnife binding that fills the result label and icon of HistoricSearchRowView from its own
 * inflated layout and nulls them on unbind. A second unbind throws IllegalStateException because
 * the target is cleared on the first call.
 */
package com.valdador.app.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdador.R;

public class HistoricSearchRowView_ViewBinding implements Unbinder {
  private HistoricSearchRowView target;

  public HistoricSearchRowView_ViewBinding(HistoricSearchRowView target) {
    this(target, target);
  }

  public HistoricSearchRowView_ViewBinding(HistoricSearchRowView target, View source) {
    this.target = target;

    target.historicResultText = Utils.findRequiredViewAsType(source, R.id.historic_result_text, "field 'historicResultText'", ExLabel.class);
    // Throws if the layout's icon id is missing or the view there is not an ImageView.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    HistoricSearchRowView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.historicResultText = null;
    target.icon = null;
  }
}
