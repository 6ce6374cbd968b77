/*
 * Lets the user set a discount for one gas station, received as a GasStationDTO under
 * gasStationExtra, and returns the edited object under result when leaving. A switch shows either
 * the amount editor or an example view, and switching off resets the discount to zero in percent
 * mode. A spinner picks the unit, with position 0 meaning percent, and a text watcher caps percent
 * amounts at 100. The typed amount is written into the station only when saveDiscountText runs, on
 * back or on the home button.
 */
package com.valdador.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdador.R;
import com.valdador.app.analytics.MessageBuilder;
import com.valdador.app.views.ExLabel;
import com.valdador.domain.entities.GasStationDTO;

public class GasStationDiscountActivity extends BaseActivity {

    @BindView(R.id.discount_switch) Switch discountSwitch;
    @BindView(R.id.discount_selector_view) LinearLayout discountSelectorView;
    @BindView(R.id.discount_example_view) LinearLayout discountExampleView;
    @BindView(R.id.discount_title) ExLabel discountTitle;
    @BindView(R.id.header_text) ExLabel headerText;
    @BindView(R.id.unit_type_spinner) Spinner unitTypeSpinner;
    @BindView(R.id.discount_text) EditText discountText;

    /**
     * Station being edited; the listeners below change its fields directly, and this same object
     * is sent back as the result.
     */
    private GasStationDTO gasStation;

    private void setupActionBar() {
        final ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void applyBackground() {
        // set background for activity
        Drawable background = getResources().getDrawable(R.drawable.activity_default_background);
        this.getWindow().setBackgroundDrawable(background);
    }

    /**
     * Turning off clears the stored discount and the field at once, so the empty field later
     * leaves specificDiscount at 0 in saveDiscountText. Turning on changes only the views; the
     * amount is taken from the field on back.
     */
    private void onDiscountToggled(SpannableStringBuilder headerTextEnabled, SpannableStringBuilder headerTextDisabled, CompoundButton button, boolean isChecked) {
        if (isChecked) {
            headerText.setText(headerTextEnabled);
            discountSelectorView.setVisibility(View.VISIBLE);
            discountExampleView.setVisibility(View.GONE);
        }
        else {
            gasStation.specificDiscount = 0.0;
            gasStation.isSpecificPercentDiscount = true;
            headerText.setText(headerTextDisabled);
            discountText.setText("");
            discountSelectorView.setVisibility(View.GONE);
            discountExampleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing when no station arrived, leaving the views as the layout defines them.
     */
    private void populateViews() {
        if (null != gasStation) {
            discountTitle.setAllCaps(true);

            // Any positive discount counts as enabled; for example, 12.5 shows the editor holding
            // 12.5, while 0.0 or less shows the example view.
            boolean isDiscountEnabled = (gasStation.specificDiscount > 0) ? true : false;
            // Both header texts are built once, with the station name given for gas_station, and
            // are captured by the switch listener.
            MessageBuilder enabledBuilder = MessageBuilder.from(getString(R.string.discount_header_enabled_single_gas_station));
            enabledBuilder.replace("gas_station", gasStation.getName());
            SpannableStringBuilder headerEnableText = enabledBuilder.build();
            MessageBuilder disabledBuilder = MessageBuilder.from(getString(R.string.discount_header_disabled_single_gas_station));
            disabledBuilder.replace("gas_station", gasStation.getName());
            SpannableStringBuilder headerDisableText = disabledBuilder.build();
            if (isDiscountEnabled) {
                discountText.setText(String.valueOf(gasStation.specificDiscount));
                headerText.setText(headerEnableText);
                discountSelectorView.setVisibility(View.VISIBLE);
                discountExampleView.setVisibility(View.GONE);
            }
            else {
                headerText.setText(headerDisableText);
                discountSelectorView.setVisibility(View.GONE);
                discountExampleView.setVisibility(View.VISIBLE);
            }

            // The switch is set before its listener is attached, so the initial state does not run
            // onDiscountToggled and wipe a stored discount.
            discountSwitch.setChecked(isDiscountEnabled);
            discountSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                onDiscountToggled(headerEnableText, headerDisableText, buttonView, isChecked);
            });

            final ArrayAdapter<CharSequence> adapter =
                    ArrayAdapter.createFromResource(this, R.array.discount_units, android.R.layout.simple_spinner_item);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            unitTypeSpinner.setAdapter(adapter);

            unitTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    if (position == 0) {
                        gasStation.isSpecificPercentDiscount = true;
                        // Runs the text watcher again, so an amount typed in another unit is held
                        // to 100.
                        discountText.setText(discountText.getText().toString());
                    }
                    else {
                        gasStation.isSpecificPercentDiscount = false;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                    // nothing
                }
            });

            // Picks the unit from the stored flag; with no discount, the spinner starts on
            // percent.
            if (gasStation.specificDiscount > 0.0d) {
                if (gasStation.isSpecificPercentDiscount) {
                    unitTypeSpinner.setSelection(0);
                }
                else {
                    unitTypeSpinner.setSelection(1);
                }
            }
            else {
                unitTypeSpinner.setSelection(0);
            }

            // Attached after the loaded amount is put in the field, so that first setText is not
            // checked. Example: typing 150 in percent mode sets 100, which runs the watcher again
            // and passes; an unparsable value such as a lone dot sets 0.
            discountText.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    String value = s.toString().trim();
                    // Only percent amounts are checked; in the other unit, any number is accepted.
                    if (gasStation.isSpecificPercentDiscount && !TextUtils.isEmpty(value)) {
                        try {
                            Double dValue = Double.valueOf(value);
                            if (dValue > 100.0) {
                                discountText.setText("100");
                            }
                        }
                        catch (NumberFormatException e) {
                            discountText.setText("0");
                        }
                    }
                }
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
        }
    }

    /**
     * An empty field keeps whatever specificDiscount already holds, and text that fails to parse
     * stores 0.
     */
    private void saveDiscountText() {
        if (!TextUtils.isEmpty(discountText.getText())) {
            try {
                gasStation.specificDiscount = Double.parseDouble(discountText.getText().toString());
            }
            catch (NumberFormatException e) {
                gasStation.specificDiscount = 0.0;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The amount must be parsed into the station before the station is put into the result
        // intent.
        saveDiscountText();
        Intent intent = new Intent();
        intent.putExtra("result", gasStation);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gas_station_discount);
        ButterKnife.bind(this);

        // Without extras, gasStation stays null and populateViews skips all setup.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            gasStation = bundle.getParcelable("gasStationExtra");
        }

        applyBackground();
        setupActionBar();
        populateViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes through the same save-and-return path as back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
