/*
 * Connects a SearchAddressActivity to its layout. The constructor fetches four required views by
 * id, failing if any is missing, and wires the delete button to searchBarDeleteButtonClicked
 * through a debounced listener. unbind may run only once: it nulls the activity's fields and
 * detaches that listener. The button view is kept separately so the listener can be removed after
 * the field is nulled.
 */
package com.valdador.app.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdador.R;
import com.valdador.app.views.ExText;

public class SearchAddressActivity_ViewBinding implements Unbinder {
  private SearchAddressActivity target;

  private View searchBarDeleteButtonView;

  public SearchAddressActivity_ViewBinding(final SearchAddressActivity target, View source) {
    this.target = target;

    View view;
    target.searchBarText = Utils.findRequiredViewAsType(source, R.id.search_bar_text, "field 'searchBarText'", ExText.class);
    view = Utils.findRequiredView(source, R.id.search_bar_delete_button, "field 'searchBarDeleteButton' and method 'searchBarDeleteButtonClicked'");
    target.searchBarDeleteButton = Utils.castView(view, R.id.search_bar_delete_button, "field 'searchBarDeleteButton'", ImageView.class);
    searchBarDeleteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchBarDeleteButtonClicked();
      }
    });
    target.noSearchesView = Utils.findRequiredViewAsType(source, R.id.no_searches_view, "field 'noSearchesView'", LinearLayout.class);
    target.addressesList = Utils.findRequiredViewAsType(source, R.id.addresses_list, "field 'addressesList'", ListView.class);
  }

  @Override
  public void unbind() {
    SearchAddressActivity target = this.target;
    // A second unbind throws here, because the target was already cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchBarText = null;
    target.searchBarDeleteButton = null;
    target.noSearchesView = null;
    target.addressesList = null;

    // Once the listener is detached, a late tap cannot call into the activity after its fields are
    // null.
    searchBarDeleteButtonView.setOnClickListener(null);
    searchBarDeleteButtonView = null;
  }
}
