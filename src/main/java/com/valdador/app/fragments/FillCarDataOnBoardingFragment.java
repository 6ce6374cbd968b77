/*
 * Onboarding page where the user picks a fuel type and sets tank capacity and fuel consumption
 * before moving on. onAttach stores the host callback and reads the existing-user and
 * onboarding-done flags. onCreateView binds the views and calls setupListeners, which uses those
 * flags to choose the message and the starting fuel type. The plus and minus buttons, the capacity
 * text box and the picker dialog all edit the shared fields gasCapacity, gasConsumption, gasTypeId
 * and gasTypeName, and the update methods copy those fields back to the screen. The next button
 * saves them through UserPreferences and calls reload() only when a fuel type name is set.
 */
package com.valdador.app.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdador.R;
import com.valdador.app.activities.Reloadable;
import com.valdador.app.analytics.AnalyticsTracker;
import com.valdador.app.dialogs.GasTypeDialogFragment;
import com.valdador.app.managers.UserPreferences;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Arrays;
import java.util.List;

public class FillCarDataOnBoardingFragment extends Fragment {

    @BindView(R.id.nextButton) Button nextButton;
    @BindView(R.id.plus_gas_capacity) ImageButton incrementCapacity;
    @BindView(R.id.minus_gas_capacity) ImageButton decrementCapacity;
    @BindView(R.id.plus_gas_intake) ImageButton incrementConsumption;
    @BindView(R.id.minus_gas_intake) ImageButton decrementConsumption;
    @BindView(R.id.gasTypeLayout) RelativeLayout gasTypeLayout;
    @BindView(R.id.message) TextView message;
    @BindView(R.id.value_gas_capacity) EditText valueGasCapacityEditText;
    @BindView(R.id.value_gas_type) TextView gasTypeTextView;
    @BindView(R.id.title_gas_type) TextView gasTypeTitleTextView;
    @BindView(R.id.value_gas_intake) TextView gasIntakeTextView;

    /**
     * Starting capacity; the buttons step it by 5, and it is capped at 1500 when the next button
     * saves.
     */
    private float gasCapacity = 50;
    /**
     * Starting consumption; the buttons step it by 0.5.
     */
    private float gasConsumption = 6;
    /**
     * Display name looked up from gasTypeId through the two parallel resource arrays; while it is
     * empty, the next button refuses to continue.
     */
    private String gasTypeName = "";
    private String gasTypeId = ""; // Gas type id, for instance G95.
    Reloadable onNextListener;
    /**
     * Read in onAttach; together with isOnboardingDone it decides the message and whether the
     * saved fuel type is preloaded.
     */
    boolean isExistingUser;
    boolean isOnboardingDone;

    // Picker
    private GasTypeDialogFragment gasTypePicker;
    /**
     * The pattern has no fraction digits, so formatting rounds with DecimalFormat's default
     * half-even mode; for example, 57.5 shows as 58. Parsing still accepts a typed fraction.
     */
    private DecimalFormat capacityFormat = new DecimalFormat("##");

