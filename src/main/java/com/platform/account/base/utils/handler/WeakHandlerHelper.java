package com.platform.account.base.utils.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

/**
 * Handlers that hold their owner weakly, so a pending message does not keep a screen alive.
 */
public class WeakHandlerHelper {

    public interface IHandler<T> {
        void handleMessage(Message msg, T owner);
    }

    /** A handler whose messages reach {@link #handleMessage(Message, Object)} while the owner lives. */
    public abstract static class WeakHandler<T> extends Handler {
        private final WeakReference<T> mOwner;

        public WeakHandler(Looper looper, T owner) {
            super(looper);
            mOwner = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            T owner = mOwner.get();
            if (owner != null) {
                handleMessage(msg, owner);
            }
        }

        public abstract void handleMessage(Message message, @NonNull T owner);
    }

    public static <T> WeakHandler<T> getWeakHandler(T owner, IHandler<T> handler) {
        return new WeakHandler<T>(Looper.getMainLooper(), owner) {
            @Override
            public void handleMessage(Message message, @NonNull T owner) {
                handler.handleMessage(message, owner);
            }
        };
    }

    private final Handler mHandler;

    public WeakHandlerHelper() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    /** A handler on the main looper that hands each message to the callback, held weakly. */
    public WeakHandlerHelper(Handler.Callback callback) {
        final WeakReference<Handler.Callback> ref = new WeakReference<>(callback);
        mHandler = new Handler(Looper.getMainLooper(), msg -> {
            Handler.Callback target = ref.get();
            return target != null && target.handleMessage(msg);
        });
    }

    public Handler getHandler() {
        return mHandler;
    }

    public boolean postDelayed(Runnable runnable, long delayMillis) {
        return mHandler.postDelayed(runnable, delayMillis);
    }

    public void removeCallbacksAndMessages() {
        mHandler.removeCallbacksAndMessages(null);
    }
}
