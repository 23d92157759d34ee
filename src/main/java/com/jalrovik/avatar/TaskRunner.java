/*
 * Holds a task selector and three untyped arguments so that unrelated deferred jobs can be posted
 * to an executor as one Runnable. run casts the arguments according to taskType. Case 0 continues
 * the avatar upload from AvatarUploadPicker.submitResult. The other cases update login-register
 * config, query an account name for find-phone, start an activity for a FIDO2 request, set button
 * text, or finish a wallet-card removal. Callers must pass arguments in the order and types each
 * case expects, since a mismatch only shows up as a ClassCastException when run executes.
 */
package com.jalrovik.avatar;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garberex.appcompat.button.COUIButton;
import com.jalrovik.account.controller.AccountController;
import com.jalrovik.compat.CallbackAdapter;
import com.jalrovik.dispatch.Fido2Helper;
import com.jalrovik.fido2.ActivityCommunication;
import com.jalrovik.fido2.ContextChecker;
import com.jalrovik.fido2.Fido2Utils;
import com.jalrovik.findphone.FindPhoneViewModel;
import com.jalrovik.future.FutureResult;
import com.jalrovik.misc.AppHelper;
import com.jalrovik.util.JsonUtils;
import com.jalrovik.log.Logger2;
import com.jalrovik.loginregister2.LoginRegisterViewModel;
import com.jalrovik.logout.LogoutCallbackAdapter;
import com.jalrovik.monitor.RequestMonitor;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.findphone3.FindPhoneManager;
import com.jalrovik.dr.AccountPrefs;
import com.jalrovik.response.AvatarResponseCallback;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.walletcard.QueryOutcome;
import com.jalrovik.walletcard.WalletCardHelper;
import com.normelia.fido2sdk.Fido2Exception;
import com.normelia.fido2sdk.Fido2SdkStatus;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.external.business.findphone.data.FindPhoneSwitchStatusBean;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.LoginRegisterTitleInfo;
import com.platform.account.sign.config.bean.GetLoginRegisterConfigData;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.sign.login.findphone.bean.AcQueryAcNameByIdRequest;
import com.platform.account.sign.login.findphone.bean.AcQueryAcNameByIdResponse;
import com.platform.account.sign.login.ssoid.bean.LoginSsoIdBean;
import com.platform.account.sign.net.LoginRegisterNetService;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.jalrovik.common.AuthCallbackHelper;

/**
 * Runs one of several deferred tasks, chosen by {@code taskType}, on its three arguments.
 */