    public static FillCarDataOnBoardingFragment newInstance() {
        Bundle args = new Bundle();
        FillCarDataOnBoardingFragment fragment = new FillCarDataOnBoardingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fuel type name is the only value checked, because capacity and consumption
                // always hold a number.
                if (!gasTypeName.isEmpty()) {
                    // Caps the value before saving: a typed 2000 is saved as 1500. The field
                    // changes, but the text box is not refreshed here.
                    if (gasCapacity > 1500) {
                        gasCapacity = 1500;
                    }
                    // Stores the id, not the display name.
                    UserPreferences.getInstance().saveCarData(getActivity(), gasTypeId, gasCapacity, gasConsumption);
                    UserPreferences.getInstance().markCarDataCompleted(getActivity());

                    AnalyticsTracker.logTankCapacityChange(gasCapacity, true);
                    AnalyticsTracker.logFuelConsumptionChange(gasConsumption, true);
                    onNextListener.reload();
                    // Resets the title colour that the else branch may have turned red on an
                    // earlier tap.
                    gasTypeTitleTextView.setTextColor(getResources().getColor(android.R.color.black));
                } else {
                    // The toast and the red title appear only when isAdded() is true.
                    if (isAdded()) {
                        Toast.makeText(getActivity(), getString(R.string.onboarding_second_page_message_old_user), Toast.LENGTH_SHORT).show();
                        gasTypeTitleTextView.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                    }
                }
            }
        });

        gasTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showGasTypePicker();
            }
        });

        incrementCapacity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                incrementCapacity();
            }
        });

        incrementConsumption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                incrementConsumption();
            }
        });

        decrementCapacity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                decrementCapacity();
            }
        });

        decrementConsumption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                decrementConsumption();
            }
        });

        // If there is no gas type name we show G95.
        List<String> gasTypeIds = Arrays.asList(getResources().getStringArray(R.array.gas_types_id));
        // The id and value arrays are parallel, so the same index gives an id and its display
        // name.
        List<String> gasTypeValues = Arrays.asList(getResources().getStringArray(R.array.gas_types_values));

        // Only users who already existed and have not finished onboarding get the old-user message
        // and the saved fuel type preloaded.
        if (isExistingUser && !isOnboardingDone) {
            message.setText(R.string.onboarding_second_page_message_old_user);
            gasTypeId = UserPreferences.getInstance().getGasType(getActivity());
            gasTypeName = gasTypeValues.get(gasTypeIds.indexOf(gasTypeId));
        }

        // Runtime permission prompts began with API 23, so new users on older devices get a
        // message of their own.
        if (Build.VERSION.SDK_INT < 23) {
            if (!isExistingUser && !isOnboardingDone) {
                message.setText(R.string.onboarding_second_page_message_new_user_below_lollipop);
            }
        }

        // Fallback when no saved type was loaded: G95 is selected and its name is looked up in the
        // same parallel arrays.
        if (gasTypeName.isEmpty()) {
            gasTypeId = "G95";
            gasTypeName = gasTypeValues.get(gasTypeIds.indexOf("G95"));
        }

        // Fills the screen from the fields once the fuel type has been settled.
        updateConsumptionText();
        updateCapacityText();
        updateGasTypeText();

        // Keeps gasCapacity in step with the text box. Because updateCapacityText calls setText,
        // button steps pass through this watcher as well.
        valueGasCapacityEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Text that does not parse, such as an empty box, throws ParseException, and
                    // the previous capacity is kept.
                    gasCapacity = capacityFormat.parse(valueGasCapacityEditText.getText().toString()).floatValue();
                } catch (ParseException e) {
                    // do nothing
                }
            }
        });

        valueGasCapacityEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done hides the keyboard and consumes the action; any other action returns false
                // so default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(valueGasCapacityEditText.getWindowToken(), 0);
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * There is no upper bound here; the 1500 cap applies only when the next button saves.
     */
    private void incrementCapacity() {
        gasCapacity = gasCapacity + 5;
        updateCapacityText();
    }

    private void decrementCapacity() {
        // From 10 this gives 5, and from 5 nothing changes. A typed 7 would still drop to 2.
        if (gasCapacity > 5) {
            gasCapacity = gasCapacity - 5;
            updateCapacityText();
        }
    }

    private void incrementConsumption() {
        gasConsumption = gasConsumption + 0.5f;
        updateConsumptionText();
    }

    private void decrementConsumption() {
        // Same kind of guard for consumption: 1.0 drops to 0.5, and 0.5 then stays.
        if(gasConsumption > 0.5) {
            gasConsumption = gasConsumption - 0.5f;
            updateConsumptionText();
        }
    }

    /**
     * Returns G95 when isAdded() is false.
     */
    private String loadSavedGasType() {
        // Supplies the picker's preselected type, read from preferences rather than from this
        // page's gasTypeId.
        if (isAdded()) {
            return UserPreferences.getInstance().getGasType(getActivity());
        } else {
            return "G95";
        }
    }

    /**
     * A new picker is created only when none exists or the current one's isAdded() is false. Otherwise
     * the tap is ignored.
     */
    private void showGasTypePicker() {
        boolean settingsOpened = false;
        // A picker that is still added is on screen, so a second tap does not open another dialog
        // on top of it.
        if (gasTypePicker != null) {
            settingsOpened = gasTypePicker.isAdded();
        }

        if (gasTypePicker == null || !settingsOpened) {
            // Each new picker starts from the stored fuel type.
            gasTypePicker = GasTypeDialogFragment.newInstance(loadSavedGasType());
            final List<String> gasTypeIds = Arrays.asList(getResources().getStringArray(R.array.gas_types_id));
            final List<String> gasTypeValues = Arrays.asList(getResources().getStringArray(R.array.gas_types_values));
            gasTypePicker.setListener(new GasTypeDialogFragment.OnGasTypeSelectedListener() {
                @Override
                public void onGasTypeSelected(DialogFragment dialog, String gasTypeId) {
                    // A null or empty selection leaves the stored value, the fields and the screen
                    // unchanged.
                    if (gasTypeId == null || gasTypeId.isEmpty()) {
                        return;
                    }

                    // We don't store the name, only the Id.
                    saveGasType(gasTypeId, true);
                    int index = gasTypeIds.indexOf(gasTypeId);
                    // An id that is not in the array keeps the previous name while the id below is
                    // still replaced.
                    if (index >= 0 && index < gasTypeValues.size()) {
                        gasTypeName = gasTypeValues.get(index);
                    }

                    // Qualified because the listener's parameter hides the field of the same name.
                    FillCarDataOnBoardingFragment.this.gasTypeId = gasTypeId;
                    updateGasTypeText();
                }
            });
            // The tag names the dialog in the fragment manager.
            gasTypePicker.show(getFragmentManager(), "settings_type_gas");
        }
    }

    /**
     * Saving and logging are both skipped when isAdded() is false.
     */
    private void saveGasType(String gasTypeId, boolean isManuallyChanged) {
        if (isAdded()) {
            UserPreferences.getInstance().setGasType(getActivity(), gasTypeId);
            AnalyticsTracker.logGasTypeChange(gasTypeId, isManuallyChanged);
        }
    }

    private void updateGasTypeText() {
        // Shows the name only; the id is never displayed.
        gasTypeTextView.setText(gasTypeName);
    }

    private void updateCapacityText() {
        String text = capacityFormat.format(gasCapacity);
        valueGasCapacityEditText.setText(text);
    }

    private void updateConsumptionText() {
        // Passes the float consumption as the argument of the string resource's format.
        gasIntakeTextView.setText(getString(R.string.onboarding_step_2_fuel_consumption_format, gasConsumption));
    }


    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        try {
            onNextListener = (Reloadable) context;
            // The flags are read here, before onCreateView, because setupListeners needs them.
            isExistingUser = UserPreferences.getInstance().isExistingUser(context);
            isOnboardingDone = UserPreferences.getInstance().isOnboardingDone(context);
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnNextInterface");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View layout = inflater.inflate(R.layout.fragment_fill_car_data_on_boarding, container, false);
        // Binding has to come before setupListeners, which touches every bound view.
        ButterKnife.bind(this, layout);

        setupListeners();

        return layout;
    }
}
