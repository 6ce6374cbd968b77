package com.valdador.app.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.c;

import com.valdador.R;

/**
 * Butterknife binding for the AppStatusActivity
 */
 
public class AppStatusActivity_ViewBinding implements Unbinder {
  public AppStatusActivity_ViewBinding(AppStatusActivity target, View source) {
    target.statusImage = c.d(source, R.id.status_image, "field 'statusImage'", ImageView.class);
    target.statusTitle = c.d(source, R.id.status_title, "field 'statusTitle'", TextView.class);
    target.statusMessage = c.d(source, R.id.status_message, "field 'statusMessage'", TextView.class);
  }
}
