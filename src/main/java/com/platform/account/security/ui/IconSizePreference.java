/*
 * A jump preference whose icon is forced to a square of the given size each time its row is bound.
 */
package com.platform.account.security.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.preference.PreferenceViewHolder;

import com.garberex.appcompat.preference.COUIJumpPreference;

public final class IconSizePreference extends COUIJumpPreference {
    public final int iconSize;

    public IconSizePreference(Context context, int size) {
        super(context, null);
        this.iconSize = size;
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        ImageView icon = (ImageView) holder.findViewById(android.R.id.icon);
        ViewGroup.LayoutParams lp = icon.getLayoutParams();
        // The size is in pixels, because it is written straight into the layout params. Setting it
        // on every bind keeps recycled rows at the same size.
        lp.height = lp.width = iconSize;
        icon.setLayoutParams(lp);
    }
}
