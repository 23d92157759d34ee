package com.platform.account.family.viewmodel;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.family.data.FamilyShareInvite;
import com.platform.account.family.data.request.FamilyShareGetFamilyMembers;
import com.platform.account.family.data.request.FamilyShareGetInviteList;
import com.platform.account.family.repository.remote.RemoteFamilyShareDataSource;
import com.platform.account.support.net.bean.AcApiResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * The family share screens' shared state (the family's members, the invites waiting, the invite
 * being accepted, the page to show) and their server calls; each call answers in its own LiveData.
 */
public class FamilyShareViewModel extends ViewModel {

    /** The page the host shows next. */
    public final MutableLiveData<Class<? extends Fragment>> fragmentClass = new MutableLiveData<>();

    private final RemoteFamilyShareDataSource mRemote = new RemoteFamilyShareDataSource();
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
        return call(() -> mRemote.sendInvite(token(), countryCallingCode, mobile, email, pkg));
    }

    public LiveData<AcApiResponse<Object>> acceptInvite(FamilyShareInvite invite, String pkg) {
        return call(() -> mRemote.acceptInvite(token(), invite.familyId, pkg));
    }

    public LiveData<AcApiResponse<Object>> ignoreInvite(FamilyShareInvite invite, String pkg) {
        return call(() -> mRemote.ignoreInvite(token(), invite.familyId, pkg));
    }

    public LiveData<AcApiResponse<Object>> setMemberRole(String familyId, String memberId, String role, String pkg) {
        return call(() -> mRemote.setMemberRole(token(), familyId, memberId, role, pkg));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private LiveData<AcApiResponse<Object>> call(Supplier<AcApiResponse> request) {
        MutableLiveData<AcApiResponse<Object>> result = new MutableLiveData<>();
        AccountAppExecutors.get().networkThread().execute(() -> result.postValue(request.get()));
        return result;
    }

    private static String token() {
        AcPrimaryTokenInfo token = AcTokenDbManager.queryPrimaryToken();
        return token == null ? "" : token.getPrimaryToken();
    }
}
