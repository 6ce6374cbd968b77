// Stands in for the shared module's session counter (no package is served for it): counts the app
// sessions in SharedPreferences. A session is the life of the application (its process), counted
// once by startSession() at app start.
package shared.data.counter;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionCounter {

    private static final String PREFS_NAME = "session_counter";
    private static final String KEY_SESSION_COUNT = "session_count";

    /** The application whose session has been counted. */
    private static Context countedApplication;

    private final Context appContext;
    private final SharedPreferences prefs;

    private SessionCounter(Context context) {
        appContext = context.getApplicationContext();
        prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** All state lies in the preferences and the application, so any instance will do. */
    public static SessionCounter getInstance(Context context) {
        return new SessionCounter(context);
    }

    /** Sessions counted so far, the current one included once started. */
    public int getSessionCount() {
        return prefs.getInt(KEY_SESSION_COUNT, 0);
    }

    public boolean isSessionStarted() {
        return countedApplication == appContext;
    }

    /** Counts the current session; later calls during the same session count nothing. */
    public void startSession() {
        if (!isSessionStarted()) {
            countedApplication = appContext;
            prefs.edit().putInt(KEY_SESSION_COUNT, getSessionCount() + 1).apply();
        }
    }
}
