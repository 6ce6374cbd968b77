/*
 * Builds the app menu from MenuEntry items using two row kinds. The version entry is shown as a
 * MenuVersionView and every other entry as a MenuEntryView that reports clicks to the listener.
 */
package com.valdador.app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valdador.R;
import com.valdador.app.analytics.ListEventListener;
import com.valdador.app.custommodel.MenuEntry;
import com.valdador.app.views.MenuEntryView;
import com.valdador.app.views.MenuVersionView;

import java.util.List;

/**
 * Adapter for the app menu
 */
public class MenuAdapter extends BaseAdapter {

    private List<MenuEntry> menuEntries;
    private Context context;

    /**
     * This is null until setListener is called, and entry rows built before then get a null
     * listener.
     */
    protected ListEventListener listener;

    public MenuAdapter(Context context, List<MenuEntry> menuComponents) {
        this.menuEntries = menuComponents;
        this.context = context;
    }

    public void setListener(ListEventListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return menuEntries.size();
    }

    @Override
    public Object getItem(int position) {
        return menuEntries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The entry's title string resource id is used as its row id, so two entries with the same
        // title share an id.
        return menuEntries.get(position).getTitleRes();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The entry is recognized as the version row only by its title resource, so a different
        // entry using that title would also be drawn as a version row.
        if (menuEntries.get(position).getTitleRes() == R.string.settings_version_label) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            MenuEntryView view = (MenuEntryView) convertView;
            if (view == null) {
                view = new MenuEntryView(context);
            }
            view.setListEventListener(listener);
            view.bind(menuEntries.get(position));
            return view;
        } else if (getItemViewType(position) == 1) {
            MenuVersionView view = (MenuVersionView) convertView;
            if (view == null) {
                view = new MenuVersionView(context);
            }
            // Version rows are bound without a listener, so they do not report clicks.
            view.bind(menuEntries.get(position));
            return view;
        }
        return convertView;
    }
}
