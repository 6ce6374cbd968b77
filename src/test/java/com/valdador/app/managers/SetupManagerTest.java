/*
 * Drives the SetupManager singleton under Robolectric: each test resets the app, onboards a G95
 * user, then writes private fields of the singleton by reflection to put it into a chosen state
 * before calling start or setup. The first test checks that the main screen's map fills with
 * markers when the network answer arrives only after the first location fix. The second checks
 * that a network added to the known list ends up among the user's saved networks in a fixed order,
 * and that each saved network survives a parcel round trip.
 */
package com.valdador.app.managers;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Parcel;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.valdador.AppTestSupport;
import com.valdador.datasource.cache.Strategy;
import com.valdador.domain.entities.GasNetworkAnDTO;
import com.valdador.domain.entities.NetworkDTO;
import com.valdador.domain.usecases.networks.GetNetworksUseCase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SetupManagerTest {

    @Before
    public void setUp() {
        AppTestSupport.resetApp();
        AppTestSupport.onboardedUser("G95");
    }

    @Test
    public void newUsersMapLoadsWhenTheNetworksArriveAfterTheFirstFix() throws Exception {
        // Lets any start-up request of the test's own App finish first.
        long settled = System.currentTimeMillis() + 300;
        // The condition depends only on the clock, so waitFor serves here as a plain delay of
        // about 300 ms.
        AppTestSupport.waitFor(() -> System.currentTimeMillis() > settled);
        // A first start: nothing saved yet, and the start-up request for the networks still on its way.
        Context app = RuntimeEnvironment.getApplication();
        // The names given to set must match fields SetupManager declares itself, because
        // getDeclaredField does not search superclasses.
        AdsPreferences.getInstance(app).setGasNetworks("");
        set("knownNetworks", null);
        set("networksMerged", false);
        set("requesting", true);

        // The screen opens and gets its fix while requesting is still true, which is the
        // late-answer case under test.
        FragmentActivity principal = AppTestSupport.startMainScreen();
        AppTestSupport.simulateLocation(40.4167754, -3.7037902);
        GoogleMap map = AppTestSupport.map(principal);

        // The answer comes after the first fix: the map then asks for the stations of every network.
        set("requesting", false);
        // Clearing requesting before start lets the call go ahead as the arriving answer would;
        // the wait passes only when the marker count is exactly 11.
        SetupManager.getInstance().start();
        AppTestSupport.waitFor(() -> map.getMarkers().size() == 11);
    }

    @Test
    public void aNetworkTheServerAddsLaterIsSavedBeforeOtherAndEachSavedNetworkParcels() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // await turns the callback call into its result; the list is changed in place, so the
        // returned list must be mutable.
        List<NetworkDTO> known = AppTestSupport.await(callback -> new GetNetworksUseCase(Strategy.NO_CACHE).getNetworks(callback));
        NetworkDTO tamoil = new NetworkDTO();
        tamoil.setNetworkId("TAMOIL");
        tamoil.setName("Tamoil");
        known.add(tamoil);
        set("knownNetworks", known);
        set("networksMerged", false);

        // setup runs with knownNetworks holding the fetched networks plus the added one; the
        // network test shows six fetched, so six plus one gives the seven awaited below.
        SetupManager.getInstance().setup(app);
        AppTestSupport.waitFor(() -> UserPreferences.getInstance().getNetworks(app).size() == 7);

        List<String> names = new ArrayList<>();
        for (GasNetworkAnDTO network : UserPreferences.getInstance().getNetworks(app)) {
            Parcel parcel = Parcel.obtain();
            network.writeToParcel(parcel, 0);
            // Writing leaves the parcel positioned at its end, so it is rewound to 0 or
            // createFromParcel would read nothing useful.
            parcel.setDataPosition(0);
            names.add(GasNetworkAnDTO.CREATOR.createFromParcel(parcel).getName());
        }
        // The added network must come before the last, catch-all entry, not after it.
        assertEquals(Arrays.asList("BP", "Cepsa", "Galp", "Repsol", "Shell", "Tamoil", "Otras"), names);
    }

    /**
     * Writes a private field on the singleton instance itself, so the change is seen by every
     * later call the test makes on SetupManager.getInstance().
     */
    private static void set(String name, Object value) throws ReflectiveOperationException {
        Field field = SetupManager.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(SetupManager.getInstance(), value);
    }
}
