/*
 * Callback through which a list row reports an event code, its item and view.
 */
package com.valdador.app.analytics;

import android.view.View;

public interface ListEventListener<T> {

    void onItemEvent(int eventCode, T object, View callerView);
}
