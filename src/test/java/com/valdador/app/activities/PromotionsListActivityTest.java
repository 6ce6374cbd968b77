/*
 * Exercises the promotions list reached from the main screen's promotions button, for a user
 * onboarded on G95 with the device placed in central Madrid. Each test calls startMap, which fills
 * the shared principal and map fields, and then openPromotionsList, which waits until the map's
 * stations are saved before it taps the button. Results travel back by hand: the detail's result
 * goes to the list, and the list's result goes to the main screen, which then shows the picked
 * station's header. The area test narrows the saved networks so the list stays empty, then answers
 * the area prompt in two places.
 */
package com.valdador.app.activities;

import static com.valdador.AppTestSupport.installMapsApp;
import static com.valdador.AppTestSupport.map;
import static com.valdador.AppTestSupport.onboardedUser;
import static com.valdador.AppTestSupport.resetApp;
import static com.valdador.AppTestSupport.savedStations;
import static com.valdador.AppTestSupport.simulateLocation;
import static com.valdador.AppTestSupport.startMainScreen;
import static com.valdador.AppTestSupport.startNextActivity;
import static com.valdador.AppTestSupport.text;
import static com.valdador.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.valdador.AppTestSupport.StationAddressGeocoder;
import com.valdador.R;
import com.valdador.app.managers.UserPreferences;
import com.valdador.domain.entities.GasNetworkAnDTO;
import com.valdador.domain.entities.NetworksDTO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/**
 * The promotions of the stand-in's campaigns, from the main screen's promotions button, with the
 * device's fix in central Madrid (campaigns P01 and P02 at MAD-01, P03 at MAD-05).
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionsListActivityTest {

    /**
     * Main screen set by startMap. openPromotionsList taps its button, and results are delivered
     * back to it.
     */
    private Activity principal;
    /**
     * Map of principal. The tests read its markers to know when stations have loaded, and the area
     * test moves its camera.
     */
    private GoogleMap map;

    @Before
    public void setUp() {
        resetApp();
        onboardedUser("G95");
    }

    @Test
    public void campaignsAttachToTheirStationsAndShowInTheList() {
        startMap();
        // The badge reads 2, the same as the two rows below that hold the three campaigns.
        assertEquals("2", text(principal, R.id.map_searchbar_promo_badge));

        Activity list = openPromotionsList();
        ListView stations = list.findViewById(R.id.stations_list);
        // The list becomes visible only once loading ends, so its adapter is read after that
        // change.
        waitFor(() -> stations.getVisibility() == View.VISIBLE);
        assertEquals(2, stations.getAdapter().getCount());
        // Rows are built straight from the adapter with no recycled view, so no layout pass is
        // needed to inspect them.
        View first = stations.getAdapter().getView(0, null, stations);
        assertEquals("Repsol Alcalá", text(first, R.id.gas_name));
        ViewGroup promos = first.findViewById(R.id.gas_promos_list);
        // The first station carries both of its campaigns, in this order.
        assertEquals(2, promos.getChildCount());
        assertEquals("5 céntimos menos por litro", text(promos.getChildAt(0), R.id.promo_name));
        assertEquals("Lavado gratis", text(promos.getChildAt(1), R.id.promo_name));
        View second = stations.getAdapter().getView(1, null, stations);
        assertEquals("Galp Bravo Murillo", text(second, R.id.gas_name));
    }

    @Test
    @Config(shadows = StationAddressGeocoder.class)
    public void promotionDetailShowsItsImageAndAddressLeadsThereAndBackToTheStationOnTheMap() {
        startMap();
        Activity list = openPromotionsList();
        ListView stations = list.findViewById(R.id.stations_list);
        waitFor(() -> stations.getVisibility() == View.VISIBLE);
        // Row 1 is the second station; the tap opens the first promotion in its promos list.
        View galp = stations.getAdapter().getView(1, null, stations);
        ((ViewGroup) galp.findViewById(R.id.gas_promos_list)).getChildAt(0).performClick();

        // startNextActivity builds the detail screen from the intent that the promotion tap
        // started.
        Activity detail = startNextActivity(list);
        // The detail text keeps its line break and leading spaces exactly as given.
        assertEquals("Café gratis\n  con cada repostaje.", text(detail, R.id.promo_detail_text));
        ImageView image = detail.findViewById(R.id.promo_image);
        // The image and the address both arrive asynchronously, and both are awaited before the
        // loading view is checked.
        waitFor(() -> image.getDrawable() != null);
        waitFor(() -> text(detail, R.id.gas_station_address_text).equals("Calle de Bravo Murillo 200, 28020 Madrid"));
        assertEquals(View.GONE, detail.findViewById(R.id.loading_view).getVisibility());

        installMapsApp();
        detail.findViewById(R.id.promo_head_to).performClick();
        // The started intent wraps the navigation intent in EXTRA_INTENT, so the URI is read from
        // the inner one.
        Intent navigation = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The station's coordinates are written with six decimals each.
        assertEquals("google.navigation:q=40.452000,-3.703500", navigation.getDataString());
        // Runs the work posted by the head-to click before the address is tapped.
        shadowOf(Looper.getMainLooper()).idle();

        detail.findViewById(R.id.gas_station_address_text).performClick();
        // The address goes back through the list to the map, which selects the station.
        shadowOf(list).receiveResult(detail.getIntent(), Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        // The list passes the detail's result on. Delivered to principal, it makes the map select
        // that station and open its header.
        shadowOf(principal).receiveResult(list.getIntent(), Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertEquals(View.VISIBLE, principal.findViewById(R.id.gas_station_info_header).getVisibility());
        assertEquals("Galp Bravo Murillo", text(principal, R.id.gas_station_info_header_name));
    }

    @Test
    public void areaPromptAnswersAreRememberedByArea() {
        // Shell has no campaigns, so the list stays empty wherever the user is.
        Context app = RuntimeEnvironment.getApplication();
        // The saved networks are edited in place and saved back before the map starts, so both the
        // map and the list read the new selection.
        List<GasNetworkAnDTO> networks = UserPreferences.getInstance().getNetworks(app);
        for (GasNetworkAnDTO network : networks) {
            network.setFiltered(network.getNetworkID().equals("SHELL"));
        }
        NetworksDTO selected = new NetworksDTO();
        selected.setGasNetworks(networks);
        UserPreferences.getInstance().saveNetworks(app, selected);
        startMap();

        // On the first open the empty list offers the prompt and the user says yes; reopened in
        // the same area, the list goes straight to its no-promotions view.
        answerAreaPrompt(openPromotionsList(), AlertDialog.BUTTON_POSITIVE);
        assertNoPromotionsShown(openPromotionsList());

        // Seville, over 25 km away, is asked about again.
        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(37.3890924, -5.9844589)));
        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(37.3890924, -5.9844589)));
        // The this-area button reloads stations around the moved camera. The wait lets the new
        // markers arrive, because openPromotionsList depends on the saved stations.
        principal.findViewById(R.id.map_this_area_button).performClick();
        waitFor(() -> map.getMarkers().size() == 7);
        // A no answer for the new area also leaves the reopened list showing no promotions.
        answerAreaPrompt(openPromotionsList(), AlertDialog.BUTTON_NEGATIVE);
        assertNoPromotionsShown(openPromotionsList());
    }

    private static void assertNoPromotionsShown(Activity list) {
        // Loading has to finish first, because the no-promotions view is only checked after the
        // loading view is gone.
        waitFor(() -> list.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, list.findViewById(R.id.no_promotions_view).getVisibility());
    }

    /** Answers the "receive promotions in this area" prompt of an empty list; then the list says there are none. */
    private void answerAreaPrompt(Activity list, int button) {
        // The receive-promotions view shows only when the list is empty; its button opens the
        // dialog that getLatestAlertDialog returns.
        waitFor(() -> list.findViewById(R.id.receive_promotions_view).getVisibility() == View.VISIBLE);
        list.findViewById(R.id.promotions_receive_promos_button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Lets the dialog button's handler finish before the list's state is asserted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, list.findViewById(R.id.no_promotions_view).getVisibility());
    }

    private void startMap() {
        principal = startMainScreen();
        simulateLocation(40.4167754, -3.7037902);
        map = map(principal);
        // More than one marker means at least one station has arrived besides the user's own
        // marker.
        waitFor(() -> map.getMarkers().size() > 1);
    }

    /** Taps the promotions button once the map's stations are saved (a read after the insert has answered). */
    private Activity openPromotionsList() {
        savedStations(principal);
        principal.findViewById(R.id.map_searchbar_promo_button).performClick();
        // assertNotNull fails the test at once if the tap started no activity.
        Activity list = startNextActivity(principal);
        assertNotNull(list);
        return list;
    }
}
