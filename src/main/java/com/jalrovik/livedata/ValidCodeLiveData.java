package com.jalrovik.livedata;

import androidx.lifecycle.MutableLiveData;

/** The live data of a sign-in state or a send-code result that the screens observe. */
public class ValidCodeLiveData<T> extends MutableLiveData<T> {
}
