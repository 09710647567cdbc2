package com.wellatro.news.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import java.lang.ref.WeakReference;

/**
 * A main-thread handler that holds its owner weakly, so that pending messages do not keep a closed
 * screen alive; a message that arrives after the owner is gone is dropped.
 */
public abstract class WeakHandler<T> extends Handler {
    private final WeakReference<T> reference;

    public WeakHandler(T referent) {
        super(Looper.getMainLooper());
        reference = new WeakReference<>(referent);
    }

    @Override
    public final void handleMessage(Message msg) {
        T referent = reference.get();
        if (referent != null) {
            handleMessage(msg, referent);
        }
    }

    protected abstract void handleMessage(Message msg, @NonNull T referent);
}
