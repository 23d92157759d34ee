/*
 * Builds the user centre's head row in code: a 50dp avatar, then a vertical column that takes the
 * remaining width and holds the nickname, the account line and a sign-in button. The view fields
 * are public so the page can wire clicks and change texts directly. A new head starts signed out.
 * setUserInfo switches to the signed-in state and showUnLoginView switches back, and each sets the
 * visibility of the same three views so the button and the texts are not shown together.
 */
package com.platform.account.userinfo.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.glide.ImageLoader;
import com.platform.account.userinfo.R;

/**
 * The head of the user centre: the avatar, and beside it the user's nickname and account, or,
 * when no one is signed in, a sign-in button.
 */
public class UserCenterHeadView extends LinearLayout {

    public final View mUserInfoLayout;
    public final ImageView mUserIconIV;
    public final TextView mUserNameTV;
    public final TextView mAccountTV;
    public final Button mLoginBT;

    public UserCenterHeadView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(24);
        // 24dp at the sides, 16dp above and below.
        setPadding(padding, dp(16), padding, dp(16));
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mUserIconIV = new ImageView(context);
        mUserIconIV.setImageResource(R.drawable.uc_default_avatar_circle);
        addView(mUserIconIV, new LayoutParams(dp(50), dp(50)));

        LinearLayout info = new LinearLayout(context);
        info.setOrientation(VERTICAL);
        info.setPadding(dp(16), 0, 0, 0);
        mUserNameTV = new TextView(context);
        mUserNameTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        mAccountTV = new TextView(context);
        info.addView(mUserNameTV);
        info.addView(mAccountTV);
        mLoginBT = new Button(context);
        mLoginBT.setText(R.string.ac_string_ui_activity_login_button_login);
        info.addView(mLoginBT, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mUserInfoLayout = info;
        // Width 0 with weight 1 lets the text column take all the width the avatar leaves.
        addView(info, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        // Starts in the signed-out state until setUserInfo is called.
        showUnLoginView();
    }

    /** Nobody signed in: the default avatar and the sign-in button. */
    public void showUnLoginView() {
        // Resets the avatar, so a previous user's picture is not left behind.
        mUserIconIV.setImageResource(R.drawable.uc_default_avatar_circle);
        mUserNameTV.setVisibility(GONE);
        mAccountTV.setVisibility(GONE);
        mLoginBT.setVisibility(VISIBLE);
    }

    /** The signed-in user's nickname, account (masked phone, else masked email) and avatar. */
    public void setUserInfo(AcUserInfo userInfo) {
        mLoginBT.setVisibility(GONE);
        mUserNameTV.setVisibility(VISIBLE);
        // An empty nickname falls back to the account name.
        mUserNameTV.setText(TextUtils.isEmpty(userInfo.getUserName()) ? userInfo.getAccountName() : userInfo.getUserName());
        // The masked mobile is preferred. If it is empty, the masked email is used, and if both
        // are empty the account line is hidden.
        String account = TextUtils.isEmpty(userInfo.getMaskedMobile()) ? userInfo.getMaskedEmail() : userInfo.getMaskedMobile();
        mAccountTV.setText(account);
        mAccountTV.setVisibility(TextUtils.isEmpty(account) ? GONE : VISIBLE);
        setUserAvatar(userInfo);
    }

    public void setUserAvatar(AcUserInfo userInfo) {
        // Without an avatar URL the default circle is set; otherwise ImageLoader loads the URL
        // into a 50dp circle, with the default drawable passed along.
        if (TextUtils.isEmpty(userInfo.getAvatarUrl())) {
            mUserIconIV.setImageResource(R.drawable.uc_default_avatar_circle);
        } else {
            ImageLoader.getInstance(getContext()).setCircularImage(mUserIconIV, userInfo.getAvatarUrl(), true, dp(50),
                    R.drawable.uc_default_avatar_circle, true);
        }
    }

    private int dp(int value) {
        // Converts dp to pixels with the screen density and truncates; for example, 50dp at
        // density 2.625 is 131.25, which becomes 131px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
