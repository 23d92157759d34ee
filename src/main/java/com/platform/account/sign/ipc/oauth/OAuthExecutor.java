/*
 * Entry point for a third-party OAuth request received over IPC: it parses the JSON params into an
 * AuthRequestBean and rejects the request if state or scope is missing. A scope of exactly
 * "openid" is served silently by fetching an authorization code through AcTokenManager and
 * returning it directly. Any other scope first fetches an authorization URL synchronously from the
 * server. Depending on login and token state, it then picks AcLoginOAuthProcess,
 * AcOAuthTokenInvalidProcess or AcOAuthProcess. The chosen process is stored in AcIpcProcessCache
 * and its entry intent is sent back as a jump action. Every outcome is reported through the
 * caller's ResultReceiver.
 */
package com.platform.account.sign.ipc.oauth;

import com.platform.account.base.constant.CodeConstant;
import android.content.Context;
import android.os.ResultReceiver;
import android.text.TextUtils;

import com.jalrovik.router.ArouterRouter;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.BizAgent;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.BizAppInfo;
import com.platform.account.base.data.EnvInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.app.EnvInfoHelper;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.base.utils.os.AccountStdIdUtil;
import com.platform.account.base.utils.os.PackageUtil;
import com.platform.account.ipc.IAcIpcExecutor;
import com.platform.account.sign.ipc.beans.AcBizOAuthUrlRequest;
import com.platform.account.sign.ipc.process.AcBaseIpcProcess;
import com.platform.account.sign.ipc.process.AcIpcProcessCache;
import com.platform.account.support.newnet.AcAppNetManager;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.token.manager.api.bean.AcBizOAuthCodeResponse;
import com.platform.usercenter.account.ams.ipc.AuthRequestBean;
import com.platform.usercenter.account.ams.ipc.BasicInfoBean;
import com.platform.usercenter.account.ams.ipc.OAuthResponse;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;
import com.platform.usercenter.account.ams.ipc.ResultHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * OAuth业务执行中心
 */
public class OAuthExecutor implements IAcIpcExecutor {

    private static final String TAG = "OAuthExecutor";

    /**
     * Exact match only; any other scope string goes through the web URL flow.
     */
    private static final String SCOPE_OPENID = "openid";

    @Override
    public void execute(Context context, BasicInfoBean basicInfo, String bizTraceId, String params,
                        ResultReceiver resultReceiver) {
        AccountLogUtil.i(TAG, "execute oauth request by " + basicInfo.getPkgName() + ", traceId: " + bizTraceId);
        AccountLogUtil.s(TAG, "params json: " + params);
        AuthRequestBean authRequestBean = JsonUtil.stringToClass(params, AuthRequestBean.class);
        // A null bean, meaning the JSON did not parse, counts as missing both fields.
        if (authRequestBean == null
                || TextUtils.isEmpty(authRequestBean.getState())
                || TextUtils.isEmpty(authRequestBean.getScope())) {
            // 前置条判断，三方未传参
            ResponseEnum errorEnum = ResponseEnum.AUTH_REQ_PARAMS_NULL;
            int code = errorEnum.getCode();
            String msg = errorEnum.getRemark();
            // Names each missing field in the message. Example: empty state and a present scope
            // give the remark followed by ", state".
            if (authRequestBean == null || TextUtils.isEmpty(authRequestBean.getState())) {
                msg += ", state";
            }
            if (authRequestBean == null || TextUtils.isEmpty(authRequestBean.getScope())) {
                msg += ", scope";
            }

            AccountLogUtil.e(TAG, "oauth but " + msg);
            ResultHelper.sendFailResult(resultReceiver, code, msg);
            return;
        }

        if (SCOPE_OPENID.equals(authRequestBean.getScope())) {
            // 静默授权直接获取code
            oauthSilently(bizTraceId, basicInfo, authRequestBean, resultReceiver);
            return;
        }

        // Performs a blocking network call on the thread that invoked execute.
        AcNetResponse<String, Object> response = requestUrl(context, authRequestBean, basicInfo, bizTraceId);
        // May be null on failure. The URL can still be replaced below, and otherwise the empty
        // check sends the request down the failure branch.
        String url = response.getData();

        // If the provider cannot be found, the token is treated as valid.
        ICoreProvider dataCenterApi = ArouterRouter.getInstance().navigation(ICoreProvider.class);
        boolean tokenInvalid = false;
        if (null != dataCenterApi) {
            tokenInvalid = dataCenterApi.getInValidInfo().isTokenInvalid();
        }

        // With an invalid token, the server's error data is taken as the URL. Example: a failed
        // response whose error data holds a page address still leads to a jump.
        if (tokenInvalid && response.getError() != null && response.getError().getErrorData() != null) {
            url = response.getError().getErrorData().toString();
        }

        // Jumps when the request succeeded, or when the token is invalid, provided that a
        // non-empty URL is available. Otherwise it replies with the response's code and error
        // message.
        if ((response.isSuccess() || tokenInvalid)
                && !TextUtils.isEmpty(url)) {
            AccountLogUtil.i(TAG, "requestUrl success");

            sendJumpAuthIntent(bizTraceId, basicInfo, authRequestBean, url, tokenInvalid, resultReceiver);
        } else {
            AccountLogUtil.e(TAG, "requestUrl error: " + response.getCode() + " , " + response.getNetMessage() + " ,"
                    + (response.getError() == null ? null : response.getError().getErrorData()));

            ResultHelper.sendFailResult(resultReceiver, response.getCode(), response.getErrorMessage());
        }
    }

