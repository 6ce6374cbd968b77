/*
 * Checks the two onboarding pages under Robolectric, the location permission page and the car data
 * page, each found among the activity's fragments. The permission flow goes through Dexter's own
 * activity: answer() grants or denies every permission it asked for, then runs the main looper.
 * Choices land in AdsPreferences and UserPreferences, which the tests read back along with the
 * screen that starts next. Preferences persist between activities built within one test. The
 * permission test relies on this when it builds OnBoardingActivity twice and then MainActivity.
 */
package com.valdador.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.valdador.AppTestSupport;
import com.valdador.R;
import com.valdador.app.fragments.AskPermissionsOnBoardingFragment;
import com.valdador.app.fragments.FillCarDataOnBoardingFragment;
import com.valdador.app.managers.AdsPreferences;
import com.valdador.app.managers.UserPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OnBoardingActivityTest {

    private Application app;

    @Before
    public void setUp() {
        AppTestSupport.resetApp();
        app = RuntimeEnvironment.getApplication();
    }

    /** Denied for good: the flag is saved and the car data page follows; granted: the main screen follows, then at each launch. */
    @Test
    public void permissionStepSavesAnswerAndMovesOn() {
        OnBoardingActivity onBoarding = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        // Next on the permission page is what sets off Dexter's request.
        page(onBoarding, AskPermissionsOnBoardingFragment.class).findViewById(R.id.nextButton).performClick();
        answer(onBoarding, false);
        assertTrue(AdsPreferences.getInstance(app).getUserDeniedPermissionsPermanently());
        // Pager index 1 is the car data page, which follows a permanent denial.
        assertEquals(1, ((ViewPager) onBoarding.findViewById(R.id.pager)).getCurrentItem());

        // A second onboarding within the same test, with the denial still saved, shows that a
        // grant clears the flag.
        onBoarding = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        page(onBoarding, AskPermissionsOnBoardingFragment.class).findViewById(R.id.nextButton).performClick();
        answer(onBoarding, true);
        assertFalse(AdsPreferences.getInstance(app).getUserDeniedPermissionsPermanently());
        assertTrue(onBoarding.isFinishing());
        assertEquals(PrincipalActivity.class.getName(), shadowOf(onBoarding).getNextStartedActivity().getComponent().getClassName());
        // The next launch goes straight to the main screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(PrincipalActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The fuel is saved when picked; tank (typed, stepped, capped at 1500) and consumption on Next, which opens the main screen. */
    @Test
    public void carDataStepSavesChoices() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        OnBoardingActivity onBoarding = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        View page = page(onBoarding, FillCarDataOnBoardingFragment.class);

        page.findViewById(R.id.gasTypeLayout).performClick();
        // Idling the main looper lets the picker dialog come up before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Row 2 of the picker is GOA, which is saved as soon as the dialog is accepted.
        shadowOf(picker).clickOnItem(2);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("GOA", UserPreferences.getInstance().getGasType(app));

        ((EditText) page.findViewById(R.id.value_gas_capacity)).setText("1498");
        // 1498 plus one step comes to 1500, the most the field keeps.
        page.findViewById(R.id.plus_gas_capacity).performClick();
        // One step down from the starting consumption gives the 5.5 checked below.
        page.findViewById(R.id.minus_gas_intake).performClick();
        // The tank and consumption values are saved only when Next is pressed.
        page.findViewById(R.id.nextButton).performClick();

        assertEquals(1500, UserPreferences.getInstance().getTankCapacity(app), 0);
        assertEquals(5.5, UserPreferences.getInstance().getFuelConsumption(app), 0);
        assertTrue(UserPreferences.getInstance().isOnboardingDone(app));
        assertEquals(PrincipalActivity.class.getName(), shadowOf(onBoarding).getNextStartedActivity().getComponent().getClassName());
    }

    private static View page(OnBoardingActivity onBoarding, Class<? extends Fragment> type) {
        // Only fragments currently held by the support fragment manager are searched, so a page
        // not yet created fails with its class name.
        for (Fragment fragment : onBoarding.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** The user answers the system dialog that Dexter's activity asks (denied with no rationale: for good). */
    private void answer(Activity from, boolean grant) {
        // Dexter asks for permissions from an activity of its own, which the onboarding screen
        // starts.
        Activity dexter = AppTestSupport.startNextActivity(from);
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        // Takes one entry off the application's record of started activities, so the later check
        // on the next started activity is not answered by this earlier start.
        shadowOf(app).getNextStartedActivity();
        if (grant) {
            // Granting on the application first means that any permission check made after the
            // callback sees the grant.
            shadowOf(app).grantPermissions(request.requestedPermissions);
        }
        int[] results = new int[request.requestedPermissions.length];
        // Every requested permission gets the same answer.
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // Runs whatever the callback posted to the main looper before the test reads the outcome.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
