package com.jalrovik.ur;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.platform.account.country.ui.CountrySearchView;

/**
 * The keyboard's search key on the country search box: hides the keyboard; the list is already
 * filtered as the text changes.
 */
public final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    private final CountrySearchView searchView;
    private final Context context;

    public SearchEditorActionListener(CountrySearchView searchView, Context context) {
        this.searchView = searchView;
        this.context = context;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(searchView.searchText.getWindowToken(), 0);
        return true;
    }
}
