/*
 * Displays a title, a message and an optional logo image, all passed in through the arguments, in
 * a themed alert that has no buttons. Tapping anywhere on the content closes it. Every way of
 * closing ends in onDismiss, which calls the optional DismissListener before the framework's own
 * dismissal handling.
 */
package com.valdador.app.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.valdador.R;
import com.valdador.app.views.ExLabel;

public class InfoDialogFragment extends DialogFragment implements View.OnClickListener {

    public interface DismissListener {
        void onDismissed();
    }

    private InfoDialogFragment.DismissListener dismissListener;

    /**
     * All three values go into the arguments so the dialog can be rebuilt when the fragment is
     * re-created. The listener is not stored there and must be set again.
     */
    public static InfoDialogFragment newInstance(String titleText, String messageText, int logoResourceId) {
        Bundle arguments = new Bundle();
        InfoDialogFragment fragment = new InfoDialogFragment();

        arguments.putString("titleText", titleText);
        arguments.putString("messageText", messageText);
        arguments.putInt("logoResourceId", logoResourceId);

        fragment.setArguments(arguments);

        return fragment;
    }

    // Build AlertDialog using AlertDialog.Builder
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity(), R.style.DialogTheme);

        String titleText = "";
        String messageText = "";
        // -1 marks "no logo" when there are no arguments at all.
        int logoResourceId = -1;

        Bundle arguments = this.getArguments();

        if (arguments != null) {
            titleText = arguments.getString("titleText");
            messageText = arguments.getString("messageText");
            logoResourceId = arguments.getInt("logoResourceId");
        }

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View contentView = inflater.inflate(R.layout.dialog_alert, null);

        ImageView imageView = (ImageView) contentView.findViewById(R.id.alert_image);

        // With a negative id, the image view keeps whatever the layout defines.
        if (logoResourceId >= 0) {
            imageView.setImageResource(logoResourceId);

        }

        ((ExLabel) contentView.findViewById(R.id.alert_title)).setText(titleText);

        ((ExLabel) contentView.findViewById(R.id.alert_message)).setText(messageText);

        // Tapping anywhere on the content closes the dialog
        contentView.setOnClickListener(this);

        builder.setView(contentView);

        // Create the AlertDialog object and return it
        return builder.create();
    }

    public void setDismissListener(InfoDialogFragment.DismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public void onClick(View v) {
        // This class is the click listener of the whole content view, so any tap on it closes the
        // dialog.
        this.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.dismissListener != null) {
            // The listener is notified before super.onDismiss runs.
            this.dismissListener.onDismissed();
        }
        super.onDismiss(dialog);
    }
}
