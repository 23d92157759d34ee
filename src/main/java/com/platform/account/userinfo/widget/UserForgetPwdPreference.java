/*
 * A preference row with a single "forgot password" text that is clickable. The text defaults to a
 * string resource and can be replaced with setTitle. Binding writes the current text to the view
 * and routes taps to the registered callback.
 */
package com.platform.account.userinfo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;

import com.garberex.appcompat.preference.COUIPreference;
import com.platform.account.userinfo.R;

public class UserForgetPwdPreference extends COUIPreference {
    private OnItemClickListener onItemClickListener;
    /**
     * Field initializers run after the superclass constructor, so getContext() is available here.
     * The default text comes from the forgot-password string resource.
     */
    private String mTitle = getContext().getResources().getString(R.string.ac_string_ui_regs_forget_pw);

    public interface OnItemClickListener {
        void onClick();
    }

    public UserForgetPwdPreference(Context context) {
        super(context);
        init();
    }

    private void init() {
        setLayoutResource(R.layout.ac_layout_preference_userinfo_forget_pwd);
    }


    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        TextView forgetPwdButton = (TextView) holder.findViewById(R.id.tv_orget_pwd);
        forgetPwdButton.setText(mTitle);
        // The listener is read at tap time, so it must be set before the row can be tapped.
        forgetPwdButton.setOnClickListener(view -> onItemClickListener.onClick());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Stores the text and rebinds, so the new text appears on the next bind.
     */
    public void setTitle(String title) {
        mTitle = title;
        notifyChanged();
    }

    public UserForgetPwdPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UserForgetPwdPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
