/*
 * Shows the user's avatar in the widget area of a jump-style preference row, loading it from a URL
 * or falling back to a default drawable.
 */
package com.platform.account.userinfo.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.platform.account.base.widget.AcJumpPreferenceView;
import com.platform.account.glide.ImageLoader;
import com.platform.account.userinfo.R;

public class AcUserAvatarJumpPreferenceView extends AcJumpPreferenceView {

    private ImageView mAvatarView;

    public AcUserAvatarJumpPreferenceView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getWidgetLayoutResId() {
        return R.layout.ac_layout_preference_userinfo_avatar;
    }

    @Override
    protected void initView() {
        super.initView();
        // Runs after the base setup; setAvatar uses this field, so it must be called only after
        // initView.
        mAvatarView = (ImageView) findViewById(R.id.coui_preference_avatar);
    }

    public void setAvatar(String avatarUrl) {
        // A null or empty URL sets the default avatar directly; otherwise ImageLoader loads the
        // URL, also given that default drawable.
        if(TextUtils.isEmpty(avatarUrl)){
            mAvatarView.setImageResource(R.drawable.ac_ui_icon_avatar_default);
        }else {
            ImageLoader.getInstance(getContext()).loadView(getContext(),avatarUrl,R.drawable.ac_ui_icon_avatar_default,mAvatarView);
        }
    }
}
