package com.valdador.app.activities;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.b.c;

import com.valdador.R;

public class GasNetworksActivity_ViewBinding implements Unbinder {
    /**
     * Assigns the three bound views by id. The fields must stay non-private because this class
     * sets them.
     */
    public GasNetworksActivity_ViewBinding(GasNetworksActivity target, View source) {
        target.listView = c.d(source, R.id.listView, "field 'listView'", ListView.class);
        target.checkedRemoveAll = c.d(source, R.id.checkedRemoveAll, "field 'checkedRemoveAll'", CheckedTextView.class);
        target.checkedAddAll = c.d(source, R.id.checkedAddAll, "field 'checkedAddAll'", CheckedTextView.class);
    }
}
