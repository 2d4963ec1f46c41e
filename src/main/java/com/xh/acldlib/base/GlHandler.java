package com.xh.acldlib.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

/**
 * A handler that holds its owner weakly, so a pending message does not keep a closed screen
 * alive; messages go to the callback only while the owner is still there. It runs on the thread
 * that makes it (the main thread when that thread has no looper).
 */
public class GlHandler<T> extends Handler {

    public interface Callback {
        void handleMessage(Message msg);
    }

    private final WeakReference<T> owner;
    private final Callback callback;

    public GlHandler(T owner) {
        this(owner, owner instanceof Callback ? (Callback) owner : null);
    }

    public GlHandler(T owner, Callback callback) {
        super(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        this.owner = new WeakReference<>(owner);
        this.callback = callback;
    }

    public T getOwner() {
        return owner.get();
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        if (owner.get() != null && callback != null) {
            callback.handleMessage(msg);
        }
    }
}
