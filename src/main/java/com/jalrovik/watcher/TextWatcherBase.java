package com.jalrovik.watcher;

import android.text.TextWatcher;

/** A TextWatcher for watchers that only act after the text changed. */
public abstract class TextWatcherBase implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
