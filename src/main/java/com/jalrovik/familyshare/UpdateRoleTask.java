package com.jalrovik.familyshare;

import androidx.lifecycle.LiveData;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.family.viewmodel.FamilyShareViewModel;
import com.platform.account.support.newnet.bean.AcNetResponse;

/** Sets a family member's role on the account server; the answer comes in {@link #getLiveData()}. */
public final class UpdateRoleTask {
    private final LiveData<AcNetResponse> liveData;

    public UpdateRoleTask(FamilyShareViewModel viewModel, String memberSsoid, String familyId, String role, AcSourceInfo sourceInfo) {
        liveData = AcceptInviteTask.toNetResponse(viewModel.setMemberRole(familyId, memberSsoid, role, sourceInfo.getPackageName()));
    }

    public LiveData<AcNetResponse> getLiveData() {
        return liveData;
    }
}
