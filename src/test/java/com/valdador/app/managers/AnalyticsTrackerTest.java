/*
 * Checks when the rate-the-app prompt opens: on the second fuel change of a session, and at a
 * session check depending on the last answer and how many months ago it was given. Each check
 * reads and consumes the next started activity, so each call of prompted sees only the prompt
 * started since the previous call. The tracker's state lives in the "h" shared preferences, which
 * promptsAtSessionStart rewrites before each session check.
 */
package com.valdador.app.managers;

import static com.valdador.AppTestSupport.resetApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.valdador.app.activities.RateAppActivity;

import org.joda.time.LocalDate;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shared.data.counter.SessionCounter;

/** The rate prompt's timing (managers.AnalyticsTracker). */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The tracker's preferences, read and written directly by the tests.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("h", Context.MODE_PRIVATE);
    private AnalyticsTracker tracker;

    @Before
    public void setUp() {
        resetApp();
        // A session is started before the tracker is fetched.
        SessionCounter.getInstance(app).startSession();
        tracker = AnalyticsTracker.getInstance(app);
    }

    @Test
    public void firstPromptComesOnTheSecondFuelChangeAndOnlyOnce() {
        tracker.onGasTypeChanged();
        // One fuel change is not enough.
        assertFalse(prompted());
        tracker.onGasTypeChanged();
        assertTrue(prompted());
        tracker.onFavoritesUsed();
        // Other events after the prompt do not bring it back.
        tracker.onPromosShown();
        tracker.onGasTypeChanged();
        assertFalse(prompted());
        // Fuel changes are still counted after the prompt: three in total.
        assertEquals(3, prefs.getInt("rate_gas_type_changed_count", 0));
    }

    @Test
    public void repeatPromptWaitsFiveMonthsAfterNoAndFourAfterOtherAnswers() {
        // After "no", four months are not enough and five are; after "not_now", four are; "yes" at
        // four months prompts too; with no answer saved, twelve months do not prompt.
        assertFalse(promptsAtSessionStart("no", 4));
        assertTrue(promptsAtSessionStart("no", 5));
        assertFalse(promptsAtSessionStart("not_now", 3));
        assertTrue(promptsAtSessionStart("not_now", 4));
        assertTrue(promptsAtSessionStart("yes", 4));
        assertFalse(promptsAtSessionStart(null, 12));
    }

    /**
     * Sets the last answer and its date monthsAgo before today, then runs a session check and
     * tells whether the prompt opened.
     */
    private boolean promptsAtSessionStart(String lastAnswer, int monthsAgo) {
        // Clearing first leaves only these two keys, so earlier cases do not leak into later ones.
        prefs.edit().clear()
                .putLong("rate_last_date", new LocalDate().minusMonths(monthsAgo).toDate().getTime())
                .putString("rate_last_response", lastAnswer).commit();
        // Without an answer, the key is removed rather than left holding null.
        if (lastAnswer == null) {
            prefs.edit().remove("rate_last_response").commit();
        }
        tracker.onSessionCheck();
        return prompted();
    }

    private boolean prompted() {
        // getNextStartedActivity removes the intent it returns, so a prompt is reported once.
        Intent next = shadowOf(app).getNextStartedActivity();
        return next != null && next.getComponent().getClassName().equals(RateAppActivity.class.getName());
    }
}
