/*
 * Gives every RecyclerView row the same gap above and below it, reading that size once from the
 * given activity's resources as pixels. Horizontal offsets stay zero, so two adjacent rows end up
 * twice the gap apart.
 */
package com.jalrovik.account.callback;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.oplus.account.R;
import com.platform.account.userinfo.ui.AcUserSettingSafeInsideActivity;

public final class SafeInsideSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public SafeInsideSpacingDecoration(AcUserSettingSafeInsideActivity context) {
        this.spacing = context.getResources().getDimensionPixelOffset(R.dimen.ac_dimen_common_8_dp);
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, spacing, 0, spacing);
    }
}
