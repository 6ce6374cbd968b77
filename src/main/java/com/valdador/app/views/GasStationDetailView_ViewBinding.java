/*
 * Connects a gas station detail view to its child views: the constructor looks up each required id
 * in the source view, casts it to the field's type and stores it on the target, and for five
 * clickable children also attaches a debounced listener that calls the matching handler on the
 * target. unbind reverses this once: it nulls every field, detaches those five listeners and drops
 * its own references, so the views no longer call back into the target. Lookups throw when an id
 * is missing or is not of the expected type.
 */
package com.valdador.app.views;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdador.R;
import com.google.android.gms.ads.AdView;

public class GasStationDetailView_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the target's fields; the first unbind sets it to null, which is how a
   * second call is detected.
   */
  private GasStationDetailView target;

  /**
   * These five hold the views that received click listeners, kept apart from the target's fields
   * so unbind can still detach the listeners after those fields are nulled.
   */
  private View receivePromosView;

  private View headToView;

  private View pricesHeaderView;

  private View promosShowMoreView;

  private View historicPricesButtonView;

  /**
   * Uses the target as its own source, so every id is searched for inside the target's hierarchy.
   */
  public GasStationDetailView_ViewBinding(GasStationDetailView target) {
    this(target, target);
  }

  /**
   * target is final because the anonymous click listeners below capture it.
   */
  public GasStationDetailView_ViewBinding(final GasStationDetailView target, View source) {
    this.target = target;

    // Reused for each clickable child: the untyped view is fetched first so it can be cast into
    // the field and also kept for removing its listener.
    View view;
    target.gasStationInfoContentFollowHeader = Utils.findRequiredViewAsType(source, R.id.gas_station_info_content_follow_header, "field 'gasStationInfoContentFollowHeader'", ExLabel.class);
    target.gasStationInfoHeaderLogo = Utils.findRequiredViewAsType(source, R.id.gas_station_info_header_logo, "field 'gasStationInfoHeaderLogo'", ImageView.class);
    target.gasStationInfoHeaderFavorite = Utils.findRequiredViewAsType(source, R.id.gas_station_info_header_favorite, "field 'gasStationInfoHeaderFavorite'", CheckBox.class);
    target.gasStationInfoHeaderName = Utils.findRequiredViewAsType(source, R.id.gas_station_info_header_name, "field 'gasStationInfoHeaderName'", ExLabel.class);
    target.gasStationInfoHeaderPrice = Utils.findRequiredViewAsType(source, R.id.gas_station_info_header_price, "field 'gasStationInfoHeaderPrice'", ExLabel.class);
    target.gasStationInfoHeaderCurrency = Utils.findRequiredViewAsType(source, R.id.gas_station_info_header_currency, "field 'gasStationInfoHeaderCurrency'", ExLabel.class);
    target.gasStationInfoHeaderDiscountImage = Utils.findRequiredViewAsType(source, R.id.gas_station_info_header_discount_image, "field 'gasStationInfoHeaderDiscountImage'", ImageView.class);
    target.gasStationIdText = Utils.findRequiredViewAsType(source, R.id.gas_station_id_text, "field 'gasStationIdText'", ExLabel.class);
    target.gasStationInfoHeaderTimetable = Utils.findRequiredViewAsType(source, R.id.gas_station_info_header_timetable, "field 'gasStationInfoHeaderTimetable'", ExLabel.class);
    target.gasStationInfoHeaderDistance = Utils.findRequiredViewAsType(source, R.id.gas_station_info_header_distance, "field 'gasStationInfoHeaderDistance'", ExLabel.class);
    target.gasStationInfoHeader = Utils.findRequiredViewAsType(source, R.id.gas_station_info_header, "field 'gasStationInfoHeader'", RelativeLayout.class);
    // The description names both the field and the click method, so a failed lookup reports both.
    view = Utils.findRequiredView(source, R.id.gas_station_info_content_receive_promos, "field 'gasStationInfoContentReceivePromos' and method 'gasStationInfoContentReceivePromosClicked'");
    // castView checks the type after the untyped lookup; a view here that is not an ExLabel
    // throws.
    target.gasStationInfoContentReceivePromos = Utils.castView(view, R.id.gas_station_info_content_receive_promos, "field 'gasStationInfoContentReceivePromos'", ExLabel.class);
    receivePromosView = view;
    // ButterKnife's debouncing listener drops clicks that arrive while an earlier one is still
    // being handled, so a quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gasStationInfoContentReceivePromosClicked();
      }
    });
    target.gasStationInfoContentAddress = Utils.findRequiredViewAsType(source, R.id.gas_station_info_content_address, "field 'gasStationInfoContentAddress'", ExLabel.class);
    // Same pattern as the promos label: fetch, cast to ExLabel, remember the view, then attach a
    // listener that calls the head-to handler.
    view = Utils.findRequiredView(source, R.id.gas_station_info_content_head_to, "field 'gasStationInfoContentHeadTo' and method 'gasStationInfoContentHeadToClicked'");
    target.gasStationInfoContentHeadTo = Utils.castView(view, R.id.gas_station_info_content_head_to, "field 'gasStationInfoContentHeadTo'", ExLabel.class);
    headToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gasStationInfoContentHeadToClicked();
      }
    });
    target.gasStationInfoContent = Utils.findRequiredViewAsType(source, R.id.gas_station_info_content, "field 'gasStationInfoContent'", ScrollView.class);
    target.gasStationInfoContentGasolinesList = Utils.findRequiredViewAsType(source, R.id.gas_station_info_content_gasolines_list, "field 'gasStationInfoContentGasolinesList'", ListView.class);
    // The prices header is a LinearLayout, so the whole header row is the click target, not a
    // single label.
    view = Utils.findRequiredView(source, R.id.gas_station_info_content_prices_header, "field 'gasStationInfoContentPricesHeader' and method 'gasStationInfoContentPricesHeaderClicked'");
    target.gasStationInfoContentPricesHeader = Utils.castView(view, R.id.gas_station_info_content_prices_header, "field 'gasStationInfoContentPricesHeader'", LinearLayout.class);
    pricesHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gasStationInfoContentPricesHeaderClicked();
      }
    });
    target.gasStationInfoContentFollowView = Utils.findRequiredViewAsType(source, R.id.gas_station_info_content_follow_view, "field 'gasStationInfoContentFollowView'", LinearLayout.class);
    target.gasStationInfoContentNoPromotionsView = Utils.findRequiredViewAsType(source, R.id.gas_station_info_content_no_promotions_view, "field 'gasStationInfoContentNoPromotionsView'", LinearLayout.class);
    target.gasStationInfoContentHasPromotionsView = Utils.findRequiredViewAsType(source, R.id.gas_station_info_content_has_promotions_view, "field 'gasStationInfoContentHasPromotionsView'", LinearLayout.class);
    target.gasStationInfoContentPricesDateText = Utils.findRequiredViewAsType(source, R.id.gas_station_info_content_prices_date_text, "field 'gasStationInfoContentPricesDateText'", ExLabel.class);
    // The show-more label follows the same fetch, cast, remember and listen steps.
    view = Utils.findRequiredView(source, R.id.gas_station_info_content_promos_show_more, "field 'gasStationInfoContentPromosShowMore' and method 'gasStationInfoContentPromosShowMoreClicked'");
    target.gasStationInfoContentPromosShowMore = Utils.castView(view, R.id.gas_station_info_content_promos_show_more, "field 'gasStationInfoContentPromosShowMore'", ExLabel.class);
    promosShowMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gasStationInfoContentPromosShowMoreClicked();
      }
    });
    // Last clickable child; its listener forwards to the historic prices handler on the target.
    view = Utils.findRequiredView(source, R.id.gas_station_info_historic_prices_button, "field 'gasStationInfoHistoricPricesButton' and method 'gasStationInfoHistoricPricesButtonClicked'");
    target.gasStationInfoHistoricPricesButton = Utils.castView(view, R.id.gas_station_info_historic_prices_button, "field 'gasStationInfoHistoricPricesButton'", ExLabel.class);
    historicPricesButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gasStationInfoHistoricPricesButtonClicked();
      }
    });
    // The remaining fields get no click binding and are only looked up and cast.
    target.gasStationInfoFillTankCostAverage = Utils.findRequiredViewAsType(source, R.id.gas_station_info_fill_tank_cost_average, "field 'gasStationInfoFillTankCostAverage'", ExLabel.class);
    target.gasStationInfoFillTankCost = Utils.findRequiredViewAsType(source, R.id.gas_station_info_fill_tank_cost, "field 'gasStationInfoFillTankCost'", ExLabel.class);
    target.gasStationInfoReachingCost = Utils.findRequiredViewAsType(source, R.id.gas_station_info_reaching_cost, "field 'gasStationInfoReachingCost'", ExLabel.class);
    target.gasStationDiscountButton = Utils.findRequiredViewAsType(source, R.id.discount_button, "field 'gasStationDiscountButton'", ExLabel.class);
    target.gasStationDiscount = Utils.findRequiredViewAsType(source, R.id.gas_station_info_discount, "field 'gasStationDiscount'", ExLabel.class);
    target.gasStationDiscountFooter = Utils.findRequiredViewAsType(source, R.id.discount_footer, "field 'gasStationDiscountFooter'", ExLabel.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", LinearLayout.class);
    // Must be the Google Mobile Ads AdView type or a subclass, or the cast fails.
    target.adView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'adView'", AdView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is nulled so the rest of the method can still reach the
    // target.
    GasStationDetailView target = this.target;
    // Bindings can be cleared only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the target holds no references to its child views, so any later use of these
    // fields in the target finds null.
    target.gasStationInfoContentFollowHeader = null;
    target.gasStationInfoHeaderLogo = null;
    target.gasStationInfoHeaderFavorite = null;
    target.gasStationInfoHeaderName = null;
    target.gasStationInfoHeaderPrice = null;
    target.gasStationInfoHeaderCurrency = null;
    target.gasStationInfoHeaderDiscountImage = null;
    target.gasStationIdText = null;
    target.gasStationInfoHeaderTimetable = null;
    target.gasStationInfoHeaderDistance = null;
    target.gasStationInfoHeader = null;
    target.gasStationInfoContentReceivePromos = null;
    target.gasStationInfoContentAddress = null;
    target.gasStationInfoContentHeadTo = null;
    target.gasStationInfoContent = null;
    target.gasStationInfoContentGasolinesList = null;
    target.gasStationInfoContentPricesHeader = null;
    target.gasStationInfoContentFollowView = null;
    target.gasStationInfoContentNoPromotionsView = null;
    target.gasStationInfoContentHasPromotionsView = null;
    target.gasStationInfoContentPricesDateText = null;
    target.gasStationInfoContentPromosShowMore = null;
    target.gasStationInfoHistoricPricesButton = null;
    target.gasStationInfoFillTankCostAverage = null;
    target.gasStationInfoFillTankCost = null;
    target.gasStationInfoReachingCost = null;
    target.gasStationDiscountButton = null;
    target.gasStationDiscount = null;
    target.gasStationDiscountFooter = null;
    target.adContainer = null;
    target.adView = null;

    // Listeners are removed through the saved views because the target's fields were nulled above;
    // without this the views would keep calling the target's handlers.
    receivePromosView.setOnClickListener(null);
    receivePromosView = null;
    headToView.setOnClickListener(null);
    headToView = null;
    pricesHeaderView.setOnClickListener(null);
    pricesHeaderView = null;
    promosShowMoreView.setOnClickListener(null);
    promosShowMoreView = null;
    historicPricesButtonView.setOnClickListener(null);
    historicPricesButtonView = null;
  }
}
