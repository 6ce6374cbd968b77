package com.valdador.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.valdador.AppTestSupport;
import com.valdador.app.managers.AdsPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Application app;

    @Before
    public void setUp() {
        AppTestSupport.resetApp();
        app = RuntimeEnvironment.getApplication();
    }

    /** A new user goes to onboarding, an onboarded one to the main screen; without location only a non-payer does. */
    @Test
    public void routesByOnboardingPermissionAndPayer() {
        assertEquals(OnBoardingActivity.class.getName(), route());

        AppTestSupport.onboardedUser("G95");
        assertEquals(PrincipalActivity.class.getName(), route());

        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        assertEquals(PrincipalActivity.class.getName(), route());

        // A payer (set here by the test alone) without location goes through onboarding again.
        AdsPreferences.getInstance(app).setInAppRemoveAdsPurchased(true);
        assertEquals(OnBoardingActivity.class.getName(), route());
    }

    /** The tenth session's start shows the rate prompt over the screen routed to. */
    @Test
    public void tenthSessionShowsRatePrompt() {
        app.getSharedPreferences("session_counter", Context.MODE_PRIVATE).edit().putInt("session_count", 9).commit();

        // The prompt is the latest start, after the routing.
        assertEquals(RateAppActivity.class.getName(), route());
    }

    private String route() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        return next.getComponent().getClassName();
    }
}
