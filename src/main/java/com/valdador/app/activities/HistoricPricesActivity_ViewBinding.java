package com.valdador.app.activities;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.b.c;

import com.valdador.R;
import com.valdador.app.views.CustomLineChart;
import com.valdador.app.views.ExLabel;

public class HistoricPricesActivity_ViewBinding implements Unbinder {
  public HistoricPricesActivity_ViewBinding(HistoricPricesActivity target, View source) {
    target.toolbar = c.d(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mpAndroidChart = c.d(source, R.id.mp_android_chart, "field 'mpAndroidChart'", CustomLineChart.class);
    target.gasolinesListview = c.b(source, R.id.gasolines_listview, "field 'gasolinesListview'", ListView.class);
    target.chartDescription = c.d(source, R.id.chart_description, "field 'chartDescription'", ExLabel.class);
    target.chartMin = c.b(source, R.id.chart_min, "field 'chartMin'", ExLabel.class);
    target.chartMax = c.b(source, R.id.chart_max, "field 'chartMax'", ExLabel.class);
    target.loadingView = c.c(source, R.id.loading_view, "field 'loadingView'");
  }
}
