// Stand-in for the COUI UI kit's COUIJumpPreference (no registry serves the kit): a preference row that opens another page,
// with an arrow at its end and an icon that can be drawn as a circle.
package com.garberex.appcompat.preference;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import androidx.preference.PreferenceViewHolder;

public class COUIJumpPreference extends COUIPreference {

    private static final String ARROW_TAG = "coui_jump_arrow";

    /** The icon's shape: 0 a circle, any other value the icon as it is. Call k() after changing it. */
    public int P0 = 1;

    /** The arrow at the row's end; null shows none. Call k() after changing it. */
    public Drawable U0;

    public COUIJumpPreference(Context context) {
        super(context);
    }

    public COUIJumpPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View icon = holder.findViewById(android.R.id.icon);
        if (icon != null && P0 == 0) {
            icon.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setOval(0, 0, view.getWidth(), view.getHeight());
                }
            });
            icon.setClipToOutline(true);
        }
        View frame = holder.findViewById(android.R.id.widget_frame);
        if (frame instanceof ViewGroup) {
            // Only the arrow this row added is replaced; a widget layout of a subclass stays.
            ViewGroup widgetFrame = (ViewGroup) frame;
            View oldArrow = widgetFrame.findViewWithTag(ARROW_TAG);
            if (oldArrow != null) {
                widgetFrame.removeView(oldArrow);
            }
            if (U0 != null) {
                ImageView arrow = new ImageView(getContext());
                arrow.setTag(ARROW_TAG);
                arrow.setImageDrawable(U0);
                widgetFrame.addView(arrow);
                widgetFrame.setVisibility(View.VISIBLE);
            }
        }
    }
}
