/*
 * Observer that shows each new text value in the owner's text view, if one exists. It first
 * removes any pending run of the owner's runnable, then reposts it so it runs 2 seconds after the
 * latest update.
 */
package com.jalrovik.biometric2;

import android.os.Handler;
import android.widget.TextView;

import androidx.lifecycle.Observer;

public final class SubtitleUpdater implements Observer {

    public final PromptDialog owner;

    public SubtitleUpdater(PromptDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(Object o) {
        CharSequence s = (CharSequence) o;
        Handler handler = owner.handler;
        Runnable runnable = owner.runnable;
        handler.removeCallbacks(runnable);
        TextView textView = owner.textView;
        if (textView != null) {
            textView.setText(s);
        }
        owner.handler.postDelayed(runnable, 2000L);
    }
}
