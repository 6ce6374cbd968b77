/*
 * Supplies the widget's list view with a StationsRemoteViewsFactory built from the application
 * context and the adapter intent.
 */
package com.valdador.app.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class FavoritesWidgetService extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new StationsRemoteViewsFactory(this.getApplicationContext(), intent);
    }
}
