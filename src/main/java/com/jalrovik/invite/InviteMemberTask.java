package com.jalrovik.invite;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.family.viewmodel.FamilyShareViewModel;
import com.platform.account.support.newnet.bean.AcNetResponse;

/**
 * Invites an account (a mobile number with its calling code, or an email) into the family on the
 * account server; the answer comes in {@link #getLiveData()}.
 */
public final class InviteMemberTask {
    private final LiveData<AcNetResponse> liveData;

    public InviteMemberTask(FamilyShareViewModel viewModel, String countryCallingCode, String mobile, String email, AcSourceInfo sourceInfo) {
        liveData = Transformations.map(viewModel.sendInvite(countryCallingCode, mobile, email, sourceInfo.getPackageName()),
                response -> response.isSuccess()
                        ? AcNetResponse.createSuccess(response.data)
                        : AcNetResponse.createError(response.code, response.message, response.message));
    }

    public LiveData<AcNetResponse> getLiveData() {
        return liveData;
    }
}
