/*
 * Collects feedback comments and an email address, preloading both from drafts in UserPreferences
 * and writing them back when the dialog closes. The send button only sets the sent flag and
 * dismisses. All saving and the listener callback happen in onDismiss, which runs however the
 * dialog closes, including a touch outside it. After a send, the comments draft is cleared and the
 * email is kept. The listener receives the flag together with the text of both fields.
 */
package com.valdador.app.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.valdador.R;
import com.valdador.app.managers.UserPreferences;
import com.valdador.app.views.ExButton;

public class FeedbackDialogFragment extends DialogFragment {
    private EditText commentsText;
    private EditText emailText;
    private ExButton sendButton;

    private FeedbackDialogFragment.OnFeedbackSubmitListener listener;
    /**
     * Captured in onCreateView so that onDismiss reaches preferences through the same activity.
     */
    private Activity activity;
    /**
     * Set only by the send button and reset at the end of onDismiss, so each showing starts as
     * unsent.
     */
    private boolean sent = false;

    private void populateFields() {
        commentsText.setText(UserPreferences.getInstance().getFeedbackComments(this.activity));
        emailText.setText(UserPreferences.getInstance().getFeedbackEmail(this.activity));
    }

    public interface OnFeedbackSubmitListener {
        void onFeedbackResult(boolean sent, String comments, String email);
    }

    public static FeedbackDialogFragment newInstance() {
        Bundle arguments = new Bundle();
        FeedbackDialogFragment fragment = new FeedbackDialogFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    /**
     * Dismisses the dialog when the fragment's root view is tapped, and does nothing while
     * getView() returns null.
     */
    private void bindCancelButton() {
        if (this.getView() != null) {
            this.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FeedbackDialogFragment.this.dismiss();
                }
            });
        }
    }

    public void setListener(FeedbackDialogFragment.OnFeedbackSubmitListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_feedback, container, false);

        this.activity = this.getActivity();

        this.commentsText = (EditText) view.findViewById(R.id.comments_text);
        this.emailText = (EditText) view.findViewById(R.id.email_text);
        this.sendButton = (ExButton) view.findViewById(R.id.send_button);

        // Removes the title bar and lets an outside touch dismiss the dialog, which still saves
        // the draft through onDismiss.
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getDialog().setCanceledOnTouchOutside(true);

        // The fields are filled from the saved drafts before any click handlers are attached.
        this.populateFields();
        this.bindCancelButton();

        this.sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is raised before dismiss so that onDismiss sees it and clears the
                // comments draft.
                FeedbackDialogFragment.this.sent = true;
                FeedbackDialogFragment.this.dismiss();
            }
        });

        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Unsent comments are kept as a draft; once sent they are cleared
        if (!this.sent) {
            UserPreferences.getInstance().saveFeedback(this.activity, this.emailText.getText().toString(), this.commentsText.getText().toString());
        } else {
            UserPreferences.getInstance().saveFeedback(this.activity, this.emailText.getText().toString(), "");
        }

        if (this.listener != null) {
            // The listener still gets the typed comments after a send, even though the saved draft
            // is now empty.
            this.listener.onFeedbackResult(this.sent, this.commentsText.getText().toString(), this.emailText.getText().toString());
        }
        // Resetting means a reused instance starts unsent on its next showing.
        this.sent = false;

        super.onDismiss(dialog);
    }
}
