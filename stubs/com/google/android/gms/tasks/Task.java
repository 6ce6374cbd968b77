// Stands in for Play services' Task (play-services-tasks). The stand-ins that hand out tasks
// answer at once and never fail, so a Task here is complete and successful from the start.
package com.google.android.gms.tasks;

import android.app.Activity;

public class Task<T> {

    public boolean isSuccessful() {
        return true;
    }

    /** The task is already complete, so the listener is called at once. */
    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }
}
