// Stand-in for Google Play services' Task: complete when made, with a result or a failure, and,
// as the real one, it runs its listeners on the main looper.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Task<T> {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final T result;
    private final Exception failure;

    public Task(T result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    public boolean isSuccessful() {
        return failure == null;
    }

    public T getResult() {
        if (failure != null) throw new RuntimeException(failure);
        return result;
    }

    public <X extends Throwable> T getResult(Class<X> failureType) throws X {
        if (failureType.isInstance(failure)) throw failureType.cast(failure);
        return getResult();
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        mainHandler.post(() -> listener.onComplete(this));
        return this;
    }

    /** Bound to the activity: the listener is dropped once the activity is destroyed. */
    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        // Checks only for destroyed; the real task drops the listener once the activity stops.
        mainHandler.post(() -> { if (!activity.isDestroyed()) listener.onComplete(this); });
        return this;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        mainHandler.post(() -> { if (failure == null) listener.onSuccess(result); });
        return this;
    }
}
