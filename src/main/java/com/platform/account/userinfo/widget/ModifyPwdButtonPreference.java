/*
 * A preference row that holds a single save button for the modify-password screen. It keeps an
 * enabled flag and a click callback, and applies both to the button each time the row is bound.
 * Either setter triggers a rebind so that the button reflects the new flag.
 */
package com.platform.account.userinfo.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.PreferenceViewHolder;

import com.garberex.appcompat.preference.COUIPreference;
import com.platform.account.base.widget.SuitableFontButton;
import com.platform.account.userinfo.R;

public class ModifyPwdButtonPreference extends COUIPreference {
    private OnItemClickListener onItemClickListener;
    /**
     * Starts false, so the button stays disabled until one of the setters enables it.
     */
    private boolean mEnable = false;

    public interface OnItemClickListener {
        void onClick();
    }

    public ModifyPwdButtonPreference(Context context) {
        super(context);
        init();
    }

    private void init() {
        setLayoutResource(R.layout.ac_layout_preference_userinfo_modify_pwd);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        SuitableFontButton saveButton = (SuitableFontButton) holder.findViewById(R.id.save_btn);
        saveButton.setEnabled(mEnable);
        // The listener is read when the button is tapped, so it must be set before the row can be
        // tapped.
        saveButton.setOnClickListener(view -> onItemClickListener.onClick());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Sets the button's enabled state, exactly like setbuttonEnable, and rebinds the row. No title
     * is changed.
     */
    public void setTitle(boolean enable) {
        mEnable = enable;
        notifyChanged();
    }

    public void setbuttonEnable(boolean enable) {
        mEnable = enable;
        notifyChanged();
    }

    public ModifyPwdButtonPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ModifyPwdButtonPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
