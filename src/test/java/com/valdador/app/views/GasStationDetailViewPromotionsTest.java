/*
 * Checks the promotions block of the station panel on the main screen, reached entirely through
 * marker clicks on the map. setUp resets and onboards the app, opens the main screen at a fix and
 * keeps its map, and openContent taps one station's marker twice to reach the panel's content. The
 * tests cover following a station with no campaign, a single promotion opening
 * PromotionDetailActivity with a parcelable extra, and several promotions leading to a list of
 * stations.
 */
package com.valdador.app.views;

import static com.valdador.AppTestSupport.mainScreen;
import static com.valdador.AppTestSupport.map;
import static com.valdador.AppTestSupport.markerAt;
import static com.valdador.AppTestSupport.onboardedUser;
import static com.valdador.AppTestSupport.resetApp;
import static com.valdador.AppTestSupport.savedStations;
import static com.valdador.AppTestSupport.startNextActivity;
import static com.valdador.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.valdador.R;
import com.valdador.app.activities.PromotionDetailActivity;
import com.valdador.domain.entities.PromotionAnDTO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The promotions block of the station panel on the main screen, with the device's fix in central
 * Madrid (campaign P03 at Galp Bravo Murillo, P01 and P02 at Repsol Alcalá, none at BP Embajadores).
 */
@RunWith(RobolectricTestRunner.class)
public class GasStationDetailViewPromotionsTest {

    /**
     * Set in setUp and shared with openContent, which looks markers up on map and checks views on
     * principal.
     */
    private Activity principal;
    private GoogleMap map;

    @Before
    public void setUp() {
        resetApp();
        onboardedUser("G95");
        principal = mainScreen(40.4167754, -3.7037902);
        map = map(principal);
        // Runs after the map is taken so markerAt can find the stations on it in every test.
        savedStations(principal);
    }

    @Test
    public void followingAStationWithoutPromotionsIsRemembered() {
        // This station has no campaign, so the panel offers to follow it.
        openContent(40.4005, -3.699);
        assertEquals(View.VISIBLE, principal.findViewById(R.id.gas_station_info_content_follow_view).getVisibility());

        // The confirmation is read from the latest alert dialog Robolectric recorded.
        principal.findViewById(R.id.gas_station_info_content_receive_promos).performClick();
        assertEquals("Thank you! We will let you know when this station has promotions.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Closed and opened again, the panel no longer offers to follow it.
        map.performMarkerClick(markerAt(map, 40.4005, -3.699));
        // The single tap before this closes the open panel, and openContent's two taps reopen it
        // from the start.
        openContent(40.4005, -3.699);
        assertEquals(View.GONE, principal.findViewById(R.id.gas_station_info_content_follow_view).getVisibility());
        // Following is remembered: the follow offer is hidden and the no-promotions view shown
        // instead.
        assertEquals(View.VISIBLE, principal.findViewById(R.id.gas_station_info_content_no_promotions_view).getVisibility());
    }

    @Test
    public void onePromotionOpensItsDetailAndSeveralOpenTheStationsList() {
        openContent(40.452, -3.7035);
        ViewGroup promotions = principal.findViewById(R.id.gas_station_info_content_has_promotions_view);
        assertEquals("Café gratis", ((TextView) promotions.getChildAt(0).findViewById(R.id.promo_name)).getText().toString());
        // getNextStartedActivity returns the recorded intent without starting
        // PromotionDetailActivity.
        promotions.getChildAt(0).performClick();
        Intent detail = shadowOf(principal).getNextStartedActivity();
        assertEquals(PromotionDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("P03", ((PromotionAnDTO) detail.getParcelableExtra("promoExtra")).getPromotionID());
        // As the system delivers it, through a parcel, the promotion keeps its place in the list.
        Parcel parcel = Parcel.obtain();
        detail.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // Reading back through Intent.CREATOR is what checks that the position field is written to
        // and read from the parcel.
        assertEquals(1, ((PromotionAnDTO) Intent.CREATOR.createFromParcel(parcel).getParcelableExtra("promoExtra")).position);

        // A second station with two campaigns, opened in the same panel as the first.
        openContent(40.4232, -3.6887);
        TextView showMore = principal.findViewById(R.id.gas_station_info_content_promos_show_more);
        assertEquals("2 promotions available at Repsol Alcalá", showMore.getText().toString());
        // Galp's row is gone.
        assertEquals(0, promotions.getChildCount());
        showMore.performClick();
        // startNextActivity builds the activity from the intent the show-more click recorded.
        Activity list = startNextActivity(principal);
        ListView stations = list.findViewById(R.id.stations_list);
        // The list becomes visible only after it has loaded, so the test polls before reading the
        // adapter.
        waitFor(() -> stations.getVisibility() == View.VISIBLE);
        assertEquals(1, stations.getAdapter().getCount());
        View row = stations.getAdapter().getView(0, null, stations);
        // Only the station whose show-more was tapped is listed, though another station nearby
        // also has a campaign.
        assertEquals("Repsol Alcalá", ((TextView) row.findViewById(R.id.gas_name)).getText().toString());
    }

    /** A first tap on the station's marker shows the header, a second the content. */
    private void openContent(double latitude, double longitude) {
        map.performMarkerClick(markerAt(map, latitude, longitude));
        map.performMarkerClick(markerAt(map, latitude, longitude));
        // Fails at once if two taps did not reach the content, so a test does not go on against
        // the wrong view.
        assertEquals(View.VISIBLE, principal.findViewById(R.id.gas_station_info_content).getVisibility());
    }
}
