/*
 * Supplies data for the token-invalid screen. It provides a freeze-link URL from the common-check
 * endpoint and the status explaining why the login token stopped working. That status is either
 * built locally from the stored primary token, when a nonzero error code is given, or queried from
 * the server. Both status paths upload a trace.
 */
package com.platform.account.sign.invalid;

import android.content.Context;
import android.text.TextUtils;

import com.platform.account.base.BizAgent;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.sign.AccountTokenInvalidLoginTrace;
import com.platform.account.sign.R;
import com.platform.account.support.net.UCNetworkManager;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.support.newnet.bean.TokenStatusBean;
import com.platform.account.support.newnet.repository.AcNetBaseRepository;
import com.platform.account.support.trace.AcTraceManager;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class AcLoginTokenInvalidRepository {
    private static final String TAG = "AcLoginTokenInvalidRepository";
    /**
     * Application context taken once and used only to load the localized expired-cause title.
     */
    private final Context mContext = BizAgent.getInstance().getAppContext();

    /**
     * Runs the request through retrofitCallSync with packageName as its tag and logs the whole
     * response as JSON.
     */
    public String getFreezeUrl(String packageName) {
        Call<AcApiResponse<GetFreezeUrlBean.Response>> call = UCNetworkManager.getInstance().getRetrofit().create(AcLoginTokenInvalidApiService.class).queryBusinessUrl(new GetFreezeUrlBean.Request());
        AcApiResponse<GetFreezeUrlBean.Response> response = UCNetworkManager.getInstance().retrofitCallSync(call, packageName);
        AccountLogUtil.i(TAG, "getFreezeUrl=" + JsonUtil.toJson(response));
        String freezeUrl = null;
        if (response.isSuccess() && response.data != null) {
            freezeUrl = response.data.getRequestUrl();
        }
        // Returns an empty string, never null, when the request failed, had no data, or carried an
        // empty URL.
        return TextUtils.isEmpty(freezeUrl) ? "" : freezeUrl;
    }

    /**
     * A nonzero errorCode skips the network. For example, errorCode 5 yields a locally built
     * success response with cause code VIA_CLEAR, while 0 sends a real status query.
     */
    public AcNetResponse<TokenStatusBean.Response, Object> getTokenStatus(AcSourceInfo sourceInfo, int errorCode) {
        AccountLogUtil.i(TAG, "getTokenStatus " + "errorCode=" + errorCode);
        if (errorCode != 0) {
            AcTraceManager.getInstance().upload(sourceInfo, AccountTokenInvalidLoginTrace.queryLocalTokenStatus(errorCode + "", "from intent error code"));
            return AcNetResponse.createSuccess(getTokenStatusBean(errorCode));
        } else {
            Map<String, String> headers = new HashMap<>();
            // Marks the status query as coming from the invalid-token screen.
            headers.put("X-From-Source", "invalid_activity");
            AcNetResponse<TokenStatusBean.Response, Object> response = AcNetBaseRepository.queryTokenStatus(headers, sourceInfo);
            // The trace carries the response code plus the error message, or an empty string when
            // there is no error object.
            AcTraceManager.getInstance().upload(sourceInfo, AccountTokenInvalidLoginTrace.requestTokenStatus(response.getCode() + "", response.getError() != null ? response.getError().getMessage() : ""));
            return response;
        }
    }

    private TokenStatusBean.Response getTokenStatusBean(int errorCode) {
        // Reads the stored primary token on the calling thread; its ssoid and avatar fill the
        // local response.
        AcPrimaryTokenInfo acTokenVO = AcTokenDbManager.queryPrimaryToken();
        TokenStatusBean.Response response = new TokenStatusBean.Response();
        response.ssoid = acTokenVO.getSsoid();
        response.avatarUrl = acTokenVO.getAvatar();
        response.expiredCauseTitle = mContext.getString(R.string.ac_string_com_resign_for_security);//"因账号安全需重新登录"
        String expiredCauseCode = "VIA_CLEAR";
        response.expiredCauseCode = expiredCauseCode;
        return response;
    }
}
