package com.jalrovik.eventbus;

import androidx.lifecycle.MutableLiveData;

import com.platform.account.base.livedata.LiveEventBus;

/** The app's event channels by key (the same channels as LiveEventBus). */
public final class EventBus {
    public static final class Holder {
        public static final EventBus INSTANCE = new EventBus();
    }

    public MutableLiveData<Object> get(String key) {
        return LiveEventBus.get().with(key);
    }
}
