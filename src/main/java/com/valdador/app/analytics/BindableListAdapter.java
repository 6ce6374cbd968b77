/*
 * Adapts a list of model objects to rows built from a BindableView subclass that is passed in as a
 * Class. Rows are created by reflection, recycled through convertView, and given the listener and
 * their item on every getView call. The list is held by reference and may be null, which the
 * adapter treats as empty.
 */
package com.valdador.app.analytics;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valdador.app.views.BindableView;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class BindableListAdapter<T, Q extends BindableView<T>> extends BaseAdapter {

    /**
     * Holds the Q class. getView looks up its public constructor taking a single Context, so every
     * row view class used here must declare one.
     */
    protected Class viewClass;
    protected List<T> items;
    protected ListEventListener listEventListener;

    public BindableListAdapter(Class<T> modelClass, Class<Q> viewClass, List<T> items){
        this.viewClass = viewClass;
        this.items = items;
    }

    /**
     * Replaces the whole backing list. notifyDataSetChanged makes the list view call getCount and
     * getView again.
     */
    public void setItems(List<T> newItems){
        items = newItems;
        notifyDataSetChanged();
    }

    public void setListEventListener(ListEventListener<T> listEventListener){
        this.listEventListener = listEventListener;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the item's hashCode, so two equal items report the same id.
        return getItem(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Q view = (Q)convertView;
        if (view == null){
            try {
                Constructor<Q> constructor = viewClass.getConstructor(Context.class);
                view = constructor.newInstance(parent.getContext());
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }

        // Set on every call, not only when the view is created, because a recycled view still
        // holds the previous row's listener and data.
        view.setListEventListener(listEventListener);
        view.bind((T) getItem(position));

        return view;
    }


}
