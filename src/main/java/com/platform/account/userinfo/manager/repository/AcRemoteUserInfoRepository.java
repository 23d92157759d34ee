/*
 * Wraps the user-info network API so each account operation becomes one synchronous call that
 * returns a typed response. A single API service proxy is built when the repository is created,
 * and every method reuses it. Each method builds the matching call on that proxy, passes it to the
 * shared net manager's `retrofitCallSync` together with the caller's source info, and returns the
 * resulting `AcNetResponse` unchanged. The class keeps no other state, so instances can be swapped
 * freely.
 */
package com.platform.account.userinfo.manager.repository;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.support.newnet.AcAppNetManager;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.manager.api.AcUserInfoApiService;
import com.platform.account.userinfo.manager.api.bean.AcUserAvatarRequest;
import com.platform.account.userinfo.manager.api.bean.AcUserAvatarResponse;
import com.platform.account.userinfo.manager.api.bean.AcUserBirthdayRequest;
import com.platform.account.userinfo.manager.api.bean.AcUserBirthdayResponse;
import com.platform.account.userinfo.manager.api.bean.AcUserFullNameRequest;
import com.platform.account.userinfo.manager.api.bean.AcUserFullNameResponse;
import com.platform.account.userinfo.manager.api.bean.AcUserNickNameRequest;
import com.platform.account.userinfo.manager.api.bean.AcUserNickNameResponse;
import com.platform.account.userinfo.manager.api.bean.AcUserSexRequest;
import com.platform.account.userinfo.manager.api.bean.AcUserSexResponse;

import java.util.Map;

public class AcRemoteUserInfoRepository {

    /**
     * Built once per repository instance from the net manager singleton, so every request method
     * shares the same service proxy instead of creating one per call.
     */
    private AcUserInfoApiService mAcUserInfoApi = AcAppNetManager
        .getInstance().getAcNetRequestService(AcUserInfoApiService.class);

    /**
     * The query parameters and trace id go straight into the API call. The source info is used
     * only by the net manager when it executes the call.
     */
    public AcNetResponse<AcUserInfo, Object>requestUserInfo(Map<String, String> param,String traceId,
        AcSourceInfo sourceInfo) {
        // `retrofitCallSync` runs the call and wraps the outcome. This method adds no error
        // handling, so whatever the manager reports is what the caller sees.
        return AcAppNetManager.getInstance().retrofitCallSync(mAcUserInfoApi.requestUserInfo(param,traceId), sourceInfo);
    }

    public AcNetResponse<AcUserAvatarResponse, Object> updateUserAvatar(AcUserAvatarRequest request,
        AcSourceInfo sourceInfo) {
        return AcAppNetManager.getInstance()
            .retrofitCallSync(mAcUserInfoApi.updateUserAvatar(request), sourceInfo);
    }

    /**
     * Unlike the other update methods, the error slot is typed as the birthday response's
     * `ErrorData`, so callers can read structured failure details here rather than a plain
     * `Object`.
     */
    public AcNetResponse<AcUserBirthdayResponse, AcUserBirthdayResponse.ErrorData> updateUserBirthday(
        AcUserBirthdayRequest request,AcSourceInfo sourceInfo) {
        return AcAppNetManager.getInstance()
            .retrofitCallSync(mAcUserInfoApi.updateUserBirthday(request), sourceInfo);
    }

    public AcNetResponse<AcUserFullNameResponse, Object> updateUserFullName(AcUserFullNameRequest request,
        AcSourceInfo sourceInfo) {
        return AcAppNetManager.getInstance()
            .retrofitCallSync(mAcUserInfoApi.updateUserFullName(request), sourceInfo);
    }

    public AcNetResponse<AcUserNickNameResponse, Object> updateUserNickName(AcUserNickNameRequest request,
        AcSourceInfo sourceInfo) {
        return AcAppNetManager.getInstance()
            .retrofitCallSync(mAcUserInfoApi.updateUserNickName(request), sourceInfo);
    }

    public AcNetResponse<AcUserSexResponse, Object> updateUserSex(AcUserSexRequest request,
        AcSourceInfo sourceInfo) {
        return AcAppNetManager.getInstance()
            .retrofitCallSync(mAcUserInfoApi.updateUserSex(request), sourceInfo);
    }
}
