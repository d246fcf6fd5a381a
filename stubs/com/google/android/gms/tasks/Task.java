/* Stand-in for Google Play services' Task (not part of this program): the work it is given runs on
 * the main looper, then each listener hears of the outcome there. */
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class Task<TResult> {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<OnCompleteListener<TResult>> listeners = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    public Task(Callable<TResult> work) {
        main.post(() -> {
            try {
                result = work.call();
            } catch (Exception e) {
                exception = e;
            }
            complete = true;
            for (OnCompleteListener<TResult> listener : listeners) {
                listener.onComplete(this);
            }
            listeners.clear();
        });
    }

    public boolean isSuccessful() {
        return complete && exception == null;
    }

    /** null while running or after a failure. */
    public TResult getResult() {
        return result;
    }

    public void addOnCompleteListener(OnCompleteListener<TResult> listener) {
        if (complete) {
            main.post(() -> listener.onComplete(this));
        } else {
            listeners.add(listener);
        }
    }

    /** The stand-in does not drop the listener when the activity stops. */
    public void addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        addOnCompleteListener(listener);
    }
}
