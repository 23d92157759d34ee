package com.jalrovik.livedata;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * The live data of a sign-in state or a send-code result that the screens observe. A value goes
 * only to the observers present when it is set, so a newly opened screen does not take the last
 * attempt's state.
 */
public class ValidCodeLiveData<T> extends MutableLiveData<T> {
    private int version;

    @Override
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        int observedAt = version;
        super.observe(owner, value -> {
            if (version > observedAt) {
                observer.onChanged(value);
            }
        });
    }

    @Override
    public void setValue(T value) {
        version++;
        super.setValue(value);
    }
}
