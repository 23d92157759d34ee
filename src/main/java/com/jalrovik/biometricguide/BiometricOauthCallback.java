/*
 * Handles the outcome of the biometric prompt started from the bind dialog and, on success, starts
 * the actual bind. A BIOMETRIC_CHANGE code queues a BiometricRemovalTask and ends the guide. A
 * success code encrypts the server's encryptStr with the cipher returned by the prompt, derives
 * encrypted validate info from the cipher's IV, and starts a BindBiometricTask whose result
 * BiometricBindCallback observes; if either encryption step fails, the guide ends.
 * BIOMETRIC_VERIFY_FAIL leaves everything as it is, codes 13 and 10 end the guide, and any other
 * code shows a failure dialog.
 */
package com.jalrovik.biometricguide;

import android.app.Dialog;
import android.util.Base64;

import androidx.fragment.app.FragmentActivity;

import com.oplus.account.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.guidance.data.AcGuidanceParam;
import com.platform.account.sign.guidance.data.net.AcBiometricCheckBindResponse;
import com.platform.account.sign.login.biometric.bean.AcBiometricValidateEncryptInfo;
import com.platform.account.security.bean.BiometricBean;
import com.platform.account.third.api.data.ThirdOauthResponse;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;

import javax.crypto.Cipher;

import com.jalrovik.account.biometric.BiometricValidateHelper;
import com.jalrovik.account.guidance.BiometricRemovalTask;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.jalrovik.chain.ChainCallback;
import com.jalrovik.common.AuthCallbackHelper;
import com.jalrovik.misc.AppHelper;
import com.jalrovik.oauth.OauthResponseCallback;
import com.jalrovik.guidance2.BindBiometricTask;
import com.jalrovik.guidance2.GuidanceViewModel;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.executor.ExecutorProvider;
import com.platform.account.third.biometric.constans.BiometricContants;

public final class BiometricOauthCallback implements OauthResponseCallback {

    public final BiometricGuidePresenter presenter;

    public final GuidanceViewModel viewModel;

    public final FragmentActivity activity;

    public final AcSourceInfo sourceInfo;

    public final ChainCallback callback;

    /**
     * Supplies the encryptStr that the cipher encrypts; on the path through BindStatusCallback
     * this value is already known to be non-empty.
     */
    public final AcBiometricCheckBindResponse checkBindResponse;

    public final AcGuidanceParam guidanceParam;

    public BiometricOauthCallback(BiometricGuidePresenter presenter, GuidanceViewModel viewModel,
            FragmentActivity activity, AcSourceInfo sourceInfo, ChainCallback callback,
            AcBiometricCheckBindResponse checkBindResponse, AcGuidanceParam guidanceParam, String bindType) {
        this.presenter = presenter;
        this.viewModel = viewModel;
        this.activity = activity;
        this.sourceInfo = sourceInfo;
        this.callback = callback;
        this.checkBindResponse = checkBindResponse;
        this.guidanceParam = guidanceParam;
    }

