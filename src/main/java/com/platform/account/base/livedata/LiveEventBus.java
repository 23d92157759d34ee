package com.platform.account.base.livedata;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * An event bus of LiveData channels, one per key. An observer gets only the values posted after it
 * began to observe, so a page that opens later does not take an old event. A page (lifecycle
 * owner) counts as observing a key from the first time it observes it: a page that drops the key
 * when it pauses and observes it again when it resumes still gets, once, the value posted while it
 * was away.
 */
public final class LiveEventBus {
    private final Map<String, MutableLiveData<Object>> mBus = new HashMap<>();
    /** Per key, the count of values up to which each page has observed or had the key's values. */
    private final Map<String, Map<LifecycleOwner, Integer>> mSeen = new HashMap<>();
    /** Counts the values set on any key; set and read on the main thread. */
    private int mCount;

    private static final LiveEventBus INSTANCE = new LiveEventBus();

    private LiveEventBus() {
    }

    public static LiveEventBus get() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> MutableLiveData<T> with(String key, Class<T> type) {
        MutableLiveData<Object> liveData = mBus.get(key);
        if (liveData == null) {
            liveData = new Channel(key);
            mBus.put(key, liveData);
        }
        return (MutableLiveData<T>) liveData;
    }

    public MutableLiveData<Object> with(String key) {
        return with(key, Object.class);
    }

    public synchronized void remove(String key) {
        mBus.remove(key);
    }

    private final class Channel extends MutableLiveData<Object> {
        private final Map<LifecycleOwner, Integer> seen;
        /** mCount when this channel's value was set. */
        private int version;
        /** The wrapper registered for each observer that observes forever. */
        private final Map<Observer<? super Object>, Observer<Object>> forever = new HashMap<>();

        Channel(String key) {
            Map<LifecycleOwner, Integer> pages = mSeen.get(key);
            if (pages == null) {
                pages = new WeakHashMap<>();
                mSeen.put(key, pages);
            }
            seen = pages;
        }

        @Override
        public void observe(LifecycleOwner owner, Observer<? super Object> observer) {
            Integer since = seen.get(owner);
            if (since == null) {
                since = mCount;
                seen.put(owner, since);
            }
            final int observedAt = since;
            super.observe(owner, value -> {
                if (version > observedAt) {
                    seen.put(owner, Math.max(version, seen.get(owner)));
                    observer.onChanged(value);
                }
            });
        }

        @Override
        public void observeForever(Observer<? super Object> observer) {
            final int observedAt = mCount;
            Observer<Object> wrapper = value -> {
                if (version > observedAt) {
                    observer.onChanged(value);
                }
            };
            forever.put(observer, wrapper);
            super.observeForever(wrapper);
        }

        @Override
        public void removeObserver(Observer<? super Object> observer) {
            Observer<Object> wrapper = forever.remove(observer);
            super.removeObserver(wrapper != null ? wrapper : observer);
        }

        @Override
        public void setValue(Object value) {
            version = ++mCount;
            super.setValue(value);
        }
    }
}
