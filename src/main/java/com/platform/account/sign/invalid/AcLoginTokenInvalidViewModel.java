/*
 * Drives the token-invalid screen. initIntent records the error code from the launching intent,
 * queryUserInfoByOvertimeToken loads the token status and keeps it in a LiveData, and getFreezeUrl
 * resolves the freeze link. initIntent should run before the first query, because the stored error
 * code decides whether the status is built locally or fetched from the server.
 */
package com.platform.account.sign.invalid;

import android.content.Intent;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.platform.account.base.BizAgent;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.livedata.ComputableLiveData;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.external.business.cloudservice.CloudStatusManager;
import com.platform.account.sign.AccountTokenInvalidLoginTrace;
import com.platform.account.sign.R;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.support.newnet.bean.TokenStatusBean;
import com.platform.account.support.trace.AcTraceManager;
import com.platform.account.userinfo.manager.AcUserInfoManager;

public class AcLoginTokenInvalidViewModel extends ViewModel {

    private static final String TAG = "AcLoginTokenInvalidViewModel";

    /**
     * Also acts as a cache: a successful value here stops later queries from repeating the lookup.
     */
    private final MutableLiveData<AcNetResponse<TokenStatusBean.Response, Object>> mResponseLiveData = new MutableLiveData<>();

    private final AcLoginTokenInvalidRepository mRepository = new AcLoginTokenInvalidRepository();

    /**
     * Stays zero until initIntent runs, and zero means the status is fetched from the server.
     */
    private int mErrorCode;

    public LiveData<String> getFreezeUrl(String packageName) {
        return new ComputableLiveData<String>() {
            @Override
            protected String compute() {
                return mRepository.getFreezeUrl(packageName);
            }
        }.getLiveData();
    }

    public void initIntent(Intent intent) {
        // A missing extra defaults to 0, which sends the later query to the network.
        mErrorCode = intent.getIntExtra("key_token_invalid_type", 0);
        AccountLogUtil.i(TAG, "initIntent " + "errorCode=" + mErrorCode);
    }

    public void queryUserInfoByOvertimeToken(AcSourceInfo sourceInfo) {
        AcNetResponse<TokenStatusBean.Response, Object> response = mResponseLiveData.getValue();
        // A cached success is set again rather than recomputed, so observers are notified again.
        // Because setValue is used, this branch must run on the main thread.
        if (response != null && response.isSuccess()) {
            AccountLogUtil.i(TAG, "queryUserInfoByOvertimeToken " + "local data");
            AcTraceManager.getInstance().upload(sourceInfo, AccountTokenInvalidLoginTrace.queryLocalTokenStatus(response.getCode() + "", "from cache"));
            mResponseLiveData.setValue(response);
        } else {
            // A failed or absent result is requested again on the network executor on every call,
            // since only a success counts as cached.
            AccountAppExecutors.get().networkThread().execute(() -> {
                AcNetResponse<TokenStatusBean.Response, Object> mTokenStatusResponse = mRepository.getTokenStatus(sourceInfo, mErrorCode);
                if (mTokenStatusResponse.getData() != null) { //当网络异常时 data可能为null 避免npe
                    // Both local and fetched responses are enriched with the find-phone state and
                    // the current user info, read on this network thread.
                    mTokenStatusResponse.getData().isFindPhoneOpen = CloudStatusManager.isFindPhoneOpen();
                    // A reset-password refresh-token cause is shown as a security kickout.
                    if ("VIA_RESET_PASSWORD_REFRESH_TOKEN".equals(mTokenStatusResponse.getData().expiredCauseCode)) {
                        mTokenStatusResponse.getData().expiredCauseCode = "VIA_SECURITY_KICKOUT";
                    }
                    mTokenStatusResponse.getData().acUserInfo = AcUserInfoManager.getInstance().queryUserInfo();
                }
                // Posted even when the data is null or the request failed, so observers must check
                // isSuccess and the data themselves.
                mResponseLiveData.postValue(mTokenStatusResponse);
            });
        }
    }

    public LiveData<AcNetResponse<TokenStatusBean.Response, Object>> getResponseLiveData() {
        return mResponseLiveData;
    }

    /**
     * Builds a fallback status on the calling thread from the stored primary token. It matches the
     * repository's local path except for cause code VIA_UNKNOW, and nothing here posts it to the
     * LiveData.
     */
    public TokenStatusBean.Response getUnKnowTokenStatusBean() {
        AcPrimaryTokenInfo acTokenVO = AcTokenDbManager.queryPrimaryToken();

        TokenStatusBean.Response response = new TokenStatusBean.Response();
        response.ssoid = acTokenVO.getSsoid();
        response.avatarUrl = acTokenVO.getAvatar();
        response.expiredCauseTitle = BizAgent.getInstance().getAppContext().getString(R.string.ac_string_com_resign_for_security); //"因账号安全需重新登录";
        response.expiredCauseCode = "VIA_UNKNOW";
        return response;
    }
}
