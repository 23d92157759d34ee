/*
 * Decides whether a token refresh requested for a package may go ahead now, and wraps the token
 * manager's query, refresh and restore calls as LiveData. checkResult reads the last refreshed
 * package and time from shared preferences and returns -1 when the refresh may proceed. A package
 * in the caller's supported-login list is limited only when the stored package string contains it,
 * and then by a 20-second window. Every other package gets a 5-minute window. The remaining
 * methods each run one AcTokenManager call inside a ComputableLiveData.
 */
package com.platform.account.sign.refresh.viewmodel;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.platform.account.base.BizAgent;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.livedata.ComputableLiveData;
import com.platform.account.base.livedata.SingleLiveData;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.os.PackageUtil;
import com.platform.account.base.utils.preference.SPreferenceCommonHelper;
import com.platform.account.db.token.table.AcPrimaryAndSecondaryToken;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.token.manager.api.bean.AcTokenRefreshResponse;
import com.platform.account.usercenterui.bean.ProgressBean;

/**
 * @notes :模型的实体类是用来进行存储数据的，当界面想交互的时候，可以通过ViewModel把界面数据渲染出来，同时可以接受用户的输入和数据的刷新
 */
public class RefreshTokenViewModel extends ViewModel {
    public SingleLiveData<ProgressBean> mProgressLiveData = new SingleLiveData<>();
    @Nullable
    private Integer checkResultExt(long curTime, String lastPkg, long lastTimeMill, String[] pkgs, String initPkg) {
        for (String pkg : pkgs) {
            if (TextUtils.equals(initPkg, pkg)) {
                int code = -1;
                // contains is a substring test, so initPkg only has to appear somewhere inside the
                // stored value.
                if (lastPkg != null && lastPkg.contains(initPkg)) {
                    // 本地存储的包名在委托包名中,该包名为委托方，直接检查刷新时间
                    long diffSecondTime = 20 * DateUtils.SECOND_IN_MILLIS;
                    if (curTime - lastTimeMill < diffSecondTime) {
                        return 30001004;
                    }
                    return code;
                }
                // 存储的包名不包含请求包名，不限制刷新
                return code;
            }
        }
        return null;
    }
    public LiveData<Integer> checkResult(String initPkg) {
        // compute runs on the network-thread executor passed to ComputableLiveData here.
        return new ComputableLiveData<Integer>(AccountAppExecutors.get().networkThread()) {
            @Override
            protected Integer compute() {
                Context context = BizAgent.getInstance().getAppContext();
                // The app's own package bypasses every window.
                if (TextUtils.equals(initPkg, context.getPackageName())) {
                    //如果为本包名，直接刷新不做限制
                    return -1;
                }
                int code = -1;
                long curTime = System.currentTimeMillis();
                String lastPkg = SPreferenceCommonHelper.get(context, "key_last_refresh_secondarytoken_package", "");
                // A missing time defaults to 0, so curTime minus it is far beyond both windows and
                // a first refresh gets -1.
                long lastTimeMill = SPreferenceCommonHelper.get(context, "key_last_refresh_secondarytoken_date", 0L);
                String[] pkgs = PackageUtil.getSupportLoginPkgs(context, initPkg);
                //检查是否可去刷新token
                Integer integer = checkResultExt(curTime, lastPkg, lastTimeMill, pkgs, initPkg);
                if (integer != null) {
                    return integer;
                }
                // 5 * 60 * 1000 = 300000 ms. A refresh 2 minutes ago (120000 ms) gives 30001007.
                long diffMinuteTime = 5 * 60 * DateUtils.SECOND_IN_MILLIS;
                if (curTime - lastTimeMill < diffMinuteTime) {
                    return 30001007;
                }
                return code;
            }
        }.getLiveData();
    }


    public LiveData<AcPrimaryAndSecondaryToken>  queryPrimaryAndSecondaryToken(String filterPkg) {
        return new ComputableLiveData<AcPrimaryAndSecondaryToken>(){
            @Override
            protected AcPrimaryAndSecondaryToken compute() {
                // The manager query for filterPkg runs when the LiveData computes. Unlike
                // checkResult, no executor is passed here.
                return AcTokenManager.getInstance().queryPrimaryAndSecondaryToken(filterPkg);
            }
        }.getLiveData();
    }

    /**
     * 刷新所有token，并返回最终结果
     */
    public LiveData<AcNetResponse<AcTokenRefreshResponse, AcTokenRefreshResponse.ErrorData>> refreshAllToken(
            String filterPkg, AcSourceInfo sourceInfo) {
        return new ComputableLiveData<AcNetResponse<AcTokenRefreshResponse, AcTokenRefreshResponse.ErrorData>>() {
            @Override
            protected AcNetResponse<AcTokenRefreshResponse, AcTokenRefreshResponse.ErrorData> compute() {
                // Refreshes the tokens matching filterPkg for sourceInfo and delivers the network
                // response unchanged, including its error data.
                return AcTokenManager.getInstance().refresh(filterPkg, sourceInfo);
            }
        }.getLiveData();
    }

    /**
     * token检验，是否缺失有效的主二级token
     */
    public LiveData<AcNetResponse<Object, Object>> restore(AcSourceInfo sourceInfo) {
        return new ComputableLiveData<AcNetResponse<Object, Object>>() {
            @Override
            protected AcNetResponse<Object, Object> compute() {
                // Delegates the check for missing primary and secondary tokens to the manager and
                // delivers its response as is.
                return AcTokenManager.getInstance().restore(sourceInfo);
            }
        }.getLiveData();
    }
}
