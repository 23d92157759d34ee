package com.jalrovik.livedata;

import androidx.lifecycle.MutableLiveData;

/** A live data that a step fills with its one result, from any thread. */
public class ResultLiveData<T> extends MutableLiveData<T> {

    /** From any thread: observers get it on the main thread. */
    public void postResult(T result) {
        postValue(result);
    }

    /** On the main thread. */
    public void setResult(T result) {
        setValue(result);
    }
}
