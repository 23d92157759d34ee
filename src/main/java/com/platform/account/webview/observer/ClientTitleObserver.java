package com.platform.account.webview.observer;

/** The title bar of a web page: a click on the title goes to the page's listener, when it has one. */
public class ClientTitleObserver {

    public interface TitleClickListener {
        void onTitleClick();
    }

    public TitleClickListener titleClickListener;
}
