/*
 * A clickable list row that shows a title and a summary. Both constructors call initView, which
 * inflates the item layout into this LinearLayout, sets the selector background and finds the two
 * text views by the platform title and summary ids. The setters therefore work only after initView
 * has run.
 */
package com.platform.usercenter.old.safe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oplus.account.R;

public class ColorPreferenceView extends LinearLayout {
    /**
     * Both fields stay null if the inflated layout has no view with android.R.id.summary or
     * android.R.id.title, and the setters then throw a NullPointerException.
     */
    public TextView summaryView;
    public TextView titleView;

    public ColorPreferenceView(Context context) {
        super(context);
        initView(context);
    }

    public final void initView(Context context) {
        View.inflate(context, R.layout.ac_layout_widget_res_preference_item, this);
        setBackgroundResource(R.drawable.list_middle_selector);
        setClickable(true);
        this.titleView = (TextView) findViewById(android.R.id.title);
        this.summaryView = (TextView) findViewById(android.R.id.summary);
    }

    public void setSummary(int summaryResId) {
        this.summaryView.setText(summaryResId);
    }

    public void setSummary(String summary) {
        this.summaryView.setText(summary);
    }

    public void setTitle(int titleResId) {
        this.titleView.setText(titleResId);
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }

    public ColorPreferenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
}
