/*
 * Binds the activity's view fields to views in the layout and clears them again. The constructor
 * looks up each id in source: required lookups for toolbar, chart, description label and loading
 * view, optional ones for the fuel list and the min and max labels, which can therefore end up
 * null. unbind nulls every field.
 */
package com.valdador.app.activities;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdador.R;
import com.valdador.app.views.CustomLineChart;
import com.valdador.app.views.ExLabel;

public class HistoricPricesActivity_ViewBinding implements Unbinder {
  private HistoricPricesActivity target;

  public HistoricPricesActivity_ViewBinding(HistoricPricesActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mpAndroidChart = Utils.findRequiredViewAsType(source, R.id.mp_android_chart, "field 'mpAndroidChart'", CustomLineChart.class);
    // Optional lookup: in a layout without the list the field stays null.
    target.gasolinesListview = Utils.findOptionalViewAsType(source, R.id.gasolines_listview, "field 'gasolinesListview'", ListView.class);
    target.chartDescription = Utils.findRequiredViewAsType(source, R.id.chart_description, "field 'chartDescription'", ExLabel.class);
    target.chartMin = Utils.findOptionalViewAsType(source, R.id.chart_min, "field 'chartMin'", ExLabel.class);
    target.chartMax = Utils.findOptionalViewAsType(source, R.id.chart_max, "field 'chartMax'", ExLabel.class);
    target.loadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
  }

  @Override
  public void unbind() {
    HistoricPricesActivity target = this.target;
    // target serves as the bound flag: null means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mpAndroidChart = null;
    target.gasolinesListview = null;
    target.chartDescription = null;
    target.chartMin = null;
    target.chartMax = null;
    target.loadingView = null;
  }
}
