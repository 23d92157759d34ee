package com.platform.account.family.api;

import retrofit2.Call;
import retrofit2.http.POST;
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
import com.platform.account.support.net.bean.AcApiResponse;

import java.util.List;

/**
 * 家庭共享
 */
public interface FamilyShareApi {

    /**
     * 接受邀请
     */
    @POST("api/family-share/accept-invite")
    Call<AcApiResponse<String>> acceptInvite(
            @retrofit2.http.Body
                    FamilyShareAcceptInvite.Request requestBean);

    /**
     * 解散
     *
     * @param requestBean 请求bean
     */
    @POST("api/family-share/dissolved")
    Call<AcApiResponse<String>> dissolvedFamily(
            @retrofit2.http.Body
                    FamilyShareDissolvedFamily.Request requestBean);

    /**
     * 邀请列表
     */
    @POST("api/family-share/invite-list")
    Call<AcApiResponse<List<FamilyShareGetInviteList.InviteInfo>>> getFamilyInviteInfoList(
            @retrofit2.http.Body
                    FamilyShareGetInviteList.Request requestBean);

    /**
     * 成员列表
     */
    @POST("api/family-share/member-list")
    Call<AcApiResponse<List<FamilyShareGetFamilyMembers.FamilyMember>>> getFamilyMemberList(
            @retrofit2.http.Body
                    FamilyShareGetFamilyMembers.Request requestBean);

    /**
     * 忽略邀请
     */
    @POST("api/family-share/ignore-invite")
    Call<AcApiResponse<String>> ignoreInvite(
            @retrofit2.http.Body
                    FamilyShareIgnoreInvite.Request requestBean);

    /**
     * 退出
     *
     * @param requestBean 请求bean
     */
    @POST("api/family-share/quit")
    Call<AcApiResponse<String>> quitFamily(
            @retrofit2.http.Body
                    FamilyShareQuitFamily.Request requestBean);

    /**
     * 移除成员
     *
     * @param requestBean 请求bean
     */
    @POST("api/family-share/remove-member")
    Call<AcApiResponse<String>> removeMember(
            @retrofit2.http.Body
                    FamilyShareRemoveMember.Request requestBean);

    /**
     * 撤销邀请
     *
     * @param requestBean 请求bean
     */
    @POST("api/family-share/cancel-invite")
    Call<AcApiResponse<String>> revokeInvite(
            @retrofit2.http.Body
                    FamilyShareRevokeInvite.Request requestBean);

    /**
     * 发送邀请
     * @param requestBean 请求bean
     */
    @POST("api/family-share/send-invite")
    Call<AcApiResponse<String>> sendInvite(
            @retrofit2.http.Body
                    FamilyShareSendInvite.Request requestBean);

    /**
     * 设置角色
     * @param requestBean 请求bean
     */
    @POST("api/family-share/set-member-role")
    Call<AcApiResponse<String>> setMemberRole(
            @retrofit2.http.Body
                    FamilyShareSetMemberRole.Request requestBean);

}
