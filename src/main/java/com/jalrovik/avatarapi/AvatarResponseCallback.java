package com.jalrovik.avatarapi;

import com.jalrovik.modify.AvatarModifyListener;
import com.platform.account.avatar.data.AcAvatarResponse;
import com.platform.account.support.net.bean.AcApiResponse;

/** A page told of the avatar (or background) that a picker set, while its fragment is added. */
public interface AvatarResponseCallback extends AvatarModifyListener {
    boolean isFragmentAdded();

    void onAvatarSet(AcApiResponse<AcAvatarResponse> acApiResponse);

    @Override
    default boolean isAttached() {
        return isFragmentAdded();
    }

    @Override
    default void onAvatarResult(AcApiResponse acApiResponse) {
        onAvatarSet(acApiResponse);
    }
}
