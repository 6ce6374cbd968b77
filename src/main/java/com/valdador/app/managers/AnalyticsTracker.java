/*
 * Decides when to show the rate-the-app screen and records the user's answer, keeping its state in
 * its own private preferences file. Each event hook can trigger a first prompt only while
 * "rate_last_date" is absent. showRateScreen writes that key, so each hook's first-prompt path
 * fires at most once. After that, onSessionCheck during a started session calls checkRatePrompt,
 * which prompts again after a number of calendar months that depends on the saved answer.
 * saveUserResponse logs through the analytics AnalyticsTracker and stores the answer that
 * checkRatePrompt later reads.
 */
package com.valdador.app.managers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.valdador.app.activities.RateAppActivity;
import com.valdador.app.analytics.AnalyticsTracker.RateAppResponse;
import com.valdador.app.analytics.AnalyticsTracker.RateAppSource;

import java.util.Date;

import org.joda.time.LocalDate;
import org.joda.time.Months;
import org.joda.time.YearMonth;

import shared.data.counter.SessionCounter;

public class AnalyticsTracker {
    /**
     * A preferences file separate from the one AdsPreferences uses.
     */
    private static final String PREFS_NAME = "h";

    private static AnalyticsTracker instance = null;
    /**
     * Set by whichever hook showed the first prompt, and read by saveUserResponse. It is not
     * persisted, so after a process restart it is back to SOURCE_FAVORITES.
     */
    private RateAppSource source = RateAppSource.SOURCE_FAVORITES;
    private Context appContext;
    private SharedPreferences prefs;
    /**
     * In-memory only. Set true when a repeat prompt is shown, it makes saveUserResponse log
     * logRateAppAgain instead of logRateApp. Nothing here sets it back to false.
     */
    private boolean rateDue = false;

    private AnalyticsTracker(Context context) {
        initContext(context);
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static AnalyticsTracker getInstance(final Context context) {
        if (instance == null) {
            instance = new AnalyticsTracker(context);
        }
        return instance;
    }

    private Uri buildMarketUri(Context context) {
        return Uri.parse("market://details?id=" + context.getPackageName());
    }

    private void initContext(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Compares calendar months and ignores the day, so 31 January to 1 May counts as 4.
     */
    private int monthsBetween(LocalDate date1, LocalDate date2) {
        return Months.monthsBetween(toYearMonth(date1), toYearMonth(date2)).getMonths();
    }

    /**
     * Re-prompt thresholds: 5 months after "no", and 4 after "not_now" or "yes". If no answer was
     * saved, or the saved string is some other value, it never prompts again.
     */
    private void checkRatePrompt() {
        Long lastDateMillis = prefs.getLong("rate_last_date", 0);

        if (lastDateMillis > 0) {
            LocalDate lastDate = new LocalDate(lastDateMillis);

            if (prefs.contains("rate_last_response")) {
                String response = prefs.getString("rate_last_response", "not_now");

                int difference = monthsBetween(lastDate, new LocalDate());

                if (("no".equals(response) && difference >= 5) ||
                        ("not_now".equals(response) && difference >= 4) ||
                        ("yes".equals(response) && difference >= 4)
                        ) {
                    rateDue = true;
                    showRateScreen();
                }
            }
        }
    }

    private YearMonth toYearMonth(LocalDate date) {
        return new YearMonth(date.getYear(), date.getMonthOfYear());
    }

    public RateAppSource getSource() {
        return source;
    }

    public boolean isRateDue() {
        return rateDue;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required because the activity starts from the application context.
     * The date is saved once the screen is launched, so an unanswered prompt still counts as
     * shown.
     */
    public void showRateScreen() {
        Intent intent = new Intent(appContext, RateAppActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);

        Date now = new Date();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("rate_last_date", now.getTime());
        editor.commit();
    }

    /**
     * If no app handles the market: URI, the exception is swallowed and nothing opens.
     */
    public void openStore() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, buildMarketUri(appContext));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * The count rises and is saved on every call. The equality test means only the second change
     * can prompt, and only if no prompt has been shown yet.
     */
    public void onGasTypeChanged() {
        int gasTypeChanges = prefs.getInt("rate_gas_type_changed_count", 0) + 1;

        if (!prefs.contains("rate_last_date")) {
            if (gasTypeChanges == 2) {
                source = RateAppSource.SOURCE_GAS_TYPE;
                showRateScreen();
            }
        }

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("rate_gas_type_changed_count", gasTypeChanges);
        editor.commit();
    }

    public void onFavoritesUsed() {
        if (!prefs.contains("rate_last_date")) {
            source = RateAppSource.SOURCE_FAVORITES;
            showRateScreen();
        }
    }

    /**
     * The first prompt needs the session count to be exactly 10. Later, re-prompting is checked
     * only while a session is started.
     */
    public void onSessionCheck() {
        SessionCounter sessionTracker = SessionCounter.getInstance(appContext);

        if (!prefs.contains("rate_last_date")) {
            if (sessionTracker.getSessionCount() == 10) {
                source = RateAppSource.SOURCE_SESSIONS;
                showRateScreen();
            }
        } else {
            if (sessionTracker.isSessionStarted()) {
                checkRatePrompt();
            }
        }
    }

    public void onPromosShown() {
        if (!prefs.contains("rate_last_date")) {
            source = RateAppSource.SOURCE_PROMOS;
            showRateScreen();
        }
    }

    /**
     * Any string other than "no" or "not_now" is logged as YES. The original string is stored
     * as-is, and checkRatePrompt never re-prompts for an unrecognized value.
     */
    public void saveUserResponse(String responseOriginal) {
        RateAppResponse response = RateAppResponse.USER_RESPONSE_YES;
        if ("yes".equals(responseOriginal)) {
            // nothing
        } else if ("no".equals(responseOriginal)) {
            response = RateAppResponse.USER_RESPONSE_NO;
        } else if ("not_now".equals(responseOriginal)) {
            response = RateAppResponse.USER_RESPONSE_NOT_NOW;
        }

        if (isRateDue()) {
            com.valdador.app.analytics.AnalyticsTracker.logRateAppAgain(response);
        } else {
            com.valdador.app.analytics.AnalyticsTracker.logRateApp(response, getSource());
        }

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("rate_last_response", responseOriginal);
        editor.commit();
    }
}
