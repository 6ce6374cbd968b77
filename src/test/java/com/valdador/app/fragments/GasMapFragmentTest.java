/*
 * Robolectric tests that start the main screen, let it load stations from a local backend server
 * and check the resulting map markers, the stations saved to the local database, the station
 * detail panels, the navigation intent, later location fixes and the empty, failing and
 * out-of-order backend answers. Each test sets the principal and map fields, through mainScreen,
 * startMap or openDetailOfEmbajadores, before using the helpers that read them. setUp resets the
 * app and onboards a G95 user, and tests that need another fuel onboard again. Tests that point
 * the app at another server change a JVM-wide system property, which restoreBackend puts back
 * after every test.
 */
package com.valdador.app.fragments;

import static com.valdador.AppTestSupport.backend;
import static com.valdador.AppTestSupport.installMapsApp;
import static com.valdador.AppTestSupport.mainScreen;
import static com.valdador.AppTestSupport.map;
import static com.valdador.AppTestSupport.onboardedUser;
import static com.valdador.AppTestSupport.resetApp;
import static com.valdador.AppTestSupport.simulateLocation;
import static com.valdador.AppTestSupport.startMainScreen;
import static com.valdador.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.valdador.AppTestSupport;
import com.valdador.AppTestSupport.StationAddressGeocoder;
import com.valdador.R;
import com.valdador.domain.entities.GasStationDTO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import standin.backend.FuelBackendServer;