public final class TaskRunner implements Runnable {
    /**
     * Values 6 and 7 do nothing, and any value outside 0 to 7, such as 8 or -1, runs the
     * wallet-card default branch.
     */
    public final int taskType;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    public TaskRunner(int taskType, Object arg1, Object arg2, Object arg3) {
        this.taskType = taskType;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // In every case arg1 (obj2) is the owning object, arg2 (obj1) the main input, and arg3
        // (obj) a callback or extra value.
        Object obj1 = this.arg2;
        Object obj = this.arg3;
        Object obj2 = this.arg1;
        switch (this.taskType) {
            case 0:
                AvatarUploadPicker avatarUploadPicker = (AvatarUploadPicker) obj2;
                AvatarResponseCallback avatarResponseCallback = (AvatarResponseCallback) obj;
                AvatarUploadPicker.handleUploadResult(avatarUploadPicker, (AcApiResponse) obj1, avatarResponseCallback);
                break;
            case 1:
                RequestMonitor requestMonitor = (RequestMonitor) obj2;
                Log.d("RequestMonitor", "RequestListener " + ((RequestMonitor.RequestListener) obj1) + " done " + requestMonitor);
                // Drops the finished FutureResult from the monitor's pending collection so it is
                // no longer tracked.
                requestMonitor.pending.remove((FutureResult) obj);
                break;
            case 2:
                LoginRegisterViewModel loginRegisterViewModel = (LoginRegisterViewModel) obj2;
                AppHelper.logLoginInfoWithSource("LoginRegisterConfigViewModel", (LoginRegisterSourceInfo) obj1, "loadConfig end");
                // Uses setValue, so this case has to run on the main thread, unlike case 3, which
                // uses postValue.
                loginRegisterViewModel.titleInfo.setValue(((GetLoginRegisterConfigData) obj).getLoginTitleInfo());
                GetLoginRegisterConfigData getLoginRegisterConfigData = (GetLoginRegisterConfigData) obj;
                LoginRegisterTitleInfo loginTitleInfo = getLoginRegisterConfigData.getLoginTitleInfo();
                String brandUrl = loginTitleInfo.getBrandUrl();
                // Brand logo URLs are saved only when non-empty, so an empty config keeps the
                // previously stored URL.
                if (!TextUtils.isEmpty(brandUrl)) {
                    AccountPrefs.putValue(loginRegisterViewModel.getApplication(), "key_sigin_brand_logo_url", brandUrl);
                }
                String blankBrandUrl = loginTitleInfo.getBlankBrandUrl();
                if (!TextUtils.isEmpty(blankBrandUrl)) {
                    AccountPrefs.putValue(loginRegisterViewModel.getApplication(), "key_sigin_brand_night_logo_url", blankBrandUrl);
                }
                AppHelper.logTagInfo("LoginRegisterConfigViewModel", "updateLocalTitleInfoConfig brandUrl=" + brandUrl + ",blankBrandUrl=" + blankBrandUrl);
                LoginRegisterTypeConfig mainLoginTypeConfig = getLoginRegisterConfigData.getMainLoginTypeConfig();
                List<LoginRegisterTypeConfig> secondLoginTypeConfigs = getLoginRegisterConfigData.getSecondLoginTypeConfigs();
                loginRegisterViewModel.mainTypeConfig.setValue(mainLoginTypeConfig);
                loginRegisterViewModel.secondTypeConfigs.setValue(secondLoginTypeConfigs);
                break;
            case 3:
                FindPhoneViewModel findPhoneViewModel = (FindPhoneViewModel) obj2;
                AcSourceInfo acSourceInfo = (AcSourceInfo) obj1;
                // Blocking call, so this case belongs on a background thread; results go out
                // through postValue.
                FindPhoneSwitchStatusBean findPhoneSwitchInfo = FindPhoneManager.getInstance().getFindPhoneSwitchInfo("", acSourceInfo, 2000L);
                String ssoid = findPhoneSwitchInfo.getSsoid();
                boolean isSsoidEmpty = TextUtils.isEmpty(findPhoneSwitchInfo.getSsoid());
                String fallbackSsoid = (String) obj;
                // When the switch info has no ssoid, arg3 is used instead for the request and for
                // the posted result.
                if (isSsoidEmpty) {
                    Logger2.info("FindPhoneViewModel", "switchStatus.getSsoid() is null ~~");
                    ssoid = fallbackSsoid;
                }
                String str = TraceManager.bizAppKeyName;
                HashMap requestMap = AuthCallbackHelper.newMapWithEntries("log_tag", "account_login_register", 3, "event_id", "fp_query_acname_request");
                requestMap.put("type", "network");
                // A request trace event is reported before the network call, and a response event
                // with the outcome and both ssoids afterwards.
                TraceManager.TraceManagerHolder.INSTANCE.reportEvent(acSourceInfo, null, Collections.unmodifiableMap(requestMap));
                AccountController accountController = findPhoneViewModel.accountController;
                AcQueryAcNameByIdRequest request = new AcQueryAcNameByIdRequest(ssoid);
                AcNetResponse acNetResponse = AcNetClient.Holder.INSTANCE.execute(((LoginRegisterNetService) accountController.delegate)
                        .queryAccountNameByAccountId(request), acSourceInfo);
                // Counts as success only when the call succeeded and returned data; otherwise the
                // account name comes from the find-phone switch info.
                boolean z = acNetResponse.isSuccess() && acNetResponse.getData() != null;
                String ssoid2 = "" + findPhoneSwitchInfo.getSsoid();
                String strConcat2 = Fido2Helper.concat(fallbackSsoid, "");
                String strValueOf = String.valueOf(ssoid2.equals(strConcat2));
                String str2 = z ? "success" : "fail";
                String errorCode = CallbackAdapter.appendResponseCode(acNetResponse, new StringBuilder(), "");
                String netMessage = acNetResponse.getNetMessage();
                HashMap mapNewMapWithEntries = AuthCallbackHelper.newMapWithEntries("log_tag", "account_login_register", 9, "event_id", "fp_query_acname_response");
                mapNewMapWithEntries.put("type", "network");
                mapNewMapWithEntries.put("ssoid_equal", strValueOf);
                mapNewMapWithEntries.put("ssoid_fp", ssoid2);
                mapNewMapWithEntries.put("ssoid_response", strConcat2);
                mapNewMapWithEntries.put("result_id", str2);
                mapNewMapWithEntries.put("error_code", errorCode);
                mapNewMapWithEntries.put("error_msg", netMessage);
                TraceManager.TraceManagerHolder.INSTANCE.reportEvent(acSourceInfo, null, Collections.unmodifiableMap(mapNewMapWithEntries));
                if (z) {
                    AppHelper.logTagInfo("FindPhoneViewModel", "queryAccountNameByAccountId success");
                    String accountName = ((AcQueryAcNameByIdResponse) acNetResponse.getData()).accountName;
                    findPhoneViewModel.queryResult.postValue(new LoginSsoIdBean(ssoid, accountName));
                } else {
                    AppHelper.logDebug("FindPhoneViewModel", "queryAccountNameByAccountId fail code =" + acNetResponse.getCode() + " msg = "
                            + acNetResponse.getNetMessage() + " Error = " + JsonUtils.toJson(acNetResponse.getError()));
                    String accountName = findPhoneSwitchInfo.getAccountName();
                    findPhoneViewModel.queryResult.postValue(new LoginSsoIdBean(ssoid, accountName));
                }
                break;
            case 4:
                WeakReference weakReference = (WeakReference) obj2;
                Intent intent = (Intent) obj1;
                try {
                    Fido2Utils.logInfo("CommunicationActivity", "sendRequest startActivity");
                    // Checks the weakly held activity before get() and startActivity. Any
                    // exception, including one from this check, takes the catch path.
                    ContextChecker.checkActivity(weakReference);
                    ((Activity) weakReference.get()).startActivity(intent);
                    break;
                } catch (Exception e) {
                    Fido2Utils.logError("CommunicationActivity", "startActivity Exception:" + e);
                    Message messageObtain = Message.obtain();
                    Fido2SdkStatus fido2SdkStatus = Fido2SdkStatus.SDK_ERROR;
                    // Wraps non-Fido2Exception errors in a Fido2Exception with the SDK_ERROR code
                    // and message and passes the message straight to the handler's handleMessage
                    // instead of queuing it.
                    messageObtain.obj = !(e instanceof Fido2Exception) ? new Fido2Exception(fido2SdkStatus.getCode(), fido2SdkStatus.getMessage(e.toString())) : e;
                    ((ActivityCommunication.CallbackHandler) obj).handleMessage(messageObtain);
                    break;
                }
            case 5:
                COUIButton.a((COUIButton) obj2, (CharSequence) obj1, (TextView.BufferType) obj);
                break;
            case 6:
            case 7:
                // CameraX's surface processor internals (DefaultSurfaceProcessor and
                // SurfaceProcessorNode, not public); nothing in this program runs these cases.
                break;
            default:
                WalletCardHelper walletCardHelper = (WalletCardHelper) obj2;
                QueryOutcome pendingOutcome = walletCardHelper.queryOutcome;
                LogoutCallbackAdapter logoutCallbackAdapter = (LogoutCallbackAdapter) obj;
                // queryOutcome is filled by an earlier pre-query. When present, the remove-card
                // dialog opens on the activity in arg2; when absent, the logout callback gets
                // -322054 with the timeout message.
                if (pendingOutcome != null) {
                    Logger2.info("AcWalletCardHelper", "wait preQuery wallet card success and go to remove");
                    QueryOutcome queryOutcome = walletCardHelper.queryOutcome;
                    walletCardHelper.showRemoveCardDialog((AppCompatActivity) obj1, queryOutcome, logoutCallbackAdapter);
                    break;
                } else {
                    Logger2.info("AcWalletCardHelper", "wait preQuery wallet card timeout");
                    logoutCallbackAdapter.reportResult(-322054, true, "wait preQuery wallet card timeout");
                    break;
                }
        }
    }
}
