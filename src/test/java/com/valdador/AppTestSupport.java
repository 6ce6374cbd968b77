package com.valdador;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.ConditionVariable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.internal.DebouncingOnClickListener;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import com.valdador.app.activities.MainActivity;
import com.valdador.app.activities.PrincipalActivity;
import com.valdador.app.custommodel.MenuEntry;
import com.valdador.app.managers.AddressHistoryStore;
import com.valdador.app.managers.AdsPreferences;
import com.valdador.app.managers.BitmapCache;
import com.valdador.app.managers.GasStationsLogic;
import com.valdador.app.managers.PromotionSettings;
import com.valdador.app.managers.SetupManager;
import com.valdador.app.managers.UserPreferences;
import com.valdador.datasource.dataproviders.DatabaseDataProvider;
import com.valdador.datasource.dataproviders.GasStationsInRouteRepositoryDataProvider;
import com.valdador.datasource.dataproviders.GetGasStationHistoryRepositoryDataProvider;
import com.valdador.datasource.dataproviders.GetNetworksRepositoryDataProvider;
import com.valdador.datasource.dataproviders.GetPromotionsRepositoryDataProvider;
import com.valdador.datasource.dataproviders.NearGasStationsRepositoryDataProvider;
import com.valdador.datasource.dataproviders.NotifyIssueRepositoryDataProvider;
import com.valdador.datasource.dataproviders.local.room.ValdadorDatabase;
import com.valdador.domain.callback.Callback;
import com.valdador.domain.entities.GasStationDTO;
import com.valdador.domain.usecases.processedGasStations.GetProcessedGasStationsUseCase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import standin.backend.FuelBackendServer;

/**
 * Test support. The backend stand-in runs once for the test JVM and the valdador.backend setting
 * points the app at it. Each Robolectric test gets a new Application, as a new process would, but
 * the app's singletons live on in the test class loader: resetApp() makes them forget the earlier
 * test's Application and state.
 */
public final class AppTestSupport {

    private static FuelBackendServer backend;

    private AppTestSupport() {
    }

    public static synchronized FuelBackendServer backend() {
        if (backend == null) {
            try {
                backend = FuelBackendServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        // Each sandbox (a test run in another graphics mode has its own) points the app at its own server.
        System.setProperty("valdador.backend", backend.url());
        return backend;
    }

    /**
     * Starts the backend, resets the app's process-wide state and lets SetupManager save the known
     * networks, as it does at app start; call first in @Before.
     */
    public static FuelBackendServer resetApp() {
        setField(AdsPreferences.class, "instance", null);
        // Bound to this test's Application at once, so that a late callback of the earlier test
        // cannot bind it to that test's one.
        AdsPreferences.getInstance(RuntimeEnvironment.getApplication());
        setField(com.valdador.app.managers.AnalyticsTracker.class, "instance", null);
        // Bound to this test's Application at once: a late answer to the last test, run while this
        // one idles, would otherwise bind them to the last test's preferences.
        AdsPreferences.getInstance(RuntimeEnvironment.getApplication());
        com.valdador.app.managers.AnalyticsTracker.getInstance(RuntimeEnvironment.getApplication());
        setField(DatabaseDataProvider.class, "instance", null);
        // An insert that the last test ended before it answered leaves the gate of the reads closed.
        ((ConditionVariable) getField(DatabaseDataProvider.class, "LOCK")).open();
        // Likewise a click whose re-enabling post the last test never ran would swallow every later click.
        setField(DebouncingOnClickListener.class, "enabled", true);
        ValdadorDatabase.destroyInstance();
        // Repositories built before the backend setting was made keep the real hosts.
        for (Enum<?> provider : new Enum<?>[] {GasStationsInRouteRepositoryDataProvider.INSTANCE,
                GetGasStationHistoryRepositoryDataProvider.INSTANCE, GetNetworksRepositoryDataProvider.INSTANCE,
                GetPromotionsRepositoryDataProvider.INSTANCE, NearGasStationsRepositoryDataProvider.INSTANCE,
                NotifyIssueRepositoryDataProvider.INSTANCE}) {
            setField(provider, "repository", null);
        }
        for (Object singleton : new Object[] {SetupManager.getInstance(), GasStationsLogic.getInstance(),
                BitmapCache.getInstance(), PromotionSettings.getInstance(), AddressHistoryStore.getInstance()}) {
            renew(singleton);
        }
        FuelBackendServer server = backend();
        Context context = RuntimeEnvironment.getApplication();
        SetupManager.getInstance().setup(context);
        waitFor(() -> UserPreferences.getInstance().hasSelectedNetworks(context));
        return server;
    }

    /** The user of a finished onboarding who granted location (the main screen's usual state). */
    public static void onboardedUser(String gasType) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        UserPreferences.getInstance().saveCarData(app, gasType, 50f, 6f);
        UserPreferences.getInstance().markCarDataCompleted(app);
    }

    /** The device reports a GPS fix, as the host's location provider does. */
    public static void simulateLocation(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        // The location manager drops a fix that comes sooner than the request's interval after the last one.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Creates, starts and resumes the activity that the given one (or the application) started last. */
    public static Activity startNextActivity(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (next == null) {
            return null;
        }
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the app as its launcher does: an onboarded user lands on the main screen. */
    public static PrincipalActivity startMainScreen() {
        PrincipalActivity principal = (PrincipalActivity) startNextActivity(Robolectric.buildActivity(MainActivity.class).setup().get());
        shadowOf(Looper.getMainLooper()).idle();
        return principal;
    }

    /**
     * The main screen with the device's fix at the point, once its map shows the markers of the ten
     * nearest stations and the user's.
     */
    public static PrincipalActivity mainScreen(double latitude, double longitude) {
        PrincipalActivity principal = startMainScreen();
        simulateLocation(latitude, longitude);
        GoogleMap map = map(principal);
        waitFor(() -> map.getMarkers().size() == 11);
        return principal;
    }

    /** The stand-in map of the main screen's map fragment. */
    public static GoogleMap map(Activity principal) {
        Fragment mapScreen = ((FragmentActivity) principal).getSupportFragmentManager().findFragmentById(R.id.gas_map_fragment);
        SupportMapFragment mapFragment = (SupportMapFragment) mapScreen.getChildFragmentManager().findFragmentById(R.id.map);
        GoogleMap[] map = new GoogleMap[1];
        mapFragment.getMapAsync(googleMap -> map[0] = googleMap);
        waitFor(() -> map[0] != null);
        return map[0];
    }

    /** The marker at the point: the last one there, as a searched point's marker can share a station's place. */
    public static Marker markerAt(GoogleMap map, double latitude, double longitude) {
        Marker found = null;
        for (Marker marker : map.getMarkers()) {
            if (marker.getPosition().latitude == latitude && marker.getPosition().longitude == longitude) {
                found = marker;
            }
        }
        return found;
    }

    /** The drawer row of the main screen's menu entry with that title, as the menu's adapter makes it. */
    public static View drawerRow(Activity principal, int titleRes) {
        ListView list = principal.findViewById(R.id.left_drawer_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MenuEntry) list.getAdapter().getItem(i)).getTitleRes() == titleRes) {
                return list.getAdapter().getView(i, null, list);
            }
        }
        throw new AssertionError("no drawer entry " + principal.getString(titleRes));
    }

