/*
 * Checks that App's start-up deletes the maps SDK's ZoomTables.data only on a start that finds no
 * record of that cleanup in shared preferences.
 */
package com.valdador.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.valdador.AppTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Before
    public void setUp() {
        AppTestSupport.resetApp();
    }

    /** The maps SDK's stale cache files are removed at the first start only. */
    @Test
    public void legacyMapFilesRemovedOnce() throws IOException {
        App app = (App) RuntimeEnvironment.getApplication();
        File zoomTables = new File(app.getFilesDir(), "ZoomTables.data");
        assertTrue(zoomTables.createNewFile());

        // The test's Application was already created once, before this file existed, so this
        // second onCreate must leave the file in place.
        app.onCreate();
        assertTrue(zoomTables.exists());

        // Clearing that preference file is expected to make the next onCreate act as a first start
        // and delete the file.
        app.getSharedPreferences("google_bug_154855417", Context.MODE_PRIVATE).edit().clear().commit();
        app.onCreate();
        assertFalse(zoomTables.exists());
    }
}
