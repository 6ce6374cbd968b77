package com.valdador.app.activities;

import static com.valdador.AppTestSupport.mainScreen;
import static com.valdador.AppTestSupport.map;
import static com.valdador.AppTestSupport.markerAt;
import static com.valdador.AppTestSupport.onboardedUser;
import static com.valdador.AppTestSupport.resetApp;
import static com.valdador.AppTestSupport.returnResult;
import static com.valdador.AppTestSupport.startNextActivityLoaded;
import static com.valdador.AppTestSupport.text;
import static com.valdador.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.valdador.R;
import com.valdador.app.managers.AdsPreferences;
import com.valdador.app.managers.GasStationsLogic;
import com.valdador.app.managers.UserPreferences;
import com.valdador.domain.entities.GasNetworkAnDTO;
import com.valdador.domain.entities.GasStationDTO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Favourite stations: added from the map's station detail, then renamed, deleted and opened on the
 * map from the favourites screen. The main screen starts with the device in central Madrid.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoriteStationsListActivityTest {

    /** Two favourites as the app stores them: Cepsa Carabanchel (G95 1.579) and BP Embajadores (1.639). */
    private static final String HOME_AND_WORK = "{\"gasStations\":[{\"internalEESSID\":\"MAD-03\",\"name\":\"Work\"},"
            + "{\"internalEESSID\":\"MAD-08\",\"name\":\"Home\"}]}";

    /**
     * The main screen, kept because the list's result is returned to it and the station detail is
     * read from it.
     */
    private Activity principal;
    private GoogleMap map;

    @Before
    public void setUp() {
        resetApp();
        onboardedUser("G95");
    }

    @Test
    public void favouriteAddedFromTheDetailUnderANewNameIsStoredAndListed() {
        startMap();
        // Opens the detail of the station at these coordinates, the one stored as MAD-03.
        map.performMarkerClick(markerAt(map, 40.4005, -3.699));
        principal.findViewById(R.id.gas_station_info_header_favorite).performClick();

        EditText name = nameDialog(principal).getDialog().findViewById(R.id.name_edit_text);
        // The naming dialog starts with the station's own name.
        assertEquals("BP Embajadores", name.getText().toString());
        name.setText("Work");
        confirm(nameDialog(principal));

        assertEquals("Work", text(principal, R.id.gas_station_info_header_name));
        // Stored under MAD-03 with the new name, not the station's own.
        assertEquals("[MAD-03 Work]", favourites());
        Activity list = openFavourites();
        assertEquals("Work", rowText(list, 0, R.id.gs_name));
        // The row shows the station's current G95 price, the fuel the user onboarded with.
        assertEquals("1.639", rowText(list, 0, R.id.gs_price));
    }

    @Test
    public void namingDialogClosedWithoutOkStillAddsTheFavouriteUnderTheStationsName() {
        startMap();
        map.performMarkerClick(markerAt(map, 40.4005, -3.699));
        principal.findViewById(R.id.gas_station_info_header_favorite).performClick();

        // Back closes the dialog without the positive button, yet the favourite is still stored
        // under the station's name.
        nameDialog(principal).getDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[MAD-03 BP Embajadores]", favourites());
    }

    @Test
    public void renameInTheFavouritesListIsSavedAndShownOnTheMap() {
        AdsPreferences.getInstance(RuntimeEnvironment.getApplication()).setGasStationsFavorites(HOME_AND_WORK);
        startMap();
        Activity list = openFavourites();

        // Row 1 is Work: the list sorts by price, and Home at 1.579 comes before Work at 1.639.
        selectRow(list, 1);
        list.getWindow().getDecorView().findViewById(R.id.item_edit).performClick();
        EditText name = nameDialog(list).getDialog().findViewById(R.id.name_edit_text);
        assertEquals("Work", name.getText().toString());
        name.setText("Office");
        confirm(nameDialog(list));

        // Storage keeps its own order, MAD-03 first as seeded, even though the list shows it
        // second.
        assertEquals("[MAD-03 Office, MAD-08 Home]", favourites());
        assertEquals("Office", rowText(list, 1, R.id.gs_name));
        list.onBackPressed();
        // Kept to tell a redrawn marker from the old one: a new Marker object at the same place
        // shows the map rebuilt its markers.
        Marker before = markerAt(map, 40.4005, -3.699);
        returnResult(principal, list);
        // The map prepares its stations again and redraws their markers.
        waitFor(() -> markerAt(map, 40.4005, -3.699) != null && markerAt(map, 40.4005, -3.699) != before);
        map.performMarkerClick(markerAt(map, 40.4005, -3.699));
        assertEquals("Office", text(principal, R.id.gas_station_info_header_name));
    }

    @Test
    public void deleteInTheFavouritesListThenTheOtherOpensOnTheMap() {
        AdsPreferences.getInstance(RuntimeEnvironment.getApplication()).setGasStationsFavorites(HOME_AND_WORK);
        startMap();
        Activity list = openFavourites();
        // Sorted by their current prices.
        assertEquals("Home", rowText(list, 0, R.id.gs_name));
        assertEquals("1.579", rowText(list, 0, R.id.gs_price));
        assertEquals("Work", rowText(list, 1, R.id.gs_name));

        selectRow(list, 1);
        list.getWindow().getDecorView().findViewById(R.id.item_delete).performClick();
        assertEquals("[MAD-08 Home]", favourites());
        ListView rows = list.findViewById(R.id.stations_list);
        assertEquals(1, rows.getAdapter().getCount());

        // A fresh row view for position 0 is built and tapped, which is expected to set the result
        // that opens Home on the map.
        rows.getAdapter().getView(0, null, rows).performClick();
        returnResult(principal, list);
        // The station header becomes visible only after the map handles the result, so the test
        // polls.
        waitFor(() -> principal.findViewById(R.id.gas_station_info_header).getVisibility() == View.VISIBLE);
        assertEquals("Home", text(principal, R.id.gas_station_info_header_name));
    }

    @Test
    public void unfavouritingFromTheDetailKeepsAnOlderFavouriteSavedWithoutItsInternalId() {
        // The first entry has only a gasStationID and no internalEESSID; the second marks MAD-03,
        // the station opened below, as a favourite.
        AdsPreferences.getInstance(RuntimeEnvironment.getApplication()).setGasStationsFavorites(
                "{\"gasStations\":[{\"gasStationID\":\"9999\",\"name\":\"Old\"},{\"internalEESSID\":\"MAD-03\",\"name\":\"Work\"}]}");
        startMap();
        map.performMarkerClick(markerAt(map, 40.4005, -3.699));

        // On a station already favourited, the star removes it, and only the Work entry goes.
        principal.findViewById(R.id.gas_station_info_header_favorite).performClick();

        // The older entry survives and prints as null because it has no internal id.
        assertEquals("[null Old]", favourites());
    }

    @Test
    public void renameAndDeleteKeepTheFavouritesOfAFilteredOutNetwork() {
        AdsPreferences.getInstance(RuntimeEnvironment.getApplication()).setGasStationsFavorites("{\"gasStations\":["
                + "{\"internalEESSID\":\"MAD-03\",\"networkID\":\"BP\",\"name\":\"Work\"},"
                + "{\"internalEESSID\":\"MAD-08\",\"networkID\":\"CEPSA\",\"name\":\"Home\"},"
                + "{\"internalEESSID\":\"MAD-01\",\"networkID\":\"REPSOL\",\"name\":\"Gym\"}]}");
        startMap();
        // The user then leaves BP out: BP Embajadores (Work) is hidden from the list, not deleted.
        for (GasNetworkAnDTO network : UserPreferences.getInstance().getNetworks(RuntimeEnvironment.getApplication())) {
            if (network.getNetworkID().equals("BP")) {
                network.setFiltered(false);
                UserPreferences.getInstance().updateNetwork(RuntimeEnvironment.getApplication(), network);
            }
        }
        Activity list = openFavourites();
        // Two rows, Home and Gym; Work is hidden but still stored.
        assertEquals(2, ((ListView) list.findViewById(R.id.stations_list)).getAdapter().getCount());

        // Row 1 is Gym, as the stored result after deletion shows; row 0 is Home, renamed below.
        selectRow(list, 1);
        list.getWindow().getDecorView().findViewById(R.id.item_delete).performClick();
        assertEquals("[MAD-03 Work, MAD-08 Home]", favourites());

        // Lets the list refresh after the deletion before a row is selected again.
        shadowOf(Looper.getMainLooper()).idle();
        selectRow(list, 0);
        list.getWindow().getDecorView().findViewById(R.id.item_edit).performClick();
        ((EditText) nameDialog(list).getDialog().findViewById(R.id.name_edit_text)).setText("House");
        confirm(nameDialog(list));
        // The hidden Work entry is kept through both a delete and a rename.
        assertEquals("[MAD-03 Work, MAD-08 House]", favourites());
    }

    private void startMap() {
        // Places the device in central Madrid, near the seeded stations.
        principal = mainScreen(40.4167754, -3.7037902);
        map = map(principal);
    }

    private Activity openFavourites() {
        principal.findViewById(R.id.map_searchbar_favorites_button).performClick();
        // The favourites button starts the list with an intent, from which startNextActivityLoaded
        // builds the activity.
        return startNextActivityLoaded(principal);
    }

    /** A long press selects the row once its delay has passed. */
    private static void selectRow(Activity list, int position) {
        ListView rows = list.findViewById(R.id.stations_list);
        // The row is long-pressed as a child view, so positions count from the first child shown;
        // the 300 ms idle lets the selection delay pass.
        rows.getChildAt(position).performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(rows.isItemChecked(position));
    }

    private static DialogFragment nameDialog(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        // Idles first so a pending dialog fragment is added before it is found by its tag.
        return (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("edit_favorite");
    }

    private static void confirm(DialogFragment dialog) {
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String rowText(Activity list, int position, int id) {
        ListView rows = list.findViewById(R.id.stations_list);
        // With no view to reuse, getView builds a fresh row, so text reads the adapter's data even
        // for rows not laid out.
        return text(rows.getAdapter().getView(position, null, rows), id);
    }

    /** The stored favourites as "id name", read back as the app reads them. */
    private static String favourites() {
        List<String> stored = new ArrayList<>();
        for (GasStationDTO station : GasStationsLogic.getInstance().getSavedStations(RuntimeEnvironment.getApplication())) {
            // A favourite without an internal id prints as "null", as the unfavouriting test
            // expects.
            stored.add(station.getInternalEESSID() + " " + station.getName());
        }
        // List.toString gives "[a, b]", the form the assertions compare against.
        return stored.toString();
    }
}