/**
 * The map of the main screen, started as the app starts it, with the device's fix in central Madrid
 * (the stand-in backend's MAD-* stations) unless a test says otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class GasMapFragmentTest {

    /**
     * The device fix most tests start from, in central Madrid.
     */
    private static final double MADRID_LAT = 40.4167754, MADRID_LNG = -3.7037902;

    /**
     * The main activity under test, set by each test before markerAt, text or savedStations read
     * it.
     */
    private Activity principal;
    /**
     * The activity's map, taken from principal right after it starts.
     */
    private GoogleMap map;

    @Before
    public void setUp() {
        resetApp();
        onboardedUser("G95");
    }

    @After
    public void restoreBackend() {
        // System properties outlive a single test, so without this reset the tests after
        // emptyReplyShowsNoResultsAndClearsTheMap or networkErrorShowsTheErrorDialog would keep
        // asking a server that has been stopped.
        System.setProperty("valdador.backend", backend().url());
    }

    @Test
    public void nearStationsAppearAsMarkersAndAreSavedWithTheirPricesAndBands() {
        principal = mainScreen(MADRID_LAT, MADRID_LNG);
        map = map(principal);

        List<GasStationDTO> saved = savedStations();
        // The ten nearest stations with their G95 price, and the band it puts them in.
        TreeMap<String, String> expected = new TreeMap<>();
        // Each entry is the id, the G95 price and the band: the four cheapest are band 0, the next
        // four band 1, the last two band 2.
        for (String station : new String[] {"MAD-08 1.579 0", "MAD-11 1.589 0", "MAD-05 1.599 0", "MAD-02 1.619 0",
                "MAD-10 1.625 1", "MAD-01 1.629 1", "MAD-13 1.635 1", "MAD-03 1.639 1", "MAD-09 1.645 2", "MAD-04 1.649 2"}) {
            // The first six characters are the id, e.g. "MAD-08", so the map is keyed the same way
            // as the actual one.
            expected.put(station.substring(0, 6), station);
        }
        TreeMap<String, String> actual = new TreeMap<>();
        for (GasStationDTO station : saved) {
            // Locale.US keeps the decimal point whatever the default locale, and %.3f prints the
            // price as 1.579 rather than the raw double.
            actual.put(station.getInternalEESSID(), String.format(Locale.US, "%s %.3f %d",
                    station.getInternalEESSID(), station.currentGasPrice, station.priceTypeId));
            // Each saved station must also have a marker at its coordinates; the id is the failure
            // message.
            assertNotNull(station.getInternalEESSID(), markerAt(station.getLatitude(), station.getLongitude()));
        }
        // Comparing sorted maps ignores the order the stations were saved in, and fails on any
        // missing or extra station.
        assertEquals(expected, actual);
        assertNotNull("user marker", markerAt(MADRID_LAT, MADRID_LNG));
    }

    @Test
    public void searchThisAreaFetchesAroundTheCamera() {
        principal = mainScreen(MADRID_LAT, MADRID_LNG);
        map = map(principal);
        // The button that searches again around the camera.
        View thisArea = principal.findViewById(R.id.map_this_area_button);

        // The user pans to Seville; the app's own fit of the stations armed the button, this shows it.
        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(37.3890924, -5.9844589)));
        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(37.3890924, -5.9844589)));
        // Only a pan by the user makes it visible.
        assertEquals(View.VISIBLE, thisArea.getVisibility());
        thisArea.performClick();

        // The user's marker, the searched point's marker and the ten Seville stations.
        waitFor(() -> map.getMarkers().size() == 12 && map.getMarkers().get(2).getPosition().latitude < 38);
        // Twelve markers with the third south of 38° means the Seville stations are drawn, not the
        // Madrid ones.
        List<GasStationDTO> saved = savedStations();
        assertEquals(10, saved.size());
        for (GasStationDTO station : saved) {
            assertTrue(station.getInternalEESSID(), station.getInternalEESSID().startsWith("SEV-"));
        }
        // The searched point's marker sits where the camera was.
        assertNotNull(markerAt(37.3890924, -5.9844589));
        // With no address, the search bar shows the searched point as its coordinates.
        assertEquals("37.3890924, -5.9844589", text(R.id.map_searchbar_input));
    }

    @Test
    @Config(shadows = StationAddressGeocoder.class)
    public void tapOnMarkerOpensDetailWithItsPrices() {
        openDetailOfEmbajadores();

        assertEquals("Bp Embajadores", text(R.id.gas_station_info_header_name));
        // 1.639 is the G95 price; times the 50 l tank it gives the 81.95 € checked next.
        assertEquals("1.639", text(R.id.gas_station_info_header_price));
        // The fill of the 50 l tank saved at onboarding.
        assertEquals("81.95 €", text(R.id.gas_station_info_fill_tank_cost));
        ListView prices = principal.findViewById(R.id.gas_station_info_content_gasolines_list);
        // The station lists three fuels.
        assertEquals(3, prices.getAdapter().getCount());
        View first = prices.getAdapter().getView(0, null, prices);
        // The user's fuel comes first in the list.
        assertEquals("Gasolina 95", ((TextView) first.findViewById(R.id.gas_price_info_name_selected)).getText().toString());
        assertEquals("1.639€/l", ((TextView) first.findViewById(R.id.gas_price_info_highlighted_price_selected)).getText().toString());
        // The address comes from the geocoder shadow set in @Config and may arrive after the panel
        // opens, so it is awaited.
        waitFor(() -> text(R.id.gas_station_info_content_address).equals("Calle de Embajadores 120, 28045 Madrid"));
        // Nobody paid to remove the ads.
        assertEquals(View.VISIBLE, principal.findViewById(R.id.ad_container).getVisibility());
    }

    @Test
    public void stationWithoutTheUsersFuelSaysSoAfterItsContentOpensTwiceAndAfterItsDiscountScreen() {
        // Onboarding again overrides the G95 user from setUp.
        onboardedUser("GLP");
        openDetailOfEmbajadores();
        assertEquals("Without GLP", text(R.id.gas_station_info_header_price));
        ListView prices = principal.findViewById(R.id.gas_station_info_content_gasolines_list);
        View first = prices.getAdapter().getView(0, null, prices);
        assertEquals("This station has no GLP", AppTestSupport.text(first, R.id.gas_station_info_gasoline_not_available));

        // Back closes the detail; the next two taps open the header and then the content again.
        principal.onBackPressed();
        map.performMarkerClick(markerAt(40.4005, -3.699));
        map.performMarkerClick(markerAt(40.4005, -3.699));
        assertEquals("Without GLP", text(R.id.gas_station_info_header_price));
        // Reopened, the list holds the 'no GLP' row and the station's three fuels.
        assertEquals(4, prices.getAdapter().getCount());

        principal.findViewById(R.id.discount_button).performClick();
        // The discount button starts another activity; the test leaves it with back and hands its
        // result to the main screen.
        Activity discount = AppTestSupport.startNextActivity(principal);
        discount.onBackPressed();
        AppTestSupport.returnResult(principal, discount);
        // After the result the map reloads: ten stations and the user's marker, once the loading
        // view is hidden.
        waitFor(() -> !principal.findViewById(R.id.loading_view).isShown() && map.getMarkers().size() == 11);
    }

    @Test
    public void glpUserOpeningAStationWithoutGlpAfterOneWithItSeesNoAverageAndItsExpandedPricesFitTheirRows() {
        onboardedUser("GLP");
        principal = mainScreen(MADRID_LAT, MADRID_LNG);
        map = map(principal);
        // This station sells GLP, so the fill cost is compared with the average.
        map.performMarkerClick(markerAt(40.452, -3.7035));
        assertTrue(text(R.id.gas_station_info_fill_tank_cost_average).endsWith("compared with the average full tank"));

        map.performMarkerClick(markerAt(40.4005, -3.699));
        map.performMarkerClick(markerAt(40.4005, -3.699));
        // Without the user's fuel there is no fill cost and no comparison.
        assertEquals(" - ", text(R.id.gas_station_info_fill_tank_cost));
        assertEquals("", text(R.id.gas_station_info_fill_tank_cost_average));

        // The 'no GLP' row first, then the three fuels it has: the list grows to hold the four rows.
        principal.findViewById(R.id.gas_station_info_content_prices_header).performClick();
        ListView prices = principal.findViewById(R.id.gas_station_info_content_gasolines_list);
        // The rows are laid out after the header's tap, so their count is awaited.
        waitFor(() -> prices.getChildCount() == 4);
        // The last row's bottom equals the list's height: the list is exactly as tall as its four
        // rows.
        assertEquals(prices.getHeight(), prices.getChildAt(3).getBottom());
    }

    @Test
    public void headToStartsNavigationInTheMapsApp() {
        // Makes a maps app available, so the navigation intent has somewhere to go.
        installMapsApp();
        openDetailOfEmbajadores();

        principal.findViewById(R.id.gas_station_info_content_head_to).performClick();

        // The navigation intent is wrapped in a chooser.
        Intent chooser = shadowOf(principal).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent navigation = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The station's coordinates with six decimals: 40.4005 becomes 40.400500.
        assertEquals("google.navigation:q=40.400500,-3.699000", navigation.getDataString());
        assertEquals("com.google.android.apps.maps", navigation.getPackage());
    }

    @Test
    public void headToWithoutANavigationAppStartsNothing() {
        openDetailOfEmbajadores();

        principal.findViewById(R.id.gas_station_info_content_head_to).performClick();

        // Without the maps app installed, no activity is started.
        assertNull(shadowOf(principal).getNextStartedActivity());
    }

    @Test
    public void laterFixMovesTheUserMarkerAndMyLocationRecentresOnIt() {
        principal = mainScreen(MADRID_LAT, MADRID_LNG);
        map = map(principal);
        // Advances the main looper's clock by six seconds, so work it has posted with delays up to
        // then runs before the new fix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        simulateLocation(40.4300, -3.7000);
        assertNotNull("user marker at the new fix", markerAt(40.4300, -3.7000));
        // Still ten stations and one user marker: the marker moves rather than being added.
        assertEquals(11, map.getMarkers().size());

        // Pans away, so the button has to move the camera back.
        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(37.3890924, -5.9844589)));
        principal.findViewById(R.id.map_location_button).performClick();
        // The camera goes to the latest fix, not the first one.
        assertEquals(40.4300, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(-3.7000, map.getCameraPosition().target.longitude, 1e-9);
    }

    @Test
    public void aRefreshAfterALaterFixDrawsNoSearchedPointAtTheFirstFix() {
        principal = mainScreen(MADRID_LAT, MADRID_LNG);
        map = map(principal);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        simulateLocation(40.4300, -3.7000);

        // The map prepares its stations again, as after a favourite's rename.
        ((GasMapFragment) ((FragmentActivity) principal).getSupportFragmentManager().findFragmentById(R.id.gas_map_fragment)).reloadStations();
        // The reload runs in the background and hides the loading view when done.
        waitFor(() -> !principal.findViewById(R.id.loading_view).isShown());
        assertEquals(11, map.getMarkers().size());
        // No searched-point marker at the first fix, only the ten stations and the user's marker
        // at the new fix.
        assertNull(markerAt(MADRID_LAT, MADRID_LNG));
    }

    @Test
    public void emptyReplyShowsNoResultsAndClearsTheMap() throws Exception {
        // A backend data file with no networks, stations or campaigns.
        Path data = Files.createTempFile("no-stations", ".json");
        Files.write(data, "{\"networks\": [], \"stations\": [], \"campaigns\": []}".getBytes());
        FuelBackendServer empty = FuelBackendServer.start(0, data.toString());
        // The server is stopped and the file deleted even if the wait fails.
        try {
            // The app reads its backend address from this property; restoreBackend sets it back.
            System.setProperty("valdador.backend", empty.url());
            startMap();
            waitFor(() -> ShadowToast.getLatestToast() != null);
        } finally {
            empty.stop();
            Files.delete(data);
        }
        // The views are checked after the server is gone, since they do not depend on it.
        assertEquals("No results found", ShadowToast.getTextOfLatestToast());
        assertEquals(0, map.getMarkers().size());
        assertEquals(View.GONE, principal.findViewById(R.id.loading_view).getVisibility());
        // Favourites stay usable while the list button is off, as there is nothing to list.
        assertTrue(principal.findViewById(R.id.map_searchbar_favorites_button).isEnabled());
        assertFalse(principal.findViewById(R.id.map_searchbar_list_button).isEnabled());
    }

    @Test
    public void networkErrorShowsTheErrorDialog() throws Exception {
        // Started and stopped at once, so its address answers nothing and the request fails.
        FuelBackendServer down = FuelBackendServer.start(0);
        down.stop();
        System.setProperty("valdador.backend", down.url());
        startMap();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        assertEquals("The stations nearby could not be loaded. Check your connection and try again.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(View.GONE, principal.findViewById(R.id.loading_view).getVisibility());
        assertTrue(principal.findViewById(R.id.map_searchbar_favorites_button).isEnabled());
        // Only the user's marker.
        assertEquals(1, map.getMarkers().size());
    }

    @Test
    public void aSecondAnswerBeforeTheFirstStationsAreReadyStillDrawsTheLatestStations() throws Exception {
        startMap();
        // The first load must finish before the background executor is swapped.
        waitFor(() -> map.getMarkers().size() == 11);
        List<Runnable> background = new ArrayList<>();
        // From here, each AsyncTask's background work is queued in this list instead of running.
        ShadowPausedAsyncTask.overrideExecutor(background::add);

        // The user taps the map in Seville and, before its stations are ready, back in Madrid.
        map.performMapClick(new LatLng(37.3890924, -5.9844589));
        // The Seville tap's task is queued but not run.
        waitFor(() -> background.size() == 1);
        map.performMapClick(new LatLng(MADRID_LAT, MADRID_LNG));
        waitFor(() -> background.size() == 2);
        // Only now does the background work run, each task in turn, then its result on the main thread.
        while (!background.isEmpty()) {
            // Each queued task runs on its own thread in tap order, and idling the main looper
            // then delivers its result; Seville's result is handled first and Madrid's last.
            Thread worker = new Thread(background.remove(0));
            worker.start();
            worker.join();
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The user's marker, the searched point's and the ten Madrid stations.
        assertEquals(12, map.getMarkers().size());
        // Every marker north of 40° means none of the Seville stations remained.
        for (Marker marker : map.getMarkers()) {
            assertTrue(marker.getPosition().toString(), marker.getPosition().latitude > 40);
        }
    }

    /**
     * Starts the screen with no fix and gives the Madrid fix afterwards, unlike mainScreen.
     */
    private void startMap() {
        principal = startMainScreen();
        simulateLocation(MADRID_LAT, MADRID_LNG);
        map = map(principal);
    }

    /** A first tap on BP Embajadores' marker shows the header, a second the content. */
    private void openDetailOfEmbajadores() {
        principal = mainScreen(MADRID_LAT, MADRID_LNG);
        map = map(principal);
        Marker embajadores = markerAt(40.4005, -3.699);
        map.performMarkerClick(embajadores);
        // The first tap shows only the header.
        assertEquals(View.VISIBLE, principal.findViewById(R.id.gas_station_info_header).getVisibility());
        map.performMarkerClick(embajadores);
        assertEquals(View.VISIBLE, principal.findViewById(R.id.gas_station_info_content).getVisibility());
    }

    private Marker markerAt(double latitude, double longitude) {
        return AppTestSupport.markerAt(map, latitude, longitude);
    }

    private String text(int id) {
        return AppTestSupport.text(principal, id);
    }

    /** The stations the map saved to the local database (read after the insert, on the same serial executor). */
    private List<GasStationDTO> savedStations() {
        return AppTestSupport.savedStations(principal);
    }
}