    /**
     * Chooses which process will own the rest of the flow, caches it, and sends its entry intent
     * back to the caller, which is expected to start it.
     */
    private void sendJumpAuthIntent(String bizTraceId, BasicInfoBean basicInfo, AuthRequestBean authRequestBean,
                                    String url, boolean tokenInvalid, ResultReceiver resultReceiver) {
        AcBaseIpcProcess process;
        ICoreProvider dataCenterApi = (ICoreProvider) ArouterRouter.getInstance().build(
                "/acDataCenter/DataCenterProvider").navigation();

        // A missing data center provider counts as logged in, so the sign-in process is skipped.
        boolean isLogin = (null == dataCenterApi || dataCenterApi.isLogin());

        // The sign-in process is chosen without regard to tokenInvalid; the invalid-token process
        // is only used for a logged-in account.
        if (!isLogin) {
            process = new AcLoginOAuthProcess(url, authRequestBean,
                    basicInfo, bizTraceId, resultReceiver);
        } else {
            if (tokenInvalid) {
                process = new AcOAuthTokenInvalidProcess(url, authRequestBean,
                        basicInfo, bizTraceId, resultReceiver);
            } else {
                process = new AcOAuthProcess(url, authRequestBean,
                        basicInfo, bizTraceId, resultReceiver);
            }
        }

        // Keyed by caller package and app id, so a later request from the same pair can find this
        // process.
        AcIpcProcessCache.setProcess(basicInfo.getPkgName(), authRequestBean.getAppId(), process);
        // For AcOAuthProcess, getEntryIntent also registers the result observer, so it is called
        // only after the process is chosen.
        ResultHelper.sendJumpAction(resultReceiver, process.getEntryIntent());
    }

    /**
     * Adds the device DUID header to the URL request.
     */
    private Map<String, String> getBizHeaderMap() {
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("X-Sys-DUID",
                AccountStdIdUtil.getDUID(BizAgent.getInstance().getAppContext()));
        return headerMap;
    }

    private EnvInfo getEnvInfo(Context context, AuthRequestBean authRequestBean, BasicInfoBean basicInfo) {
        // Reads the signature of the calling package, which is sent along with its app id, key and
        // package name in the environment info.
        final String sign = PackageUtil.getSignFormPackage(context, basicInfo.getPkgName());
        final String envParam = EnvInfoHelper.getDeviceEnvInfo();

        final EnvInfo envInfo = new EnvInfo(context);

        envInfo.setEnvParam(envParam);
        envInfo.setBizInfo(authRequestBean.getAppId(), authRequestBean.getAppKey(),
                basicInfo.getPkgName(), sign);

        return envInfo;
    }

