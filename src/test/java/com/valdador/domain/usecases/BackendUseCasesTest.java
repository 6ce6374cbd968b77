/*
 * Calls each domain use case with Strategy.NO_CACHE and checks how the backend's JSON answers are
 * mapped onto DTOs. Calls that return through a Callback are turned into plain results by await.
 * For listeners of other shapes, and for the error path, the test writes the outcome into an
 * AtomicReference and polls it with waitFor. The issue report is also checked from the server's
 * side through the reports it received.
 */
package com.valdador.domain.usecases;

import static com.valdador.AppTestSupport.await;
import static com.valdador.AppTestSupport.backend;
import static com.valdador.AppTestSupport.resetApp;
import static com.valdador.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valdador.datasource.cache.Strategy;
import com.valdador.domain.callback.Callback;
import com.valdador.domain.entities.GasStationDTO;
import com.valdador.domain.entities.GasStationHistoryDTO;
import com.valdador.domain.entities.GasStationsInRouteEntity;
import com.valdador.domain.entities.GasolinesHistoryDTO;
import com.valdador.domain.entities.LegsEntity;
import com.valdador.domain.entities.NetworkDTO;
import com.valdador.domain.entities.PromotionAnDTO;
import com.valdador.domain.usecases.gasStations.GetGasStationHistoryByFuelTypeUseCase;
import com.valdador.domain.usecases.gasStations.GetGasStationHistoryUseCase;
import com.valdador.domain.usecases.gasStations.GetGasStationsInRouteUseCase;
import com.valdador.domain.usecases.gasStations.GetNearGasStationsUseCase;
import com.valdador.domain.usecases.networks.GetNetworksUseCase;
import com.valdador.domain.usecases.notifyIssue.NotifyIssueUseCase;
import com.valdador.domain.usecases.promotions.GetPromotionsUseCase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import standin.backend.FuelBackendServer;

/** Each use case through its repository against the backend stand-in, JSON to DTO. */
@RunWith(RobolectricTestRunner.class)
public class BackendUseCasesTest {

    /**
     * Used for the route so no station is left out by its network.
     */
    private static final List<String> ALL_NETWORKS = Arrays.asList("REPSOL", "CEPSA", "BP", "SHELL", "GALP", "OTHER");

    @Before
    public void setUp() {
        resetApp();
    }

    @Test
    public void nearStationsOfTheNetworksByDistanceWithFavouritesPricesAndPromotions() {
        // Arguments are latitude, longitude, the radius as a string, the networks to include and
        // the favourite ids.
        List<GasStationDTO> near = await(callback -> new GetNearGasStationsUseCase(Strategy.NO_CACHE).getNearGasStations(
                40.4167754, -3.7037902, "3", Arrays.asList("REPSOL", "CEPSA"), Collections.singletonList("SEV-01"), callback));

        List<String> ids = new ArrayList<>();
        for (GasStationDTO station : near) {
            ids.add(station.getInternalEESSID());
        }
        // The three nearby stations of the two networks come first; SEV-01 is far away and in
        // neither filter, and is listed only because it is a favourite.
        assertEquals(Arrays.asList("MAD-01", "MAD-13", "MAD-02", "SEV-01"), ids);
        // The favourite is ordered by distance like the others, which puts it last.
        assertTrue(near.get(2).getDistanceToPoint() < near.get(3).getDistanceToPoint());
        GasStationDTO first = near.get(0);
        assertEquals("Repsol Alcalá", first.getName());
        assertEquals("repsol", first.getLogoName());
        assertEquals("G95", first.getGasolinesPrice().get(0).getGasID());
        // A delta of 0 requires the parsed double to equal 1.629 exactly.
        assertEquals(1.629, first.getGasolinesPrice().get(0).getPrice(), 0);
        assertEquals("03/06/2024", first.getGasolinesPrice().get(0).getUpdateDate());
        assertEquals("5 céntimos menos por litro", first.getPromotionsAn().get(0).getPromotionText());
        assertEquals("REPSOL5", first.getPromotionsAn().get(0).getPromotionCode());
        // Each promotion carries the id of the station it belongs to.
        assertEquals("MAD-01", first.getPromotionsAn().get(0).getGasStationID());
    }

    @Test
    public void stationHistoryHasEachFuelOldestFirst() {
        GasStationHistoryDTO history = await(callback -> new GetGasStationHistoryUseCase(Strategy.NO_CACHE).getGasStationHistory("MAD-05", callback));

        assertEquals("MAD-05", history.getInternalEESSID());
        // Three fuels, each with its own series; G95 is the first.
        assertEquals(3, history.getGasolinesHistory().size());
        GasolinesHistoryDTO g95 = history.getGasolinesHistory().get(0);
        assertEquals("G95", g95.getGasID());
        assertEquals(13, g95.getGasolineHistory().size());
        assertEquals("11/03/2024", g95.getGasolineHistory().get(0).getUpdateDate());
        // Thirteen points: index 0 is the oldest and index 12 the newest.
        assertEquals("03/06/2024", g95.getGasolineHistory().get(12).getUpdateDate());
        assertEquals(1.599, g95.getGasolineHistory().get(12).getPrice(), 0);
    }

