/*
 * Shows a single-choice list of gas types and, when accept is pressed, reports the chosen type tag
 * to a listener and logs a change event. Labels and tags come from two string arrays matched by
 * list position, so their order and length must agree. The preselected tag arrives through the
 * arguments, and the stored choice changes with each tap. Only the accept button reports it.
 */
package com.valdador.app.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.valdador.R;
import com.valdador.app.managers.AnalyticsTracker;

public class GasTypeDialogFragment extends DialogFragment {
    public interface OnGasTypeSelectedListener {
        void onGasTypeSelected(DialogFragment fragment, String gasTypeTag);
    }

    /**
     * Holds a tag from gasTypeIds, not the label shown in the list.
     */
    private String selectedGasType;
    private String[] gasTypeIds;
    private GasTypeDialogFragment.OnGasTypeSelectedListener listener;

    /**
     * Returns the tag's position, e.g. a tag equal to gasTypeIds[1] gives 1. A null or unmatched
     * tag gives -1, so the list opens with nothing checked.
     */
    private int indexOfSelected() {
        for (int i = 0; i < gasTypeIds.length; i++) {
            if (selectedGasType != null && selectedGasType.equals(gasTypeIds[i])) {
                return i;
            }
        }

        return -1;
    }

    public static GasTypeDialogFragment newInstance(String selectedGasType) {
        Bundle arguments = new Bundle();
        GasTypeDialogFragment fragment = new GasTypeDialogFragment();

        arguments.putString("selectedGasType", selectedGasType);

        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        gasTypeIds = this.getResources().getStringArray(R.array.gas_types_id);

        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity(), R.style.DialogTheme);

        Bundle extras = this.getArguments();
        // Defaults to "" when there are no arguments; a bundle without the key yields null, which
        // indexOfSelected treats as no match.
        selectedGasType = "";
        if (extras != null) {
            selectedGasType = extras.getString("selectedGasType");
        }

        builder.setTitle(R.string.main_select_your_gasoline);

        builder.setSingleChoiceItems(R.array.gas_types_values, indexOfSelected(), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Records the tag at the tapped position without reporting it.
                selectedGasType = gasTypeIds[which];
            }
        });

        builder.setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onGasTypeSelected(GasTypeDialogFragment.this, selectedGasType);
                }

                // The change event is logged whether or not a listener is set, and even when the
                // selection was not changed.
                AnalyticsTracker.getInstance(((Dialog) dialog).getContext()).onGasTypeChanged();
            }
        });

        // Create the AlertDialog object and return it
        return builder.create();
    }

    public void setListener(GasTypeDialogFragment.OnGasTypeSelectedListener listener) {
        this.listener = listener;
    }
}