    /**
     * Builds the request from the caller's identity and environment, then calls the server
     * synchronously. A failed response without an error object is replaced by one built with
     * RESPONSE_ERROR_NULL and an empty URL.
     */
    private AcNetResponse<String, Object> requestUrl(Context context, AuthRequestBean authRequestBean,
                                                     BasicInfoBean basicInfo, String bizTraceId) {
        AccountLogUtil.i(TAG, "requestUrl by " + basicInfo + ", traceId: " + bizTraceId);

        final String pkg = basicInfo.getPkgName();
        final String pkgVer = basicInfo.getPkgVersion();

        final String appId = authRequestBean.getAppId();
        final String appKey = authRequestBean.getAppKey();

        BizAppInfo bizAppInfo = new BizAppInfo(pkg, pkgVer, appId, appKey, bizTraceId);
        AcSourceInfo sourceInfo = new AcSourceInfo(bizAppInfo);

        AccountLogUtil.i(TAG, "requestUrl, start auth");
        final String env = getEnvInfo(context, authRequestBean, basicInfo).toString();

        // Null values become empty strings; execute has already rejected empty state and scope.
        final String state = authRequestBean.getState() == null ? "" : authRequestBean.getState();
        final String scope = authRequestBean.getScope() == null ? "" : authRequestBean.getScope();

        AcBizOAuthUrlRequest acBizOAuthUrlRequest = new AcBizOAuthUrlRequest(env, state, scope);
        AcOAuthApiService request = AcAppNetManager.getInstance().getAcNetRequestService(AcOAuthApiService.class);
        AcNetResponse<String, Object> response = AcAppNetManager.getInstance().retrofitCallSync(
                request.getOAuthUrl(getBizHeaderMap(), acBizOAuthUrlRequest), sourceInfo);

        // Failed responses that carry an error object are returned as they are, so that execute
        // can read their error data.
        if (!response.isSuccess()) {
            AccountLogUtil.w(TAG, "requestUrl error: response is error code" + "=" + response.getCode());

            if (response.getError() == null) {
                AccountLogUtil.w(TAG, "requestUrl error: response is error null");
                return AcNetResponse.createError(CodeConstant.Token.RESPONSE_ERROR_NULL,
                        "response error is null", "");
            }
        }

        AccountLogUtil.i(TAG, "end requestUrl");
        return response;
    }

    /**
     * 静默授权处理：
     * 静默授权不需要跳转H5，直接获取code返回
     */
    private void oauthSilently(String traceId, BasicInfoBean basicInfo, AuthRequestBean authRequestBean,
                               ResultReceiver resultReceiver) {
        // Reports a -319003 failure as OAUTH_NO_LOGIN_ERROR and forwards every other failure's
        // code and net message unchanged.
        AcNetResponse<AcBizOAuthCodeResponse, Object> response = requestOAuthCode(authRequestBean, basicInfo, traceId);
        if (!response.isSuccess()) {
            // -319003: 账号未登录
            if (response.getCode() == CodeConstant.Token.PRIMARY_TOKEN_NULL) {
                AccountLogUtil.e(TAG, "oauth silently error: account no login!");
                ResponseEnum responseEnum = ResponseEnum.OAUTH_NO_LOGIN_ERROR;
                ResultHelper.sendFailResult(resultReceiver, responseEnum.getCode(), responseEnum.getRemark());
            } else {
                AccountLogUtil.e(TAG, "oauth silently error: " + response.getCode() + ", " + response.getNetMessage());
                ResultHelper.sendFailResult(resultReceiver, response.getCode(), response.getNetMessage());
            }
            return;
        }

        // A successful response is still rejected with NETWORK_DATA_NULL unless both code and
        // state are non-empty.
        if (response.getData() == null || TextUtils.isEmpty(response.getData().getCode())
                || TextUtils.isEmpty(response.getData().getState()) ) {
            AccountLogUtil.e(TAG, "oauth silently error: code is null");
            ResponseEnum responseEnum = ResponseEnum.NETWORK_DATA_NULL;
            ResultHelper.sendFailResult(resultReceiver, responseEnum.getCode(), responseEnum.getRemark());
            return;
        }

        final String code = response.getData().getCode();
        final String state = response.getData().getState();

        AccountLogUtil.s(TAG, "oauth silently success: " + code);
        AccountLogUtil.i(TAG, "oauth silently success");
        // Returns the same OAuthResponse JSON shape as the web flow, without any jump.
        ResultHelper.sendSuccessResult(resultReceiver,
                ResultHelper.getSuccessResult(JsonUtil.toJson(new OAuthResponse(code, state))));
    }

    /**
     * Builds the same caller identity as requestUrl and asks the token manager for a code
     * directly.
     */
    private AcNetResponse<AcBizOAuthCodeResponse, Object> requestOAuthCode(AuthRequestBean authRequestBean,
                                                                           BasicInfoBean basicInfo, String bizTraceId) {
        AccountLogUtil.i(TAG, "requestOAuthCode by " + basicInfo + ", traceId: " + bizTraceId);

        final String pkg = basicInfo.getPkgName();
        final String pkgVer = basicInfo.getPkgVersion();

        final String appId = authRequestBean.getAppId();
        final String appKey = authRequestBean.getAppKey();

        AcSourceInfo sourceInfo = new AcSourceInfo(new BizAppInfo(pkg, pkgVer, appId, appKey, bizTraceId));

        final String scope = authRequestBean.getScope() == null ? "" : authRequestBean.getScope();
        final String state = authRequestBean.getState() != null ? authRequestBean.getState() : "";

        // Argument order is scope, source info, then state.
        return AcTokenManager.getInstance().bizOAuthCode(scope, sourceInfo, state);
    }
}
