/*
 * Drives one biometric prompt round: validate prepares a cipher on a background thread,
 * handleCryptoResult posts whether the prompt may be shown with that cipher, and the callback from
 * createAuthenticationCallback turns the prompt's outcome into a result on the biometric result
 * LiveData. The two LiveData fields are the shared state, and every final outcome replaces both
 * with fresh instances. Callers therefore call validate first, show the prompt with the posted
 * cipher and the callback, and fetch the LiveData again through the getters before the next round.
 */
package com.platform.account.sign.login.biometric.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.biometric.BiometricPrompt;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.sign.BiometricLoginTrace;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.platform.account.sign.login.biometric.bean.AcBiometricPromptResult;
import com.platform.account.sign.login.biometric.bean.AcShowBiometricResult;
import com.platform.account.sign.login.biometric.trace.AcBiometricTraceHelper;
import com.platform.account.sign.login.biometric.validate.AcBiometricValidateHelper;
import com.platform.account.support.trace.AcTraceManager;
import com.platform.usercenter.ac.biometric.BiometricOtherError;
import com.platform.usercenter.ac.biometric.BiometricSuccess;
import com.platform.usercenter.ac.biometric.CryptoResult;
import com.platform.usercenter.ac.biometric.CryptographyManager;
import com.platform.usercenter.ac.biometric.CryptographyManagerKt;

import javax.crypto.Cipher;

/**
 * 生物识别验证弹框ViewModel
 *
 */
public class AcBiometricPromptViewModel extends AndroidViewModel {
    private static final String TAG = "AcBiometricPromptViewModel";

    /**
     * Carries the outcome of a round; not final because sendResult swaps it for a new instance
     * after a final result.
     */
    private MutableLiveData<AcBiometricPromptResult> mBiometricResult = new MutableLiveData<>();
    //控制弹框是否显示
    private MutableLiveData<AcShowBiometricResult> mShowBiometricResult = new MutableLiveData<>();
    /**
     * Created once in the constructor and reused by every validate call.
     */
    private final CryptographyManager mCryptographyManager;

    public AcBiometricPromptViewModel(@NonNull Application application) {
        super(application);
        mCryptographyManager = CryptographyManagerKt.CryptographyManager();
    }


    /**
     * Runs on the background thread started by validate, hence postValue. BiometricSuccess shows
     * the prompt with its cipher. BiometricOtherError, and any other result type (logged as a
     * biometric change), hides the prompt and ends the round with a failure.
     */
    private void handleCryptoResult(AcSourceInfo sourceInfo, CryptoResult cryptoResult) {
        if (cryptoResult instanceof BiometricSuccess) {
            AcTraceManager.getInstance().upload(sourceInfo, BiometricLoginTrace.bioCryptoResponse("success", "", ""));
            AccountLogUtil.i(TAG, "handleCryptoResult success");
            Cipher cipher = ((BiometricSuccess) cryptoResult).getCipher();
            mShowBiometricResult.postValue(new AcShowBiometricResult(true, cipher));
        } else if (cryptoResult instanceof BiometricOtherError) {
            String error = ((BiometricOtherError) cryptoResult).getErrString();
            AccountLogUtil.e(TAG, "handleCryptoResult error: " + error);
            AcTraceManager.getInstance().upload(sourceInfo, BiometricLoginTrace.bioCryptoResponse("fail", error
                    , String.valueOf(LoginRegisterErrorConstants.BIOMETRIC_CIPHER_OTHER_ERROR.getInnerErrorCode())));
            mShowBiometricResult.postValue(new AcShowBiometricResult(false, null));
            sendResult(AcBiometricPromptResult.fail(LoginRegisterErrorConstants.BIOMETRIC_CIPHER_OTHER_ERROR), true);
        } else {
            AccountLogUtil.w(TAG, "handleCryptoResult BiometricChange: " + cryptoResult);
            AcTraceManager.getInstance().upload(sourceInfo, BiometricLoginTrace.bioCryptoResponse("fail", "biometric change"
                    , String.valueOf(LoginRegisterErrorConstants.BIOMETRIC_CHANGE_FAIL.getInnerErrorCode())));
            mShowBiometricResult.postValue(new AcShowBiometricResult(false, null));
            sendResult(AcBiometricPromptResult.fail(LoginRegisterErrorConstants.BIOMETRIC_CHANGE_FAIL), true);
        }
    }

    /**
     * The value is posted to the current instance, which existing observers watch, before the
     * swap. After the swap the getters return new empty instances, so a result from one round
     * never reaches observers of the next. With needRefresh false the same LiveData stays, and the
     * round can go on.
     */
    private void sendResult(AcBiometricPromptResult result, boolean needRefresh) {
        mBiometricResult.postValue(result);
        if (needRefresh) {
            mBiometricResult = new MutableLiveData<>();
            mShowBiometricResult = new MutableLiveData<>();
        }
    }

