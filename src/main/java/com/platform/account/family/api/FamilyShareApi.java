package com.platform.account.family.api;

import com.jalrovik.xs.a_2;
import com.jalrovik.zs.o;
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
    @o("api/family-share/accept-invite")
    a_2<AcApiResponse<String>> acceptInvite(
            @com.jalrovik.zs.a_2
                    FamilyShareAcceptInvite.Request requestBean);

    /**
     * 解散
     *
     * @param requestBean 请求bean
     */
    @o("api/family-share/dissolved")
    a_2<AcApiResponse<String>> dissolvedFamily(
            @com.jalrovik.zs.a_2
                    FamilyShareDissolvedFamily.Request requestBean);

    /**
     * 邀请列表
     */
    @o("api/family-share/invite-list")
    a_2<AcApiResponse<List<FamilyShareGetInviteList.InviteInfo>>> getFamilyInviteInfoList(
            @com.jalrovik.zs.a_2
                    FamilyShareGetInviteList.Request requestBean);

    /**
     * 成员列表
     */
    @o("api/family-share/member-list")
    a_2<AcApiResponse<List<FamilyShareGetFamilyMembers.FamilyMember>>> getFamilyMemberList(
            @com.jalrovik.zs.a_2
                    FamilyShareGetFamilyMembers.Request requestBean);

    /**
     * 忽略邀请
     */
    @o("api/family-share/ignore-invite")
    a_2<AcApiResponse<String>> ignoreInvite(
            @com.jalrovik.zs.a_2
                    FamilyShareIgnoreInvite.Request requestBean);

    /**
     * 退出
     *
     * @param requestBean 请求bean
     */
    @o("api/family-share/quit")
    a_2<AcApiResponse<String>> quitFamily(
            @com.jalrovik.zs.a_2
                    FamilyShareQuitFamily.Request requestBean);

    /**
     * 移除成员
     *
     * @param requestBean 请求bean
     */
    @o("api/family-share/remove-member")
    a_2<AcApiResponse<String>> removeMember(
            @com.jalrovik.zs.a_2
                    FamilyShareRemoveMember.Request requestBean);

    /**
     * 撤销邀请
     *
     * @param requestBean 请求bean
     */
    @o("api/family-share/cancel-invite")
    a_2<AcApiResponse<String>> revokeInvite(
            @com.jalrovik.zs.a_2
                    FamilyShareRevokeInvite.Request requestBean);

    /**
     * 发送邀请
     * @param requestBean 请求bean
     */
    @o("api/family-share/send-invite")
    a_2<AcApiResponse<String>> sendInvite(
            @com.jalrovik.zs.a_2
                    FamilyShareSendInvite.Request requestBean);

    /**
     * 设置角色
     * @param requestBean 请求bean
     */
    @o("api/family-share/set-member-role")
    a_2<AcApiResponse<String>> setMemberRole(
            @com.jalrovik.zs.a_2
                    FamilyShareSetMemberRole.Request requestBean);

}
