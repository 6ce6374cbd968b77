/*
 * Exercises the map screen's station filtering and pricing through the networks and discount
 * screens under Robolectric. Every test starts from a reset app, a G95 user and the main screen
 * with its map. Helpers open the networks list from the drawer, tap a station twice to show its
 * detail panel and hand a finished screen's result back to its caller. returnTo keeps the
 * platform's order, pausing the caller, delivering the result, then resuming, so that work done on
 * resume sees the new settings. The assertions read marker counts, discount labels, and the detail
 * panel's price and full-tank cost.
 */
package com.valdador.app.activities;

import static com.valdador.AppTestSupport.markerAt;
import static com.valdador.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.valdador.AppTestSupport;
import com.valdador.R;
import com.valdador.domain.entities.GasNetworkAnDTO;
import com.valdador.domain.entities.GasStationDTO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworksAndDiscountsTest {

    private Activity principal;
    private GoogleMap map;

    @Before
    public void setUp() {
        AppTestSupport.resetApp();
        AppTestSupport.onboardedUser("G95");
        principal = AppTestSupport.mainScreen(40.4167754, -3.7037902);
        map = AppTestSupport.map(principal);
    }

    @Test
    public void chosenNetworksNarrowTheNextFetch() {
        Activity networks = openNetworks();
        ListView list = networks.findViewById(R.id.listView);
        // Six gas station networks are listed.
        assertEquals(6, list.getAdapter().getCount());

        // Clearing every network first leaves REPSOL as the only network chosen once its box is
        // ticked.
        networks.findViewById(R.id.checkedRemoveAll).performClick();
        View repsol = row(list, "REPSOL");
        assertNotNull(((ImageView) repsol.findViewById(R.id.logo_image)).getDrawable());
        repsol.findViewById(R.id.checkBox).performClick();
        // Closing delivers the choice to the main screen before the marker count is awaited.
        closeNetworks(networks);

        // Repsol has 6 stations in the data, all within the 10 the map asks for; plus the user.
        AppTestSupport.waitFor(() -> map.getMarkers().size() == 7);
    }

    @Test
    public void networkDiscountChangesTheShownCost() {
        Activity networks = openNetworks();
        ListView list = networks.findViewById(R.id.listView);
        row(list, "REPSOL").findViewById(R.id.discountButton).performClick();
        // The discount screen is the next activity started from the networks screen.
        Activity discount = AppTestSupport.startNextActivity(networks);
        ((Switch) discount.findViewById(R.id.discount_switch)).setChecked(true);
        ((EditText) discount.findViewById(R.id.discount_text)).setText("20");
        // Back finishes the discount screen, and returnTo then gives its result to the networks
        // screen, whose Repsol row shows the new label.
        discount.onBackPressed();
        returnTo(networks, discount);
        assertEquals("-20.0%", ((TextView) row(list, "REPSOL").findViewById(R.id.discount_text)).getText().toString());
        closeNetworks(networks);

        // Repsol Alcalá: G95 at 1.629 less 20 %, and a 50 l tank of it.
        openDetail(40.4232, -3.6887);
        // 20 % off 1.629 is 1.3032, shown to three decimals as 1.303, and 1.3032 × 50 l = 65.16 €.
        AppTestSupport.waitFor(() -> text(principal, R.id.gas_station_info_header_price).equals("1.303"));
        assertEquals("65.16 €", text(principal, R.id.gas_station_info_fill_tank_cost));
    }

    @Test
    public void stationDiscountChangesTheShownCostAndIsKept() {
        openDetail(40.4232, -3.6887);
        principal.findViewById(R.id.discount_button).performClick();
        Activity discount = AppTestSupport.startNextActivity(principal);
        ((Switch) discount.findViewById(R.id.discount_switch)).setChecked(true);
        ((Spinner) discount.findViewById(R.id.unit_type_spinner)).setSelection(1);
        // Relies on waitFor to let the spinner's selection take effect before the amount is typed,
        // since a Spinner reports a new selection asynchronously.
        AppTestSupport.waitFor(() -> true);
        ((EditText) discount.findViewById(R.id.discount_text)).setText("0.10");
        discount.onBackPressed();
        returnTo(principal, discount);

        // 10 cents a litre off 1.629, on the station only: the panel shows it once re-priced...
        AppTestSupport.waitFor(() -> !principal.findViewById(R.id.loading_view).isShown());
        // 1.629 − 0.10 = 1.529, and 1.529 × 50 l = 76.45 €.
        assertEquals("1.529", text(principal, R.id.gas_station_info_header_price));
        assertEquals("76.45 €", text(principal, R.id.gas_station_info_fill_tank_cost));
        // ...and the next fetch, whose stations come without it, reads it back from the settings.
        Marker before = markerAt(map, 40.4232, -3.6887);
        principal.findViewById(R.id.map_this_area_button).performClick();
        // A marker at the same spot that is a different object shows that the markers came from
        // the new fetch.
        AppTestSupport.waitFor(() -> markerAt(map, 40.4232, -3.6887) != null && markerAt(map, 40.4232, -3.6887) != before);
        openDetail(40.4232, -3.6887);
        AppTestSupport.waitFor(() -> text(principal, R.id.gas_station_info_header_price).equals("1.529"));
    }

    /** An amount typed per litre, then switched to percent, is held to 100 on both discount screens. */
    @Test
    public void perLitreAmountSwitchedToPercentIsHeldToAHundred() {
        Activity networks = openNetworks();
        ListView list = networks.findViewById(R.id.listView);
        row(list, "REPSOL").findViewById(R.id.discountButton).performClick();
        Activity discount = AppTestSupport.startNextActivity(networks);
        // 150 is typed as a per-litre amount, and then the unit is flipped to percent, where the
        // amount is held to 100.
        typePerLitreThenPercent(discount, "150");
        discount.onBackPressed();
        returnTo(networks, discount);
        assertEquals("-100.0%", ((TextView) row(list, "REPSOL").findViewById(R.id.discount_text)).getText().toString());
        closeNetworks(networks);

        openDetail(40.4232, -3.6887);
        principal.findViewById(R.id.discount_button).performClick();
        discount = AppTestSupport.startNextActivity(principal);
        typePerLitreThenPercent(discount, "150");
        discount.onBackPressed();
        // Here the result is read straight off the finished discount screen, under the key result,
        // without returning it to the main screen.
        GasStationDTO station = shadowOf(discount).getResultIntent().getParcelableExtra("result");
        assertTrue(station.isSpecificPercentDiscount);
        assertEquals(100.0, station.specificDiscount, 0);
    }

    private static void typePerLitreThenPercent(Activity discount, String amount) {
        ((Switch) discount.findViewById(R.id.discount_switch)).setChecked(true);
        Spinner unit = discount.findViewById(R.id.unit_type_spinner);
        // Position 1 is the per-litre unit and position 0 is percent, the order this helper relies
        // on.
        unit.setSelection(1);
        AppTestSupport.waitFor(() -> true);
        ((EditText) discount.findViewById(R.id.discount_text)).setText(amount);
        unit.setSelection(0);
        // The switch back to percent gets the same chance to take effect before the caller presses
        // back.
        AppTestSupport.waitFor(() -> true);
    }

    /** Taps the station's marker twice: the panel's header, then its content. */
    private void openDetail(double latitude, double longitude) {
        // Waits for the marker and for loading to end, so the tap doesn't land on a marker that a
        // running fetch is about to replace.
        AppTestSupport.waitFor(() -> markerAt(map, latitude, longitude) != null && !principal.findViewById(R.id.loading_view).isShown());
        map.performMarkerClick(markerAt(map, latitude, longitude));
        // Lets the first tap's work run before the second tap.
        AppTestSupport.waitFor(() -> true);
        map.performMarkerClick(markerAt(map, latitude, longitude));
        AppTestSupport.waitFor(() -> principal.findViewById(R.id.discount_button).isShown());
    }

    /** Opens the drawer and its networks entry. */
    private Activity openNetworks() {
        ((DrawerLayout) principal.findViewById(R.id.drawer_layout)).openDrawer(Gravity.LEFT, false);
        // With the drawer opened without animation, its networks row can be tapped at once; the
        // tap only records the start, and startNextActivity brings the screen up.
        AppTestSupport.drawerRow(principal, R.string.settings_configure_gas_stations_networks).performClick();
        return AppTestSupport.startNextActivity(principal);
    }

    /** Backs out of the networks screen to the map and closes the drawer. */
    private void closeNetworks(Activity networks) {
        networks.onBackPressed();
        // The drawer stays open while the networks screen is shown, so it is closed only after the
        // result is delivered.
        returnTo(principal, networks);
        ((DrawerLayout) principal.findViewById(R.id.drawer_layout)).closeDrawer(Gravity.LEFT, false);
    }

    private static View row(ListView list, String networkId) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((GasNetworkAnDTO) list.getAdapter().getItem(i)).getNetworkID().equals(networkId)) {
                // getView with no recycled view builds a fresh row from the adapter's data at that
                // moment, so its labels reflect the latest settings rather than a row already on
                // screen.
                return list.getAdapter().getView(i, null, list);
            }
        }
        // A network that is not listed fails the test with its id as the message.
        throw new AssertionError(networkId);
    }

    /** The caller comes back to the front: it gets the finished screen's result, then resumes. */
    private static void returnTo(Activity caller, Activity finished) {
        // Mirrors the platform's order, in which onActivityResult arrives between pause and
        // resume. receiveResult matches the result to its request through the finished screen's
        // intent.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(caller);
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(caller);
        AppTestSupport.waitFor(() -> true);
    }
}
