/*
 * Returns true for every long press, so no other long-press handling runs.
 */
package com.jalrovik.lifecycle;

import android.view.View;

public final class ConsumeLongClickListener implements View.OnLongClickListener {
    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        return true;
    }
}
