package com.jalrovik.familyshare;

import com.jalrovik.netapi.BodyParam;
import com.jalrovik.netapi.PostPath;
import com.jalrovik.netcall.ApiCall;
import com.jalrovik.marker2.MethodMarkerBravo;
import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.family.api.bean.AcFamilyShareCommFamilyIdRequest;
import com.platform.account.family.api.bean.AcFamilyShareCommMemberRequest;
import com.platform.account.family.api.bean.AcFamilyShareGetFamilyMembersResponse;
import com.platform.account.family.api.bean.AcFamilyShareGetInviteListResponse;
import com.platform.account.family.api.bean.AcFamilyShareSendInviteRequest;
import com.platform.account.family.api.bean.AcFamilyShareSetMemberRoleRequest;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.List;

/**
 * Endpoints for family sharing. Every call posts to a path under uc/v1/family-share, and its
 * request is marked for V1 encryption. The first type argument of AcNetResponse is the success
 * payload. It is a member list or invite list for the two list calls and a String for the rest.
 */
public interface FamilyShareApi {
    @MethodMarkerBravo
    @PostPath("uc/v1/family-share/member-list")
    @AcNeedEncrypt(version = "V1")
    ApiCall<AcNetResponse<List<AcFamilyShareGetFamilyMembersResponse.FamilyMember>, Object>> getFamilyMembers();


    /**
     * Takes no body. quitFamily, ignoreInvite and acceptInvite name the family through a family-id
     * request instead.
     */
    @MethodMarkerBravo
    @PostPath("uc/v1/family-share/dissolved")
    @AcNeedEncrypt(version = "V1")
    ApiCall<AcNetResponse<String, Object>> dissolveFamily();


    @MethodMarkerBravo
    @PostPath("uc/v1/family-share/quit")
    @AcNeedEncrypt(version = "V1")
    ApiCall<AcNetResponse<String, Object>> quitFamily(@BodyParam AcFamilyShareCommFamilyIdRequest request);


    @MethodMarkerBravo
    @PostPath("uc/v1/family-share/send-invite")
    @AcNeedEncrypt(version = "V1")
    ApiCall<AcNetResponse<String, Object>> sendInvite(@BodyParam AcFamilyShareSendInviteRequest request);


    /**
     * cancelInvite and removeMember share one member request type. Keep the two in step if that
     * type changes.
     */
    @MethodMarkerBravo
    @PostPath("uc/v1/family-share/cancel-invite")
    @AcNeedEncrypt(version = "V1")
    ApiCall<AcNetResponse<String, Object>> cancelInvite(@BodyParam AcFamilyShareCommMemberRequest request);


    @MethodMarkerBravo
    @PostPath("uc/v1/family-share/remove-member")
    @AcNeedEncrypt(version = "V1")
    ApiCall<AcNetResponse<String, Object>> removeMember(@BodyParam AcFamilyShareCommMemberRequest request);


    @MethodMarkerBravo
    @PostPath("uc/v1/family-share/ignore-invite")
    @AcNeedEncrypt(version = "V1")
    ApiCall<AcNetResponse<String, Object>> ignoreInvite(@BodyParam AcFamilyShareCommFamilyIdRequest request);


    @MethodMarkerBravo
    @PostPath("uc/v1/family-share/accept-invite")
    @AcNeedEncrypt(version = "V1")
    ApiCall<AcNetResponse<String, Object>> acceptInvite(@BodyParam AcFamilyShareCommFamilyIdRequest request);


    @MethodMarkerBravo
    @PostPath("uc/v1/family-share/invite-list")
    @AcNeedEncrypt(version = "V1")
    ApiCall<AcNetResponse<List<AcFamilyShareGetInviteListResponse.InviteInfo>, Object>> getInviteList();


    /**
     * The role change uses its own request type, separate from the member request above.
     */
    @MethodMarkerBravo
    @PostPath("uc/v1/family-share/set-member-role")
    @AcNeedEncrypt(version = "V1")
    ApiCall<AcNetResponse<String, Object>> setMemberRole(@BodyParam AcFamilyShareSetMemberRoleRequest request);
}
