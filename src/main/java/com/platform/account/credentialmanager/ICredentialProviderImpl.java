/*
 * Routes passkey credential work for account flows and is registered under a router path so
 * callers can look it up there. Each operation takes the shared CredentialClientProvider holder
 * instance under a class lock and gets the activity-scoped CredentialViewModel. It then builds a
 * task-specific live-data wrapper and observes it with a callback object tied to the activity's
 * lifecycle. Results reach the caller only through the callback it passes in, since every method
 * here returns void.
 */
package com.platform.account.credentialmanager;

import android.content.Context;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrovik.auth.AuthCallback;
import com.jalrovik.biometric.BiometricGuide;
import com.jalrovik.biometricguide.VerifyObserver;
import com.jalrovik.credential.CredentialCallback;
import com.jalrovik.credential.CredentialViewModel;
import com.jalrovik.credential.RegisterPasskeyLiveData;
import com.jalrovik.credential.ShowDialogLiveData;
import com.jalrovik.identity.DeviceInfoUtil;
import com.jalrovik.log.Logger2;
import com.jalrovik.logging.LogUtils;
import com.jalrovik.trafficlogin.LoginStepCallback;
import com.jalrovik.passkey3.CredentialClientProvider;
import com.jalrovik.passkey3.RegisterPasskeyCallback;
import com.jalrovik.task.AccountTaskLiveData;
import com.platform.account.api.ICredentialProvider;
import com.platform.account.base.data.AcSourceInfo;

@Route(path = "/credential/passkey")
public class ICredentialProviderImpl implements ICredentialProvider {
    /**
     * Needs no setup, because each method fetches the provider's holder instance itself when it is
     * called.
     */
    @Override
    public final void init(Context context) {
    }

    @Override
    public final void verifyCredential(AcSourceInfo acSourceInfo, FragmentActivity fragmentActivity, CredentialCallback checkGoogleAccessCallback) {
        CredentialClientProvider credentialClientProvider;
        // The holder instance is read while holding the class lock, the same pattern each method
        // here repeats.
        synchronized (CredentialClientProvider.class) {
            credentialClientProvider = CredentialClientProvider.Holder.INSTANCE;
        }
        // An activity-scoped ViewModelProvider returns the same CredentialViewModel for repeated
        // calls on one activity, so all three operations share it while that activity lives.
        CredentialViewModel viewModel = new ViewModelProvider(fragmentActivity).get(CredentialViewModel.class);
        // Observing with the activity as lifecycle owner means VerifyObserver receives updates
        // only while the activity is at least started, and it is removed when the activity is
        // destroyed; the literal 2 is passed to AccountTaskLiveData as given.
        new AccountTaskLiveData(viewModel, acSourceInfo, 2).getLiveData().observe(fragmentActivity,
                new VerifyObserver(credentialClientProvider, checkGoogleAccessCallback, acSourceInfo, fragmentActivity));
    }

    @Override
    public final void requestCredential(AcSourceInfo acSourceInfo, FragmentActivity fragmentActivity, String requestJson, String privateKey, String publicKey, AuthCallback<String> authCallback) {
        Logger2.logError("ICredentialProviderImpl", "registerPasskey!");
        CredentialClientProvider credentialClientProvider;
        synchronized (CredentialClientProvider.class) {
            credentialClientProvider = CredentialClientProvider.Holder.INSTANCE;
        }
        // Registration goes ahead only on API level 28 or higher and when the device check also
        // passes; on API 27, for example, the short-circuit skips the device check and the request
        // fails at once.
        boolean isSupported = Build.VERSION.SDK_INT >= 28 && DeviceInfoUtil.isCredentialSupported();
        LogUtils.logBoolean("Credential checkOsVersion:", "CredentialHelper", isSupported);
        if (!isSupported) {
            Logger2.logInfo("CredentialHelper", "checkOsSupport is false!!!");
            // Failure is reported synchronously through the callback with a fixed code, and no
            // live data or observer is created.
            authCallback.onFailure(-318079, "checkOsSupport is false!!!");
        } else {
            CredentialViewModel viewModel = new ViewModelProvider(fragmentActivity).get(CredentialViewModel.class);
            // The request JSON and both key strings go to the live-data wrapper unchanged, and
            // RegisterPasskeyCallback delivers the outcome to authCallback.
            new RegisterPasskeyLiveData(viewModel, requestJson, privateKey, publicKey, acSourceInfo).getLiveData()
                    .observe(fragmentActivity, new RegisterPasskeyCallback(credentialClientProvider, authCallback, fragmentActivity, acSourceInfo));
        }
    }

    @Override
    public final void showCredentialDialog(AcSourceInfo acSourceInfo, FragmentActivity fragmentActivity, boolean needShow, BiometricGuide.BiometricGuideCallback callback) {
        CredentialClientProvider credentialClientProvider;
        synchronized (CredentialClientProvider.class) {
            credentialClientProvider = CredentialClientProvider.Holder.INSTANCE;
        }
        CredentialViewModel viewModel = new ViewModelProvider(fragmentActivity).get(CredentialViewModel.class);
        // The needShow flag goes into ShowDialogLiveData, and LoginStepCallback, built with the
        // step value 1, hands the observed result on to the biometric guide callback.
        new ShowDialogLiveData(viewModel, needShow, acSourceInfo).getLiveData()
                .observe(fragmentActivity, new LoginStepCallback(1, callback));
    }
}
