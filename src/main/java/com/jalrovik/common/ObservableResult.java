package com.jalrovik.common;

import androidx.lifecycle.MutableLiveData;

/** A result that its observers see as soon as it is updated, from any thread. */
public class ObservableResult<T> extends MutableLiveData<T> {

    public void update(T value) {
        postValue(value);
    }
}
