/*
 * Drives the fuel price history screen under Robolectric and checks how a station's dated prices
 * become a chart with one point per day. Each test marks the user onboarded with a preferred fuel
 * and opens HistoricPricesActivity, either from the map's detail panel or directly with a station
 * in the intent. It then waits until the chart holds data before reading it. Prices come from the
 * backend named by the valdador.backend system property; openServing points that property at a
 * local HTTP server only while the screen opens, so a test can dictate the exact history JSON. The
 * helpers read the chart's first data set back as a list of floats and compare it with what is
 * expected.
 */
package com.valdador.app.activities;

import static com.valdador.AppTestSupport.backend;
import static com.valdador.AppTestSupport.mainScreen;
import static com.valdador.AppTestSupport.map;
import static com.valdador.AppTestSupport.markerAt;
import static com.valdador.AppTestSupport.onboardedUser;
import static com.valdador.AppTestSupport.resetApp;
import static com.valdador.AppTestSupport.startNextActivity;
import static com.valdador.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.google.android.gms.maps.GoogleMap;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import com.valdador.R;
import com.valdador.app.views.CustomLineChart;
import com.valdador.domain.entities.GasStationDTO;
import com.valdador.domain.entities.GasolinePriceDTO;
import com.valdador.domain.entities.GasolinesHistoryDTO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoricPricesActivityTest {

    @Before
    public void setUp() {
        resetApp();
    }

    @Test
    public void stationHistoryFromTheDetailPanelBecomesOnePointPerDayOfTheChosenFuel() throws IOException {
        // GOA is the preferred fuel, so it takes the first row of the fuel list and is the series
        // the chart shows when it first loads.
        onboardedUser("GOA");
        Activity principal = mainScreen(40.4167754, -3.7037902);
        GoogleMap map = map(principal);
        // Selecting the marker fills the detail panel with this station, and the panel's history
        // button is pressed next.
        map.performMarkerClick(markerAt(map, 40.4232, -3.6887)); // MAD-01
        principal.findViewById(R.id.gas_station_info_historic_prices_button).performClick();
        // The click only records the start; startNextActivity is what brings the history screen
        // up, since Robolectric does not launch started activities by itself.
        HistoricPricesActivity screen = (HistoricPricesActivity) startNextActivity(principal);
        CustomLineChart chart = screen.findViewById(R.id.mp_android_chart);
        // The history arrives asynchronously, so nothing is read until the chart's current data is
        // set.
        waitFor(() -> chart.getDataCurrent() != null);

        // The stand-in's weekly prices from 11/03/2024 to 03/06/2024 (across the change to summer
        // time), one point a day, each week's price carried to the next: the preferred fuel first.
        LineData data = chart.getDataCurrent();
        // 85 labels cover 11 March to 3 June inclusive: 84 days after the first day, plus the
        // first day itself.
        assertEquals(85, data.getXVals().size());
        assertEquals("11 MAR", data.getXVals().get(0));
        assertEquals("03 JUN", data.getXVals().get(84));
        // For 85 daily points the weekly list must hold 13 prices, since 7 × 12 + 1 = 85.
        assertDailyFromWeekly(weeklyPrices("MAD-01", "GOA"), chart);

        // The user picks the second row, G95 (the stand-in's order after the preferred fuel).
        ListView fuels = screen.findViewById(R.id.gasolines_listview);
        // getChildAt(1) is the second visible row; clicking it swaps the chart's series without
        // reopening the screen.
        fuels.getChildAt(1).performClick();
        assertDailyFromWeekly(weeklyPrices("MAD-01", "G95"), chart);

        long now = SystemClock.uptimeMillis();
        // An ACTION_UP at the chart's right edge, 10 px from its top, taps the last day, so the
        // marker shows the selected G95's price for that day.
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, chart.getWidth(), 10, 0));
        assertEquals("1.629€/l", ((TextView) chart.getMarkerView().findViewById(R.id.marker_content)).getText().toString());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeShowsTheSelectedDayInTheToolbar() {
        onboardedUser("G95");
        // The station carries only a G95 price dated 3 June 2024, while the chart is built from
        // the history the configured backend returns for MAD-01.
        HistoricPricesActivity screen = open(station("MAD-01", price("G95", 1.629, "03/06/2024")));
        CustomLineChart chart = screen.findViewById(R.id.mp_android_chart);

        // Highlights x index 84, the 85th and last day, in data set 0. In landscape the toolbar
        // title names that day in a different format from the axis labels ("03 Jun 2024" against
        // "03 JUN").
        chart.highlightValue(84, 0);
        assertEquals("03 Jun 2024", screen.getSupportActionBar().getTitle());
        assertEquals("1.629€/l", ((TextView) chart.getMarkerView().findViewById(R.id.marker_content)).getText().toString());
    }

    @Test
    public void dayWithoutPriceCarriesItsFuelsLastPriceAndTheCurrentPriceEndsTheChart() throws IOException {
        onboardedUser("G95");
        // These are the station's current prices: G95's 1.56 on 6 March is newer than its history,
        // and G98's 1.80 on 6 March matches its last history entry.
        GasStationDTO station = station("T-1", price("G95", 1.56, "06/03/2024"), price("G98", 1.80, "06/03/2024"));
        HistoricPricesActivity screen = openServing(station, "{\"internalEESSID\": \"T-1\", \"gasolinesHistory\": ["
                + "{\"gasID\": \"G95\", \"gasolineHistory\": [{\"price\": 1.50, \"updateDate\": \"01/03/2024\"},"
                + " {\"price\": 1.55, \"updateDate\": \"04/03/2024\"}]},"
                + "{\"gasID\": \"G98\", \"gasolineHistory\": [{\"price\": 1.70, \"updateDate\": \"01/01/2023\"},"
                + " {\"price\": 1.80, \"updateDate\": \"06/03/2024\"}]}]}");
        CustomLineChart chart = screen.findViewById(R.id.mp_android_chart);

        // G95's history starts on 1 March, so the axis runs from 1 to 6 March. 1.50 fills 1 to 3
        // March until the 4 March price, 1.55 carries into the 5th, and the station's current 1.56
        // takes the last day.
        assertEquals(Arrays.asList("01 MAR", "02 MAR", "03 MAR", "04 MAR", "05 MAR", "06 MAR"), chart.getDataCurrent().getXVals());
        assertEquals(Arrays.asList(1.50f, 1.50f, 1.50f, 1.55f, 1.55f, 1.56f), values(chart));

        // G98 spans more than a year, so its chart starts 365 days back, on a day without a price
        // of its own: none of G95's prices may fill it, and G98's own 1.70 from before carries on.
        ListView fuels = screen.findViewById(R.id.gasolines_listview);
        fuels.getChildAt(1).performClick();
        // G98 gives 366 points: the 365 days back from 6 March 2024 plus that day, even though its
        // history reaches back to 1 January 2023.
        assertEquals(366, values(chart).size());
        assertEquals(1.70f, values(chart).get(0), 0f);
        assertEquals(1.80f, values(chart).get(values(chart).size() - 1), 0f);
        // Every point must be one of G98's two prices, so a G95 price leaking into a day that has
        // no G98 entry fails here.
        for (Float price : values(chart)) {
            assertTrue(price + " is not a G98 price", price == 1.70f || price == 1.80f);
        }
    }

    @Test
    public void fuelWithEmptyHistoryIsLeftOutAndTheOthersShow() throws IOException {
        onboardedUser("GLP");
        // GLP is the preferred fuel, yet its history is an empty array, so G95 becomes the only
        // fuel listed and the chart's series.
        GasStationDTO station = station("T-2", price("GLP", 0.99, "04/03/2024"), price("G95", 1.55, "04/03/2024"));
        HistoricPricesActivity screen = openServing(station, "{\"internalEESSID\": \"T-2\", \"gasolinesHistory\": ["
                + "{\"gasID\": \"GLP\", \"gasolineHistory\": []},"
                + "{\"gasID\": \"G95\", \"gasolineHistory\": [{\"price\": 1.50, \"updateDate\": \"03/03/2024\"}]}]}");

        ListView fuels = screen.findViewById(R.id.gasolines_listview);
        assertEquals(1, fuels.getAdapter().getCount());
        assertEquals("G95", ((GasolinesHistoryDTO) fuels.getAdapter().getItem(0)).getGasID());
        // G95 gives two days: 1.50 on 3 March from the history, then the station's current 1.55 on
        // 4 March.
        assertEquals(Arrays.asList(1.50f, 1.55f), values((CustomLineChart) screen.findViewById(R.id.mp_android_chart)));
    }

    /** The chart's points in order. */
    private static List<Float> values(CustomLineChart chart) {
        List<Float> values = new ArrayList<>();
        // Only data set 0 is read, and the tests count on it holding the selected fuel.
        for (Entry entry : chart.getDataSetByIndex(0).getYVals()) {
            values.add(entry.getVal());
        }
        return values;
    }

    private static void assertDailyFromWeekly(List<Float> weekly, CustomLineChart chart) {
        List<Float> daily = values(chart);
        // Each weekly price spans 7 days except the last, which marks only the final day. So n
        // weekly prices give 7(n − 1) + 1 points; for example, 13 give 85.
        assertEquals(7 * (weekly.size() - 1) + 1, daily.size());
        for (int day = 0; day < daily.size(); day++) {
            // day / 7 is the week whose price the day carries: day 6 takes week 0, day 7 takes
            // week 1 and day 84 takes week 12.
            assertEquals("day " + day, weekly.get(day / 7), daily.get(day), 1e-6f);
        }
    }

    /** The fuel's history as the stand-in answers it, oldest first. */
    private static List<Float> weeklyPrices(String stationId, String fuel) throws IOException {
        // Reads from backend().url() directly rather than through the app, so the expected series
        // is whatever that backend returns for this station and fuel.
        URL url = new URL(backend().url() + "/v2/stations/getGasStationHistory/" + stationId + "/" + fuel);
        JsonObject history = JsonParser.parseReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        List<Float> prices = new ArrayList<>();
        // Only the first entry of gasolinesHistory is read, because the request path names a
        // single fuel.
        for (JsonElement point : history.getAsJsonArray("gasolinesHistory").get(0).getAsJsonObject().getAsJsonArray("gasolineHistory")) {
            prices.add(point.getAsJsonObject().get("price").getAsFloat());
        }
        return prices;
    }

    private static GasolinePriceDTO price(String gasID, double price, String updateDate) {
        GasolinePriceDTO gasoline = new GasolinePriceDTO();
        gasoline.setGasID(gasID);
        gasoline.setPrice(price);
        gasoline.setUpdateDate(updateDate);
        return gasoline;
    }

    private static GasStationDTO station(String internalEESSID, GasolinePriceDTO... prices) {
        GasStationDTO station = new GasStationDTO();
        station.setInternalEESSID(internalEESSID);
        // Copied into an ArrayList because Arrays.asList is fixed-size, which leaves a list the
        // code under test can add to or remove from.
        station.setGasolinesPrice(new ArrayList<>(Arrays.asList(prices)));
        return station;
    }

    /** Opens the screen for the station as the detail panel does and waits for its chart. */
    private static HistoricPricesActivity open(GasStationDTO station) {
        // The station is passed as an extra under the key stationExtra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoricPricesActivity.class).putExtra("stationExtra", station);
        // setup() takes the activity through create, start, resume and visible in one call.
        HistoricPricesActivity screen = Robolectric.buildActivity(HistoricPricesActivity.class, intent).setup().get();
        CustomLineChart chart = screen.findViewById(R.id.mp_android_chart);
        // openServing depends on this method returning only once data is set, because it stops its
        // server as soon as this returns.
        waitFor(() -> chart.getDataCurrent() != null);
        return screen;
    }

    /** Opens the screen while the backend answers the history request with this JSON. */
    private static HistoricPricesActivity openServing(GasStationDTO station, String historyJson) throws IOException {
        // Port 0 lets the system choose a free port, and the single context answers every path
        // with status 200 and the same JSON.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = historyJson.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The current backend address is saved so it can be put back once the screen has its data.
        String standIn = System.getProperty("valdador.backend");
        System.setProperty("valdador.backend", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            return open(station);
        } finally {
            System.setProperty("valdador.backend", standIn);
            server.stop(0);
        }
    }
}
