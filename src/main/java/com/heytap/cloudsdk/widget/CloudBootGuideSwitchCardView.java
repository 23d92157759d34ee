/*
 * Shows a card row with an icon, title, subtitle and switch, inflated into this FrameLayout and
 * set up from XML attributes. The constructor reads the attribute values into locals, inflates the
 * layout, adjusts the card's padding by reflection and its position in a group, then looks up the
 * child views and applies the values. Setters forward directly to those child views, and click
 * listeners are attached to the inner card instead of this frame.
 */
package com.heytap.cloudsdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.garberex.appcompat.couiswitch.COUISwitch;
import com.heytap.cloudsdk.R;

import java.lang.reflect.Field;

public class CloudBootGuideSwitchCardView extends FrameLayout {
    private COUICardListSelectedItemLayout cardLayout;
    private COUISwitch switchView;
    private ImageView iconView;
    private TextView titleView;
    private TextView subtitleView;

    public CloudBootGuideSwitchCardView(Context context) {
        this(context, null);
    }

    public CloudBootGuideSwitchCardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CloudBootGuideSwitchCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.CloudBootGuideSwitchCardView);
        String title = obtainStyledAttributes.getString(R.styleable.CloudBootGuideSwitchCardView_scv_title);
        String subtitle = obtainStyledAttributes.getString(R.styleable.CloudBootGuideSwitchCardView_scv_subtitle);
        Drawable icon = obtainStyledAttributes.getDrawable(R.styleable.CloudBootGuideSwitchCardView_scv_icon);
        // With the attribute absent, 4 is used and passed unchanged to the card's
        // setPositionInGroup.
        int radiusIndex = obtainStyledAttributes.getInt(R.styleable.CloudBootGuideSwitchCardView_scv_card_radius_style, 4);
        // The attribute values are kept in locals because the views they go to do not exist until
        // after inflation.
        obtainStyledAttributes.recycle();
        // With attachToRoot true the returned view is this frame, so the lookups search the
        // inflated children.
        View cardView = LayoutInflater.from(context).inflate(R.layout.layout_boot_guide_switch_card, this, true);
        this.cardLayout = (COUICardListSelectedItemLayout) cardView.findViewById(R.id.card_preference);

        // Override the card's head/tail padding via reflection
        try {
            // Field "o" is found by name; if it is missing or cannot be set, the Throwable is
            // caught and printed and the card keeps its own padding.
            Field field = COUICardListSelectedItemLayout.class.getDeclaredField("o");
            field.setAccessible(true);
            field.setInt(this.cardLayout, getResources().getDimensionPixelOffset(R.dimen.os13_list_card_head_or_tail_padding));
        } catch (Throwable t) {
            t.printStackTrace();
        }

        // Makes the card take touches even before any listener is set.
        this.cardLayout.setClickable(true);
        // Only touches cardLayout, which is assigned above, so it can run before the child views
        // are found.
        setPositionInGroup(radiusIndex);

        this.titleView = (TextView) cardView.findViewById(R.id.tv_title);
        this.subtitleView = (TextView) cardView.findViewById(R.id.tv_summary);
        this.iconView = (ImageView) cardView.findViewById(R.id.iv_card_icon);
        this.switchView = (COUISwitch) cardView.findViewById(R.id.card_switch);

        // Must follow the lookups, since the setters dereference the view fields; a missing title
        // or subtitle attribute gives null, which TextView shows as empty, and a null icon clears
        // the image.
        setTitle(title);
        setSubtitle(subtitle);
        setIconDrawable(icon);
    }

    /**
     * Reads the switch directly, so it is valid only after construction has finished.
     */
    public boolean isChecked() {
        return this.switchView.isChecked();
    }

    public void setChecked(boolean flag) {
        this.switchView.setChecked(flag);
    }

    public void setIconDrawable(Drawable drawable) {
        this.iconView.setImageDrawable(drawable);
    }

    public void setIconRes(@DrawableRes int resId) {
        this.iconView.setImageResource(resId);
    }

    /**
     * Taps on the inner card reach the listener, whose view argument is the card rather than this
     * frame.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener listener) {
        this.cardLayout.setOnClickListener(listener);
    }

    public void setPositionInGroup(int i) {
        this.cardLayout.setPositionInGroup(i);
    }

    public void setSubtitle(String str) {
        this.subtitleView.setText(str);
    }

    public void setTitle(String str) {
        this.titleView.setText(str);
    }

    // Child view state is intentionally not saved
    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {}
}
