/*
 * Connects the three view fields of GasNetworksActivity to views found by id in the given root
 * view, and clears them again on unbind.
 */
package com.valdador.app.activities;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdador.R;

public class GasNetworksActivity_ViewBinding implements Unbinder {
    private GasNetworksActivity target;

    public GasNetworksActivity_ViewBinding(GasNetworksActivity target, View source) {
        this.target = target;

        // Each lookup is required, so a missing id or a view of another type fails here with a
        // message naming the field.
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
        target.checkedRemoveAll = Utils.findRequiredViewAsType(source, R.id.checkedRemoveAll, "field 'checkedRemoveAll'", CheckedTextView.class);
        target.checkedAddAll = Utils.findRequiredViewAsType(source, R.id.checkedAddAll, "field 'checkedAddAll'", CheckedTextView.class);
    }

    @Override
    public void unbind() {
        GasNetworksActivity target = this.target;
        // A second unbind throws, since the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
        target.checkedRemoveAll = null;
        target.checkedAddAll = null;
    }
}
