/*
 * Drives the address search opened from the main screen's search bar, with Geocoder replaced by
 * CitiesGeocoder so only two cities can ever be found. type sets the search text, then uses
 * reflection to poll the screen's private geocoderSearchTask until that AsyncTask reports
 * FINISHED. A picked row becomes the screen's result, and returnResult delivers it to the main
 * screen, which moves the map and loads stations there. Picked addresses go into
 * AddressHistoryStore and are listed after "My location" the next time the search opens. The
 * static open, type and pick helpers are public so that other tests can reuse them.
 */
package com.valdador.app.activities;

import static com.valdador.AppTestSupport.mainScreen;
import static com.valdador.AppTestSupport.map;
import static com.valdador.AppTestSupport.onboardedUser;
import static com.valdador.AppTestSupport.resetApp;
import static com.valdador.AppTestSupport.returnResult;
import static com.valdador.AppTestSupport.startNextActivity;
import static com.valdador.AppTestSupport.text;
import static com.valdador.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.valdador.R;
import com.valdador.app.custommodel.AddressSearchResultDTO;
import com.valdador.app.managers.AddressHistoryStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The address search opened from the main screen's search bar (fix in central Madrid), with a
 * geocoder that knows two Spanish cities.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SearchAddressActivityTest.CitiesGeocoder.class)
public class SearchAddressActivityTest {

    /**
     * Main screen at the Madrid fix, set up in setUp.
     */
    private Activity principal;
    private GoogleMap map;

    @Before
    public void setUp() {
        resetApp();
        onboardedUser("G95");
        principal = mainScreen(40.4167754, -3.7037902);
        map = map(principal);
    }

    @Test
    public void pickedAddressMovesTheMapThereAndLoadsItsStations() {
        Activity search = open(principal, R.id.map_searchbar_input);
        type(search, "Sevi");
        ListView list = search.findViewById(R.id.addresses_list);
        // Only Sevilla starts with "sevi" and lies inside the search box, so there is exactly one
        // row.
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(rowText(list, 0).endsWith("Sevilla, Spain"));

        list.getAdapter().getView(0, null, list).performClick();
        // returnResult hands the search screen's result to the main screen.
        returnResult(principal, search);

        assertEquals("Sevilla, Spain", ((TextView) principal.findViewById(R.id.map_searchbar_input)).getText().toString());
        // The searched point's marker and the ten Seville stations; the user's marker stays in Madrid.
        waitFor(() -> markersSouthOf(38) == 11 && map.getMarkers().size() == 12);
        // The camera target must end within 0.1 degree of Seville's latitude.
        waitFor(() -> Math.abs(map.getCameraPosition().target.latitude - 37.39) < 0.1);
    }

    @Test
    public void historyKeepsThePickedAddressAfterMyLocation() {
        pick(principal, R.id.map_searchbar_input, "Sevi");
        // The history is written asynchronously, so the test waits for its single entry.
        waitFor(() -> AddressHistoryStore.getInstance().getSavedAddresses(principal).size() == 1);

        Activity search = open(principal, R.id.map_searchbar_input);
        ListView list = search.findViewById(R.id.addresses_list);
        // With no text typed, the list shows the My location row and then the saved address.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("My location", rowText(list, 0));
        assertEquals("Sevilla, Spain", rowText(list, 1));

        // Picked again from the history, it comes back with its coordinates.
        list.getAdapter().getView(1, null, list).performClick();
        AddressSearchResultDTO picked = shadowOf(search).getResultIntent().getParcelableExtra("result");
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        // A 1e-9 tolerance shows the history kept the exact latitude.
        assertEquals(37.3890924, picked.getLatitude(), 1e-9);
    }

