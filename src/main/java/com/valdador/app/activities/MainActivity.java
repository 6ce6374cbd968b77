/*
 * Launch screen that starts the session counter, analytics and mobile ads, then forwards to either
 * the principal screen or onboarding and finishes itself. routeByPermissions decides from the
 * stored flags for app started and user agreement, the location permission state and whether the
 * remove-ads purchase was made. The principal screen is reached only when both flags are set. When
 * the permission test fails and the purchase is recorded, or the ads preferences are unavailable,
 * onboarding opens whatever the flags say.
 */
package com.valdador.app.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.valdador.R;
import com.valdador.app.managers.AdsPreferences;
import com.valdador.app.managers.AnalyticsTracker;
import com.valdador.app.managers.UserPreferences;
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends BaseActivity {

    private void routeByPermissions() {
        //
        // Verifica cual actividad debe mostrar (PRINCIPAL o ON BOARDING)
        //
        final boolean appStarted = UserPreferences.getInstance().isAppStarted(this);
        final boolean userAgreed = UserPreferences.getInstance().hasUserAgreed(this);

        //
        // Verifica si sus permisos de ubicación están deshabilitados
        //
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                || androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            AdsPreferences adsPreferences = AdsPreferences.getInstance(this);
            // Stays false when AdsPreferences is null, which routes to onboarding.
            boolean isNonPayer = false;
            if (adsPreferences != null) {
                isNonPayer = !adsPreferences.getInAppRemoveAdsPurchased();
            }
            if (isNonPayer) {
                if (appStarted && userAgreed) {
                    openPrincipalScreen();
                } else {
                    openOnBoardingScreen();
                }
            } else {
                openOnBoardingScreen();
            }
        } else {
            if (appStarted && userAgreed) {
                openPrincipalScreen();
            } else {
                openOnBoardingScreen();
            }
        }
    }

    /**
     * Inicializa librerías
     */
    private void initLibraries() {
        // Starts a session on the shared counter before routing.
        shared.data.counter.SessionCounter sessionCounter = shared.data.counter.SessionCounter.getInstance(this);
        sessionCounter.startSession();
        sessionCounter.isSessionStarted();
    }

    /**
     * Llama a la pantalla principal de la aplicación
     */
    private void openPrincipalScreen() {
        Intent initScreen = new Intent(this, PrincipalActivity.class);
        startActivity(initScreen);
        // finish removes this screen from the back stack, so back does not return to it;
        // openOnBoardingScreen does the same.
        finish();
    }

    private void openOnBoardingScreen() {
        Intent initScreen = new Intent(this, OnBoardingActivity.class);
        startActivity(initScreen);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Analytics and the session counter start before routing; the tracker's session check and
        // ads setup run after startActivity, while this activity is already finishing.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        com.valdador.app.analytics.AnalyticsTracker.initialize(this);
        initLibraries();
        routeByPermissions();
        AnalyticsTracker tracker = AnalyticsTracker.getInstance(this);
        tracker.onSessionCheck();
        MobileAds.initialize(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
