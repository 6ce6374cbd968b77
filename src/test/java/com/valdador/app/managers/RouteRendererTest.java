package com.valdador.app.managers;

import static com.valdador.AppTestSupport.mainScreen;
import static com.valdador.AppTestSupport.map;
import static com.valdador.AppTestSupport.onboardedUser;
import static com.valdador.AppTestSupport.resetApp;
import static com.valdador.AppTestSupport.text;
import static com.valdador.AppTestSupport.waitFor;
import static com.valdador.app.activities.SearchAddressActivityTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.valdador.R;
import com.valdador.app.activities.SearchAddressActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

/**
 * Routes from the main screen (fix in central Madrid): endpoints picked through the address
 * search, stations along the route from the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SearchAddressActivityTest.CitiesGeocoder.class)
public class RouteRendererTest {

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
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void routeBetweenTwoPickedPointsShowsItsStationsAndBackLeavesIt() {
        // The route button asks for the destination first; the origin is then picked from the header.
        pick(principal, R.id.route_button, "Sevi");
        pick(principal, R.id.origin_text, "Madr");

        waitFor(() -> principal.findViewById(R.id.route_info_container).getVisibility() == View.VISIBLE);
        assertEquals("4 h 20 min", text(principal, R.id.duration_text));
        assertEquals("Madrid, Spain", text(principal, R.id.origin_text));
        assertEquals("Sevilla, Spain", text(principal, R.id.destination_text));
        assertEquals("390 km", text(principal, R.id.distance_text));
        assertEquals("26 stations on the route", text(principal, R.id.gas_stations_button));
        // Drawn at the default screen size (320 dp wide), each of them shows whole, clear of the others.
        View header = principal.findViewById(R.id.route_info_container);
        TextView[] texts = {principal.findViewById(R.id.duration_text), principal.findViewById(R.id.distance_text),
                principal.findViewById(R.id.gas_stations_button)};
        for (TextView shown : texts) {
            int width = shown.getWidth() - shown.getTotalPaddingLeft() - shown.getTotalPaddingRight();
            for (int line = 0; line < shown.getLayout().getLineCount(); line++) {
                assertTrue(shown.getText() + " cut", shown.getLayout().getLineWidth(line) <= width);
            }
            assertTrue(shown.getText() + " cut", shown.getLayout().getHeight() <= shown.getHeight() - shown.getTotalPaddingTop() - shown.getTotalPaddingBottom());
            assertTrue(shown.getText() + " off the header", shown.getLeft() >= 0 && shown.getRight() <= header.getWidth());
        }
        for (int i = 1; i < texts.length; i++) {
            Rect previous = new Rect(texts[i - 1].getLeft(), texts[i - 1].getTop(), texts[i - 1].getRight(), texts[i - 1].getBottom());
            assertFalse(texts[i].getText() + " covers " + texts[i - 1].getText(),
                    Rect.intersects(previous, new Rect(texts[i].getLeft(), texts[i].getTop(), texts[i].getRight(), texts[i].getBottom())));
        }
        assertEquals(1, map.getPolylines().size());
        // The route's line, decoded from the answer, runs from the origin to the destination.
        List<LatLng> line = map.getPolylines().get(0).getPoints();
        assertEquals(40.41678, line.get(0).latitude, 1e-5);
        assertEquals(-5.98446, line.get(line.size() - 1).longitude, 1e-5);
        List<String> expected = Arrays.asList("39.815,-4.156", "39.203,-4.62", "38.604,-5.069", "37.992,-5.532",
                "40.4167754,-3.7037902", "37.3890924,-5.9844589");
        // The 26 stations within 5 km of the line, the destination's marker, and the origin's and the user's.
        waitFor(() -> markerPoints().containsAll(expected) && map.getMarkers().size() == 29);

        // Inverted, the same route is asked for the other way round.
        principal.findViewById(R.id.invert_route_button).performClick();
        assertEquals("Madrid, Spain", text(principal, R.id.destination_text));
        waitFor(() -> principal.findViewById(R.id.route_info_container).getVisibility() == View.VISIBLE);
        assertEquals(40.41678, map.getPolylines().get(0).getPoints().get(line.size() - 1).latitude, 1e-5);

        principal.onBackPressed();
        assertEquals(View.GONE, principal.findViewById(R.id.route_search_header_view).getVisibility());
        assertEquals(View.VISIBLE, principal.findViewById(R.id.map_searchbar).getVisibility());
        // Madrid's ten stations around the first fix again, and the user's marker.
        waitFor(() -> map.getPolylines().isEmpty() && map.getMarkers().size() == 11);
    }

    private TreeSet<String> markerPoints() {
        TreeSet<String> points = new TreeSet<>();
        for (Marker marker : map.getMarkers()) {
            points.add(String.format(Locale.US, "%s,%s", marker.getPosition().latitude, marker.getPosition().longitude));
        }
        return points;
    }
}
