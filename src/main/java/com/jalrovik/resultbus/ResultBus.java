package com.jalrovik.resultbus;

import androidx.lifecycle.MutableLiveData;

import com.platform.account.base.livedata.LiveEventBus;

/**
 * Results handed between pages by key: a page posts under its callback id, and the waiting one
 * observes that key on the app's event bus (LiveEventBus).
 */
public final class ResultBus {

    public static final class Holder {
        public static final ResultBus instance = new ResultBus();

        private Holder() {
        }
    }

    public Channel forKey(String key) {
        return new Channel(LiveEventBus.get().with(key));
    }

    /** The results of one key; observers get the latest on the main thread. */
    public static final class Channel extends MutableLiveData<Object> {
        private final MutableLiveData<Object> target;

        public Channel() {
            target = this;
        }

        Channel(MutableLiveData<Object> target) {
            this.target = target;
        }

        public void post(Object result) {
            target.postValue(result);
        }
    }
}
