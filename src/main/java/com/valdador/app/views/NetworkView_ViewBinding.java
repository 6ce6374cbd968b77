/*
 * ButterKnife binding for NetworkView. It finds the logo, name, checkbox, discount text and
 * discount button by id, assigns them to the view's fields, and attaches debounced click listeners
 * that call checkBoxClicked and discountButtonClicked. The checkbox and button views are saved so
 * unbind can remove those listeners after the fields are nulled. A missing id or wrong view type
 * throws during construction, and a second unbind throws IllegalStateException.
 */
package com.valdador.app.views;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdador.R;

public class NetworkView_ViewBinding implements Unbinder {
  private NetworkView target;

  /**
   * Kept so unbind can detach this view's listener, because target.checkBox is nulled before that
   * step.
   */
  private View checkBoxView;

  private View discountButtonView;

  public NetworkView_ViewBinding(NetworkView target) {
    this(target, target);
  }

  public NetworkView_ViewBinding(final NetworkView target, View source) {
    this.target = target;

    View view;
    target.logoImage = Utils.findRequiredViewAsType(source, R.id.logo_image, "field 'logoImage'", ImageView.class);
    target.networkName = Utils.findRequiredViewAsType(source, R.id.network_name, "field 'networkName'", TextView.class);
    // Found first as a plain View, so the same reference both receives the click listener and is
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.checkBox, "field 'checkBox' and method 'checkBoxClicked'");
    target.checkBox = Utils.castView(view, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    checkBoxView = view;
    // Debounced listener. NetworkView.bind later sets its own listener on the same view, replacing
    // this one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkBoxClicked(v);
      }
    });
    target.discountText = Utils.findRequiredViewAsType(source, R.id.discount_text, "field 'discountText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.discountButton, "field 'discountButton' and method 'discountButtonClicked'");
    target.discountButton = Utils.castView(view, R.id.discountButton, "field 'discountButton'", ImageButton.class);
    discountButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.discountButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NetworkView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logoImage = null;
    target.networkName = null;
    target.checkBox = null;
    target.discountText = null;
    target.discountButton = null;

    // Listeners are removed through the saved views because the target's fields are already null
    // at this point.
    checkBoxView.setOnClickListener(null);
    checkBoxView = null;
    discountButtonView.setOnClickListener(null);
    discountButtonView = null;
  }
}
