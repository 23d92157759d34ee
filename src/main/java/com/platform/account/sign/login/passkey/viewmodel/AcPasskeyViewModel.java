/*
 * Runs passkey authentication for the login chain and publishes the outcome through a LiveData
 * that the presenter observes. passkeyAuth looks up a passkey provider through the router by path.
 * If the lookup throws or returns nothing, it posts a provider-null error at once. Otherwise it
 * hands the source info and fragment to the provider and posts either the returned authentication
 * JSON with SUCCESS or an empty code with an auth-fail error. resetChainDefaultState swaps in a
 * fresh LiveData, so observers attached before a reset no longer receive results.
 */
package com.platform.account.sign.login.passkey.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jalrovik.router.ArouterRouter;
import com.platform.account.api.IPasskeyProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.callback.PasskeyAuthCallback;
import com.platform.account.userinfo.AccountPasskeyLoginTrace;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.component.LoginRegisterContext;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.platform.account.sign.common.log.AcLGLogger;
import com.platform.account.sign.common.trace.AcLoginRegisterCommonTrace;
import com.platform.account.sign.common.viewmodel.LoginRegisterCommViewModel;
import com.platform.account.sign.login.passkey.bean.AcPasskeyAuthResult;

public class AcPasskeyViewModel extends LoginRegisterCommViewModel {

    private static final String TAG = "AcPasskeyViewModel";
    /**
     * Not final because resetChainDefaultState replaces it; callers must fetch it again through
     * getPasskeyAuthResult after a reset.
     */
    private MutableLiveData<AcPasskeyAuthResult> mPasskeyAuthResult = new MutableLiveData<>();

    public AcPasskeyViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<AcPasskeyAuthResult> getPasskeyAuthResult() {
        return mPasskeyAuthResult;
    }

    public void passkeyAuth(final ILoginRegisterStartParam initParam, final LoginRegisterContext loginRegisterContext) {
        // Unwraps the chain's source-info wrapper into the inner AcSourceInfo that the provider
        // call takes.
        final AcSourceInfo sourceInfo = initParam.getSourceInfo().getSourceInfo();

        IPasskeyProvider contentProvider = null;
        // A router failure or a failed cast is logged and traced but not rethrown; contentProvider
        // stays null and is handled by the check below.
        try {
            contentProvider = (IPasskeyProvider) ArouterRouter.getInstance().
                    build("/passkey/passkey").navigation();
        } catch (Exception e) {
            AcLGLogger.e(TAG, initParam, "Get IPasskeyProvider failed:" + e.getMessage());
            AcLoginRegisterCommonTrace.chainErrorUpload(initParam, e, AccountPasskeyLoginTrace.pkPresenterIproviderNull());
        }

        // Covers both a thrown lookup and a router returning null; the empty code makes the
        // presenter treat this as a failure.
        if (contentProvider == null) {
            AcLGLogger.e(TAG, initParam, "passkey provider == null.");
            mPasskeyAuthResult.postValue(new AcPasskeyAuthResult("", LoginRegisterErrorConstants.PASSKEY_PROVIDER_NULL));
            return;
        }

        // The callbacks use postValue, so they may run on any thread; the value reaches observers
        // on the main thread, and if several are posted before delivery only the last arrives.
        contentProvider.passkeyAuthentication(sourceInfo, loginRegisterContext.getFragment(), new PasskeyAuthCallback() {
            @Override
            public void onFail(String errorMsg) {
                AcLGLogger.e(TAG, initParam, "passkey login fail : " + errorMsg);
                AcLoginRegisterCommonTrace.chainEventUpload(initParam, AccountPasskeyLoginTrace.pkAuthFinalResult("fail", errorMsg));
                // The provider's error message stays in the log and trace; the presenter sees only
                // PASSKEY_AUTH_FAIL.
                mPasskeyAuthResult.postValue(new AcPasskeyAuthResult("", LoginRegisterErrorConstants.PASSKEY_AUTH_FAIL));
            }

            @Override
            public void onSuccess(String authenticationJson) {
                AcLoginRegisterCommonTrace.chainEventUpload(initParam, AccountPasskeyLoginTrace.pkAuthFinalResult("success", ""));
                // The authentication JSON travels in the code field, which the presenter then
                // stores as both validation content and account id.
                mPasskeyAuthResult.postValue(new AcPasskeyAuthResult(authenticationJson, LoginRegisterErrorConstants.SUCCESS));
            }
        });
    }

    @Override
    public void resetChainDefaultState() {
        super.resetChainDefaultState();
        // A new instance rather than a cleared value, so a later chain run does not replay a stale
        // result to its new observer.
        mPasskeyAuthResult = new MutableLiveData<>();
    }
}
