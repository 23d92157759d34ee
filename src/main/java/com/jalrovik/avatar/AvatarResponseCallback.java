package com.jalrovik.avatar;

import com.jalrovik.modify.AvatarModifyListener;
import com.platform.account.avatar.data.AcAvatarResponse;
import com.platform.account.support.net.bean.AcApiResponse;

/**
 * Receives the response of one step of an avatar change (pick, upload) while its page is shown.
 * Its implementers name the two members in one of three ways (shouldHandleResponse and
 * onAvatarResponse, isFragmentAdded and onAvatarSet, or isAttached and onAvatarResult): each
 * overrides one pair, and the others lead to it.
 */
public interface AvatarResponseCallback extends AvatarModifyListener {
    default boolean shouldHandleResponse() {
        return isAttached();
    }

    default void onAvatarResponse(AcApiResponse acApiResponse) {
        onAvatarResult(acApiResponse);
    }

    default boolean isFragmentAdded() {
        return shouldHandleResponse();
    }

    @SuppressWarnings("unchecked")
    default void onAvatarSet(AcApiResponse<AcAvatarResponse> acApiResponse) {
        onAvatarResponse(acApiResponse);
    }

    @Override
    default boolean isAttached() {
        return isFragmentAdded();
    }

    @Override
    default void onAvatarResult(AcApiResponse acApiResponse) {
        onAvatarSet(acApiResponse);
    }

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
