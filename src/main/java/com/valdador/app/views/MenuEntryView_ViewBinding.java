/*
 * ButterKnife binding for MenuEntryView. The single-argument constructor uses the row as its own
 * source, looks up the title, subtitle and status icon by id, and unbind nulls them. A missing id
 * or wrong view type throws at bind time, and calling unbind twice throws IllegalStateException.
 */
package com.valdador.app.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdador.R;

public class MenuEntryView_ViewBinding implements Unbinder {
  private MenuEntryView target;

  public MenuEntryView_ViewBinding(MenuEntryView target) {
    this(target, target);
  }

  public MenuEntryView_ViewBinding(MenuEntryView target, View source) {
    this.target = target;

    target.menuText = Utils.findRequiredViewAsType(source, R.id.menu_text, "field 'menuText'", ExLabel.class);
    target.menuSubtitle = Utils.findRequiredViewAsType(source, R.id.menu_subtitle, "field 'menuSubtitle'", ExLabel.class);
    target.menuStatusIcon = Utils.findRequiredViewAsType(source, R.id.menu_status_icon, "field 'menuStatusIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    MenuEntryView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuText = null;
    target.menuSubtitle = null;
    target.menuStatusIcon = null;
  }
}
