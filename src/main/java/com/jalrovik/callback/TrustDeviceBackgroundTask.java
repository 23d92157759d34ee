/*
 * Runs one of several background jobs chosen by kind, and the four Object fields hold that job's
 * inputs in a layout specific to the kind. Jobs include sending a trusted-device operate request
 * and logging its outcome, and decrypting biometric bind data to post a validate-content result to
 * LiveData. Others finish a QR capture, relay a verify response through a Messenger, store a
 * biometric bind row, and query passkeys before handing the result to the main executor. The rest
 * forward JS API and picture callbacks. Results leave only through side effects such as LiveData
 * posts, trace events, activity results or follow-up runnables.
 */
package com.jalrovik.callback;

import android.app.Activity;
import android.content.Intent;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import androidx.lifecycle.MutableLiveData;
import com.jalrovik.account.biometric.BiometricValidateHelper;
import com.jalrovik.misc.AppHelper;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.lifecycle.ProcessCameraProvider;
import com.jalrovik.common.AuthCallbackHelper;
import com.jalrovik.dispatch.CloudKeyValueOperator;
import com.jalrovik.dns.LifecycleListenerRegistry;
import com.jalrovik.executor.ExecutorProvider;
import retrofit2.Call;
import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.jsapi.JsApiRequest;
import com.jalrovik.thirdapi.AcKeyStore;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.jalrovik.logintrace.LoginRegisterTrace;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.passkey2.PasskeyHelper;
import com.jalrovik.logout.ActionRunnable;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.trustdevice.TrustDeviceCodeViewModel;
import com.jalrovik.verify.VerifyServiceHandler;
import com.platform.account.acwebview.executor.StatisticsExecutor;
import com.platform.account.acwebview.executor.realname.PickPictureExecutor;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.biometric.AcBiometricDbManager;
import com.platform.account.db.biometric.tables.AcBiometricBindData;
import com.platform.account.passkey.api.beans.AcPasskeyInfoRequest;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.login.biometric.bean.AcBiometricValidateContent;
import com.platform.account.sign.login.biometric.bean.AcBiometricValidateContentResult;
import com.platform.account.sign.login.biometric.bean.AcBiometricValidateEncryptInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.trustdevice.api.AcTrustDeviceCodeApiService;
import com.platform.account.trustdevice.api.bean.AcTruestDeviceOperateRequest;
import com.platform.account.trustdevice.api.bean.AcTruestDeviceOperateResponse;
import com.platform.account.trustdevice.api.bean.TrustDeviceCodeBean;
import com.platform.account.trustdevice.ui.AcTrustDeviceCodeFragment;
import com.platform.account.verify.identity.IdentityAbilityExecutor;
import com.platform.account.zxing.AcCaptureActivity;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

public final class TrustDeviceBackgroundTask implements Runnable {
    /**
     * Selects the job in run(); the Object fields mean different things for each value.
     */
    public final int kind;
    public final Object target;
    public final Object text;
    public final Object payload;
    public final Object extra;

