package com.jalrovik.webview;

import android.view.ViewGroup;

/** The loading and error overlay of a web page: put into a parent, then switched by page state. */
public interface StatusController {
    void inflate(ViewGroup parent);

    void hide();

    void showError();

    void showLoading();

    void clear();
}