    @Override
    public final void onResult(ThirdOauthResponse response) {
        BiometricGuidePresenter presenter = this.presenter;
        presenter.getClass();
        int code = response.getCode();
        GuidanceViewModel viewModel = this.viewModel;
        FragmentActivity activity = this.activity;
        AcSourceInfo sourceInfo = this.sourceInfo;
        ChainCallback callback = this.callback;
        // Order matters: the change code is tested before success, and verify failure is excluded
        // before the 13/10 case and the dialog case.
        if (code == BiometricContants.BIOMETRIC_CHANGE) {
            viewModel.getClass();
            BiometricRemovalTask removalTask = new BiometricRemovalTask(activity, sourceInfo, 2);
            ExecutorProvider.Holder.INSTANCE.executor.execute(removalTask);
            BiometricGuidePresenter.finishGuide(callback);
        } else if (ThirdOauthResponse.isSuccess(code)) {
            // Assumes a successful response carries a BiometricBean; its cipher turns encryptStr
            // into the value passed to the bind step.
            Cipher cipher = ((BiometricBean) response.getData()).getCipher();
            String encryptData = this.checkBindResponse.encryptStr;
            viewModel.getClass();
            String bizAppKey = TraceManager.bizAppKeyName;
            TraceManager trace = TraceManager.TraceManagerHolder.INSTANCE;
            // This trace marks the start of encryption, and a separate error event follows if
            // encryption fails.
            HashMap map = AuthCallbackHelper.newMapWithEntries("log_tag", "account_login_guide", 3, "event_id", "bio_encrypt_key");
            map.put("type", "sdk");
            trace.reportEvent(sourceInfo, null, Collections.unmodifiableMap(map));
            AppHelper.logTagInfo("AcGuidanceViewModel", "encryptData");
            String encrypted;
            try {
                // The UTF-8 bytes of encryptStr are encrypted in one doFinal call and Base64
                // encoded with flags 0, which is Base64.DEFAULT and wraps long output with line
                // breaks.
                encrypted = Base64.encodeToString(
                        cipher.doFinal(encryptData.getBytes(StandardCharsets.UTF_8)), 0
                );
            } catch (Exception e) {
                // Any exception becomes null, so the single branch below handles every encryption
                // failure.
                encrypted = null;
            }
            AcGuidanceParam guidance = this.guidanceParam;
            if (encrypted == null) {
                AppHelper.logLoginInfoWithSource(
                        "AcBiometricGuidePresenter",
                        guidance.sourceInfo,
                        "startVerifyFinger encryptData is null"
                );
                HashMap hashMap = new HashMap(3);
                hashMap.put("log_tag", "account_login_guide");
                hashMap.put("event_id", "bio_encrypt_key_error");
                hashMap.put("type", "error");
                trace.reportEvent(sourceInfo, null, Collections.unmodifiableMap(hashMap));
                BiometricGuidePresenter.finishGuide(callback);
                return;
            } else {
                // The IV is read from the same cipher after encryption and goes both into the
                // validate info and to BiometricBindCallback, so the bind and its follow-up share
                // one IV.
                byte[] iv = cipher.getIV();
                AcSourceInfo paramSourceInfo = guidance.sourceInfo.getSourceInfo();
                HashMap encryptParamMap = AuthCallbackHelper.newMapWithEntries("log_tag", "account_login_guide", 3, "event_id", "bio_encrypt_param");
                encryptParamMap.put("type", "sdk");
                trace.reportEvent(paramSourceInfo, null, Collections.unmodifiableMap(encryptParamMap));
                // Takes the plain encryptStr and the IV, not the Base64 result; a null return ends
                // the guide with a log but no error trace.
                AcBiometricValidateEncryptInfo encryptInfo = BiometricValidateHelper.encryptValidateInfo(paramSourceInfo, iv, encryptData);
                if (encryptInfo == null) {
                    AppHelper.logLoginDebugWithSource(
                            "AcBiometricGuidePresenter", guidance.sourceInfo,
                            "startBind createValidateEncryptInfo error"
                    );
                    BiometricGuidePresenter.finishGuide(callback);
                    return;
                }
                String encryptLicense = encryptInfo.getEncryptLicense();
                String encryptKey = encryptInfo.getEncryptKey();
                // Both the IV and the Base64 string are passed to the callback, which gets the
                // task's result only while the activity is at least started.
                BindBiometricTask bindTask = new BindBiometricTask(iv, paramSourceInfo, encryptLicense, encryptKey);
                bindTask.getLiveData().observe(activity, new BiometricBindCallback(presenter, paramSourceInfo,
                        viewModel, guidance, iv, encrypted, callback, activity));
                return;
            }
        } else if (code != BiometricContants.BIOMETRIC_VERIFY_FAIL) {
            if (code == 13 || code == 10) {
                BiometricGuidePresenter.finishGuide(callback);
                return;
            }
            // The back key and the neutral button of the failure dialog each get their own
            // listener, and both hold the chain callback.
            GuideCancelKeyListener guideCancelKeyListener = new GuideCancelKeyListener(presenter, sourceInfo, callback);
            COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(activity);
            builder.setTitle(R.string.ac_string_ui_no_finger_fail);
            builder.setMessage(R.string.ac_string_ui_no_finger_fail_tip);
            GuideConfirmClickListener guideConfirmClickListener = new GuideConfirmClickListener(presenter, sourceInfo, callback);
            builder.setNeutralButton(R.string.ac_string_ui_know, guideConfirmClickListener);
            builder.setCancelable(false);
            Dialog create = builder.create();
            // Unlike the bind dialog, this dialog gets its key listener before it is shown.
            create.setOnKeyListener(guideCancelKeyListener);
            create.show();
        }
    }
}
