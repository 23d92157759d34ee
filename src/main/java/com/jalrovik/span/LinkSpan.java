package com.jalrovik.span;

import android.app.Activity;
import android.text.style.ClickableSpan;
import android.view.View;

import java.util.List;

/**
 * A link inside a dialog's message: a click runs the action at index in the actions list.
 */
public final class LinkSpan extends ClickableSpan {
    public final Activity activity;
    public final List actions;
    public final int index;

    public LinkSpan(Activity activity, List actions, int index) {
        this.activity = activity;
        this.actions = actions;
        this.index = index;
    }

    @Override
    public void onClick(View widget) {
        ((Runnable) actions.get(index)).run();
    }
}