    /**
     * Generic form with text last; callers choose the kind, so the argument order must match the
     * layout that case reads.
     */
    public TrustDeviceBackgroundTask(int kind, Object target, Object payload, Object extra, String text) {
        this.kind = kind;
        this.target = target;
        this.text = text;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Same fields as the other generic constructor but in a different argument order: target,
     * payload, text, extra, then kind. Mixing the two orders up puts values in the wrong fields
     * and breaks the casts in run().
     */
    public TrustDeviceBackgroundTask(Object target, Object payload, Object text, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.text = text;
        this.extra = extra;
    }

    /**
     * Fixes kind 9; the activity goes into text, the operator into payload and the source info
     * into extra, which is where case 9 reads them.
     */
    public TrustDeviceBackgroundTask(PasskeyHelper passkeyHelper, AcSourceInfo sourceInfo, CloudKeyValueOperator operator, FragmentActivity activity) {
        this.kind = 9;
        this.target = passkeyHelper;
        this.extra = sourceInfo;
        this.payload = operator;
        this.text = activity;
    }

    /**
     * Fixes kind 8 with the literal biometrics as target, which case 8 passes as the second
     * argument of AcBiometricBindData.
     */
    public TrustDeviceBackgroundTask(String bindText, String bindExtra, byte[] bindBytes) {
        this.kind = 8;
        this.text = bindText;
        this.target = "biometrics";
        this.payload = bindBytes;
        this.extra = bindExtra;
    }

    /**
     * Fixes kind 4 with the capture activity, analysis use case, camera provider and scan result
     * in the slots case 4 reads.
     */
    public TrustDeviceBackgroundTask(AcCaptureActivity acCaptureActivity, ImageAnalysis analysisUseCase, ProcessCameraProvider cameraProvider, String scanResult) {
        this.kind = 4;
        this.target = acCaptureActivity;
        this.payload = analysisUseCase;
        this.extra = cameraProvider;
        this.text = scanResult;
    }

    @Override
    public final void run() {
        // Only case 3 assigns this; it stays null when decoding or decryption throws.
        String decryptData = null;
        switch (this.kind) {
            case 0:
                TrustDeviceCodeViewModel viewModel = ((AcTrustDeviceCodeFragment) this.target).viewModel;
                // Without a view model the case returns with no request and no event.
                if (viewModel != null) {
                    TrustDeviceCodeBean codeBean = (TrustDeviceCodeBean) this.payload;
                    String requestId = codeBean.getRequestId();
                    viewModel.repository.getClass();
                    // The request pairs the bean's request id with the operation string held in
                    // text, which is also logged as operate_btn.
                    AcTruestDeviceOperateRequest request = new AcTruestDeviceOperateRequest(requestId, (String) this.text);
                    AcNetClient netClient = AcNetClient.Holder.INSTANCE;
                    Call<AcNetResponse<AcTruestDeviceOperateResponse, Object>> operateCall = netClient.create(AcTrustDeviceCodeApiService.class).trustDeviceOperate(request);
                    AcSourceInfo sourceInfo = (AcSourceInfo) this.extra;
                    // execute returns the response itself, so this case makes the network call on
                    // whatever thread runs this task.
                    AcNetResponse response = netClient.execute(operateCall, sourceInfo);
                    // A null response and a response whose isSuccess() is false both count as
                    // fail.
                    String result = (response == null || !response.isSuccess()) ? "fail" : "success";
                    String emptyText = "";
                    // With a null response both error fields are empty strings; otherwise code and
                    // message are turned into text with String.valueOf.
                    String errorCode = response != null ? String.valueOf(response.getCode()) : emptyText;
                    String errorMsg = response != null ? String.valueOf(response.getNetMessage()) : emptyText;
                    String traceTag = TraceManager.bizAppKeyName;
                    TraceManager traceManager = TraceManager.TraceManagerHolder.INSTANCE;
                    String messageTraceId = codeBean.getMessageTraceId();
                    HashMap operateMap = AuthCallbackHelper.newLogMap("log_tag", "trust_device_code", 8, "event_id", "confirm_dialog_operate_request");
                    operateMap.put("type", "network");
                    operateMap.put("message_trace_id", messageTraceId);
                    operateMap.put("operate_btn", (String) this.text);
                    operateMap.put("result_id", result);
                    operateMap.put("error_code", errorCode);
                    operateMap.put("error_msg", errorMsg);
                    traceManager.reportEvent(sourceInfo, null, Collections.unmodifiableMap(operateMap));
                    return;
                }
                return;
            case 1:
                // Library internal: the capture callback wrapper of androidx.camera.camera2.internal.compat.CameraCaptureSessionCompat, left out; see README.
                return;
            case 2:
                // Case 2 only unpacks its four inputs and hands them to
                // IdentityAbilityExecutor.onSsoidChecked.
                AcKeyStore keyStore = (AcKeyStore) this.text;
                JsApiHost jsApiHost = (JsApiHost) this.extra;
                IdentityAbilityExecutor.onSsoidChecked((IdentityAbilityExecutor) this.target, (JsApiCallback) this.payload, keyStore, jsApiHost);
                return;
            case 3:
                // Case 3 reads the cipher from text, the start param from target, the bind data
                // from payload and the LiveData to answer on from extra.
                Cipher cipher = (Cipher) this.text;
                HashMap decryptKeyMap = AuthCallbackHelper.newLogMap("log_tag", "account_login_register", 3, "event_id", "bio_decrypt_key");
                decryptKeyMap.put("type", "sdk");
                Map logDataMap = Collections.unmodifiableMap(decryptKeyMap);
                ILoginRegisterStartParam startParam = (ILoginRegisterStartParam) this.target;
                LoginRegisterTrace.reportChainEvent(startParam, logDataMap);
                AcBiometricBindData bindData = (AcBiometricBindData) this.payload;
                String encryptData = bindData.getEncryptData();
                // Any exception in decoding or decryption is swallowed and leaves decryptData
                // null, which the empty check below turns into DECRYPT_ERROR.
                try {
                    // Flag 0 is Base64.DEFAULT; the decoded bytes go through the cipher in one
                    // doFinal call, and the plaintext is built with the platform default charset.
                    byte[] decode = Base64.decode(encryptData, 0);
                    decryptData = new String(cipher.doFinal(decode));
                } catch (Exception ignored) {
                }
                MutableLiveData liveData = (MutableLiveData) this.extra;
                // TextUtils.isEmpty covers both a failed decrypt and an empty plaintext, and
                // either way the caller gets a failure result rather than an exception.
                if (TextUtils.isEmpty(decryptData)) {
                    AppHelper.logLoginDebugWithSource("BiometricLoginViewModel", startParam.getSourceInfo(), "createValidateContent error: decrypt failed");
                    HashMap errorMap = new HashMap<>(3);
                    errorMap.put("log_tag", "account_login_register");
                    errorMap.put("event_id", "bio_decrypt_key_error");
                    AuthCallbackHelper.putAndReport(errorMap, "type", "error", errorMap, startParam);
                    // postValue may be called from a background thread; LiveData delivers the
                    // value to observers on the main thread later.
                    liveData.postValue(AcBiometricValidateContentResult.fail(LoginRegisterErrorConstants.DECRYPT_ERROR));
                    return;
                }
                HashMap encryptParamMap = AuthCallbackHelper.newLogMap("log_tag", "account_login_register", 3, "event_id", "bio_encrypt_param");
                encryptParamMap.put("type", "sdk");
                LoginRegisterTrace.reportChainEvent(startParam, Collections.unmodifiableMap(encryptParamMap));
                // The decrypted data is encrypted again together with the bind row's
                // initialization vector; a null return is treated as an encryption failure.
                AcBiometricValidateEncryptInfo validateEncryptInfo = BiometricValidateHelper.encryptValidateInfo(startParam.getSourceInfo().getSourceInfo(), bindData.getInitializationVector(), decryptData);
                if (validateEncryptInfo == null) {
                    AppHelper.logLoginDebugWithSource("BiometricLoginViewModel", startParam.getSourceInfo(), "createValidateContent error: encrypt failed");
                    liveData.postValue(AcBiometricValidateContentResult.fail(LoginRegisterErrorConstants.ENCRYPT_ERROR));
                    return;
                }
                // The IV is sent Base64 encoded, with the same default flag as the decode above.
                String encodeToString = Base64.encodeToString(bindData.getInitializationVector(), 0);
                // The content carries the encoded IV, the license and key from the encryption
                // step, and the bind row's ssoid.
                AcBiometricValidateContent acBiometricValidateContent = new AcBiometricValidateContent(encodeToString, validateEncryptInfo.getEncryptLicense(), validateEncryptInfo.getEncryptKey(), bindData.getSsoid());
                String encryptKey = validateEncryptInfo.getEncryptKey();
                String encryptLicense = validateEncryptInfo.getEncryptLicense();
                HashMap encryptDataMap = AuthCallbackHelper.newLogMap("log_tag", "account_login_register", 9, "event_id", "bio_encrypt_param");
                encryptDataMap.put("method_id", "bio_encrypt_param_with_data");
                encryptDataMap.put("type", "sdk");
                encryptDataMap.put("iv", encodeToString);
                encryptDataMap.put("ek", encryptKey);
                encryptDataMap.put("el", encryptLicense);
                encryptDataMap.put("bio_ed", encryptData);
                // the decrypted data is secret, so only a mask goes into the report
                AuthCallbackHelper.putAndReport(encryptDataMap, "bio_dd", "******", encryptDataMap, startParam);
                liveData.postValue(AcBiometricValidateContentResult.success(acBiometricValidateContent));
                return;
            case 4:
                AcCaptureActivity acCaptureActivity = (AcCaptureActivity) this.target;
                ImageAnalysis analysisUseCase = (ImageAnalysis) this.payload;
                ProcessCameraProvider cameraProvider = (ProcessCameraProvider) this.extra;
                String scanResult = (String) this.text;
                acCaptureActivity.getClass();
                // The analyzer is cleared and the camera released before the result is set.
                analysisUseCase.clearAnalyzer();
                cameraProvider.unbindAll();
                // The progress view is hidden whatever the scan result is.
                acCaptureActivity.progressView.setVisibility(View.GONE);
                // An empty or null result leaves the activity open with the camera already
                // unbound; a non-empty one is returned under scan_result_string with RESULT_OK and
                // the activity finishes.
                if (!TextUtils.isEmpty(scanResult)) {
                    Intent intent = new Intent();
                    intent.putExtra("scan_result_string", scanResult);
                    acCaptureActivity.setResult(Activity.RESULT_OK, intent);
                    acCaptureActivity.finish();
                    return;
                }
                return;
            case 5:
                Object allnetHttpDnsLogic = this.target;
                String requestUrl = (String) this.text;
                String ip = (String) this.payload;
                LifecycleListenerRegistry lifecycleListenerRegistry = (LifecycleListenerRegistry) this.extra;
                Intrinsics.checkNotNullParameter(allnetHttpDnsLogic, "this$0");
                Intrinsics.checkNotNullParameter(requestUrl, "$url");
                Intrinsics.checkNotNullParameter(ip, "$ip");
                Intrinsics.checkNotNullParameter(lifecycleListenerRegistry, "$result");
                return;
            case 6:
                // Library internal: a lambda of the config kit SDK's KitProxy (not served, out of reach); see README.
                // KitProxy.e((KitProxy) this.target, (Context) this.payload, (String) this.text, (IpcCallback) this.extra);
                return;
            case 7:
                VerifyServiceHandler verifyHandler = (VerifyServiceHandler) this.target;
                VerifyBusinessParamConfig verifyBusinessParamConfig = (VerifyBusinessParamConfig) this.payload;
                AcNetResponse verifyResponse = (AcNetResponse) this.text;
                AcSourceInfo verifySourceInfo = (AcSourceInfo) this.extra;
                Intrinsics.checkNotNullParameter(verifyHandler, "this$0");
                Intrinsics.checkNotNullParameter(verifyBusinessParamConfig, "$this_apply");
                Intrinsics.checkNotNull(verifyResponse);
                // When handleError returns true the case stops; only on false is the result sent
                // through the same messenger, and the source info must then be non-null.
                Messenger messenger = verifyHandler.messenger;
                if (!verifyHandler.handleError(messenger, verifyBusinessParamConfig, verifyResponse)) {
                    Intrinsics.checkNotNull(verifySourceInfo);
                    verifyHandler.sendResult(messenger, verifyBusinessParamConfig, verifyResponse, verifySourceInfo);
                    return;
                }
                return;
            case 8:
                // Builds the row from text, the literal biometrics in target, the byte payload and
                // extra, in that argument order, and inserts it.
                AcBiometricDbManager.insertBiometricBindInfo(new AcBiometricBindData((String) this.text, (String) this.target, (byte[]) this.payload, (String) this.extra));
                return;
            case 9:
                PasskeyHelper passkeyHelper = (PasskeyHelper) this.target;
                passkeyHelper.getClass();
                String appKey = TraceManager.bizAppKeyName;
                TraceManager passkeyTraceManager = TraceManager.TraceManagerHolder.INSTANCE;
                // The query request event is reported before the network call is made.
                HashMap passkeyMap = AuthCallbackHelper.newLogMap("log_tag", "account_login_register", 3, "event_id", "pk_query_passkey_request");
                passkeyMap.put("type", "network");
                Map passkeyLogMap = Collections.unmodifiableMap(passkeyMap);
                AcSourceInfo passkeySourceInfo = (AcSourceInfo) this.extra;
                passkeyTraceManager.reportEvent(passkeySourceInfo, null, passkeyLogMap);
                AcNetClient passkeyNetClient = AcNetClient.Holder.INSTANCE;
                AcPasskeyInfoRequest passkeyRequest = new AcPasskeyInfoRequest();
                // The query uses a newly built AcPasskeyInfoRequest and runs on this thread; the
                // response is passed on as returned.
                AcNetResponse passkeyResponse = passkeyNetClient.execute(passkeyHelper.api.passkeyQuery(passkeyRequest), passkeySourceInfo);
                // The activity was stored in text.
                ExecutorProvider.Holder.INSTANCE.mainExecutor.execute(new ActionRunnable(passkeyHelper, passkeyResponse, passkeySourceInfo, (CloudKeyValueOperator) this.payload, (FragmentActivity) this.text));
                return;
            case 10:
                // Case 10 forwards the request, executor, host and callback to
                // StatisticsExecutor.runStatistics.
                StatisticsExecutor.runStatistics((JsApiRequest) this.target, (StatisticsExecutor) this.payload, (JsApiHost) this.text, (JsApiCallback) this.extra);
                return;
            default:
                // Every kind without a case of its own, so 11 and up or any negative value, runs
                // the picture Base64 callback with target, text, payload and extra cast to its
                // types.
                PickPictureExecutor.runBase64Callback((PickPictureExecutor) this.target, (String) this.text, (JsApiCallback) this.payload, (FragmentManager) this.extra);
                return;
        }
    }
}
