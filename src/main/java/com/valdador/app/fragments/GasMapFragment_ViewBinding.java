/*
 * Connects the map screen's layout to GasMapFragment. Each required view is found by id, cast to
 * its expected class and stored in a fragment field, and the clickable views forward taps to a
 * matching fragment method. Taps go through DebouncingOnClickListener, which ignores rapid
 * repeated taps. The private fields keep the clickable views so that their listeners stay
 * reachable from this binding. The address view is bound only for its click and has no fragment
 * field.
 */
package com.valdador.app.fragments;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdador.R;
import com.valdador.app.views.ExLabel;
import com.valdador.app.views.ExText;
import com.valdador.app.views.GasStationDetailView;
import com.valdador.app.views.RouteHeaderView;

public class GasMapFragment_ViewBinding implements Unbinder {
  /**
   * Clickable views kept after binding; the fragment fields refer to the same views, cast to their
   * classes.
   */
  private View mapLocationButtonView;
  private View mapThisAreaButtonView;
  private View menuButtonView;
  private View mapSearchbarListButtonView;
  private View mapSearchbarFavoritesButtonView;
  private View mapSearchbarPromoButtonView;
  private View mapSearchbarInputView;
  private View routeButtonView;
  private View gasStationInfoContentAddressView;

  /**
   * The fragment parameter is final because the anonymous click listeners capture it.
   */
  public GasMapFragment_ViewBinding(final GasMapFragment fragment, View source) {
    View view;
    // The lookup and the cast are separate steps so that one view can both fill the field and
    // receive the listener. The description names the field and the method for the failure
    // message.
    view = Utils.findRequiredView(source, R.id.map_location_button, "field 'mapLocationButton' and method 'mapLocationButtonClicked'");
    fragment.mapLocationButton = Utils.castView(view, R.id.map_location_button, "field 'mapLocationButton'", ImageButton.class);
    mapLocationButtonView = view;
    mapLocationButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.mapLocationButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.map_this_area_button, "field 'mapThisAreaButton' and method 'mapThisAreaButtonClicked'");
    // ExLabel rather than a button class; the click still reaches mapThisAreaButtonClicked through
    // the same listener set-up.
    fragment.mapThisAreaButton = Utils.castView(view, R.id.map_this_area_button, "field 'mapThisAreaButton'", ExLabel.class);
    mapThisAreaButtonView = view;
    mapThisAreaButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.mapThisAreaButtonClicked();
      }
    });
    // Views without a click handler are found and cast in one step.
    fragment.mapSearchbar = Utils.findRequiredViewAsType(source, R.id.map_searchbar, "field 'mapSearchbar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.menu_button, "field 'menuButton' and method 'menuButtonClicked'");
    fragment.menuButton = Utils.castView(view, R.id.menu_button, "field 'menuButton'", ImageButton.class);
    menuButtonView = view;
    menuButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.menuButtonClicked();
      }
    });
    // The detail view gets no listener here; only the address view inside the layout is wired
    // below.
    fragment.gasStationDetailView = Utils.findRequiredViewAsType(source, R.id.gas_station_detail_view, "field 'gasStationDetailView'", GasStationDetailView.class);
    view = Utils.findRequiredView(source, R.id.map_searchbar_list_button, "field 'mapSearchbarListButton' and method 'mapSearchbarListButtonClicked'");
    fragment.mapSearchbarListButton = Utils.castView(view, R.id.map_searchbar_list_button, "field 'mapSearchbarListButton'", ImageView.class);
    mapSearchbarListButtonView = view;
    mapSearchbarListButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.mapSearchbarListButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.map_searchbar_favorites_button, "field 'mapSearchbarFavoritesButton' and method 'mapSearchbarFavoritesButtonClicked'");
    fragment.mapSearchbarFavoritesButton = Utils.castView(view, R.id.map_searchbar_favorites_button, "field 'mapSearchbarFavoritesButton'", ImageView.class);
    mapSearchbarFavoritesButtonView = view;
    mapSearchbarFavoritesButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.mapSearchbarFavoritesButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.map_searchbar_promo_button, "field 'mapSearchbarPromoButton' and method 'mapSearchbarPromoButtonClicked'");
    fragment.mapSearchbarPromoButton = Utils.castView(view, R.id.map_searchbar_promo_button, "field 'mapSearchbarPromoButton'", ImageView.class);
    mapSearchbarPromoButtonView = view;
    mapSearchbarPromoButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.mapSearchbarPromoButtonClicked();
      }
    });
    // The promo badge is bound for display only, next to the promo button that takes the tap.
    fragment.mapSearchbarPromoBadge = Utils.findRequiredViewAsType(source, R.id.map_searchbar_promo_badge, "field 'mapSearchbarPromoBadge'", ExLabel.class);
    // loadingView stays a plain View, so no cast is applied.
    fragment.loadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    view = Utils.findRequiredView(source, R.id.map_searchbar_input, "field 'mapSearchbarInput' and method 'mapSearchbarInputClicked'");
    // The search input is an ExText, and a tap on it calls mapSearchbarInputClicked.
    fragment.mapSearchbarInput = Utils.castView(view, R.id.map_searchbar_input, "field 'mapSearchbarInput'", ExText.class);
    mapSearchbarInputView = view;
    mapSearchbarInputView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.mapSearchbarInputClicked();
      }
    });
    fragment.appStatusIcon = Utils.findRequiredViewAsType(source, R.id.app_status_icon, "field 'appStatusIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.route_button, "field 'routeButton' and method 'routeButtonClicked'");
    fragment.routeButton = Utils.castView(view, R.id.route_button, "field 'routeButton'", ImageButton.class);
    routeButtonView = view;
    routeButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.routeButtonClicked();
      }
    });
    // The route header is bound without a listener.
    fragment.routeHeaderView = Utils.findRequiredViewAsType(source, R.id.route_search_header_view, "field 'routeHeaderView'", RouteHeaderView.class);
    // Bound only for its click, so the fragment has no field for this view.
    gasStationInfoContentAddressView = Utils.findRequiredView(source, R.id.gas_station_info_content_address, "method 'gasStationInfoContentAddressClicked'");
    gasStationInfoContentAddressView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.gasStationInfoContentAddressClicked();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
