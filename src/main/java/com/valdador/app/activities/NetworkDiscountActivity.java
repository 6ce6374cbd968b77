/*
 * Lets the user turn a discount for one gas network on or off, enter its amount and pick its unit,
 * then hands the edited network back to the caller. The network arrives as a parcelable extra.
 * setupDiscountViews copies its stored discount into the switch, text field and spinner, and the
 * listeners write unit changes back into it as they happen. The typed amount is parsed into it
 * only on Back or Up, just before the network is returned as the result.
 */
package com.valdador.app.activities;

import android.app.Activity;
import android.content.Intent;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdador.R;
import com.valdador.app.analytics.MessageBuilder;
import com.valdador.app.views.ExLabel;
import com.valdador.domain.entities.GasNetworkAnDTO;

public class NetworkDiscountActivity extends BaseActivity {

    @BindView(R.id.discount_text)
    EditText discountText;

    @BindView(R.id.unit_type_spinner)
    Spinner unitTypeSpinner;

    @BindView(R.id.header_text)
    ExLabel headerText;

    @BindView(R.id.discount_title)
    ExLabel discountTitle;

    @BindView(R.id.discount_example_view)
    LinearLayout discountExampleView;

    @BindView(R.id.discount_selector_view)
    LinearLayout discountSelectorView;

    @BindView(R.id.discount_switch)
    Switch discountSwitch;

    /**
     * Null when the extra is missing. Then no view is filled and no listener is set, so the
     * switch, spinner and text callbacks only ever run with a non-null network.
     */
    private GasNetworkAnDTO gasNetwork;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_network_discount);
        // Must follow setContentView, since the binding looks up the annotated views in the
        // inflated layout. It must also come before setupDiscountViews, which reads those views.
        ButterKnife.bind(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            gasNetwork = extras.getParcelable("gasNetworkExtra");
        }

        applyWindowBackground();
        enableHomeUp();
        setupDiscountViews();
    }

    private void enableHomeUp() {
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void applyWindowBackground() {
        getWindow().setBackgroundDrawable(
                getResources().getDrawable(R.drawable.activity_default_background));

    }

    /**
     * Turning the switch off drops any discount: the stored amount goes to 0, the unit goes back
     * to percent and the field is cleared. Turning it on only swaps the visible panels and leaves
     * the stored values for the user to fill in.
     */
    private void onDiscountSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            headerText.setVisibility(View.GONE);
            discountSelectorView.setVisibility(View.VISIBLE);
            discountExampleView.setVisibility(View.GONE);
        } else {
            gasNetwork.setDiscount(0.0);
            gasNetwork.setPercentDiscount(true);
            headerText.setVisibility(View.VISIBLE);
            discountText.setText("");
            discountSelectorView.setVisibility(View.GONE);
            discountExampleView.setVisibility(View.VISIBLE);
        }
    }

    private void setupDiscountViews() {
        if (gasNetwork != null) {

            discountTitle.setAllCaps(true);

            // The header text's "gas_station" placeholder is replaced by the network's name.
            MessageBuilder helper = MessageBuilder.from(getString(R.string.discount_header_enabled));
            helper.replace("gas_station", gasNetwork.getName());
            SpannableStringBuilder spannableStringBuilder = helper.build();
            headerText.setText(spannableStringBuilder);

            // Any nonzero amount counts as enabled. For example, a stored 5.0 puts "5.0" in the
            // field, shows the selector panel and checks the switch.
            boolean hasDiscount = gasNetwork.getDiscount() != 0;

            if (hasDiscount) {
                discountText.setText(String.valueOf(gasNetwork.getDiscount()));
                headerText.setVisibility(View.GONE);
                discountSelectorView.setVisibility(View.VISIBLE);
                discountExampleView.setVisibility(View.GONE);
            } else {
                discountSelectorView.setVisibility(View.GONE);
                discountExampleView.setVisibility(View.VISIBLE);
            }

            // The switch is set before its listener is attached, so restoring the initial state
            // does not run onDiscountSwitchChanged and wipe the stored values.
            discountSwitch.setChecked(hasDiscount);
            discountSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onDiscountSwitchChanged(buttonView, isChecked));

            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                    R.array.discount_units, android.R.layout.simple_spinner_item);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            unitTypeSpinner.setAdapter(adapter);

            // Spinner position 0 stands for a percent discount and 1 for the other unit of the
            // discount_units array; the listener below uses the same mapping.
            if (gasNetwork.getPercentDiscount()) {
                unitTypeSpinner.setSelection(0);
            } else {
                unitTypeSpinner.setSelection(1);
            }

            unitTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (position == 0) {
                        gasNetwork.setPercentDiscount(true);
                        // Runs the text watcher again, so an amount typed in another unit is held
                        // to 100.
                        discountText.setText(discountText.getText().toString());
                    } else {
                        gasNetwork.setPercentDiscount(false);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            discountText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String newText = editable.toString().trim();

                    // Only percent amounts are checked. Writing the field from here runs this
                    // watcher again: "150" becomes "100", which then passes, and text that is not
                    // a number, such as ".", becomes "0". An empty field is left alone, so
                    // clearing it does not loop.
                    if (gasNetwork.getPercentDiscount() && !"".equals(newText)) {
                        try {
                            Double number = Double.valueOf(newText);
                            if (number > 100) {
                                discountText.setText("100");
                            }
                        } catch (NumberFormatException nfe) {
                            discountText.setText("0");
                        }
                    }
                }
            });
        }
    }

    /**
     * An empty field leaves the stored amount untouched, for example the 0 set when the switch was
     * turned off. Text that fails to parse stores 0.
     */
    private void saveDiscountValue() {
        if (!TextUtils.isEmpty(discountText.getText())) {
            try {
                Double discount = Double.parseDouble(discountText.getText().toString());
                gasNetwork.setDiscount(discount);
            } catch (NumberFormatException nfe) {
                gasNetwork.setDiscount(0D);
            }
        }
    }

    /**
     * Back always saves the typed amount and finishes with RESULT_OK, returning the whole network
     * under "result"; there is no cancel path.
     */
    @Override
    public void onBackPressed() {
        saveDiscountValue();
        Intent returnIntent = new Intent();
        returnIntent.putExtra("result", gasNetwork);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up goes through the same save-and-return path as Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
