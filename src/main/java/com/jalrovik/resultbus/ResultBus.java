package com.jalrovik.resultbus;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

/** Results handed between pages by key: a page posts under its callback id, the waiting one observes it. */
public final class ResultBus {
    private final Map<String, Channel> channels = new HashMap<>();

    public static final class Holder {
        public static final ResultBus instance = new ResultBus();

        private Holder() {
        }
    }

    public synchronized Channel forKey(String key) {
        Channel channel = channels.get(key);
        if (channel == null) {
            channel = new Channel();
            channels.put(key, channel);
        }
        return channel;
    }

    /** The results of one key; observers get the latest on the main thread. */
    public static final class Channel extends MutableLiveData<Object> {
        public void post(Object result) {
            postValue(result);
        }
    }
}
