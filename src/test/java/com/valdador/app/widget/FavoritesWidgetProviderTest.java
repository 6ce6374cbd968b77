/*
 * Runs the favourites widget end to end under Robolectric: favourites are stored as JSON, creating
 * a widget makes the provider start its update service, and the test runs that service by hand. It
 * then builds the RemoteViews factory of FavoritesWidgetService for the same widget id and reads
 * each row back as text. Last, a click on the widget's refresh button must start the same update
 * service again.
 */
package com.valdador.app.widget;

import static com.valdador.AppTestSupport.onboardedUser;
import static com.valdador.AppTestSupport.resetApp;
import static com.valdador.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.valdador.R;
import com.valdador.app.managers.AdsPreferences;
import com.valdador.app.widget.FavoritesWidgetProvider.FavoritesWidgetUpdateService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home-screen widget of favourite stations, updated as the launcher asks it to. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesWidgetProviderTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        resetApp();
        onboardedUser("G95");
    }

    @Test
    public void widgetListsTheFavouritesWithTheirCurrentPricesAndRefreshesOnItsButton() {
        // A favourite in Madrid and one in Seville, stored by name as the app stores them.
        AdsPreferences.getInstance(app).setGasStationsFavorites("{\"gasStations\":[{\"internalEESSID\":\"MAD-03\",\"name\":\"Work\"},"
                + "{\"internalEESSID\":\"SEV-02\",\"name\":\"Beach\"}]}");
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Creating the widget makes Robolectric call the provider's update, which records the
        // service intent read next.
        int widgetId = widgets.createWidget(FavoritesWidgetProvider.class, R.layout.widget_favorites);

        Intent update = shadowOf(app).getNextStartedService();
        // handleIntent runs the service's work on this thread, so the foreground notification is
        // already set when read below.
        FavoritesWidgetUpdateService service = Robolectric.buildIntentService(FavoritesWidgetUpdateService.class, update)
                .create().handleIntent().get();
        Notification foreground = shadowOf(service).getLastForegroundNotification();
        assertEquals("valdador_chan", foreground.getChannelId());
        assertEquals(R.drawable.ic_stat_icn, foreground.getSmallIcon().getResId());
        // Loading shows the progress bar first; the refresh button becomes visible only when
        // loading ends, hence the wait.
        assertEquals(View.VISIBLE, widgets.getViewFor(widgetId).findViewById(R.id.progress_bar).getVisibility());
        waitFor(() -> widgets.getViewFor(widgetId).findViewById(R.id.refresh_button).getVisibility() == View.VISIBLE);

        RemoteViewsService.RemoteViewsFactory factory = Robolectric.buildService(FavoritesWidgetService.class).create().get()
                .onGetViewFactory(new Intent(app, FavoritesWidgetService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
        factory.onCreate();
        // onCreate then onDataSetChanged, as the launcher calls them, must come before getCount or
        // the factory has no rows.
        factory.onDataSetChanged();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < factory.getCount(); i++) {
            // apply inflates the RemoteViews into a real view so its text can be read.
            View row = factory.getViewAt(i).apply(app, new FrameLayout(app));
            rows.add(text(row, R.id.gs_name) + " " + text(row, R.id.gs_price) + " " + text(row, R.id.gs_total_price));
        }
        // Each total is the price times 50: 1.589 × 50 = 79.45 and 1.639 × 50 = 81.95.
        assertEquals(Arrays.asList("Beach 1.589 Full tank 79.45 €", "Work 1.639 Full tank 81.95 €"), rows);

        widgets.getViewFor(widgetId).findViewById(R.id.refresh_button).performClick();
        waitFor(() -> true);
        // Only the component is compared, so extras on the refresh intent may differ from the
        // first.
        assertEquals(update.getComponent(), shadowOf(app).getNextStartedService().getComponent());
    }

    /**
     * Assumes the view with that id exists and is a TextView; otherwise the call throws.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
