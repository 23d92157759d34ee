package com.platform.account.family.viewmodel;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jalrovik.familyshare.FamilyShareApi;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.servicehost.ServiceHolder;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.family.api.bean.AcFamilyShareCommFamilyIdRequest;
import com.platform.account.family.api.bean.AcFamilyShareSendInviteRequest;
import com.platform.account.family.api.bean.AcFamilyShareSetMemberRoleRequest;
import com.platform.account.family.data.FamilyShareInvite;
import com.platform.account.family.data.request.FamilyShareGetFamilyMembers;
import com.platform.account.family.data.request.FamilyShareGetInviteList;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import retrofit2.Call;

/**
 * The family share screens' shared state (the family's members, the invites waiting, the invite
 * being accepted, the page to show) and their server calls; each call answers in its own LiveData.
 */
public class FamilyShareViewModel extends ViewModel {

    /** The page the host shows next. */
    public final MutableLiveData<Class<? extends Fragment>> fragmentClass = new MutableLiveData<>();

    private final FamilyShareApi mApi = new ServiceHolder().service;
    private final List<FamilyShareGetFamilyMembers.FamilyMember> mMemberList = new ArrayList<>();
    private final List<FamilyShareGetInviteList.InviteInfo> mInviteList = new ArrayList<>();
    private FamilyShareGetInviteList.InviteInfo mAcceptInviteInfo;
    /** The position in the member list of the member whose page is open. */
    public int selectedIndex;

    public void setFragmentClass(Class<? extends Fragment> cls) {
        fragmentClass.setValue(cls);
    }

    public List<FamilyShareGetFamilyMembers.FamilyMember> getMemberList() {
        return mMemberList;
    }

    /** Whether the signed-in user manages the family, as the last member query answered it. */
    public boolean isManager;

    /** The members of the family, as the last query answered them. */
    public void setMemberList(List<FamilyShareGetFamilyMembers.FamilyMember> memberList) {
        mMemberList.clear();
        mMemberList.addAll(memberList);
    }

    public List<FamilyShareGetInviteList.InviteInfo> getInviteList() {
        return mInviteList;
    }

    /** The invites of the signed-in user, as the last query answered them. */
    public void setInviteList(List<FamilyShareGetInviteList.InviteInfo> inviteList) {
        mInviteList.clear();
        mInviteList.addAll(inviteList);
    }

    /** Whether the signed-in user manages the family. */
    public boolean isCurrentManager() {
        for (FamilyShareGetFamilyMembers.FamilyMember member : mMemberList) {
            if (member.myself) {
                return member.manager;
            }
        }
        return false;
    }

    public FamilyShareGetInviteList.InviteInfo getAcceptInviteInfo() {
        return mAcceptInviteInfo;
    }

    public void setAcceptInviteInfo(FamilyShareGetInviteList.InviteInfo inviteInfo) {
        mAcceptInviteInfo = inviteInfo;
    }

    /** Invites the account given by mobile (with its calling code) or by email. */
    public LiveData<AcApiResponse<Object>> sendInvite(String countryCallingCode, String mobile, String email, String pkg) {
        return call(() -> mApi.sendInvite(new AcFamilyShareSendInviteRequest(countryCallingCode, mobile, email)));
    }

    public LiveData<AcApiResponse<Object>> acceptInvite(FamilyShareInvite invite, String pkg) {
        return call(() -> mApi.acceptInvite(new AcFamilyShareCommFamilyIdRequest(invite.familyId)));
    }

    public LiveData<AcApiResponse<Object>> ignoreInvite(FamilyShareInvite invite, String pkg) {
        return call(() -> mApi.ignoreInvite(new AcFamilyShareCommFamilyIdRequest(invite.familyId)));
    }

    public LiveData<AcApiResponse<Object>> setMemberRole(String familyId, String memberId, String role, String pkg) {
        return call(() -> mApi.setMemberRole(new AcFamilyShareSetMemberRoleRequest(familyId, memberId, role)));
    }

    /** Sends the call through the account client (the signed-in user's access token) off the main thread. */
    private LiveData<AcApiResponse<Object>> call(Supplier<Call<AcNetResponse<String, Object>>> request) {
        MutableLiveData<AcApiResponse<Object>> result = new MutableLiveData<>();
        AccountAppExecutors.get().networkThread().execute(() -> {
            AcNetResponse<String, Object> response = AcNetClient.Holder.INSTANCE.execute(request.get(),
                    AppInfoUtil.getDefaultSourceInfo());
            result.postValue(response.isSuccess() ? AcApiResponse.createSucceed(response.getData())
                    : AcApiResponse.createError(response.getCode(), response.getNetMessage()));
        });
        return result;
    }
}
