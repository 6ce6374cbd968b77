/*
 * Provides the widget list rows from the favourites saved by GasStationsLogic. The list is read in
 * the constructor and read again in onDataSetChanged, which the system calls after the update
 * service notifies the list view. Each row is a newly bound GasStationFavoriteWidgetRow.
 */
package com.valdador.app.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.valdador.app.managers.GasStationsLogic;
import com.valdador.domain.entities.GasStationDTO;

import java.util.List;

public class StationsRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {

    private Context context;
    private List<GasStationDTO> stations;

    public StationsRemoteViewsFactory(Context context, Intent intent) {
        this.context = context;

        int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        loadStations();
    }

    private void loadStations() {

        stations = GasStationsLogic.getInstance().getSavedStations(this.context);

        // Prepara las estaciones guardadas si tienen identificador
        if (stations != null && !stations.isEmpty() && stations.get(0).getInternalEESSID() != null) {

            stations = GasStationsLogic.getInstance().prepareStations(this.context, stations);
        }

    }

    @Override
    public void onCreate() {

    }


    @Override
    public int getCount() {

        return stations.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {

        GasStationFavoriteWidgetRow remoteViews = new GasStationFavoriteWidgetRow( context.getPackageName(), GasStationFavoriteWidgetRow.layoutId);
        remoteViews.bind(this.stations.get(position), this.context);

        return remoteViews;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null lets the host use its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        // Every row uses the same layout.
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so hasStableIds reports false.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public void onDataSetChanged() {

        loadStations();
    }

    @Override
    public void onDestroy() {

    }


}
