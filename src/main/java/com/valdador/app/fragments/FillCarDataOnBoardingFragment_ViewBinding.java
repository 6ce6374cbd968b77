/*
 * Finds each view of the car-data page in the inflated layout by id and assigns it to the matching
 * field of the fragment. These are the next button, the plus and minus buttons for capacity and
 * consumption, the fuel-type row with its title and value, the message, the capacity text box and
 * the consumption text. Every lookup is required and typed, so a missing id or a view of another
 * class fails during binding. The fragment's setupListeners uses all eleven fields, which is why
 * binding runs before it.
 */
package com.valdador.app.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdador.R;

public class FillCarDataOnBoardingFragment_ViewBinding implements Unbinder {
  /**
   * Called with the fragment and the root view inflated in onCreateView; it assigns fields only
   * and adds no click listeners.
   */
  public FillCarDataOnBoardingFragment_ViewBinding(FillCarDataOnBoardingFragment target,
      View source) {
    target.nextButton = Utils.findRequiredViewAsType(source, R.id.nextButton, "field 'nextButton'", Button.class);
    target.incrementCapacity = Utils.findRequiredViewAsType(source, R.id.plus_gas_capacity, "field 'incrementCapacity'", ImageButton.class);
    target.decrementCapacity = Utils.findRequiredViewAsType(source, R.id.minus_gas_capacity, "field 'decrementCapacity'", ImageButton.class);
    target.incrementConsumption = Utils.findRequiredViewAsType(source, R.id.plus_gas_intake, "field 'incrementConsumption'", ImageButton.class);
    target.decrementConsumption = Utils.findRequiredViewAsType(source, R.id.minus_gas_intake, "field 'decrementConsumption'", ImageButton.class);
    target.gasTypeLayout = Utils.findRequiredViewAsType(source, R.id.gasTypeLayout, "field 'gasTypeLayout'", RelativeLayout.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    // Typed as EditText because the fragment attaches a text watcher and an editor-action listener
    // to it.
    target.valueGasCapacityEditText = Utils.findRequiredViewAsType(source, R.id.value_gas_capacity, "field 'valueGasCapacityEditText'", EditText.class);
    target.gasTypeTextView = Utils.findRequiredViewAsType(source, R.id.value_gas_type, "field 'gasTypeTextView'", TextView.class);
    target.gasTypeTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_gas_type, "field 'gasTypeTitleTextView'", TextView.class);
    target.gasIntakeTextView = Utils.findRequiredViewAsType(source, R.id.value_gas_intake, "field 'gasIntakeTextView'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
