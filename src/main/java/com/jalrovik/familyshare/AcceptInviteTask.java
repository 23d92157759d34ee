/*
 * Answers an invite by calling the view model's accept or ignore method, chosen by the invite's
 * own isAccept flag. It then turns the view model's LiveData of AcApiResponse into LiveData of
 * AcNetResponse, so callers see one response type. UpdateRoleTask reuses toNetResponse for the
 * same mapping.
 */
package com.jalrovik.familyshare;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.family.data.FamilyShareInvite;
import com.platform.account.family.viewmodel.FamilyShareViewModel;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;

/**
 * Answers a family share invite (accept or ignore, as the invite says) on the account server;
 * the answer comes in {@link #getLiveData()}.
 */
public final class AcceptInviteTask {
    private final LiveData<AcNetResponse> liveData;

    public AcceptInviteTask(FamilyShareViewModel viewModel, FamilyShareInvite invite, AcSourceInfo sourceInfo, int mode) {
        String pkg = sourceInfo.getPackageName();
        // When isAccept is true, acceptInvite is called; otherwise ignoreInvite is called. Both
        // calls get the caller's package name.
        liveData = toNetResponse(invite.isAccept ? viewModel.acceptInvite(invite, pkg) : viewModel.ignoreInvite(invite, pkg));
    }

    public LiveData<AcNetResponse> getLiveData() {
        return liveData;
    }

    /**
     * On success, the response data becomes a success AcNetResponse. On failure, the code is kept
     * and the message fills both text fields of createError.
     */
    static LiveData<AcNetResponse> toNetResponse(LiveData<AcApiResponse<Object>> source) {
        return Transformations.map(source, response -> response.isSuccess()
                ? AcNetResponse.createSuccess(response.data)
                : AcNetResponse.createError(response.code, response.message, response.message));
    }
}