    @Test
    public void stationHistoryOfOneFuel() {
        GasStationHistoryDTO history = await(callback -> new GetGasStationHistoryByFuelTypeUseCase(Strategy.NO_CACHE)
                .getGasStationHistoryByFuelType("MAD-05", "GLP", callback));

        // Asking by fuel type returns a single series, only for that fuel.
        assertEquals(1, history.getGasolinesHistory().size());
        assertEquals("GLP", history.getGasolinesHistory().get(0).getGasID());
        assertEquals(0.979, history.getGasolinesHistory().get(0).getGasolineHistory().get(12).getPrice(), 0);
    }

    @Test
    public void knownNetworks() {
        List<NetworkDTO> networks = await(callback -> new GetNetworksUseCase(Strategy.NO_CACHE).getNetworks(callback));

        // Six networks, in the order the server gives them.
        assertEquals(6, networks.size());
        assertEquals("REPSOL", networks.get(0).getNetworkId());
        assertEquals("Repsol", networks.get(0).getName());
        assertEquals("repsol", networks.get(0).getLogoName());
    }

    @Test
    public void stationsInRouteWithTheRouteItsLegsStepsAndLine() {
        // Origin and destination are passed as "lat,lng" strings; no favourites are given.
        GasStationsInRouteEntity inRoute = await(callback -> new GetGasStationsInRouteUseCase(Strategy.NO_CACHE).getGasStationsInRoute(
                RuntimeEnvironment.getApplication(), "40.416775,-3.703790", "37.389092,-5.984459", ALL_NETWORKS,
                Collections.<String>emptyList(), callback));

        List<String> ids = new ArrayList<>();
        for (GasStationDTO station : inRoute.getGasStationList()) {
            ids.add(station.getInternalEESSID());
        }
        // The >= 0 check is needed because indexOf returns -1 for a missing id, and -1 would pass
        // the < comparison; the list text is the failure message.
        assertTrue(ids.toString(), ids.indexOf("RUTA-01") < ids.indexOf("RUTA-04") && ids.indexOf("RUTA-01") >= 0);
        assertFalse(inRoute.getRoutes().get(0).getOverviewPolyLine().getEncodedPath().isEmpty());
        LegsEntity leg = inRoute.getRoutes().get(0).getLegs().get(0);
        assertTrue(leg.getDistance().getInMeters() > 0 && leg.getDuration().getInSeconds() > 0);
        // The first step starts at the origin given above, within 1e-5 degrees.
        assertEquals(40.416775, leg.getSteps().get(0).getStartLocation().getLat(), 1e-5);
    }

    @Test
    public void campaigns() {
        List<PromotionAnDTO> campaigns = await(callback -> new GetPromotionsUseCase(Strategy.NO_CACHE).getPromotions(callback));

        assertEquals(6, campaigns.size());
        assertEquals("P01", campaigns.get(0).getPromotionID());
        assertEquals("MAD-01", campaigns.get(0).getGasStationID());
        // The leading space is part of the value the server sends.
        assertEquals(" en repostajes de más de 30 litros.", campaigns.get(0).getPromotionTextExtra());
        // Only the path suffix is checked, so the test does not depend on the server's address.
        assertTrue(campaigns.get(0).getPromotionImage().endsWith("/img/promo_P01.png"));
    }

    @Test
    public void issueReportReachesTheServerWithTheAppAndDevice() {
        // Stays null until a listener method runs; a refusal stores false, which ends the wait but
        // fails the assertion.
        AtomicReference<Boolean> sent = new AtomicReference<>();
        new NotifyIssueUseCase().notifyIssue("Wrong price at MAD-01", "user@example.com", new NotifyIssueUseCase.NotifyIssueListener() {
            @Override
            public void onNotifyIssueFinished(boolean result) {
                sent.set(result);
            }

            @Override
            public void onNotifyIssueNotValid() {
                sent.set(false);
            }
        });
        waitFor(() -> sent.get() != null);

        assertTrue(sent.get());
        List<FuelBackendServer.Report> reports = backend().reports();
        // The newest report is the last one, so reports from earlier tests do not matter.
        FuelBackendServer.Report report = reports.get(reports.size() - 1);
        assertEquals("Wrong price at MAD-01", report.description);
        assertEquals("user@example.com", report.responseEmail);
        assertEquals("4.5.2-671", report.appVersion);
        // Only the prefix is checked, since the number depends on the Robolectric SDK in use.
        assertTrue(report.osVersion.startsWith("Android "));
    }

    @Test
    public void serverErrorBecomesOnErrorWithTheServersMessage() {
        AtomicReference<Throwable> error = new AtomicReference<>();
        // XX-99 is an id the server has no history for.
        new GetGasStationHistoryUseCase(Strategy.NO_CACHE).getGasStationHistory("XX-99", new Callback<GasStationHistoryDTO>() {
            @Override
            public void onSuccess(GasStationHistoryDTO response) {
                throw new AssertionError("no history expected");
            }

            @Override
            public void onError(Throwable throwable) {
                error.set(throwable);
            }
        });
        waitFor(() -> error.get() != null);

        // The actual message is passed as the failure text, so a mismatch shows what the server
        // said.
        assertTrue(error.get().getMessage(), error.get().getMessage().contains("no history for XX-99"));
    }
}