    @Test
    public void searchWithNoMatchKeepsTheHistoryAndDoneReturnsNothing() {
        Activity search = open(principal, R.id.map_searchbar_input);
        // "nowhere" is a prefix of neither city, and the history is still empty, so only the My
        // location row remains.
        type(search, "Nowhere");
        ListView list = search.findViewById(R.id.addresses_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("My location", rowText(list, 0));

        ((TextView) search.findViewById(R.id.search_bar_text)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertFalse(search.isFinishing());

        // Back hands the typed text to the map's search bar, with no point to go to.
        search.onBackPressed();
        returnResult(principal, search);
        assertEquals("Nowhere", ((TextView) principal.findViewById(R.id.map_searchbar_input)).getText().toString());
        // Still 11 markers, the ten Madrid stations and the user's, so no new point was set.
        assertEquals(11, map.getMarkers().size());
    }

    /** Answers as a device's geocoder would: cities whose name starts with the text and lie in the given box. */
    @Implements(Geocoder.class)
    public static class CitiesGeocoder {
        /**
         * Each row holds a name, a latitude and a longitude, cast back from Object when read.
         */
        private static final Object[][] CITIES = {{"Sevilla", 37.3890924, -5.9844589}, {"Madrid", 40.4167754, -3.7037902}};

        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults, double lowerLeftLatitude,
                double lowerLeftLongitude, double upperRightLatitude, double upperRightLongitude) {
            // A city is added when its lower-cased name starts with the lower-cased query, both
            // coordinates lie inside the inclusive box, and fewer than maxResults have been found.
            // Locale.ROOT keeps case folding the same under any default locale.
            List<Address> found = new ArrayList<>();
            for (Object[] city : CITIES) {
                double latitude = (Double) city[1], longitude = (Double) city[2];
                if (((String) city[0]).toLowerCase(Locale.ROOT).startsWith(name.toLowerCase(Locale.ROOT))
                        && latitude >= lowerLeftLatitude && latitude <= upperRightLatitude
                        && longitude >= lowerLeftLongitude && longitude <= upperRightLongitude && found.size() < maxResults) {
                    Address address = new Address(Locale.getDefault());
                    address.setLocality((String) city[0]);
                    // With the country fixed, the rows read "Sevilla, Spain".
                    address.setCountryName("Spain");
                    address.setLatitude(latitude);
                    address.setLongitude(longitude);
                    found.add(address);
                }
            }
            return found;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Reverse geocoding always finds nothing.
            return new ArrayList<>();
        }
    }

    /** Taps the view that opens the address search and returns the search screen. */
    public static Activity open(Activity principal, int viewId) {
        principal.findViewById(viewId).performClick();
        return startNextActivity(principal);
    }

    /** Types the text and waits for the geocoder's answer to be listed. */
    public static void type(Activity search, String text) {
        ((TextView) search.findViewById(R.id.search_bar_text)).setText(text);
        waitFor(() -> {
            try {
                // The private field is read again on each poll, so the current task is checked; a
                // missing field becomes an IllegalStateException that fails the test.
                Field task = SearchAddressActivity.class.getDeclaredField("geocoderSearchTask");
                task.setAccessible(true);
                return ((AsyncTask<?, ?, ?>) task.get(search)).getStatus() == AsyncTask.Status.FINISHED;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** Opens the search from the given view, types the text, picks the first result and hands it back. */
    public static void pick(Activity principal, int viewId, String text) {
        Activity search = open(principal, viewId);
        type(search, text);
        ListView list = search.findViewById(R.id.addresses_list);
        // After typing, row 0 is the first geocoder result.
        list.getAdapter().getView(0, null, list).performClick();
        returnResult(principal, search);
    }

    private static String rowText(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        // History rows and geocoder rows use different layouts, so the text is taken from
        // whichever of the two ids the row has.
        return text(row, row.findViewById(R.id.geocoder_result_text) != null ? R.id.geocoder_result_text : R.id.historic_result_text);
    }

    /**
     * Counts markers strictly south of the given latitude.
     */
    private int markersSouthOf(double latitude) {
        int count = 0;
        for (Marker marker : map.getMarkers()) {
            if (marker.getPosition().latitude < latitude) {
                count++;
            }
        }
        return count;
    }
}
