/*
 * Shows a single-choice list of range options and reports the chosen range tag to a listener when
 * the accept button is pressed. The visible labels come from one string array and the tags from
 * another, matched by list position, so the two arrays must keep the same order and length. The
 * current tag arrives through the arguments and is updated on each tap, but the listener hears of
 * it only on accept.
 */
package com.valdador.app.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.valdador.R;

public class GasStationsRangeFragment extends DialogFragment {
    public interface OnRangeSelectedListener {
        void onRangeSelected(DialogFragment fragment, String rangeTag);
    }

    /**
     * Holds a tag from rangeIds, not a display label.
     */
    private String selectedRange;
    private String[] rangeIds;
    private GasStationsRangeFragment.OnRangeSelectedListener listener;

    /**
     * Linear search for the tag's position, e.g. a tag equal to rangeIds[2] gives 2. A null or
     * unknown tag gives -1, which leaves no item checked.
     */
    private int indexOfSelected() {
        for (int i = 0; i < rangeIds.length; i++) {
            if (selectedRange != null && selectedRange.equals(rangeIds[i])) {
                return i;
            }
        }

        return -1;
    }

    public static GasStationsRangeFragment newInstance(String selectedRange) {
        Bundle arguments = new Bundle();
        GasStationsRangeFragment fragment = new GasStationsRangeFragment();

        arguments.putString("selectedRange", selectedRange);

        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        rangeIds = this.getResources().getStringArray(R.array.gas_stations_to_show_id);

        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity(), R.style.DialogTheme);

        Bundle extras = this.getArguments();
        // Starts as "" when there are no arguments; a bundle without the key makes getString
        // return null, which indexOfSelected treats as no selection.
        selectedRange = "";
        if (extras != null) {
            selectedRange = extras.getString("selectedRange");
        }

        builder.setTitle(R.string.settings_gas_stations_to_show);

        builder.setSingleChoiceItems(R.array.gas_stations_to_show_values, indexOfSelected(), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // A tap only records the tag at the same index; nothing is reported yet.
                selectedRange = rangeIds[which];
            }
        });

        builder.setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Closing without pressing accept never calls the listener.
                if (listener != null) {
                    listener.onRangeSelected(GasStationsRangeFragment.this, selectedRange);
                }
            }
        });

        // Create the AlertDialog object and return it
        return builder.create();
    }

    public void setListener(GasStationsRangeFragment.OnRangeSelectedListener listener) {
        this.listener = listener;
    }
}
