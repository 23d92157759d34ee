/*
 * Compound search box inflated from a layout, pairing an EditText with a close icon that is
 * visible only while the text is non-empty. The constructor wires focus, editor-action and
 * close-click handlers, each given this view, and a TextWatcher toggles the close icon after every
 * edit. focusListeners collects listeners registered through addFoucsListener, and hasFocus
 * reports the text field's focus rather than the container's.
 */
package com.platform.account.country.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalrovik.login.history.ClickActionListener;
import com.jalrovik.ur.SearchEditorActionListener;
import com.jalrovik.ur.SearchFocusListener;
import com.oplus.account.R;

import java.util.ArrayList;

public class CountrySearchView extends LinearLayout {

    public static final int DEFAULT_FLAG = 0;
    public final EditText searchText;
    /**
     * Public, filled by addFoucsListener; the SearchFocusListener created with this view can reach
     * it.
     */
    public final ArrayList focusListeners = new ArrayList();
    public final ImageView closeButton;

    public void addFoucsListener(OnFocusChangeListener listener) {
        this.focusListeners.add(listener);
    }

    public final boolean hasFocus() {
        return this.searchText.hasFocus();
    }

    public void setSearchHint(boolean isOverSea) {
        this.searchText.setHint(R.string.ac_string_sdk_search_country_search_hint);
    }

    public CountrySearchView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ac_layout_widget_country_search_view, this);
        // Both children must exist in the inflated layout, and the casts require the ids to name
        // an EditText and an ImageView.
        View view = this.findViewById(R.id.ac_search_text);
        this.searchText = (EditText) view;
        view = this.findViewById(R.id.ac_search_close);
        this.closeButton = (ImageView) view;
        this.searchText.setOnFocusChangeListener(new SearchFocusListener(this));
        this.searchText.setOnEditorActionListener(new SearchEditorActionListener(this, context));
        this.closeButton.setOnClickListener(new ClickActionListener(2, this, context));
        this.searchText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE keeps the icon's space, so the layout does not reflow
                // as the button toggles.
                if (s.length() == 0) {
                    CountrySearchView.this.closeButton.setVisibility(View.INVISIBLE);
                } else {
                    CountrySearchView.this.closeButton.setVisibility(View.VISIBLE);
                }

            }

            // Only afterTextChanged acts; these two callbacks are required by TextWatcher and left
            // empty.
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }
}
