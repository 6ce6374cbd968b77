package com.valdador;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.ConditionVariable;
import android.os.Looper;
import android.os.SystemClock;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.internal.DebouncingOnClickListener;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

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

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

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
            System.setProperty("valdador.backend", backend.url());
        }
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

    /** The stand-in map of the main screen's map fragment. */
    public static GoogleMap map(FragmentActivity principal) {
        Fragment mapScreen = principal.getSupportFragmentManager().findFragmentById(R.id.gas_map_fragment);
        SupportMapFragment mapFragment = (SupportMapFragment) mapScreen.getChildFragmentManager().findFragmentById(R.id.map);
        GoogleMap[] map = new GoogleMap[1];
        mapFragment.getMapAsync(googleMap -> map[0] = googleMap);
        waitFor(() -> map[0] != null);
        return map[0];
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
        List<List<GasStationDTO>> result = new ArrayList<>();
        new GetProcessedGasStationsUseCase(context).getAllGasStations(new Callback<List<GasStationDTO>>() {
            @Override
            public void onSuccess(List<GasStationDTO> stations) {
                result.add(stations);
            }

            @Override
            public void onError(Throwable error) {
                throw new AssertionError(error);
            }
        });
        waitFor(() -> !result.isEmpty());
        return result.get(0);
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
