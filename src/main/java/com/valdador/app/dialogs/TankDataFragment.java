/*
 * Edits either the tank capacity or the fuel consumption, chosen by the "type" argument:
 * "capacity" selects capacity and any other value selects consumption. The value is loaded from
 * UserPreferences and changed with plus and minus steppers, in steps of 5 for capacity and 0.5 for
 * consumption. A capacity can also be typed into a text field. applyValue runs from the OK button
 * or the keyboard Done action: it saves the value, logs an analytics event, asks PrincipalActivity
 * to refresh its menu and dismisses. Closing any other way discards the edit.
 */
package com.valdador.app.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.valdador.R;
import com.valdador.app.activities.PrincipalActivity;
import com.valdador.app.analytics.AnalyticsTracker;
import com.valdador.app.managers.UserPreferences;

import java.text.DecimalFormat;
import java.text.ParseException;

public class TankDataFragment extends DialogFragment {
    private String title;
    /**
     * Compared with "capacity" in every method, so onCreateDialog must read it from the arguments
     * before any stepper or display call.
     */
    private String type;
    /**
     * Working value shared by the steppers, the text watcher and applyValue.
     */
    private Double value;

    private EditText valueEditText;
    private TextView valueView;
    private ImageButton plusButton;
    private ImageButton minusButton;
    /**
     * The pattern "##" prints no fraction digits, so capacity is shown as a whole number, e.g.
     * 45.0 as "45".
     */
    private DecimalFormat formatter = new DecimalFormat("##");

    /**
     * Steps down only while the value is above one step, so it stays positive. Capacity 7 becomes
     * 2 while 5 stays 5; consumption 0.7 becomes 0.2 while 0.5 stays 0.5.
     */
    private void decrement() {
        if (this.type.equals("capacity")) {
            if (this.value > 5) {
                this.value -= 5;
            }
        } else {
            if (this.value > 0.5) {
                this.value -= 0.5;
            }
        }
        this.updateDisplay();
    }

    /**
     * No upper bound is applied here; capacity is capped only when it is applied.
     */
    private void increment() {
        if (this.type.equals("capacity")) {
            this.value += 5;
        } else {
            this.value += 0.5;
        }
        this.updateDisplay();
    }

    public static TankDataFragment newInstance(String title, String type) {
        Bundle arguments = new Bundle();
        arguments.putString("title", title);
        arguments.putString("type", type);
        TankDataFragment fragment = new TankDataFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    private void applyValue(Context context) {
        if (this.type.equals("capacity")) {
            // Capacity above 1500 is cut to 1500 before saving, e.g. 1505 after a plus step is
            // saved as 1500. Consumption has no cap.
            if (this.value > 1500) {
                this.value = new Double(1500);
            }
            UserPreferences.getInstance().setTankCapacity(context, this.value);
            // The logged value is narrowed to float.
            AnalyticsTracker.logTankCapacityChange((float) this.value.doubleValue(), false);
        }
        else {
            UserPreferences.getInstance().setFuelConsumption(context, this.value);
            AnalyticsTracker.logFuelConsumptionChange((float) this.value.doubleValue(), false);
        }

        // The menu is refreshed only when the host activity is a PrincipalActivity.
        if (this.getActivity() != null && this.getActivity() instanceof PrincipalActivity) {
            ((PrincipalActivity) this.getActivity()).refreshMenuEntries();
        }

        this.dismiss();
    }

    /**
     * Capacity text goes into the editable field and consumption into the read-only view through a
     * format string, matching whichever of the two is visible.
     */
    private void updateDisplay() {
        String formatted;

        if (this.type.equals("capacity")) {
            formatted = this.formatter.format(this.value);
            // Setting the text fires the watcher below, which parses the formatted text back into
            // value, e.g. "45" becomes 45.0.
            this.valueEditText.setText(formatted);
        }
        else {
            formatted = this.getString(R.string.onboarding_step_2_fuel_consumption_format, this.value);
            this.valueView.setText(formatted);
        }

    }

    // Build AlertDialog using AlertDialog.Builder
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(this.getActivity());

        final View contentView = inflater.inflate(R.layout.stepper_dialog_alert, null);
        this.valueView = (TextView) contentView.findViewById(R.id.value);
        this.valueEditText = (EditText) contentView.findViewById(R.id.value_edit_text);
        this.plusButton = (ImageButton) contentView.findViewById(R.id.plus);
        this.minusButton = (ImageButton) contentView.findViewById(R.id.minus);
        // The title and type come from the arguments written by newInstance.
        this.title = this.getArguments().getString("title", "");
        this.type = this.getArguments().getString("type", "");

        // Only one of the two display views is visible for a given type.
        if (this.type.equals("capacity")) {
            this.valueView.setVisibility(View.GONE);
            this.valueEditText.setVisibility(View.VISIBLE);
            this.value = UserPreferences.getInstance().getTankCapacity(contentView.getContext());
        }
        else {
            this.valueView.setVisibility(View.VISIBLE);
            this.valueEditText.setVisibility(View.GONE);
            this.value = UserPreferences.getInstance().getFuelConsumption(contentView.getContext());
        }

        this.updateDisplay();

        this.plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TankDataFragment.this.increment();
            }
        });

        this.minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TankDataFragment.this.decrement();
            }
        });

        this.valueEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Runs after every edit, including text set by updateDisplay, so value always
                    // follows the last number in the field.
                    TankDataFragment.this.value = Double.valueOf(formatter.parse(TankDataFragment.this.valueEditText.getText().toString()).doubleValue());
                }
                catch (ParseException ex) {
                    // Keep the previous value while the text is not a number
                }

            }
        });

        this.valueEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // The keyboard is hidden before applying, because applyValue dismisses the
                    // dialog.
                    InputMethodManager imm = (InputMethodManager) TankDataFragment.this.getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(TankDataFragment.this.valueEditText.getWindowToken(), 0);
                    // Applies the value the watcher last parsed from the field.
                    TankDataFragment.this.applyValue(v.getContext());

                    return true;
                }

                return false;
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity(), R.style.DialogTheme);
        builder.setView(contentView).setTitle(this.title).setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The OK button takes the same path as the keyboard Done action: save,
                        // log, refresh and dismiss.
                        TankDataFragment.this.applyValue(contentView.getContext());
                    }
                }
        );

        // Create the AlertDialog object and return it
        return builder.create();
    }
}
