/*
 * Checks how prepareStations applies discounts to a station's price. A network's discount is set
 * through the user's network preferences and a station's own discount by storing that station, so
 * both are saved before the stations are prepared. Every station sells only G95 at 1.500, so each
 * expected price is 1.500 less its discount.
 */
package com.valdador.app.managers;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.valdador.AppTestSupport;
import com.valdador.domain.entities.GasNetworkAnDTO;
import com.valdador.domain.entities.GasStationDTO;
import com.valdador.domain.entities.GasolinePriceDTO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class GasStationsLogicDiscountTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppTestSupport.resetApp();
        AppTestSupport.onboardedUser("G95");
    }

    @Test
    public void percentTakesAShareOfThePricePerLitreAnAmountAndAStationsOwnDiscountWins() {
        // A 10 % network discount, a 0.10 amount discount on a second network, and own discounts
        // of 0.05 as an amount and 20 %.
        networkDiscount("REPSOL", 10, true);
        networkDiscount("CEPSA", 0.10, false);
        ownDiscount("MAD-13", 0.05, false);
        ownDiscount("MAD-07", 20, true);
        GasStationDTO repsol = station("MAD-01", "REPSOL");
        GasStationDTO cepsa = station("MAD-02", "CEPSA");
        GasStationDTO ownAmount = station("MAD-13", "REPSOL");
        GasStationDTO ownPercent = station("MAD-07", "REPSOL");

        // Prepares the four stations in one call.
        GasStationsLogic.getInstance().prepareStations(context, Arrays.asList(repsol, cepsa, ownAmount, ownPercent));

        // G95 at 1.500 everywhere.
        assertEquals(1.35, repsol.getCurrentGasPriceWithDiscount(), 1e-9);
        // 1.500 × 0.9 = 1.35 with the percent; 1.500 − 0.10 = 1.40 with the amount.
        assertEquals(1.40, cepsa.getCurrentGasPriceWithDiscount(), 1e-9);
        // The station's own 0.05 wins over its network's 10 %: 1.450, not 1.350.
        assertEquals(1.45, ownAmount.getCurrentGasPriceWithDiscount(), 1e-9);
        // 1.500 × 0.8 = 1.20 with the station's own 20 %.
        assertEquals(1.20, ownPercent.getCurrentGasPriceWithDiscount(), 1e-9);
    }

    @Test
    public void theNetworkRuleSeesTheOwnDiscountSavedNowAndAStationWithoutIdTakesTheNetworks() {
        networkDiscount("REPSOL", 10, true);
        ownDiscount("MAD-07", 20, true);
        GasStationDTO station = station("MAD-07", "REPSOL");
        GasStationDTO noId = station("MAD-20", "REPSOL");
        // A station without an id cannot match a stored station.
        noId.setGasStationID(null);

        GasStationsLogic.getInstance().prepareStations(context, Arrays.asList(station, noId));
        // The discount the saved stations are ordered by is the station's own 20 % of 1.500.
        assertEquals(0.30, station.currentDiscount, 1e-9);
        // So it takes its network's 10 %: 1.35.
        assertEquals(1.35, noId.getCurrentGasPriceWithDiscount(), 1e-9);

        // The user switches the station's own discount off: the network's 10 % applies again.
        ownDiscount("MAD-07", 0, true);
        // The own discount was saved again as 0 just before, and preparing again picks that up.
        GasStationsLogic.getInstance().prepareStations(context, Collections.singletonList(station));
        assertEquals(1.35, station.getCurrentGasPriceWithDiscount(), 1e-9);
    }

    /**
     * Saves a station with the given own discount, as amount or percent, through the stations
     * logic.
     */
    private void ownDiscount(String internalId, double discount, boolean percent) {
        GasStationDTO station = station(internalId, "REPSOL");
        station.specificDiscount = discount;
        station.isSpecificPercentDiscount = percent;
        GasStationsLogic.getInstance().addStoredStation(context, station);
    }

    /**
     * Sets the discount on the saved network with this id; an unknown id changes nothing.
     */
    private void networkDiscount(String networkId, double discount, boolean percent) {
        for (GasNetworkAnDTO network : UserPreferences.getInstance().getNetworks(context)) {
            if (network.getNetworkID().equals(networkId)) {
                network.setDiscount(discount);
                network.setPercentDiscount(percent);
                UserPreferences.getInstance().updateNetwork(context, network);
            }
        }
    }

    /**
     * A station selling only G95 at 1.5 on the given network, with its id built from the internal
     * id.
     */
    private static GasStationDTO station(String internalId, String networkId) {
        GasolinePriceDTO price = new GasolinePriceDTO();
        price.setGasID("G95");
        price.setPrice(1.5);
        GasStationDTO station = new GasStationDTO();
        station.setGasStationID("id-" + internalId);
        station.setInternalEESSID(internalId);
        station.setNetworkID(networkId);
        station.setGasolinesPrice(Collections.singletonList(price));
        return station;
    }
}
