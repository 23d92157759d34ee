/*
 * Declares the family-sharing endpoints as a Retrofit interface. Each method is a POST marked with
 * MethodMarkerBravo and with V1 encryption requested through AcNeedEncrypt, and each returns a
 * Call that sends nothing until it is executed or enqueued. The two list queries yield lists
 * inside AcNetResponse, while the actions yield a String data value. Quit, ignore and accept send
 * a family-id request, cancel-invite and remove-member send a member request, and the rest carry
 * either their own request type or no body.
 */
package com.jalrovik.familyshare;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.Call;
import com.jalrovik.marker2.MethodMarkerBravo;
import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.family.api.bean.AcFamilyShareCommFamilyIdRequest;
import com.platform.account.family.api.bean.AcFamilyShareCommMemberRequest;
import com.platform.account.family.data.request.FamilyShareGetFamilyMembers;
import com.platform.account.family.data.request.FamilyShareGetInviteList;
import com.platform.account.family.api.bean.AcFamilyShareSendInviteRequest;
import com.platform.account.family.api.bean.AcFamilyShareSetMemberRoleRequest;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.List;

public interface FamilyShareApi {
    /**
     * The path is relative and resolves against the base URL of the Retrofit instance; the
     * response's first type argument is the list of members.
     */
    @MethodMarkerBravo
    @POST("uc/v1/family-share/member-list")
    @AcNeedEncrypt(version = "V1")
    Call<AcNetResponse<List<FamilyShareGetFamilyMembers.FamilyMember>, Object>> getFamilyMembers();


    /**
     * Unlike quit, dissolve takes no request body.
     */
    @MethodMarkerBravo
    @POST("uc/v1/family-share/dissolved")
    @AcNeedEncrypt(version = "V1")
    Call<AcNetResponse<String, Object>> dissolveFamily();


    @MethodMarkerBravo
    @POST("uc/v1/family-share/quit")
    @AcNeedEncrypt(version = "V1")
    Call<AcNetResponse<String, Object>> quitFamily(@Body AcFamilyShareCommFamilyIdRequest request);


    /**
     * Sending an invite is the one action with its own invite request type rather than a shared
     * family-id or member request.
     */
    @MethodMarkerBravo
    @POST("uc/v1/family-share/send-invite")
    @AcNeedEncrypt(version = "V1")
    Call<AcNetResponse<String, Object>> sendInvite(@Body AcFamilyShareSendInviteRequest request);


    @MethodMarkerBravo
    @POST("uc/v1/family-share/cancel-invite")
    @AcNeedEncrypt(version = "V1")
    Call<AcNetResponse<String, Object>> cancelInvite(@Body AcFamilyShareCommMemberRequest request);


    @MethodMarkerBravo
    @POST("uc/v1/family-share/remove-member")
    @AcNeedEncrypt(version = "V1")
    Call<AcNetResponse<String, Object>> removeMember(@Body AcFamilyShareCommMemberRequest request);


    @MethodMarkerBravo
    @POST("uc/v1/family-share/ignore-invite")
    @AcNeedEncrypt(version = "V1")
    Call<AcNetResponse<String, Object>> ignoreInvite(@Body AcFamilyShareCommFamilyIdRequest request);


    @MethodMarkerBravo
    @POST("uc/v1/family-share/accept-invite")
    @AcNeedEncrypt(version = "V1")
    Call<AcNetResponse<String, Object>> acceptInvite(@Body AcFamilyShareCommFamilyIdRequest request);


    /**
     * Takes no body, like the member list, and returns invite entries instead of members.
     */
    @MethodMarkerBravo
    @POST("uc/v1/family-share/invite-list")
    @AcNeedEncrypt(version = "V1")
    Call<AcNetResponse<List<FamilyShareGetInviteList.InviteInfo>, Object>> getInviteList();


    /**
     * Role changes use a dedicated request type and, like the other actions, return a String data
     * value.
     */
    @MethodMarkerBravo
    @POST("uc/v1/family-share/set-member-role")
    @AcNeedEncrypt(version = "V1")
    Call<AcNetResponse<String, Object>> setMemberRole(@Body AcFamilyShareSetMemberRoleRequest request);
}
