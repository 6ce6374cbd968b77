/*
 * Connects PromotionDetailActivity's fields to the views in its layout and routes taps on the
 * address and head-to labels to the activity's handlers. The constructor looks up each view by ID
 * and fails if a required one is missing or has another type. unbind later clears those fields and
 * detaches the two listeners.
 */
package com.valdador.app.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdador.R;
import com.valdador.app.views.ExLabel;

public class PromotionDetailActivity_ViewBinding implements Unbinder {
  @Override
  public void unbind() {
    target.promoImage = null;
    target.promoDetailText = null;
    target.gasStationAddressText = null;
    target.promoHeadTo = null;
    target.loadingView = null;

    // Listeners are removed before the stored views are dropped. The views are null afterwards, so
    // unbind is meant to run once per binding.
    gasStationAddressView.setOnClickListener(null);
    gasStationAddressView = null;
    promoHeadToView.setOnClickListener(null);
    promoHeadToView = null;
  }

  public PromotionDetailActivity_ViewBinding(PromotionDetailActivity target, View source) {
    this.target = target;

    View view;
    target.promoImage = Utils.findRequiredViewAsType(source, R.id.promo_image, "field 'promoImage'", ImageView.class);
    target.promoDetailText = Utils.findRequiredViewAsType(source, R.id.promo_detail_text, "field 'promoDetailText'", ExLabel.class);
    // The same view fills the field and receives the click listener, so it is also kept in
    // gasStationAddressView for unbind to detach.
    view = Utils.findRequiredView(source, R.id.gas_station_address_text, "field 'gasStationAddressText' and method 'gasStationAddressTextClicked'");
    target.gasStationAddressText = Utils.castView(view, R.id.gas_station_address_text, "field 'gasStationAddressText'", ExLabel.class);
    gasStationAddressView = view;
    // DebouncingOnClickListener drops repeat taps that arrive in quick succession, so a double tap
    // calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gasStationAddressTextClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.promo_head_to, "field 'promoHeadTo' and method 'promoHeadToClicked'");
    target.promoHeadTo = Utils.castView(view, R.id.promo_head_to, "field 'promoHeadTo'", ExLabel.class);
    promoHeadToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.promoHeadToClicked();
      }
    });
    target.loadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
  }

  private PromotionDetailActivity target;

  private View gasStationAddressView;

  private View promoHeadToView;
}
