package com.jalrovik.uiutil;

import android.view.View;

import com.platform.account.base.utils.ui.NoDoubleClickListener;

/**
 * A screen action that a click starts: quick repeated taps are dropped, and each accepted tap runs
 * the action once. Being a Runnable, the action can also be run without a click.
 */
public abstract class ActionClickListener extends NoDoubleClickListener implements Runnable {

    @Override
    public void onNoDoubleClick(View v) {
        run();
    }
}
