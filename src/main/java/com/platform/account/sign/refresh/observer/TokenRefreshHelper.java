/*
 * Runs a full token refresh through RefreshTokenViewModel and observes the result for as long as
 * the target fragment is alive. On success it broadcasts the calling package's secondary token,
 * then posts a success bundle to the parent FragmentManager under TOKEN_REFRESH_RESULT. On failure
 * it uploads a trace with the error code. It then posts an error bundle with that code, unless the
 * token-invalid interceptor recognises the code; in that case no fragment result is posted at all.
 */
package com.platform.account.sign.refresh.observer;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.platform.account.base.BizAgent;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.preference.SPreferenceCommonHelper;
import com.platform.account.db.token.table.AcPrimaryAndSecondaryToken;
import com.platform.account.sign.TechnologyUiTrace;
import com.platform.account.sign.refresh.viewmodel.RefreshTokenViewModel;
import com.platform.account.support.broadcast.AcBroadcastUtils;
import com.platform.account.support.broadcast.beans.AcBroadcastResult;
import com.platform.account.support.newnet.interceptor.AcTokenInValidInterceptor;
import com.platform.account.support.trace.AccountTrace;
import com.platform.account.token.manager.AcTokenManager;

public class TokenRefreshHelper {
    private static final String TAG = "TokenRefreshHelper";
    /**
     * Its lifecycle scopes the observer, and its parent FragmentManager receives every fragment
     * result.
     */
    private final Fragment mTargetFragment;
    /**
     * TOKEN_REFRESH_RESULT serves as both the fragment-result request key and the bundle key; the
     * other constants are its values and the error-code key.
     */
    public static final String TOKEN_REFRESH_ERROR = "token_refresh_error";
    public static final String TOKEN_REFRESH_SUCCESS = "token_refresh_success";
    public static final String TOKEN_REFRESH_RESULT = "token_refresh_result";
    public static final String TOKEN_REFRESH_CODE = "token_refresh_code";


    public TokenRefreshHelper(@NonNull Fragment fragment) {
        mTargetFragment = fragment;
    }

    /**
     * Builds a success result only when the primary and secondary token infos are both present and
     * the secondary token is non-empty. That result carries the token and the primary user name.
     * Any other case gives error 30001007 with a null user name. The refresh-result broadcast is
     * then sent, followed by the user-info-change broadcast.
     */
    private void sendBroadcast(String callPkgName) {
        Context context = BizAgent.getInstance().getAppContext();
        AcPrimaryAndSecondaryToken acSecondaryToken = AcTokenManager.getInstance().queryPrimaryAndSecondaryToken(callPkgName);
        final AcBroadcastResult backEntity;
        String userName = null;
        if (acSecondaryToken == null ||
                acSecondaryToken.getAcPrimaryTokenInfo() == null || acSecondaryToken.getSecondaryTokenInfo() == null ||
                TextUtils.isEmpty(acSecondaryToken.getSecondaryTokenInfo().getSecondaryToken())) {
            backEntity = AcBroadcastResult.createError(30001007, "failed");
        } else {
            backEntity = AcBroadcastResult.createSucceed(acSecondaryToken.getSecondaryTokenInfo().getSecondaryToken());
            userName = acSecondaryToken.getAcPrimaryTokenInfo().getUserName();
        }

        // The update time is stored on both success and error, so it marks the last broadcast
        // attempt, not the last good token.
        SPreferenceCommonHelper.put(context, "KEY_SECONDARY_TOKEN_UPDATE_TIME", System.currentTimeMillis());
        AccountLogUtil.i("RefreshTokenProtocol sendLoginResultBroadcast backEntity:" + backEntity.code);
        AcBroadcastUtils.sendTokenRefreshResult(context, callPkgName, userName, backEntity);
        AcBroadcastUtils.sendUserInfoChange(context);
    }

    public void launch(@NonNull RefreshTokenViewModel refreshTokenViewModel, @NonNull AcSourceInfo acSourceInfo) {
        AccountLogUtil.i(TAG, "start");
        // Observing with the fragment as owner means a result that arrives after the fragment is
        // destroyed is dropped.
        refreshTokenViewModel.refreshAllToken("old_sdk_refresh_token", acSourceInfo).observe(mTargetFragment, response -> {
            AccountLogUtil.i(TAG, "refreshAllToken code =" + response.getCode());
            if (response.isSuccess()) {
                // The broadcast goes out before the fragment result, so other apps are told before
                // the local listener reacts.
                sendBroadcast(acSourceInfo.getPackageName());
                AccountTrace.INSTANCE.upload(TechnologyUiTrace.tokenRefresh("success"));
                Bundle bundle = new Bundle();
                bundle.putString(TOKEN_REFRESH_RESULT, TOKEN_REFRESH_SUCCESS);
                mTargetFragment.getParentFragmentManager()
                        .setFragmentResult(TOKEN_REFRESH_RESULT, bundle);
            } else {
                AccountTrace.INSTANCE.upload(TechnologyUiTrace.tokenRefresh(String.valueOf(response.getCode())));

                // For token-invalid codes no result is posted, so a listener waiting on
                // TOKEN_REFRESH_RESULT gets no callback for this attempt.
                if (!AcTokenInValidInterceptor.isTokenCodeInValid(response.getCode())) {
                    AccountLogUtil.w(TAG, "token refresh fail =" + response.getCode());
                    Bundle bundle = new Bundle();
                    bundle.putString(TOKEN_REFRESH_RESULT, TOKEN_REFRESH_ERROR);
                    bundle.putInt(TOKEN_REFRESH_CODE, response.getCode());
                    mTargetFragment.getParentFragmentManager()
                            .setFragmentResult(TOKEN_REFRESH_RESULT, bundle);
                }

            }
        });
    }


}
