/*
 * Connects AppStatusActivity's three annotated fields to views in its layout. The constructor
 * fills them and unbind sets them back to null.
 */
package com.valdador.app.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdador.R;

/**
 * Butterknife binding for the AppStatusActivity
 */
 
public class AppStatusActivity_ViewBinding implements Unbinder {
  private AppStatusActivity target;

  public AppStatusActivity_ViewBinding(AppStatusActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another type throws at binding time
    // instead of leaving a null field.
    target.statusImage = Utils.findRequiredViewAsType(source, R.id.status_image, "field 'statusImage'", ImageView.class);
    target.statusTitle = Utils.findRequiredViewAsType(source, R.id.status_title, "field 'statusTitle'", TextView.class);
    target.statusMessage = Utils.findRequiredViewAsType(source, R.id.status_message, "field 'statusMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    AppStatusActivity target = this.target;
    // A second unbind throws, because the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusImage = null;
    target.statusTitle = null;
    target.statusMessage = null;
  }
}
