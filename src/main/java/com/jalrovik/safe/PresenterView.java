package com.jalrovik.safe;

/** A page that gets the presenter sending its requests. */
public interface PresenterView {
    void setPresenter(Presenter presenter);
}
