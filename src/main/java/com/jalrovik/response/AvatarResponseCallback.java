package com.jalrovik.response;

import com.jalrovik.avatar.AvatarModifyViewModel;
import com.platform.account.support.net.bean.AcApiResponse;

/** Hands the end of one avatar change (its upload result or failure) back to the view model that began it. */
public class AvatarResponseCallback implements com.jalrovik.avatar.AvatarResponseCallback {
    public final Object owner;

    public AvatarResponseCallback(AvatarModifyViewModel owner) {
        this.owner = owner;
    }

    public void reportFailure(AcApiResponse acApiResponse) {
        onAvatarResponse(acApiResponse);
    }

    @Override
    public boolean shouldHandleResponse() {
        return AvatarModifyViewModel.shouldHandle((AvatarModifyViewModel) owner);
    }

    @Override
    public void onAvatarResponse(AcApiResponse acApiResponse) {
        ((AvatarModifyViewModel) owner).handleResponse(acApiResponse);
    }
}
