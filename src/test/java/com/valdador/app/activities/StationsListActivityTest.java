/*
 * Covers the stations list opened from the map's list button, for a G95 user with the device in
 * central Madrid. The list is a ViewPager with a price tab and a distance tab. Each tab's ListView
 * is found through the tag FragmentPagerAdapter gives its fragment, and rows are built straight
 * from the adapter. A tapped row becomes a result that returnResult passes to the main screen,
 * which opens that station's header. Two tests reload the map fragment's stations first: one
 * checks a reload racing with the list's reads, the other a fuel that some stations don't sell.
 */
package com.valdador.app.activities;

import static com.valdador.AppTestSupport.mainScreen;
import static com.valdador.AppTestSupport.onboardedUser;
import static com.valdador.AppTestSupport.resetApp;
import static com.valdador.AppTestSupport.returnResult;
import static com.valdador.AppTestSupport.startNextActivityLoaded;
import static com.valdador.AppTestSupport.text;
import static com.valdador.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.valdador.R;
import com.valdador.app.fragments.GasMapFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The stations list opened from the map's list button, with the device in central Madrid. */
@RunWith(RobolectricTestRunner.class)
public class StationsListActivityTest {

    /**
     * Main screen at the Madrid fix, set up in setUp.
     */
    private Activity principal;

    @Before
    public void setUp() {
        resetApp();
        onboardedUser("G95");
        principal = mainScreen(40.4167754, -3.7037902);
    }

    @Test
    public void mapStationsListedByPriceAndByDistanceAndARowOpensItsStationOnTheMap() {
        principal.findViewById(R.id.map_searchbar_list_button).performClick();
        Activity list = startNextActivityLoaded(principal);

        ViewPager pager = list.findViewById(R.id.st_list_pager);
        assertEquals("By price", pager.getAdapter().getPageTitle(0));
        // The price tab sorts by price from low to high and shows the bare price with no unit.
        assertEquals(Arrays.asList("Cepsa Carabanchel 1.579 4.28 km", "Galp Usera 1.589 3.31 km", "Galp Bravo Murillo 1.599 3.91 km",
                "Cepsa Castellana 1.619 2.60 km", "Shell M-30 Ventas 1.625 3.60 km", "Repsol Alcalá 1.629 1.47 km",
                "Repsol Retiro 1.635 2.04 km", "Bp Embajadores 1.639 1.85 km", "Bp Moncloa 1.645 2.40 km",
                "Shell Princesa 1.649 1.71 km"), rows(list, 0));
        assertEquals("By distance", pager.getAdapter().getPageTitle(1));
        // The distance tab sorts from nearest to farthest (1.47, 1.71, 1.85 km, and so on) and
        // adds €/l to the price.
        assertEquals(Arrays.asList("Repsol Alcalá 1.629 €/l 1.47 km", "Shell Princesa 1.649 €/l 1.71 km",
                "Bp Embajadores 1.639 €/l 1.85 km", "Repsol Retiro 1.635 €/l 2.04 km", "Bp Moncloa 1.645 €/l 2.40 km",
                "Cepsa Castellana 1.619 €/l 2.60 km", "Galp Usera 1.589 €/l 3.31 km", "Shell M-30 Ventas 1.625 €/l 3.60 km",
                "Galp Bravo Murillo 1.599 €/l 3.91 km", "Cepsa Carabanchel 1.579 €/l 4.28 km"), rows(list, 1));
        // Nobody paid to remove the ads.
        assertEquals(View.VISIBLE, list.findViewById(R.id.ad_view).getVisibility());

        pager.setCurrentItem(1);
        ListView byDistance = listOf(list, 1);
        // Row 2 on the distance tab is the third-nearest station, at 1.85 km.
        byDistance.getAdapter().getView(2, null, byDistance).performClick();
        returnResult(principal, list);
        assertEquals(View.VISIBLE, principal.findViewById(R.id.gas_station_info_header).getVisibility());
        assertEquals("Bp Embajadores", ((TextView) principal.findViewById(R.id.gas_station_info_header_name)).getText().toString());
    }

    @Test
    public void listOpenedWhileTheMapSavesItsStationsAgainStillLoadsTheDistanceTab() {
        // The map prepares and saves its stations again (as after a favourite's rename) while the
        // list's first read runs: the distance read then comes before the save has answered.
        ((GasMapFragment) ((FragmentActivity) principal).getSupportFragmentManager().findFragmentById(R.id.gas_map_fragment)).reloadStations();
        principal.findViewById(R.id.map_searchbar_list_button).performClick();
        Activity list = startNextActivityLoaded(principal);

        assertEquals(10, listOf(list, 1).getAdapter().getCount());
    }

    @Test
    public void aDistanceRowReusedForAStationWithoutTheUsersFuelShowsNoTankTotal() {
        // The user now drives on GLP, which Shell Princesa, second by distance, does not sell.
        onboardedUser("GLP");
        GasMapFragment map = (GasMapFragment) ((FragmentActivity) principal).getSupportFragmentManager().findFragmentById(R.id.gas_map_fragment);
        // After the fuel changes, the map is reloaded and the test waits for its loading view to
        // hide, so the list reads prices for the new fuel.
        map.reloadStations();
        waitFor(() -> !principal.findViewById(R.id.loading_view).isShown());
        principal.findViewById(R.id.map_searchbar_list_button).performClick();
        Activity list = startNextActivityLoaded(principal);

        ListView byDistance = listOf(list, 1);
        View row = byDistance.getAdapter().getView(0, null, byDistance);
        // The nearest station sells GLP, so its row shows a full-tank total.
        assertEquals("Full tank 49.45 €", text(row, R.id.gs_total_price));
        // Scrolled, the list binds Shell Princesa into the row Repsol Alcalá left.
        row = byDistance.getAdapter().getView(1, row, byDistance);
        assertEquals("Shell Princesa Without GLP", text(row, R.id.gs_name) + " " + text(row, R.id.gs_price));
        assertEquals("", text(row, R.id.gs_total_price));
    }

    private static ListView listOf(Activity list, int page) {
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives each
        // page's fragment.
        String tag = "android:switcher:" + R.id.st_list_pager + ":" + page;
        return ((FragmentActivity) list).getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.stations_list);
    }

    /** Each row of a tab as "name price distance". */
    private static List<String> rows(Activity list, int page) {
        ListView stations = listOf(list, page);
        List<String> rows = new ArrayList<>();
        // Every row is built fresh, with no recycled view.
        for (int i = 0; i < stations.getAdapter().getCount(); i++) {
            View row = stations.getAdapter().getView(i, null, stations);
            rows.add(text(row, R.id.gs_name) + " " + text(row, R.id.gs_price) + " " + text(row, R.id.gs_distance));
        }
        return rows;
    }
}
