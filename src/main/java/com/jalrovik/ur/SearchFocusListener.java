package com.jalrovik.ur;

import android.view.View;

import com.platform.account.country.ui.CountrySearchView;

/**
 * Passes the search box's focus changes on to the listeners added to its CountrySearchView.
 */
public final class SearchFocusListener implements View.OnFocusChangeListener {

    private final CountrySearchView searchView;

    public SearchFocusListener(CountrySearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        for (Object listener : searchView.focusListeners) {
            ((View.OnFocusChangeListener) listener).onFocusChange(view, hasFocus);
        }
    }
}
