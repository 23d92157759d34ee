package com.jalrovik.click;

import android.view.View;

import com.platform.account.base.utils.ui.NoDoubleClickListener;

/**
 * A click listener that lets one tap through and drops the quick repeats after it.
 */
public abstract class SingleClickListener extends NoDoubleClickListener {

    @Override
    public void onNoDoubleClick(View v) {
        onSingleClick();
    }

    public abstract void onSingleClick();
}
