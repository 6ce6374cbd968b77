// Stands in for Firebase Remote Config (firebase-config). There is no Remote Config server: the
// values "published" on it are the serverValues map (empty unless a test fills it). fetch() takes
// them at once, activate() makes them the active set, and the getters read the active value, else
// the default from the app's <defaultsMap> XML, else the type's zero value. There is one instance
// per application, reached without a Context as in the real library.
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.app.Application;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

    private static final String TAG = "FirebaseRemoteConfig";
    private static FirebaseRemoteConfig instance;

    /** Test hook: the values on the (absent) server, by key. */
    public final Map<String, String> serverValues = new HashMap<>();

    private final Application application;
    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private Map<String, String> fetched;

    private FirebaseRemoteConfig(Application application) {
        this.application = application;
    }

    public static FirebaseRemoteConfig getInstance() {
        Application application = ActivityThread.currentApplication();
        if (instance == null || instance.application != application) {
            instance = new FirebaseRemoteConfig(application);
        }
        return instance;
    }

    /**
     * Reads the defaults from an XML resource of entries:
     * {@code <defaultsMap><entry><key>k</key><value>v</value></entry>...</defaultsMap>}.
     */
    public void setDefaults(int resourceId) {
        XmlResourceParser parser = application.getResources().getXml(resourceId);
        try {
            String tag = null;
            String key = null;
            String value = "";
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) {
                        key = parser.getText().trim();
                    } else if ("value".equals(tag)) {
                        value = parser.getText().trim();
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        defaults.put(key, value);
                        key = null;
                        value = "";
                    }
                    tag = null;
                }
            }
        } catch (XmlPullParserException | IOException e) {
            Log.e(TAG, "Could not read the defaults", e);
        } finally {
            parser.close();
        }
    }

    /**
     * Takes the server's values at once and succeeds. With no server to spare, every call
     * fetches; the minimum interval between fetches is not kept.
     */
    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        fetched = new HashMap<>(serverValues);
        return new Task<>();
    }

    /**
     * Makes the last fetched values the active ones.
     *
     * @return false when nothing was fetched since the last activation
     */
    public boolean activate() {
        if (fetched == null) {
            return false;
        }
        active.clear();
        active.putAll(fetched);
        fetched = null;
        return true;
    }

    public String getString(String key) {
        String value = getValue(key);
        return value != null ? value : "";
    }

    /** 0 when the key has no value or the value is not a number. */
    public double getDouble(String key) {
        String value = getValue(key);
        if (value != null) {
            try {
                return Double.parseDouble(value);
            } catch (NumberFormatException e) {
                Log.w(TAG, "Not a double: " + key + "=" + value);
            }
        }
        return 0;
    }

    private String getValue(String key) {
        return active.containsKey(key) ? active.get(key) : defaults.get(key);
    }
}
