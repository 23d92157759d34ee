/*
 * Runs when the user taps open in the bind dialog and starts biometric verification. It reports a
 * "turn on" click, builds a PromptInfo with a title, a cancel button and an allowed-authenticators
 * value, and asks ThirdOauthManager for the AcKeyStore biometric API. Without that API the guide
 * ends through finishGuide. With it, the prompt is shown for the guidance ssoid and its result
 * goes to a BiometricOauthCallback that carries the bind response and this listener's state.
 */
package com.jalrovik.biometricguide;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.oplus.account.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.guidance.data.AcGuidanceParam;
import com.platform.account.sign.guidance.data.net.AcBiometricCheckBindResponse;
import com.platform.account.third.biometric.data.PromptInfo;

import java.util.Map;

import com.jalrovik.account.util.AccountUtils;
import com.jalrovik.chain.ChainCallback;
import com.jalrovik.misc.AppHelper;
import com.jalrovik.oauth.ThirdOauthManager;
import com.jalrovik.guidance2.GuidanceViewModel;
import com.jalrovik.thirdapi.AcKeyStore;
import com.jalrovik.trace2.TraceManager;

public final class BiometricOpenClickListener implements DialogInterface.OnClickListener {

    public final BiometricGuidePresenter presenter;

    public final AcSourceInfo sourceInfo;
    public final AcBiometricCheckBindResponse response;

    /**
     * Holds the scene string chosen by BindStatusCallback and passes it on to
     * BiometricOauthCallback.
     */
    public final String bindType;
    public final FragmentActivity activity;

    public final ChainCallback callback;

    public final GuidanceViewModel viewModel;

    public final AcGuidanceParam guidanceParam;

    public BiometricOpenClickListener(BiometricGuidePresenter presenter, AcSourceInfo sourceInfo, AcBiometricCheckBindResponse response, String bindType, String openType, FragmentActivity activity, ChainCallback callback, GuidanceViewModel viewModel, AcGuidanceParam guidanceParam) {
        this.presenter = presenter;
        this.sourceInfo = sourceInfo;
        this.response = response;
        this.bindType = bindType;
        this.activity = activity;
        this.callback = callback;
        this.viewModel = viewModel;
        this.guidanceParam = guidanceParam;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        BiometricGuidePresenter presenter = this.presenter;
        presenter.getClass();
        String bizAppKey = TraceManager.bizAppKeyName;
        TraceManager trace = TraceManager.TraceManagerHolder.INSTANCE;
        Map params = AccountUtils.bioTipDialogClickEvent("turn on");
        // The click trace uses the source info given at construction, which BindStatusCallback
        // took from the guidance param.
        trace.reportEvent(sourceInfo, null, params);
        AcGuidanceParam guidanceParam = this.guidanceParam;
        AcSourceInfo paramSourceInfo = guidanceParam.sourceInfo.getSourceInfo();
        FragmentActivity activity = this.activity;
        PromptInfo.Builder builder = new PromptInfo.Builder();
        builder.setTitle(activity.getString(R.string.ac_string_ui_biometric_login_tip));
        builder.setNegativeButtonText(activity.getString(R.string.ac_string_ui_cancel));
        builder.setAllowedAuthenticators(15);
        // The prompt texts are resolved from the activity's resources at click time.
        PromptInfo promptInfo = builder.build();
        AcKeyStore biometricApi = ThirdOauthManager
                .getInstance(activity).getBiometricApi();
        ChainCallback callback = this.callback;
        // A null biometric API is logged and ends the guide, so no prompt is shown.
        if (biometricApi == null) {
            AppHelper.logLoginInfoWithSource("AcBiometricGuidePresenter", guidanceParam.sourceInfo,
                    "startVerifyFinger biometricApi is null");
            BiometricGuidePresenter.finishGuide(callback);
            return;
        }
        GuidanceViewModel viewModel = this.viewModel;
        // Logging reads the view model's own guidance param, so that param must already be set or
        // this line throws NullPointerException.
        AcGuidanceParam viewModelParam = viewModel.guidanceParam;
        LoginRegisterSourceInfo viewModelSourceInfo = viewModelParam.sourceInfo;
        AppHelper.logLoginInfoWithSource(
                "AcBiometricGuidePresenter", viewModelSourceInfo, "startVerifyFinger"
        );
        // The response handed to the callback keeps the encryptStr that the prompt's cipher will
        // later encrypt.
        biometricApi.showBiometric(
                activity, guidanceParam.ssoid, promptInfo, false,
                new BiometricOauthCallback(presenter, viewModel, activity,
                        paramSourceInfo, callback, this.response, guidanceParam,
                        this.bindType)
        );
    }
}
