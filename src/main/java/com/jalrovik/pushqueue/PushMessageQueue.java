/*
 * Routes account push messages to the handlers subscribed for each push type, holding at most one
 * undelivered body per type until a handler consumes it. Pushes, subscriptions and unsubscriptions
 * are wrapped as Runnables that change the two plain HashMaps; pushes and subscriptions also retry
 * delivery. None of them takes a lock, so the caller chooses the thread they run on.
 */
package com.jalrovik.pushqueue;

import com.jalrovik.base.BaseHelper;
import com.jalrovik.common.CommonHelper;
import com.jalrovik.log.Logger2;
import com.platform.account.push.interfaces.IAcPushHandler;
import com.platform.account.push.beans.AcAccountPushBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class PushMessageQueue {
    public final HashMap<String, List<IAcPushHandler>> handlersByType = new HashMap<>();
    /**
     * Holds the latest body per type; a newer push of the same type overwrites one that has not
     * been consumed.
     */
    public final HashMap<String, AcAccountPushBody> bodiesByType = new HashMap<>();

    /**
     * Handlers are tried in subscription order. When none returns true, the body stays stored and
     * is offered again on the next push or subscription for that type. Example: a push of type A
     * with no handlers is stored and only logged; a later subscribe to A delivers it at once.
     */
    public static void dispatch(PushMessageQueue queue, String type) {
        List<IAcPushHandler> list = (List)queue.handlersByType.get(type);
        if (list != null && !list.isEmpty()) {
            AcAccountPushBody body = queue.bodiesByType.get(type);
            if (body != null) {
                Logger2.info("AcPushMsgQueue", "dispatch msg : " + type + ", size: " + list.size());
                Logger2.debug("AcPushMsgQueue", "msg content: " + body.getContent(), false);
                // the first handler that consumes the message removes it from the queue
                for (IAcPushHandler handler : list) {
                    if (handler.handleMessage(body)) {
                        Logger2.info("AcPushMsgQueue", "handler consume msg, " + handler);
                        queue.bodiesByType.remove(type);
                        return;
                    }
                }
                return;
            }
            CommonHelper.logDebug("dispatch msg failed! No msg for type: ", type, "AcPushMsgQueue");
            return;
        }
        CommonHelper.logDebug("dispatch msg failed! No handlers for type : ", type, "AcPushMsgQueue");
    }

    public final class PushRunnable implements Runnable {
        public final AcAccountPushBody body;

        public PushRunnable(AcAccountPushBody body) {
            this.body = body;
        }

        @Override
        public final void run() {
            AcAccountPushBody body = this.body;
            Logger2.info("AcPushMsgQueue", "PushRunnable run for type: " + body.pushType);
            // Stored before dispatch so the body waits in the map when no handler consumes it.
            bodiesByType.put(body.pushType, body);
            PushMessageQueue.dispatch(PushMessageQueue.this, body.pushType);
        }
    }

    public final class SubscribeRunnable implements Runnable {
        public final String type;
        public final IAcPushHandler handler;

        public SubscribeRunnable(String type, IAcPushHandler handler) {
            this.type = type;
            this.handler = handler;
        }

        @Override
        public final void run() {
            List<IAcPushHandler> list = handlersByType.get(type);
            if (list == null) {
                list = new ArrayList<>();
                handlersByType.put(type, list);
            }
            // A handler already in the list, compared by equals, is not added twice, but dispatch
            // still runs.
            if (!list.contains(handler)) {
                list.add(handler);
                Logger2.info("AcPushMsgQueue",
                        "subscribe msg for type: " + type + ", handler: " + handler + ", size: " + list.size());
            }
            // Dispatching right after subscribing hands any waiting body of this type to the new
            // subscriber.
            PushMessageQueue.dispatch(PushMessageQueue.this, type);
        }
    }

    public final class UnsubscribeRunnable implements Runnable {
        public final String type;
        public final IAcPushHandler handler;

        public UnsubscribeRunnable(String type, IAcPushHandler handler) {
            this.type = type;
            this.handler = handler;
        }

        @Override
        public final void run() {
            List<IAcPushHandler> list = handlersByType.get(type);
            // When the list is reported empty, an error is logged and nothing changes.
            if (BaseHelper.isEmptyList(list)) {
                Logger2.error("AcPushMsgQueue", "remove handler failed, list is empty");
                return;
            }
            // The list stays in the map even when this removal leaves it empty, and no dispatch
            // follows.
            list.remove(handler);
            Logger2.info("AcPushMsgQueue", "remove handler: " + handler + ", size: " + list.size());
        }
    }
}
