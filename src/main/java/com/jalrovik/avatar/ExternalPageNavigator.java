package com.jalrovik.avatar;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.avatar2.AvatarSelectDialogFragment;
import com.platform.account.db.userinfo.table.AcUserInfo;

/** Opens the avatar picker (camera, gallery, omoji) over a page of the activity, for the page it came from. */
public final class ExternalPageNavigator {
    public static final String TAG = "AvatarSelectDialogFragment";

    private ExternalPageNavigator() {
    }

    /**
     * Shows the picker in the container; origin names the page it came from, and hasSetAvatar tells
     * whether the user has an avatar yet. listener is the calling page's own listener (each caller
     * hands in its own type); the picker reports to the page through its own dialog callbacks.
     */
    public static void navigate(FragmentActivity activity, Object listener, String origin,
                                AcUserInfo userInfo, int containerId) {
        if (activity.getSupportFragmentManager().findFragmentByTag(TAG) != null) {
            return;
        }
        Bundle arguments = new Bundle();
        arguments.putString("origin", origin);
        arguments.putString("hasSetAvatar",
                String.valueOf(userInfo != null && !TextUtils.isEmpty(userInfo.getAvatarUrl())));
        AvatarSelectDialogFragment fragment = new AvatarSelectDialogFragment();
        fragment.setArguments(arguments);
        activity.getSupportFragmentManager().beginTransaction()
                .add(containerId, fragment, TAG)
                .commitAllowingStateLoss();
    }

    public static void open(FragmentActivity activity, Object listener, String origin,
                            AcUserInfo userInfo, int containerId) {
        navigate(activity, listener, origin, userInfo, containerId);
    }
}