    /** Starts the activity that the given one started last and waits until its loading view is gone. */
    public static Activity startNextActivityLoaded(Activity from) {
        Activity next = startNextActivity(from);
        waitFor(() -> next.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        return next;
    }

    /** Hands the finished activity's result to the one that started it. */
    public static void returnResult(Activity caller, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        waitFor(() -> true);
    }

    /** The text of the activity's (or the view's) text view with that id. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The Google Maps app is installed and takes navigation intents. */
    public static void installMapsApp() {
        ComponentName maps = new ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("google.navigation");
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.addActivityIfNotPresent(maps);
        packageManager.addIntentFilterForActivity(maps, filter);
    }

    /**
     * A device's geocoder that knows the street addresses of BP Embajadores (MAD-03) and Galp Bravo
     * Murillo (MAD-05), each at its station's point only.
     */
    @Implements(Geocoder.class)
    public static class StationAddressGeocoder {
        private static final Object[][] STREETS = {{40.4005, -3.699, "Calle de Embajadores 120", "28045 Madrid"},
                {40.452, -3.7035, "Calle de Bravo Murillo 200", "28020 Madrid"}};

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            for (Object[] street : STREETS) {
                if (latitude == (Double) street[0] && longitude == (Double) street[1]) {
                    Address address = new Address(Locale.getDefault());
                    address.setAddressLine(0, (String) street[2]);
                    address.setAddressLine(1, (String) street[3]);
                    return Collections.singletonList(address);
                }
            }
            return new ArrayList<>();
        }
    }

    /** Runs the main looper until the condition holds (network answers arrive from other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * The stations the app saved to its database, read after any insert already started has
     * answered (reads run in order on the same serial executor), so the gated reads may follow.
     */
    public static List<GasStationDTO> savedStations(Context context) {
        return await(new GetProcessedGasStationsUseCase(context)::getAllGasStations);
    }

    /** Runs the call and waits for its callback's answer; an error fails the test. */
    public static <T> T await(Consumer<Callback<T>> call) {
        AtomicReference<T> answer = new AtomicReference<>();
        call.accept(new Callback<T>() {
            @Override
            public void onSuccess(T response) {
                answer.set(response);
            }

            @Override
            public void onError(Throwable error) {
                throw new AssertionError(error);
            }
        });
        waitFor(() -> answer.get() != null);
        return answer.get();
    }

    private static Object getField(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sets a field of an object, or a static field when target is a Class. */
    private static void setField(Object target, String name, Object value) {
        try {
            boolean isStatic = target instanceof Class;
            Field field = (isStatic ? (Class<?>) target : target.getClass()).getDeclaredField(name);
            field.setAccessible(true);
            field.set(isStatic ? null : target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Gives a holder-idiom singleton the instance fields of a newly constructed one. */
    private static void renew(Object singleton) {
        try {
            Constructor<?> constructor = singleton.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            Object fresh = constructor.newInstance();
            for (Field field : singleton.getClass().getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(singleton, field.get(fresh));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
