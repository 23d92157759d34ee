/*
 * Holds push messages per type until a handler accepts them. enqueue, addHandler and removeHandler
 * only post tasks to one shared single-thread executor, so caching, subscribing, removal and
 * dispatch run in call order on that worker. A message is dispatched when it arrives and again
 * whenever a handler subscribes to its type, so a push that came before any handler waits in the
 * cache. One message per type is kept, and a newer one replaces an unconsumed older one.
 */
package com.platform.account.push.core;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.data.CollectionUtils;
import com.platform.account.push.beans.AcAccountPushBody;
import com.platform.account.push.interfaces.IAcPushHandler;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AcPushMsgQueue {

    private static final String TAG = "AcPushMsgQueue";

    // push内容，等待被分发
    private final Map<String, AcAccountPushBody> mMsgCache = new HashMap<>();

    // 某个key，多个接收者
    private final Map<String, List<IAcPushHandler>> mMsgHandlers = Collections.synchronizedMap(new HashMap<>());

    /**
     * Offers the cached message to handlers in subscription order and stops at the first returning
     * true, which evicts it. If all return false it stays cached. Example: with [a, b], a
     * returning false and b true, both see it and b consumes it. The plain HashMap cache is
     * touched only from worker tasks.
     */
    private void dispatchMsg(String pushType) {
        final List<IAcPushHandler> handlers = mMsgHandlers.get(pushType);
        if (handlers == null || handlers.isEmpty()) {
            AccountLogUtil.e(TAG, "dispatch msg failed! No handlers for type : " + pushType);
            return;
        }
        final AcAccountPushBody pushMsg = mMsgCache.get(pushType);
        if (pushMsg == null) {
            AccountLogUtil.e(TAG, "dispatch msg failed! No msg for type: " + pushType);
            return;
        }

        AccountLogUtil.i(TAG, "dispatch msg : " + pushType + ", size: " + handlers.size());
        AccountLogUtil.s(TAG, "msg content: " + pushMsg.getContent());

        // 只要有一个被消费了即可
        for (IAcPushHandler handler : handlers) {
            if (handler.handleMessage(pushMsg)) {
                AccountLogUtil.i(TAG, "handler consume msg, " + handler);
                mMsgCache.remove(pushType);
                break;
            }
        }
    }

    /**
     * AndroidX replays events up to the owner's current state when an observer is added, so a
     * resumed owner also fires onResume here. The contains check in SubscribeRunnable prevents a
     * duplicate entry.
     */
    public void addHandler(final LifecycleOwner owner, final String pushType, @NonNull final IAcPushHandler handler) {
        owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onPause(@NonNull LifecycleOwner owner) {
                AccountLogUtil.i(TAG, "LifecycleOwner onPause, remove : " + handler);
                removeHandler(pushType, handler);
            }

            @Override
            public void onResume(@NonNull LifecycleOwner owner) {
                AccountLogUtil.i(TAG, "LifecycleOwner onPause, remove : " + handler);
                addHandler(pushType, handler);
            }
        });
        addHandler(pushType, handler);
    }


    /**
     * Returns at once; caching and dispatch happen later on the worker, so the caller cannot tell
     * whether the message was consumed.
     */
    public void enqueue(@NonNull AcAccountPushBody pushMsg) {
        AccountLogUtil.i(TAG, "enqueue msg for type: " + pushMsg.pushType);
        AccountLogUtil.s(TAG, "msg content: " + pushMsg.getContent());
        AccountAppExecutors.get().singleThread().execute(new PushRunnable(pushMsg));
    }

    /**
     * Runs on the caller's thread, so subscribe or remove tasks still queued on the worker are not
     * yet reflected.
     */
    public boolean hasHandler(String key) {
        final List<IAcPushHandler> handlers = mMsgHandlers.get(key);
        if (handlers == null || handlers.isEmpty()) {
            AccountLogUtil.e(TAG, "No handlers for type : " + key);
            return false;
        }
        return true;
    }

    public void removeHandler(String pushType, @NonNull final IAcPushHandler handler) {
        AccountLogUtil.i(TAG, "removeHandler, handler: " + handler);
        // Removal is queued, so a message enqueued before this call can still reach the handler.
        AccountAppExecutors.get().singleThread().execute(new RemoveHandlerRunnable(pushType, handler));
    }

    public void addHandler(String pushType, @NonNull final IAcPushHandler handler) {
        AccountLogUtil.i(TAG, "addHandler, handler: " + handler);
        AccountAppExecutors.get().singleThread().execute(new SubscribeRunnable(pushType, handler));
    }

    private class PushRunnable implements Runnable {
        private final AcAccountPushBody pushMsg;

        public PushRunnable(AcAccountPushBody pushMsg) {
            this.pushMsg = pushMsg;
        }

        @Override
        public void run() {
            AccountLogUtil.i(TAG, "PushRunnable run for type: " + pushMsg.pushType);
            mMsgCache.put(pushMsg.pushType, pushMsg);
            dispatchMsg(pushMsg.pushType);
        }
    }

    private class RemoveHandlerRunnable implements Runnable {

        private final String pushType;
        private final IAcPushHandler handler;

        public RemoveHandlerRunnable(String pushType, IAcPushHandler handler) {
            this.pushType = pushType;
            this.handler = handler;
        }

        @Override
        public void run() {
            final List<IAcPushHandler> list = mMsgHandlers.get(pushType);
            if (CollectionUtils.isNullOrEmpty(list)) {
                AccountLogUtil.e(TAG, "remove handler failed, list is empty");
                return;
            }
            list.remove(handler);
            AccountLogUtil.i(TAG, "remove handler: " + handler + ", size: " + list.size());
        }
    }

    private class SubscribeRunnable implements Runnable {
        private final String pushType;
        private final IAcPushHandler handler;

        public SubscribeRunnable(String pushType, IAcPushHandler handler) {
            this.pushType = pushType;
            this.handler = handler;
        }

        @Override
        public void run() {
            List<IAcPushHandler> list = mMsgHandlers.get(pushType);
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                mMsgHandlers.put(pushType, list);
            }
            if (!list.contains(handler)) {
                list.add(handler);
                AccountLogUtil.i(TAG, "subscribe msg for type: " + pushType + ", handler: " + handler + ", size: " + list.size());
            }
            // Dispatch runs on every subscribe, even for a handler already listed, so re-adding on
            // resume retries any cached message.
            dispatchMsg(pushType);
        }
    }

}
