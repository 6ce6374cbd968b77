/*
 * Sets up process-wide services when the application starts. The base context is attached first,
 * then onCreate runs a fixed sequence: a one-time cleanup of stored data files, analytics
 * start-up, and a global image loader configuration that later image loads use. The last setup
 * step, initExtras, has an empty body.
 */
package com.valdador.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.valdador.app.analytics.AnalyticsTracker;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

/**
 * Application class
 */

public class App extends MultiDexApplication {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files before anything else in the process loads classes from
        // them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The cleanup runs before analytics and the image loader are set up.
        removeLegacyDataFiles();
        initServices();
        initImageLoader();
        initExtras();
    }

    private void initExtras() {
    }

    /**
     * Deletes the listed cached data files once; the "fixed" flag keeps this from running again.
     */
    private void removeLegacyDataFiles() {
        try {
            // The marker key lives in its own private preferences file. If any step below throws,
            // the catch skips the write at the end, so the cleanup is tried again on the next
            // start.
            final SharedPreferences prefs = getSharedPreferences("google_bug_154855417", Context.MODE_PRIVATE);
            if (!prefs.contains("fixed")) {
                final File zoomTablesFile = new File(getFilesDir(), "ZoomTables.data");
                final File paramsFile = new File(getFilesDir(), "SavedClientParameters.data.cs");
                final File serverParamsFile = new File(getFilesDir(), "DATA_ServerControlledParametersManager.data." + getBaseContext().getPackageName());
                final File serverParamsFileV1 = new File(getFilesDir(), "DATA_ServerControlledParametersManager.data.v1." + getBaseContext().getPackageName());
                // File.delete returns false for a missing file without throwing, so files that
                // were never created do not stop the steps that follow.
                zoomTablesFile.delete();
                paramsFile.delete();
                serverParamsFile.delete();
                serverParamsFileV1.delete();
                // The marker is written whatever the delete calls returned, so a file that could
                // not be deleted is not tried again.
                prefs.edit().putBoolean("fixed", true).apply();
            }
        } catch (Exception e) {
            // ignored
        }
    }

    private void initServices() {
        AnalyticsTracker.initFlurry(this);
    }

    private void initImageLoader() {
        // Images are cached both in memory and on disk. The null placeholders mean nothing is
        // drawn while an image loads, when a load fails, or when the URI is empty.
        final DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).showImageOnLoading(null).showImageOnFail(null).showImageForEmptyUri(null).build();

        // Four threads download images at once. Disk cache file names come from the URI's hash
        // code, and the weak memory cache lets the garbage collector reclaim cached bitmaps.
        final ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(defaultOptions)
                .threadPoolSize(4).diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator())
                .memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache()).build();

        // The singleton has to be configured here, before any screen asks it to display an image.
        ImageLoader.getInstance().init(config);
    }
}
