/*
 * Wraps each family-share endpoint of a Retrofit API interface. Every method builds the matching
 * request object from its arguments, creates the Call, and passes it with the SSO token to the
 * shared network manager's retrofitCallSync. The AcApiResponse is returned as is. No state is kept
 * besides the API proxy, so the methods are independent and can be called in any order.
 */
package com.platform.account.family.repository.remote;

import retrofit2.Call;
import com.platform.account.family.api.FamilyShareApi;
import com.platform.account.family.data.request.FamilyShareAcceptInvite;
import com.platform.account.family.data.request.FamilyShareDissolvedFamily;
import com.platform.account.family.data.request.FamilyShareGetFamilyMembers;
import com.platform.account.family.data.request.FamilyShareGetInviteList;
import com.platform.account.family.data.request.FamilyShareIgnoreInvite;
import com.platform.account.family.data.request.FamilyShareQuitFamily;
import com.platform.account.family.data.request.FamilyShareRemoveMember;
import com.platform.account.family.data.request.FamilyShareRevokeInvite;
import com.platform.account.family.data.request.FamilyShareSendInvite;
import com.platform.account.family.data.request.FamilyShareSetMemberRole;
import com.platform.account.support.net.UCNetworkManager;
import com.platform.account.support.net.bean.AcApiResponse;

import java.util.List;

public class RemoteFamilyShareDataSource {
    /**
     * Retrofit proxy built once per instance from the network manager's shared Retrofit, so every
     * call uses that Retrofit's base URL and client setup.
     */
    private final FamilyShareApi mApi;

    public RemoteFamilyShareDataSource() {
        mApi = UCNetworkManager.getInstance().getRetrofit().create(FamilyShareApi.class);
    }

    /**
     * The token is not put into the request object; it goes to retrofitCallSync next to the Call,
     * and the response comes back as the return value instead of through a callback.
     */
    public AcApiResponse<String> acceptInvite(String userId, String inviteId, String ssoToken) {
        Call<AcApiResponse<String>> call = mApi.acceptInvite(new FamilyShareAcceptInvite.Request(userId, inviteId));
        return UCNetworkManager.getInstance().retrofitCallSync(call, ssoToken);
    }

    public AcApiResponse<String> dissolvedFamily(String userId, String ssoToken) {
        Call<AcApiResponse<String>> call = mApi.dissolvedFamily(new FamilyShareDissolvedFamily.Request(userId));
        return UCNetworkManager.getInstance().retrofitCallSync(call, ssoToken);
    }

    /**
     * Same pattern with a list payload; the provider counts null data on success as zero invites.
     */
    public AcApiResponse<List<FamilyShareGetInviteList.InviteInfo>> getFamilyInviteInfoList(String userId, String ssoToken) {
        Call<AcApiResponse<List<FamilyShareGetInviteList.InviteInfo>>> call = mApi.getFamilyInviteInfoList(new FamilyShareGetInviteList.Request(userId));
        return UCNetworkManager.getInstance().retrofitCallSync(call, ssoToken);
    }

    public AcApiResponse<List<FamilyShareGetFamilyMembers.FamilyMember>> getFamilyMemberList(String userId, String ssoToken) {
        Call<AcApiResponse<List<FamilyShareGetFamilyMembers.FamilyMember>>> call = mApi.getFamilyMemberList(new FamilyShareGetFamilyMembers.Request(userId));
        return UCNetworkManager.getInstance().retrofitCallSync(call, ssoToken);
    }

    public AcApiResponse<String> ignoreInvite(String userId, String inviteId, String ssoToken) {
        Call<AcApiResponse<String>> call = mApi.ignoreInvite(new FamilyShareIgnoreInvite.Request(userId, inviteId));
        return UCNetworkManager.getInstance().retrofitCallSync(call, ssoToken);
    }

    /**
     * quitFamily, sendInvite and setMemberRole take a familyId, while acceptInvite, ignoreInvite
     * and revokeInvite take an inviteId; each id goes into the request after userId, in the order
     * shown.
     */
    public AcApiResponse<String> quitFamily(String userId, String familyId, String ssoToken) {
        Call<AcApiResponse<String>> call = mApi.quitFamily(new FamilyShareQuitFamily.Request(userId, familyId));
        return UCNetworkManager.getInstance().retrofitCallSync(call, ssoToken);
    }

    public AcApiResponse<String> removeMember(String userId, String memberId, String ssoToken) {
        Call<AcApiResponse<String>> call = mApi.removeMember(new FamilyShareRemoveMember.Request(userId, memberId));
        return UCNetworkManager.getInstance().retrofitCallSync(call, ssoToken);
    }

    public AcApiResponse<String> revokeInvite(String userId, String inviteId, String ssoToken) {
        Call<AcApiResponse<String>> call = mApi.revokeInvite(new FamilyShareRevokeInvite.Request(userId, inviteId));
        return UCNetworkManager.getInstance().retrofitCallSync(call, ssoToken);
    }

    /**
     * Four request fields in constructor order: the acting userId, the target familyId, the
     * invited member's account and the name to show for that member.
     */
    public AcApiResponse<String> sendInvite(String userId, String familyId, String inviteMemberAcct, String memberName, String ssoToken) {
        Call<AcApiResponse<String>> call = mApi.sendInvite(new FamilyShareSendInvite.Request(userId, familyId, inviteMemberAcct, memberName));
        return UCNetworkManager.getInstance().retrofitCallSync(call, ssoToken);
    }

    /**
     * The role string is passed into the request without any check in this method.
     */
    public AcApiResponse<String> setMemberRole(String userId, String familyId, String memberId, String role, String ssoToken) {
        Call<AcApiResponse<String>> call = mApi.setMemberRole(new FamilyShareSetMemberRole.Request(userId, familyId, memberId, role));
        return UCNetworkManager.getInstance().retrofitCallSync(call, ssoToken);
    }
}
