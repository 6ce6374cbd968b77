package com.valdador.app.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.b.c;

import com.valdador.R;

/**
 * Butterknife binding for the FavoriteStationsListActivity
 */
 
public class FavoriteStationsListActivity_ViewBinding implements Unbinder {
  public FavoriteStationsListActivity_ViewBinding(FavoriteStationsListActivity target,
                                                  View source) {
    target.stationsList = c.d(source, R.id.stations_list, "field 'stationsList'", ListView.class);
    target.noFavoriteStationsView = c.d(source, R.id.no_favorite_stations_view, "field 'noFavoriteStationsView'", LinearLayout.class);
    // loadingView is declared as a plain View, so no narrower type is requested for it.
    target.loadingView = c.c(source, R.id.loading_view, "field 'loadingView'");
  }
}
