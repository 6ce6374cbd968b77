/*
 * Connects a StationsListActivity to its layout by fetching the tab bar, the pager and the loading
 * view by id. Each lookup fails if the view is missing. unbind may run only once and nulls those
 * fields.
 */
package com.valdador.app.activities;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdador.R;
import com.google.android.material.tabs.TabLayout;

public class StationsListActivity_ViewBinding implements Unbinder {
  private StationsListActivity target;

  public StationsListActivity_ViewBinding(StationsListActivity target, View source) {
    this.target = target;

    target.stListTabs = Utils.findRequiredViewAsType(source, R.id.st_list_tabs, "field 'stListTabs'", TabLayout.class);
    target.stListPager = Utils.findRequiredViewAsType(source, R.id.st_list_pager, "field 'stListPager'", ViewPager.class);
    // The loading view is bound as a plain View with no type check, since only its visibility is
    // changed.
    target.loadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
  }

  @Override
  public void unbind() {
    StationsListActivity target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stListTabs = null;
    target.stListPager = null;
    target.loadingView = null;
  }
}
