/*
 * Maps a numeric app status to a drawable and localized texts, and reads the status id and message
 * from Firebase Remote Config. Status 1 means warning, 2 means error, and any other value means
 * OK. Call applyDefaults first so getters return bundled values until fetchRemoteConfig fetches
 * and activates remote ones.
 */
package com.valdador.app.managers;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.valdador.R;

import java.util.concurrent.TimeUnit;

public class AppStatusHelper {

    public static int getStatusDrawable(int statusId){
        switch (statusId){
            case 1:
                return R.drawable.status_warning_img;
            case 2:
                return R.drawable.status_error_img;
            default:
                return R.drawable.status_ok_img;
        }
    }

    public static String getStatusText(int statusId, Context context){
        switch (statusId){
            case 1:
                return context.getString(R.string.app_status_warning);
            case 2:
                return context.getString(R.string.app_status_error);
            default:
                return context.getString(R.string.app_status_correct);
        }
    }

    public static String getSettingsStatusText(int statusId, Context context){
        switch (statusId){
            case 1:
                return context.getString(R.string.settings_app_status_warning);
            case 2:
                return context.getString(R.string.settings_app_status_error);
            default:
                return context.getString(R.string.settings_app_status_correct);
        }
    }

    /**
     * Returns a double, and callers convert it to an int for the switch methods, e.g. 2.0 becomes
     * 2 (error). An unset key reads as 0, which maps to OK.
     */
    public static double getStatusId(){
        return FirebaseRemoteConfig.getInstance().getDouble("status_id_android");
    }

    /**
     * Only the "es" language code reads the Spanish key; every other code falls back to the _en
     * key.
     */
    public static String getStatusMessage(Context context) {
        if(context.getString(R.string.lang_code).equals("es")){
            return FirebaseRemoteConfig.getInstance().getString("status_message_android");
        }else{
            return FirebaseRemoteConfig.getInstance().getString("status_message_android_en");
        }
    }

    public static void fetchRemoteConfig(Activity activity, OnCompleteListener listener){
        // 3 hours is 10800 seconds. A fetch within that time of the last successful one reuses the
        // cached values instead of contacting the server.
        long cacheLife = TimeUnit.HOURS.toSeconds(3);

        // The callback is tied to the activity, so it is removed if the activity stops before the
        // fetch completes.
        FirebaseRemoteConfig.getInstance().fetch(cacheLife).addOnCompleteListener(activity, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    // activate() makes the fetched values visible to getDouble and getString.
                    // Without it, reads keep returning defaults or older values.
                    FirebaseRemoteConfig.getInstance().activate();
                }

                // The listener gets the task whatever task.isSuccessful() returned.
                if(listener != null){
                    listener.onComplete(task);
                }
            }
        });
    }

    public static void applyDefaults(){
        // default values used until remote values have been fetched
        FirebaseRemoteConfig.getInstance().setDefaults(R.xml.remote_config_defaults);
    }
}
