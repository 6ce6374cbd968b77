/*
 * Assigns the marker's text view from the source view and clears it again on unbind; the
 * one-argument constructor uses the marker itself as the source.
 */
package com.valdador.app.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdador.R;

public class ChartMarkerView_ViewBinding implements Unbinder {
  private ChartMarkerView target;

  public ChartMarkerView_ViewBinding(ChartMarkerView target) {
    this(target, target);
  }

  public ChartMarkerView_ViewBinding(ChartMarkerView target, View source) {
    this.target = target;

    target.markerContent = Utils.findRequiredViewAsType(source, R.id.marker_content, "field 'markerContent'", TextView.class);
  }

  @Override
  public void unbind() {
    ChartMarkerView target = this.target;
    // Target is nulled on the first unbind, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.markerContent = null;
  }
}
