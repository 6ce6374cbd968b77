/*
 * Assigns the onboarding activity's pager field by id when ButterKnife.bind runs, throwing an
 * exception if the view is missing or is not a ViewPager.
 */
package com.valdador.app.activities;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdador.R;

public class OnBoardingActivity_ViewBinding implements Unbinder {
  public OnBoardingActivity_ViewBinding(OnBoardingActivity target, View source) {
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
  }
}
