/*
 * List row for one family member. bindMember copies the member's avatar URL, id, display name and
 * role text into the preference, and onBindViewHolder later sizes the icon view and loads the
 * avatar URL over the default avatar. The flags showRole and jumpEnabled are read inside
 * bindMember, so they must be set before it is called; changing them afterwards needs another
 * bindMember call. The member id becomes the preference key, so two rows for the same member share
 * a key.
 */
package com.platform.account.family.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garberex.appcompat.preference.COUIJumpPreference;
import androidx.preference.PreferenceViewHolder;
import com.jalrovik.util.CommonUtils;
import com.oplus.account.R;
import com.platform.account.family.data.request.FamilyShareGetFamilyMembers;
import com.platform.account.glide.ImageLoader;

public class AcFamilyMemberJumpPreference extends COUIJumpPreference {

    public String avatarUrl;

    public boolean showRole = true;

    public boolean jumpEnabled;

    public final int avatarSize;

    public AcFamilyMemberJumpPreference(Context context) {
        super(context, null);
        // Avatar edge in pixels from a 36dp dimension, for example 108 px at density 3.0.
        avatarSize = context.getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_36_dp);
        this.P0 = 0;
        k();
    }

    public final void bindMember(FamilyShareGetFamilyMembers.FamilyMember familyMember) {
        Context context = getContext();
        avatarUrl = familyMember.avatarUrl;
        setKey(familyMember.memberSsoid);
        Drawable themeDrawable = CommonUtils.getThemeDrawable(context, R.drawable.ac_userinfo_uc_default_avatar_circle);
        setIcon(themeDrawable);

        String title = familyMember.getRealNameOrAccountName();
        // 自己
        if (familyMember.myself) {
            title = title + context.getString(R.string.ac_string_family_string_in_brackets,
                    context.getString(R.string.ac_string_family_me));
        }
        String role;

        if (!showRole) {
            role = null;
        } else if (!familyMember.status) {
            role = context.getString(R.string.ac_string_userinfo_invite_send_complete);
        } else if (familyMember.manager) {
            role = context.getString(R.string.ac_string_family_mamager);
        } else {
            role = context.getString(familyMember.getRoleShowName());
        }
        setTitle(title);
        // The role is null when showRole is false.
        setSummary(role);

        // Only rows for other members can be jumped to: the row turns selectable and coui_btn_next
        // is stored in U0, otherwise selection is turned off and U0 cleared; in both branches k()
        // runs only when U0 changes by reference.
        if (jumpEnabled && !familyMember.myself) {
            setSelectable(true);
            Drawable drawable = CommonUtils.getThemeDrawable(context, R.drawable.coui_btn_next);
            if (drawable != U0) {
                U0 = drawable;
                k();
            }
        } else {
            setSelectable(false);
            if (U0 != null) {
                U0 = null;
                k();
            }
        }
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        ImageView imageView = (ImageView) holder.findViewById(android.R.id.icon);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.height = layoutParams.width = avatarSize;
        imageView.setLayoutParams(layoutParams);
        Context context = getContext();
        ImageLoader.getInstance(context).loadView(context, avatarUrl, R.drawable.ac_userinfo_uc_default_avatar_circle, imageView);
    }
}
