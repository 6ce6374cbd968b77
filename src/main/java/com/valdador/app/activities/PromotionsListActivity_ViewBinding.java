/*
 * Connects PromotionsListActivity's fields to the views in its layout and routes taps on the
 * receive-promotions button to promotionsReceivePromosButtonClicked. Each view is looked up by ID
 * and must exist with the expected type. unbind clears the fields and removes the button's
 * listener.
 */
package com.valdador.app.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdador.R;
import com.valdador.app.views.ExLabel;

public class PromotionsListActivity_ViewBinding implements Unbinder {
  @Override
  public void unbind() {
    target.noPromotionsView = null;
    target.promotionsReceivePromosButton = null;
    target.stationsList = null;
    target.loadingView = null;
    target.receivePromotionsView = null;

    // The stored view is null after this, so unbind is meant to run once per binding.
    promotionsButtonView.setOnClickListener(null);
    promotionsButtonView = null;
  }

  public PromotionsListActivity_ViewBinding(PromotionsListActivity target, View source) {
    this.target = target;

    View view;
    target.noPromotionsView = Utils.findRequiredViewAsType(source, R.id.no_promotions_view, "field 'noPromotionsView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.promotions_receive_promos_button, "field 'promotionsReceivePromosButton' and method 'promotionsReceivePromosButtonClicked'");
    target.promotionsReceivePromosButton = Utils.castView(view, R.id.promotions_receive_promos_button, "field 'promotionsReceivePromosButton'", ExLabel.class);
    // Kept so that unbind can remove the listener from the same view.
    promotionsButtonView = view;
    // Repeat taps in quick succession are dropped, so a double tap opens the prompt dialog only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.promotionsReceivePromosButtonClicked();
      }
    });
    target.receivePromotionsView = Utils.findRequiredViewAsType(source, R.id.receive_promotions_view, "field 'receivePromotionsView'", LinearLayout.class);
    target.stationsList = Utils.findRequiredViewAsType(source, R.id.stations_list, "field 'stationsList'", ListView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
  }

  private PromotionsListActivity target;

  private View promotionsButtonView;
}
