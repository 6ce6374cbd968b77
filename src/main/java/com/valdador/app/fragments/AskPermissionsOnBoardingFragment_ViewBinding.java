/*
 * Finds the next button in the inflated layout by id and assigns it to the fragment's nextButton
 * field; binding fails if the view is missing or is not a Button.
 */
package com.valdador.app.fragments;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdador.R;

public class AskPermissionsOnBoardingFragment_ViewBinding implements Unbinder {
  public AskPermissionsOnBoardingFragment_ViewBinding(AskPermissionsOnBoardingFragment target,
      View source) {
    target.nextButton = Utils.findRequiredViewAsType(source, R.id.nextButton, "field 'nextButton'", Button.class);
  }

  @Override
  public void unbind() {
  }
}