    /**
     * Each call builds a new callback bound to sourceInfo for tracing; all three paths report
     * through sendResult.
     */
    public BiometricPrompt.AuthenticationCallback createAuthenticationCallback(AcSourceInfo sourceInfo) {
        return new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                AccountLogUtil.e(TAG, "onAuthenticationError code: " + errorCode + ", msg: " + errString);
                AcTraceManager.getInstance().upload(sourceInfo, BiometricLoginTrace.bioAuthCallback("fail"
                        , String.valueOf(errString), String.valueOf(errorCode)));
                // Only a user cancel or the negative button counts as a cancel; every other
                // platform code becomes an authentication error.
                boolean canceled = errorCode == BiometricPrompt.ERROR_USER_CANCELED
                        || errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON;
                LoginRegisterChainError error;
                if (canceled) {
                    error = LoginRegisterErrorConstants.BIOMETRIC_AUTHENTICATION_CANCEL;
                } else {
                    //其他错误，携带错误码和错误信息
                    error = LoginRegisterErrorConstants.BIOMETRIC_AUTHENTICATION_ERROR;
                    // Keeps the platform's code and message on the error so the caller can see why
                    // the prompt stopped.
                    error.setSubErrorCode(errorCode);
                    error.setSubErrorMsg(String.valueOf(errString));
                }

                sendResult(AcBiometricPromptResult.fail(error), true);
            }

            // 验证失败的回调
            @Override
            public void onAuthenticationFailed() {
                AccountLogUtil.w(TAG, "onAuthenticationFailed");
                AcTraceManager.getInstance().upload(sourceInfo, BiometricLoginTrace.bioAuthCallback("fail"
                        , "onAuthenticationFailed", String.valueOf(LoginRegisterErrorConstants.BIOMETRIC_USER_VALIDATE_FAIL.getInnerErrorCode())));
                // BiometricPrompt calls this for a biometric that was read but not recognized, and
                // the prompt stays open, so the round is not refreshed and later attempts still
                // post to the same LiveData.
                sendResult(AcBiometricPromptResult.fail(LoginRegisterErrorConstants.BIOMETRIC_USER_VALIDATE_FAIL), false);
            }

            // 验证成功的回调
            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult authenticationResult) {
                BiometricPrompt.CryptoObject cryptoObject = authenticationResult.getCryptoObject();
                // A success with no cipher is reported as a failure, because the cipher is the
                // result the caller needs.
                boolean hasCipher = cryptoObject != null && cryptoObject.getCipher() != null;
                if (hasCipher) {
                    AcTraceManager.getInstance().upload(sourceInfo, BiometricLoginTrace.bioAuthCallback("success", "", ""));
                    // The cipher returned here is the one unlocked by the user's biometric.
                    sendResult(AcBiometricPromptResult.success(cryptoObject.getCipher()), true);
                } else {
                    AccountLogUtil.e(TAG, "onAuthenticationSucceeded but no cipher");
                    AcTraceManager.getInstance().upload(sourceInfo, BiometricLoginTrace.bioAuthCallback("fail"
                            , "onAuthenticationSucceeded but no cipher", String.valueOf(LoginRegisterErrorConstants.BIOMETRIC_CIPHER_IS_NULL.getInnerErrorCode())));
                    sendResult(AcBiometricPromptResult.fail(LoginRegisterErrorConstants.BIOMETRIC_CIPHER_IS_NULL), true);
                }
            }
        };
    }

    public MutableLiveData<AcBiometricPromptResult> getBiometricResult() {
        return mBiometricResult;
    }

    public MutableLiveData<AcShowBiometricResult> getShowBiometricResult() {
        return mShowBiometricResult;
    }

    /**
     * getValue returns only values already delivered on the main thread, so a postValue that is
     * still pending is not seen here.
     */
    public boolean isShowing() {
        AcShowBiometricResult result = mShowBiometricResult.getValue();
        return result != null && result.isShowBiometric();
    }

    /**
     * encrypt picks an encryption cipher for serialKey; otherwise a decryption cipher is built
     * from serialKey and iv, so iv may be null only when encrypt is true.
     */
    public void validate(@NonNull AcSourceInfo sourceInfo, String serialKey, boolean encrypt, @Nullable byte[] iv) {
        AcBiometricTraceHelper.validate(sourceInfo, encrypt);
        //需要放到后台线程运行
        AccountAppExecutors.get().backgroundThread().execute(() -> {
            // When this check fails, the round ends with a failure and nothing is posted to the
            // show LiveData.
            if (!AcBiometricValidateHelper.isSupportBiometric(getApplication(), 15)) {
                sendResult(AcBiometricPromptResult.fail(LoginRegisterErrorConstants.BIOMETRIC_ANDROID_VERSION_NOT_SUPPORT), true);
                return;
            }
            AcTraceManager.getInstance().upload(sourceInfo, BiometricLoginTrace.bioCryptoRequest());
            CryptoResult result;
            if (encrypt) {
                result = mCryptographyManager.getInitializedCipherForEncryption(serialKey, 15);
            } else {
                result = mCryptographyManager.getInitializedCipherForDecryption(serialKey, iv, 15);
            }
            // The cipher outcome goes on to handleCryptoResult on this same background thread.
            handleCryptoResult(sourceInfo, result);
        });
    }
}
