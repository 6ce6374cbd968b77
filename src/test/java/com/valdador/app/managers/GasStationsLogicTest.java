/*
 * Checks how prepareStations ranks stations by the user's fuel into price bands, gives each the
 * marker drawable of its band, and sets the average price. A station that does not sell the fuel
 * gets band -1 and is listed first. Stations sharing a price keep the same band.
 */
package com.valdador.app.managers;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.valdador.AppTestSupport;
import com.valdador.R;
import com.valdador.domain.entities.GasStationDTO;
import com.valdador.domain.entities.GasolinePriceDTO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GasStationsLogicTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppTestSupport.resetApp();
        AppTestSupport.onboardedUser("G95");
    }

    @Test
    public void priceBandsGoByRankOfTheChosenFuelKeepingTiesTogether() {
        // Ten stations sell G95 (D and E at the same price), X sells only diesel.
        List<GasStationDTO> stations = Arrays.asList(station("J", "G95", 1.49), station("X", "GOA", 1.30),
                station("A", "G95", 1.40), station("F", "G95", 1.45), station("B", "G95", 1.41), station("I", "G95", 1.48),
                station("C", "G95", 1.42), station("D", "G95", 1.43), station("G", "G95", 1.46), station("E", "G95", 1.43),
                station("H", "G95", 1.47));

        // The returned list is ordered, so the band string below also checks the order.
        List<GasStationDTO> prepared = GasStationsLogic.getInstance().prepareStations(context, stations);

        StringBuilder bands = new StringBuilder();
        for (GasStationDTO station : prepared) {
            // Each station as its id followed by its band.
            bands.append(station.getInternalEESSID()).append(station.priceTypeId).append(' ');
        }
        // Cheapest first: green while the rank is within 30 % of those selling it (counted after the
        // ones that do not), a station priced as the one before keeps its band, red past 70 %.
        assertEquals("X-1 A0 B0 C0 D0 E0 F1 G1 H1 I2 J2 ", bands.toString());
        // The marker drawables of the bands: no fuel, green, yellow and red.
        assertEquals(R.drawable.map_poi_gris_but, prepared.get(0).poiResId);
        assertEquals(R.drawable.map_poi_verde_but, prepared.get(1).poiResId);
        assertEquals(R.drawable.map_poi_amarillo_but, prepared.get(6).poiResId);
        assertEquals(R.drawable.map_poi_rojo_but, prepared.get(10).poiResId);
        // The average of the ten G95 prices, 14.44 / 10 = 1.444; the diesel-only station is left
        // out.
        assertEquals(1.444, GasStationsLogic.averagePrice, 1e-9);
    }

    @Test
    public void aStationListingTheFuelWithoutAPriceCountsItAsZero() {
        // An entry without its fuel's id comes first, then G95 without a price.
        GasStationDTO station = station("N", "G95", 1.40);
        // A price entry with no fuel id.
        GasolinePriceDTO unnamed = new GasolinePriceDTO();
        unnamed.setPrice(1.30);
        // Inserted first, so the station's own G95 entry moves to index 1; the list is mutable
        // because station wraps it in an ArrayList.
        station.getGasolinesPrice().add(0, unnamed);
        // The G95 entry now has no price.
        station.getGasolinesPrice().get(1).setPrice(null);

        GasStationsLogic.getInstance().prepareStations(context, Collections.singletonList(station));

        // The G95 price counts as zero rather than taking the unnamed entry's 1.30.
        assertEquals(0.0, station.currentGasPrice, 0);
    }

    private static GasStationDTO station(String id, String gasId, double price) {
        GasolinePriceDTO gasoline = new GasolinePriceDTO();
        gasoline.setGasID(gasId);
        gasoline.setPrice(price);
        GasStationDTO station = new GasStationDTO();
        station.setGasStationID(id);
        station.setInternalEESSID(id);
        station.setNetworkID("REPSOL");
        // Wrapped in an ArrayList so tests can add entries.
        station.setGasolinesPrice(new ArrayList<>(Collections.singletonList(gasoline)));
        station.setPromotionsAn(new ArrayList<>());
        return station;
    }
}
