/*
 * Keeps the favourites home-screen widget up to date. The provider reacts to system update
 * broadcasts and to its own refresh action by starting FavoritesWidgetUpdateService in the
 * foreground, passing every widget id registered for this provider. The service marks itself as
 * refreshing and redraws each widget, so the progress bar replaces the refresh button. It then
 * asks GetNearGasStationsUseCase for stations around a fixed coordinate, using the user's fuel
 * type, networks and saved station ids. On success it merges the results into the saved
 * favourites, and on success or error it clears the flag and redraws; FavoritesWidgetService then
 * supplies the list rows from the saved favourites.
 */
package com.valdador.app.widget;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.valdador.R;
import com.valdador.app.activities.MainActivity;
import com.valdador.app.managers.GasStationsLogic;
import com.valdador.app.managers.UserPreferences;
import com.valdador.datasource.cache.Strategy;
import com.valdador.domain.callback.Callback;
import com.valdador.domain.entities.GasStationDTO;
import com.valdador.domain.usecases.gasStations.GetNearGasStationsUseCase;

import java.util.ArrayList;
import java.util.List;

public class FavoritesWidgetProvider extends AppWidgetProvider {

    /**
     * Collects every widget id this provider owns, not only the ones a caller is handling, so one
     * service run redraws all instances. On Android 8.0 and later a foreground start lets the
     * service run from a broadcast, and the service must then call startForeground promptly, which
     * its onCreate does.
     */
    public static void startWidgetUpdate(Context context, AppWidgetManager appWidgetManager) {


        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, FavoritesWidgetProvider.class));
        Intent updateIntent = new Intent(context, FavoritesWidgetUpdateService.class);
        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        ContextCompat.startForegroundService(context, updateIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super handles the standard widget broadcasts first, and for an update broadcast it
        // already calls onUpdate; the branch below covers only the custom action sent by the
        // widget's refresh button.
        super.onReceive(context, intent);

        // The refresh broadcast carries the ids it was built with; an absent or empty array starts
        // nothing.
        if (intent.getAction().equals("com.valdador.REFRESH_ACTION")) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                int[] appWidgetIds = extras.getIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS);
                if (appWidgetIds != null && appWidgetIds.length > 0) {
                    onUpdate(context, AppWidgetManager.getInstance(context), appWidgetIds);
                }
            }
        }

    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        // The appWidgetIds argument is not used here, because startWidgetUpdate looks the ids up
        // again.
        startWidgetUpdate(context, appWidgetManager);
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    /**
     * Handles each update intent in turn on IntentService's worker thread; appWidgetIds and
     * refreshing are shared between the request and its callback, and buildWidgetViews reads both.
     */
    public static class FavoritesWidgetUpdateService extends IntentService {

        /**
         * Replaced by each handled intent; while it is null, pushWidgetUpdates draws nothing.
         */
        private int[] appWidgetIds;
        /**
         * True from the start of a station request until its callback; decides whether the
         * progress bar or the refresh button is shown.
         */
        private boolean refreshing = false;

        public FavoritesWidgetUpdateService() {
            super("FavoritesWidgetUpdateService");
        }

        @Nullable
        @Override
        public IBinder onBind(Intent intent) {
            // The service is only started, never bound.
            return null;
        }

        @Override
        public void onCreate() {
            super.onCreate();


            // Meets the foreground requirement of startForegroundService. The channel is created
            // first because the notification must name an existing channel, and its id must match
            // the one in createChannel. The notification id passed to startForeground must be
            // non-zero.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createChannel();
                Notification notification = new NotificationCompat.Builder(this, "valdador_chan").setSmallIcon(R.drawable.ic_stat_icn).build();
                startForeground(1, notification);
            }

        }

        private void createChannel()
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel whose id already exists leaves a single channel, so this can
                // run on every service creation.
                NotificationChannel notificationChannel = new NotificationChannel("valdador_chan", "Valdador",
                  NotificationManager.IMPORTANCE_DEFAULT);
                NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        @Override
        protected void onHandleIntent(@Nullable Intent intent) {
            // Overwrites the ids from any earlier intent, so the redraws in this run target only
            // the widgets named by this intent.
            appWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
            refreshWidgets();
        }

        private void refreshWidgets() {

            loadNearStations(this);

        }

        /**
         * Draws the loading state, then sends the request; both callback paths clear the flag and
         * redraw.
         */
        private void loadNearStations(Context context) {

            // Consulta sin caché desde una ubicación fija
            GetNearGasStationsUseCase useCase = new GetNearGasStationsUseCase(Strategy.NO_CACHE);
            // The query point is the constant coordinate below, not the device location.
            Location gps = new Location("default");
            double Latitud = 37.3890924;
            double Longitud = -5.984458899999936;
            gps.setLatitude(Latitud);
            gps.setLongitude(Longitud);

            Double currentLatitude = gps.getLatitude();
            Double currentLongitude = gps.getLongitude();
            String currentGasType = UserPreferences.getInstance().getGasType(context);
            ArrayList<String> gasStationNetworks = UserPreferences.getInstance().getNetworkIds(context);
            // These ids are the filter sent to the use case, and below they are also the set the
            // results must cover before anything is saved.
            List<String> showOnlyStationIds = GasStationsLogic.getInstance().getStationIds(context);

            // Set before the first redraw so that this redraw shows the progress bar.
            refreshing = true;
            pushWidgetUpdates(context);

            useCase.getNearGasStations(
                    currentLatitude,
                    currentLongitude,
                    currentGasType,
                    gasStationNetworks,
                    showOnlyStationIds,
                    new Callback<List<GasStationDTO>>() {
                        @Override
                        public void onSuccess(List<GasStationDTO> data) {

                            refreshing = false;
                            if (data != null) {

                                data = GasStationsLogic.getInstance().prepareStations(context, data);

                                // Guarda la información obtenida online con respecto a las estaciones favoritas
                                List<GasStationDTO> favorites = GasStationsLogic.getInstance().getSavedStations(context);
                                List<GasStationDTO> clonedFavorites = new ArrayList<>(favorites);
                                List<GasStationDTO> cleanData = new ArrayList<>();

                                // Tenemos prioridad online en este punto.
                                for (GasStationDTO gs : data) {

                                    // Keeps only stations whose internal id is one of the saved
                                    // ids. For each one, the name stored with the matching saved
                                    // favourite replaces the fetched name, and every other fetched
                                    // field is kept.
                                    if (gs.getInternalEESSID() != null && showOnlyStationIds.contains(gs.getInternalEESSID()) ) {

                                        for (GasStationDTO favourite : clonedFavorites) {

                                            if (favourite.getInternalEESSID() != null &&
                                                favourite.getInternalEESSID().equals(gs.getInternalEESSID())) {

                                                gs.setName(favourite.getName());
                                                break;
                                            }
                                        }

                                        cleanData.add(gs);
                                    }
                                }

                                // Solo actualiza si tiene todo lo necesario
                                if (cleanData.size() == showOnlyStationIds.size()) {
                                    // Saves only when the kept stations match the saved id count:
                                    // with three saved ids and two stations returned, nothing is
                                    // saved and the widget keeps showing the previous saved list.
                                    GasStationsLogic.getInstance().saveStations(context, cleanData);
                                }
                            }

                            // Redraws even when data is null, so the progress bar is hidden again.
                            pushWidgetUpdates(context);

                        }

                        @Override
                        public void onError(Throwable throwable) {

                            // An error leaves the saved favourites untouched and only clears the
                            // loading state.
                            refreshing = false;
                            pushWidgetUpdates(context);

                        }
                    }
            );

        }

        /**
         * For each widget, replaces the whole view tree and reports that the list data changed,
         * which makes the system call onDataSetChanged on that widget's StationsRemoteViewsFactory
         * so it reloads the saved stations.
         */
        private void pushWidgetUpdates(Context context) {

            if (appWidgetIds != null) {
                for (int appWidgetId : appWidgetIds) {
                    RemoteViews remoteViews = buildWidgetViews(context, appWidgetId);
                    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                    appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
                    appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.list_view);
                }
            }
        }

        private RemoteViews buildWidgetViews(Context context, int appWidgetId) {

            // Recupera layout para el widget
            RemoteViews remoteViews = new RemoteViews(
                    context.getPackageName(),
                    R.layout.widget_favorites
            );

            // Configura el adaptador de la lista, con su FavoritesWidgetService
            Intent intent = new Intent(context, FavoritesWidgetService.class);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            // Intent equality ignores extras, so the intent's own URI is set as its data to make
            // the adapter intent differ for each widget id; without this, widgets could share one
            // factory.
            intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
            remoteViews.setRemoteAdapter(R.id.list_view, intent);

            // Establece el empty view
            remoteViews.setEmptyView(R.id.list_view, R.id.empty_text);

            // Define la acción al hacer click en el widget
            Intent clickIntent = new Intent(context, MainActivity.class);
            clickIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            clickIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Every widget uses request code 0, so with FLAG_UPDATE_CURRENT all widgets share one
            // launch PendingIntent.
            PendingIntent pendingIntentTemplate = PendingIntent.getActivity(
                    context,
                    0,
                    clickIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.root_layout, pendingIntentTemplate);

            // Intent para el botón de recarga de datos en el widget
            Intent refreshIntent = new Intent(context, FavoritesWidgetProvider.class);
            refreshIntent.setAction("com.valdador.REFRESH_ACTION");
            // onReceive checks these ids only for presence before onUpdate looks up all ids again.
            refreshIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);

            // Request code 0 is shared by every widget, so FLAG_UPDATE_CURRENT updates one shared
            // broadcast with the latest ids.
            PendingIntent pendingRefreshIntent = PendingIntent.getBroadcast(context, 0, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.refresh_button, pendingRefreshIntent);

            // While refreshing, the button is hidden and the progress bar is shown; otherwise the
            // reverse.
            remoteViews.setViewVisibility(R.id.refresh_button, refreshing ? View.GONE : View.VISIBLE);
            remoteViews.setViewVisibility(R.id.progress_bar, refreshing ? View.VISIBLE : View.GONE);

            return remoteViews;
        }
    }

}
