/*
 * Builds themed AlertDialog builders and shows short toasts. Every helper accepts a null context:
 * builders then return null and toasts do nothing. Callers must null-check a returned builder and
 * still call create or show on it.
 */
package com.valdador.app.analytics;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.valdador.R;

public class DialogUtils {

    /**
     * Adds only a positive button, labelled with the accept string, and makes the dialog
     * cancelable, so dismissing it with back never runs the listener.
     */
    public static AlertDialog.Builder createConfirmDialogBuilder(final Context context, final CharSequence title, final CharSequence message, final int iconResourceId, final DialogInterface.OnClickListener onOkButtonClickListener){
        if (context != null){
            return new AlertDialog.Builder(context, R.style.DialogTheme)
                    .setIcon(iconResourceId)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(context.getString(R.string.accept), onOkButtonClickListener)
                    .setCancelable(true);
        }
        return null;
    }

    /**
     * No buttons are set; the caller adds them.
     */
    public static AlertDialog.Builder createDialogBuilder(final Context context, final CharSequence title,final CharSequence message,
                                             final int iconResourceId) {
        if (context == null){
            return null;
        }
        return new AlertDialog.Builder(context, R.style.DialogTheme)
                .setIcon(iconResourceId)
                .setTitle(title)
                .setMessage(message);
    }

    public static void showToast(Activity context, String message){
        if (context != null){
            Toast toast = Toast.makeText (context, message, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    public static void showActivityToast(Activity activity, String message){
        if (activity != null) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }
}
