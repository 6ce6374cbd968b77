/*
 * ButterKnife binding that looks up the version label of MenuVersionView by id and nulls it on
 * unbind. The lookup throws if the label is absent or is not an ExLabel, and a repeated unbind
 * throws IllegalStateException.
 */
package com.valdador.app.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdador.R;

public class MenuVersionView_ViewBinding implements Unbinder {
  private MenuVersionView target;

  public MenuVersionView_ViewBinding(MenuVersionView target) {
    this(target, target);
  }

  public MenuVersionView_ViewBinding(MenuVersionView target, View source) {
    this.target = target;

    target.versionText = Utils.findRequiredViewAsType(source, R.id.version_text, "field 'versionText'", ExLabel.class);
  }

  @Override
  public void unbind() {
    MenuVersionView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.versionText = null;
  }
}
