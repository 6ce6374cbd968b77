/*
 * Tests the main screen's drawer settings and map controls under Robolectric. Each test resets the
 * app, marks the user onboarded with a fuel (or with none) and starts the main screen. It then
 * works the drawer rows and their dialogs and checks the value saved in UserPreferences, the row's
 * subtitle and, where one follows, the map. Dialogs are fetched through ShadowDialog after idling
 * the main looper, picked with pick() and closed with accept(). accept() idles the looper again,
 * so the work its click posted has run before the asserts.
 */
package com.valdador.app.activities;

import static com.valdador.AppTestSupport.drawerRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.valdador.AppTestSupport;
import com.valdador.R;
import com.valdador.app.managers.UserPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrincipalActivityTest {

    private Application app;
    private PrincipalActivity principal;

    @Before
    public void setUp() {
        AppTestSupport.resetApp();
        app = RuntimeEnvironment.getApplication();
    }

    /** A new range is saved and shown, and closing the drawer asks the server for that many stations. */
    @Test
    public void rangeSavedShownAndRequested() {
        AppTestSupport.onboardedUser("G95");
        principal = AppTestSupport.mainScreen(40.4167754, -3.7037902);
        GoogleMap map = AppTestSupport.map(principal);

        DrawerLayout drawer = principal.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.LEFT, false);
        drawerRow(principal, R.string.settings_gas_stations_to_show).performClick();
        // Row 2 of the range picker is 20 stations.
        pick(2);
        assertEquals("20", UserPreferences.getInstance().getGasStationsRange(app));
        assertEquals("20 stations", subtitle(R.string.settings_gas_stations_to_show));

        // Closing the drawer asks for 20 stations, so 21 markers means those 20 plus the user's
        // own marker.
        drawer.closeDrawer(Gravity.LEFT, false);
        AppTestSupport.waitFor(() -> map.getMarkers().size() == 21);
    }

    /** Without a fuel the picker comes up on its own; the pick is saved and shown. */
    @Test
    public void missingFuelTypeAskedSavedAndShown() {
        // An empty fuel is what makes the picker come up without a tap, so pick() finds it already
        // showing.
        AppTestSupport.onboardedUser("");
        principal = AppTestSupport.startMainScreen();
        // Row 2 is GOA, which the drawer shows as Diesel.
        pick(2);
        assertEquals("GOA", UserPreferences.getInstance().getGasType(app));
        assertEquals("Diesel", subtitle(R.string.settings_change_your_type_of_gasoline));
    }

    /** Tank capacity (typed, stepped, capped at 1500) and consumption (stepped) are saved and shown. */
    @Test
    public void tankDataSavedAndShown() {
        AppTestSupport.onboardedUser("G95");
        principal = AppTestSupport.startMainScreen();
        drawerRow(principal, R.string.title_tank_capacity).performClick();
        AlertDialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.value_edit_text)).setText("1498");
        // One step up from 1498 comes to 1500, the highest value kept.
        dialog.findViewById(R.id.plus).performClick();
        accept(dialog);
        assertEquals(1500, UserPreferences.getInstance().getTankCapacity(app), 0);
        assertEquals("1500 l", subtitle(R.string.title_tank_capacity));

        drawerRow(principal, R.string.title_fuel_consume).performClick();
        dialog = latestDialog();
        // One step up from the starting consumption gives 6.5.
        dialog.findViewById(R.id.plus).performClick();
        accept(dialog);
        assertEquals(6.5, UserPreferences.getInstance().getFuelConsumption(app), 0);
        assertEquals("6.5 l/100 km", subtitle(R.string.title_fuel_consume));
    }

    /** A map type button sets the map, is saved and comes back checked on the next start. */
    @Test
    public void mapTypeSavedAndRestored() {
        AppTestSupport.onboardedUser("G95");
        principal = AppTestSupport.startMainScreen();
        principal.findViewById(R.id.select_hybrid).performClick();
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, AppTestSupport.map(principal).getMapType());

        // A second start reads the saved type back, so the hybrid button is checked and the map is
        // in hybrid mode.
        principal = AppTestSupport.startMainScreen();
        assertTrue(((CheckedTextView) principal.findViewById(R.id.select_hybrid)).isChecked());
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, AppTestSupport.map(principal).getMapType());
    }

    /** Each tap on the tips entry shows the next tip, back to the first after the last. */
    @Test
    public void tipsCycle() {
        AppTestSupport.onboardedUser("G95");
        principal = AppTestSupport.startMainScreen();
        // The first tap shows tip 2, so tip 1 was showing before it.
        drawerRow(principal, R.string.tips_did_you_know).performClick();
        assertEquals(app.getString(R.string.tips_tip_2), subtitle(R.string.tips_did_you_know));
        // Four more taps, five in all from tip 1, land back on tip 1, so the cycle runs through
        // five tips.
        for (int i = 0; i < 4; i++) {
            drawerRow(principal, R.string.tips_did_you_know).performClick();
        }
        assertEquals(app.getString(R.string.tips_tip_1), subtitle(R.string.tips_did_you_know));
    }

    @Test
    public void versionShown() {
        AppTestSupport.onboardedUser("G95");
        principal = AppTestSupport.startMainScreen();
        assertEquals("Version 4.5.2-671", ((TextView) drawerRow(principal, R.string.settings_version_label).findViewById(R.id.version_text)).getText().toString());
    }

    /** The status fetched at resume is shown in its entry, marked when it is an error. */
    @Test
    public void fetchedStatusShown() {
        AppTestSupport.onboardedUser("G95");
        // Status id 2 is put in the remote config's server values before the start, so the fetch
        // at resume reads it and the drawer shows the error status.
        FirebaseRemoteConfig.getInstance().serverValues.put("status_id_android", "2");
        principal = AppTestSupport.startMainScreen();
        assertEquals(app.getString(R.string.app_status_error), subtitle(R.string.settings_app_status_title));
        assertEquals(View.VISIBLE, drawerRow(principal, R.string.settings_app_status_title).findViewById(R.id.menu_status_icon).getVisibility());
    }

    /** Back on the bare map closes the main screen. */
    @Test
    public void backLeaves() {
        AppTestSupport.onboardedUser("G95");
        principal = AppTestSupport.startMainScreen();
        // Back on the bare map, with no drawer or panel open, finishes the screen.
        principal.onBackPressed();
        assertTrue(principal.isFinishing());
    }

    private String subtitle(int titleRes) {
        // Finds the drawer row by its title string and reads the subtitle beneath it.
        return ((TextView) drawerRow(principal, titleRes).findViewById(R.id.menu_subtitle)).getText().toString();
    }

    private static AlertDialog latestDialog() {
        // Idles the main looper first, so a dialog whose showing was posted is already up when the
        // latest one is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Picks a row of the single-choice dialog on screen and accepts. */
    private static void pick(int position) {
        AlertDialog dialog = latestDialog();
        shadowOf(dialog).clickOnItem(position);
        accept(dialog);
    }

    private static void accept(AlertDialog dialog) {
        // The positive button applies the choice, and idling afterwards lets any work the click
        // posted finish before the caller asserts.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
