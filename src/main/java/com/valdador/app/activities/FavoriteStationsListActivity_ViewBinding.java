/*
 * Connects FavoriteStationsListActivity's three annotated fields to views in its layout. The
 * constructor fills them and unbind sets them back to null.
 */
package com.valdador.app.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdador.R;

/**
 * Butterknife binding for the FavoriteStationsListActivity
 */
 
public class FavoriteStationsListActivity_ViewBinding implements Unbinder {
  private FavoriteStationsListActivity target;

  public FavoriteStationsListActivity_ViewBinding(FavoriteStationsListActivity target,
                                                  View source) {
    this.target = target;

    target.stationsList = Utils.findRequiredViewAsType(source, R.id.stations_list, "field 'stationsList'", ListView.class);
    target.noFavoriteStationsView = Utils.findRequiredViewAsType(source, R.id.no_favorite_stations_view, "field 'noFavoriteStationsView'", LinearLayout.class);
    // The loading view is looked up as a plain View, so no type check is made for it.
    target.loadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
  }

  @Override
  public void unbind() {
    FavoriteStationsListActivity target = this.target;
    // unbind works once per binding; calling it again throws because the target has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stationsList = null;
    target.noFavoriteStationsView = null;
    target.loadingView = null;
  }
}
