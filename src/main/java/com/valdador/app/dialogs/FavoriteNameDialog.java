/*
 * Shows a text field prefilled from the "favoriteName" argument and reports the final text to a
 * FavoriteNameListener. A text watcher keeps favoriteName in step with the field and shows or
 * hides the clear button as the text changes. The keyboard Done action and the positive button
 * each call onNameEntered and then dismiss. Dismissal goes through onDismiss, so the listener
 * hears onNameEntered first and onDismissed second, and closing without confirming yields only
 * onDismissed. The listener lives in a field, not in the arguments, so each new instance needs
 * setListener.
 */
package com.valdador.app.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.valdador.R;

public class FavoriteNameDialog extends DialogFragment {
    public interface FavoriteNameListener {
        void onNameEntered(String name);
        void onDismissed();
    }

    private FavoriteNameDialog.FavoriteNameListener listener;
    private EditText nameEditText;
    private Button clearButton;
    /**
     * Copy of the field's text, kept current by the text watcher and read by the positive button.
     */
    private String favoriteName;

    private void onClearClicked(View v) {
        // Clearing the field also fires the text watcher, which hides the clear button; the
        // explicit reset leaves favoriteName empty either way.
        nameEditText.setText("");
        favoriteName = "";
    }

    /**
     * Only IME_ACTION_DONE is consumed; returning false for any other action leaves it to the
     * editor's default handling.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;

        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // The keyboard is hidden only while the fragment is attached, because getActivity() is
            // needed to reach the input method service.
            if (this.getActivity() != null && this.isAdded()) {
                InputMethodManager imm = (InputMethodManager) this.getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);

                if (imm != null) {
                    imm.hideSoftInputFromWindow(nameEditText.getWindowToken(), 0);
                }
            }

            // Read straight from the field so the reported name is exactly what is typed when Done
            // is pressed.
            favoriteName = nameEditText.getText().toString();

            if (this.listener != null) {
                this.listener.onNameEntered(favoriteName);
            }

            // dismiss leads to onDismiss, so the listener receives onDismissed right after
            // onNameEntered.
            this.dismiss();
            handled = true;
        }

        return handled;
    }

    private void onPositiveClicked(DialogInterface dialog, int which) {
        if (this.listener != null) {
            this.listener.onNameEntered(favoriteName);
        }

        this.dismiss();
    }

    /**
     * The name is stored in the arguments bundle under "favoriteName", which the framework keeps
     * when the fragment is re-created; the listener is not stored there.
     */
    public static FavoriteNameDialog newInstance(String currentName) {
        Bundle arguments = new Bundle();

        arguments.putString("favoriteName", currentName);
        FavoriteNameDialog dialog = new FavoriteNameDialog();
        dialog.setArguments(arguments);

        return dialog;
    }

    // Build AlertDialog using AlertDialog.Builder
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        LayoutInflater inflater = LayoutInflater.from(getActivity());

        View contentView = inflater.inflate(R.layout.dialog_alert_favorite_name, null);

        nameEditText = (EditText) contentView.findViewById(R.id.name_edit_text);
        clearButton = (Button) contentView.findViewById(R.id.clear_button);

        // A missing key falls back to "". Without any arguments, favoriteName keeps its previous
        // value.
        if (this.getArguments() != null) {
            favoriteName = this.getArguments().getString("favoriteName", "");
        }

        nameEditText.setText(favoriteName);

        // Puts the cursor after the last character so typing appends, e.g. a 4-character name
        // gives selection index 4.
        nameEditText.setSelection(favoriteName.length());
        // The clear button is visible only for non-empty text; the watcher applies the same rule
        // on every edit.
        clearButton.setVisibility(((favoriteName.length() > 0) ? View.VISIBLE : View.GONE));

        clearButton.setOnClickListener(view -> onClearClicked(view));

        nameEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) { }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                favoriteName = nameEditText.getText().toString();
                clearButton.setVisibility(((favoriteName.length() > 0) ? View.VISIBLE : View.GONE));
            }
        });

        nameEditText.setOnEditorActionListener((textView, actionId, keyEvent) -> onEditorAction(textView, actionId, keyEvent));

        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity(), R.style.DialogTheme);

        // The positive button reports favoriteName as the watcher last left it.
        builder.setView(contentView).setPositiveButton(getString(R.string.favorites_name_dialog_ok_button), (dialog, which) -> onPositiveClicked(dialog, which));

        // Create the AlertDialog object and return it
        return builder.create();
    }

    public void setListener(FavoriteNameDialog.FavoriteNameListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.listener != null) {
            this.listener.onDismissed();
        }
        // The listener is notified before the framework's own dismissal handling runs.
        super.onDismiss(dialog);
    }
}
