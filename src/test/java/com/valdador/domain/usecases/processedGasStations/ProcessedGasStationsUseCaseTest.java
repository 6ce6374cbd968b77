/*
 * Saves two stations to the Room database through SaveProcessedGasStationsUseCase and reads them
 * back through GetProcessedGasStationsUseCase, checking order by distance, fuel prices and
 * promotions. Each test starts from resetApp, and afterwards the database singleton is closed and
 * dropped. The helpers build minimal DTOs with one G95 price and an empty promotions list, to
 * which a test may add.
 */
package com.valdador.domain.usecases.processedGasStations;

import static com.valdador.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.valdador.AppTestSupport;
import com.valdador.datasource.dataproviders.local.room.ValdadorDatabase;
import com.valdador.domain.entities.GasStationDTO;
import com.valdador.domain.entities.GasolinePriceDTO;
import com.valdador.domain.entities.PromotionAnDTO;

import org.junit.After;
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
public class ProcessedGasStationsUseCaseTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppTestSupport.resetApp();
    }

    @After
    public void closeDatabase() {
        // Close runs before destroyInstance, while getInstance still returns the open instance.
        ValdadorDatabase.getInstance(context).close();
        ValdadorDatabase.destroyInstance();
    }

    @Test
    public void savedStationsComeBackByDistanceWithPricesAndPromotions() {
        GasStationDTO far = station("E-2", 900.0, 1.399);
        far.setPromotionsAn(Collections.singletonList(promotion("E-2", "2x1 lavado")));
        GasStationDTO near = station("E-1", 300.0, 1.459);
        // The far station is inserted first, so the order read back must come from distance, not
        // insertion.
        Boolean saved = await(callback -> new SaveProcessedGasStationsUseCase(context).insertGasStations(Arrays.asList(far, near), callback));
        assertTrue(saved);

        GetProcessedGasStationsUseCase getUseCase = new GetProcessedGasStationsUseCase(context);
        List<GasStationDTO> byDistance = await(getUseCase::getAllGasStationsSortedByDistance);
        // 300 is less than 900, so E-1 comes first.
        assertEquals("E-1", byDistance.get(0).getInternalEESSID());
        assertEquals(1.459, byDistance.get(0).getGasolinesPrice().get(0).getPrice(), 0.0);
        assertEquals("G95", byDistance.get(1).getGasolinesPrice().get(0).getGasID());
        assertEquals(1.399, byDistance.get(1).getGasolinesPrice().get(0).getPrice(), 0.0);
        // E-1 was saved with an empty list and comes back empty, not null.
        assertTrue(byDistance.get(0).getPromotionsAn().isEmpty());

        List<GasStationDTO> withPromotions = await(getUseCase::getGasStationsWithPromotions);
        // Only E-2 was saved with a promotion, so the filtered list holds just that station.
        assertEquals(1, withPromotions.size());
        assertEquals("E-2", withPromotions.get(0).getInternalEESSID());
        assertEquals("2x1 lavado", withPromotions.get(0).getPromotionsAn().get(0).getPromotionText());
    }

    private static GasStationDTO station(String internalEESSID, double distance, double price) {
        GasolinePriceDTO gasoline = new GasolinePriceDTO();
        gasoline.setGasID("G95");
        gasoline.setPrice(price);
        GasStationDTO station = new GasStationDTO();
        station.setInternalEESSID(internalEESSID);
        station.setDistanceToPoint(distance);
        // Mutable lists, so a test can replace or add entries after building the station.
        station.setGasolinesPrice(new ArrayList<>(Collections.singletonList(gasoline)));
        station.setPromotionsAn(new ArrayList<>());
        return station;
    }

    private static PromotionAnDTO promotion(String internalEESSID, String text) {
        PromotionAnDTO promotion = new PromotionAnDTO();
        // The id is built from the station id, so each station's promotion gets a distinct id.
        promotion.setPromotionID("P-" + internalEESSID);
        promotion.setGasStationID(internalEESSID);
        promotion.setPromotionText(text);
        return promotion;
    }
}
