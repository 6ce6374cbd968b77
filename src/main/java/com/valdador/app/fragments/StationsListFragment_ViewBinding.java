/*
 * Looks up the stations list and the ad banner in the source view and stores them in the
 * fragment's fields; ButterKnife's required lookup throws if either id is missing or has another
 * type.
 */
package com.valdador.app.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdador.R;
import com.google.android.gms.ads.AdView;

public class StationsListFragment_ViewBinding implements Unbinder {
  public StationsListFragment_ViewBinding(StationsListFragment target, View source) {
    target.stationsList = Utils.findRequiredViewAsType(source, R.id.stations_list, "field 'stationsList'", ListView.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'adView'", AdView.class);
  }

  /**
   * Clears nothing, so the fragment's fields keep their views after this call.
   */
  @Override
  public void unbind() {
  }
}
