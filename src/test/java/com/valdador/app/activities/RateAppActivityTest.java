/*
 * Checks the rate-app screen: the session counter that makes the main screen ask for a rating,
 * what each answer writes to the "h" preferences, and the dislike path into the feedback form. The
 * backend returned by resetApp is kept so the test can count submitted reports. tap idles the main
 * looper after each click, so click handlers and posted work finish before the assertions run.
 */
package com.valdador.app.activities;

import static com.valdador.AppTestSupport.onboardedUser;
import static com.valdador.AppTestSupport.resetApp;
import static com.valdador.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.valdador.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import standin.backend.FuelBackendServer;

@RunWith(RobolectricTestRunner.class)
public class RateAppActivityTest {

    /**
     * Backend from resetApp. Its reports list is counted before and after feedback is sent.
     */
    private FuelBackendServer backend;
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Preferences where the rate screen stores rate_last_response.
     */
    private final SharedPreferences ratePrefs = app.getSharedPreferences("h", Context.MODE_PRIVATE);

    @Before
    public void setUp() {
        backend = resetApp();
        onboardedUser("G95");
    }

    @Test
    public void tenthSessionAsksToRateAndEachAnswerIsSaved() {
        // Nine earlier sessions: this start is the tenth.
        app.getSharedPreferences("session_counter", Context.MODE_PRIVATE).edit().putInt("session_count", 9).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent prompt;
        // MainActivity can start other activities first, so intents are skipped until the one for
        // RateAppActivity.
        do {
            prompt = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (!prompt.getComponent().getClassName().equals(RateAppActivity.class.getName()));

        RateAppActivity rate = Robolectric.buildActivity(RateAppActivity.class, prompt).setup().get();
        tap(rate.findViewById(R.id.like_button));
        assertEquals("yes", ratePrefs.getString("rate_last_response", null));
        // The analytics event is read from the log; its first rate_app line must name the yes
        // response and the sessions source.
        String logged = ShadowLog.getLogsForTag("FirebaseAnalytics").stream().map(log -> log.msg)
                .filter(msg -> msg.startsWith("event rate_app ")).findFirst().orElse("");
        assertTrue(logged, logged.contains("rate_app_user_response_yes") && logged.contains("rate_app_source_sessions"));
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // A like opens the app's own store page and then ends the screen.
        assertEquals("market://details?id=com.valdador", store.getDataString());
        assertTrue(rate.isFinishing());

        // Built with no intent, the screen still takes an answer; not-now is stored and the screen
        // ends.
        rate = Robolectric.buildActivity(RateAppActivity.class).setup().get();
        tap(rate.findViewById(R.id.do_not_want_rate_button));
        assertEquals("not_now", ratePrefs.getString("rate_last_response", null));
        assertTrue(rate.isFinishing());
    }

    @Test
    public void dislikeLeadsToSuggestionsWhoseFeedbackReachesTheBackend() {
        // The count taken first lets the new report be found at index before, whatever reports
        // came earlier.
        int before = backend.reports().size();
        RateAppActivity rate = Robolectric.buildActivity(RateAppActivity.class).setup().get();
        tap(rate.findViewById(R.id.do_not_like_button));
        assertEquals("no", ratePrefs.getString("rate_last_response", null));
        assertEquals(View.VISIBLE, rate.findViewById(R.id.ask_suggestions_layout).getVisibility());

        tap(rate.findViewById(R.id.suggestion_yes_button));
        // The suggestion yes button shows a dialog fragment tagged "feedback", which holds the
        // comment field and the send button.
        Dialog feedback = ((DialogFragment) rate.getSupportFragmentManager().findFragmentByTag("feedback")).getDialog();
        ((EditText) feedback.findViewById(R.id.comments_text)).setText("Show car washes too");
        tap(feedback.findViewById(R.id.send_button));

        // Sending is asynchronous, so the test waits until exactly one more report arrives.
        waitFor(() -> backend.reports().size() == before + 1);
        assertEquals("Show car washes too", backend.reports().get(before).description);
        // The confirmation fragment appears only after the send has answered.
        waitFor(() -> rate.getSupportFragmentManager().findFragmentByTag("send_feedback") != null);
        // The screen ends once the confirmation is dismissed.
        ((DialogFragment) rate.getSupportFragmentManager().findFragmentByTag("send_feedback")).dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rate.isFinishing());
    }

    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
