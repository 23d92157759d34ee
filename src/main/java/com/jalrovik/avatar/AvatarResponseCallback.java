package com.jalrovik.avatar;

import com.platform.account.support.net.bean.AcApiResponse;

/** Receives the response of one step of an avatar change (pick, upload) while its page is shown. */
public interface AvatarResponseCallback {
    boolean shouldHandleResponse();

    void onAvatarResponse(AcApiResponse acApiResponse);

    default boolean isAdded() {
        return shouldHandleResponse();
    }

    default boolean isSuccess() {
        return shouldHandleResponse();
    }

    default void onResult(AcApiResponse acApiResponse) {
        onAvatarResponse(acApiResponse);
    }
}
