/*
 * Runnable with two jobs, chosen by the constructor that built it. Job 0 asks the core provider
 * whether an account is logged in and, if so, logs it out and clears it through SdkUtils with the
 * stored username. Job 1 sends the guidance information request, traces a start event and a
 * response event marked success or fail, and posts the response to the view model's
 * informationResult. obj holds the username for job 0 and the GuidanceViewModel for job 1, so
 * which and obj must stay paired.
 */
package com.jalrovik.account.signin;

import com.jalrovik.common.AuthCallbackHelper;
import com.jalrovik.common.CommonHelper;
import com.jalrovik.guidance2.GuidanceViewModel;
import retrofit2.Call;
import com.jalrovik.information.InformationApi;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.feedback.support.SdkUtils;
import com.jalrovik.trace2.TraceManager;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.guidance.data.AcInformationParam;
import com.platform.account.sign.guidance.data.net.AcInformationResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Collections;
import java.util.HashMap;

/**
 * 登录注册引导信息请求任务
 *
 */
public final class SignInInformationTask implements Runnable {
    public final Object obj;
    public final int which;
    public final AcSourceInfo sourceInfo;
    public final boolean isSdk;

    /**
     * Sets which to 0, so run treats obj as the username string.
     */
    public SignInInformationTask(AcSourceInfo sourceInfo, boolean isSdk, String username) {
        which = 0;
        this.sourceInfo = sourceInfo;
        this.isSdk = isSdk;
        obj = username;
    }


    /**
     * Sets which to 1; run sends every value other than 0 to the default branch, which casts obj
     * to GuidanceViewModel.
     */
    public SignInInformationTask(GuidanceViewModel guidanceViewModel, boolean isSdk, AcSourceInfo sourceInfo) {
        which = 1;
        obj = guidanceViewModel;
        this.isSdk = isSdk;
        this.sourceInfo = sourceInfo;
    }

    public final void run() {
        String str = "AcSignInProvider";
        AcSourceInfo acSourceInfo = this.sourceInfo;
        boolean z = this.isSdk;
        Object obj = this.obj;
        AcNetResponse success;
        switch (this.which) {
            case 0:
                ICoreProvider iCoreProvider = (ICoreProvider) CommonHelper.getService(ICoreProvider.class);
                boolean hasPrimaryToken = iCoreProvider.isLogin();
                AuthCallbackHelper.logWithBoolean("hasPrimaryToken ", str, hasPrimaryToken);
                if (hasPrimaryToken) {
                    SdkUtils.logoutAndClearAccount(acSourceInfo, z, (String)(obj));
                    return;
                }
                return;
            default:
                GuidanceViewModel guidanceViewModel = (GuidanceViewModel) obj;
                // isSdk picks the request scene: true gives "login", false gives "register".
                AcInformationParam param = new AcInformationParam(z ? "login" : "register");
                String str2 = TraceManager.bizAppKeyName;
                TraceManager instance = TraceManager.TraceManagerHolder.INSTANCE;
                HashMap map = AuthCallbackHelper.newMapWithEntries("log_tag", "account_login_guide", 3,
                        "event_id", "information_start_req");
                map.put("type", "background");
                instance.reportEvent(acSourceInfo, null, Collections.unmodifiableMap(map));
                // The repository payload must be an InformationApi, or this cast throws
                // ClassCastException.
                InformationApi api = (InformationApi) guidanceViewModel.repository.payload;
                //noinspection unchecked,rawtypes
                Call<AcNetResponse<AcInformationResponse, Object>>
                        task = api.getInformation(param);
                AcNetClient instance2 = AcNetClient.Holder.INSTANCE;
                //noinspection unchecked
                success = instance2.execute(task, acSourceInfo);
                String str4 = "fail";
                // Any response whose isSuccess is false is traced as fail; the response itself is
                // posted either way.
                String str5 = success.isSuccess() ? "success" : str4;
                HashMap map2 = AuthCallbackHelper.newMapWithEntries("log_tag", "account_login_guide", 4,
                        "event_id", "information_start_resp");
                map2.put("type", "background");
                map2.put("result_id", str5);
                instance.reportEvent(acSourceInfo, null, Collections.unmodifiableMap(map2));
                // postValue may be called from any thread and delivers the value to observers on
                // the main thread.
                guidanceViewModel.informationResult.postValue(success);
                return;
        }
    }
}
