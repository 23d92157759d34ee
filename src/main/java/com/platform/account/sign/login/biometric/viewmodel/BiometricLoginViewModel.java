/*
 * Backs the biometric sign-in page: it loads the remote bind records on the network thread and
 * posts one as the selection, builds the validation content from stored bind data and an unlocked
 * cipher, and decides which errors remove the biometric entry. The loaded list is shared between
 * queryBiometricBindInfoList and setSelectBiometric by ssoid, so the query must finish before an
 * ssoid is chosen.
 */
package com.platform.account.sign.login.biometric.viewmodel;

import android.app.Application;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.db.biometric.tables.AcBiometricBindData;
import com.platform.account.sign.BiometricLoginTrace;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.platform.account.sign.common.log.AcLGLogger;
import com.platform.account.sign.common.trace.AcLoginRegisterCommonTrace;
import com.platform.account.sign.common.viewmodel.LoginRegisterCommViewModel;
import com.platform.account.sign.login.biometric.bean.AcBiometricValidateContent;
import com.platform.account.sign.login.biometric.bean.AcBiometricValidateContentResult;
import com.platform.account.sign.login.biometric.bean.AcBiometricValidateEncryptInfo;
import com.platform.account.sign.login.biometric.bean.AcRemoteBiometricBindInfo;
import com.platform.account.sign.login.biometric.repository.AcBiometricRepo;
import com.platform.account.sign.login.biometric.validate.AcBiometricValidateHelper;
import com.platform.account.support.trace.AcTraceManager;

import java.util.List;

import javax.crypto.Cipher;

/**
 * 指纹面容登录viewmodel
 *
 */
public class BiometricLoginViewModel extends LoginRegisterCommViewModel {
    private static final String TAG = "BiometricLoginViewModel";

    /**
     * Receives either the chosen record or, when the query finds nothing, an empty
     * AcRemoteBiometricBindInfo, which observers can treat as the no-record signal.
     */
    private MutableLiveData<AcRemoteBiometricBindInfo> mSelectBiometricLiveData
            = new MutableLiveData<>();
    /**
     * Null until the query returns; it is written on the network thread.
     */
    private List<AcRemoteBiometricBindInfo> mBiometricBindInfoList;

    public BiometricLoginViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Returns true only for failures whose inner code matches one of six cipher, key or version
     * errors. A user cancel or a single unrecognized attempt returns false, so the entry stays.
     */
    @Override
    public boolean needRemoveEntry(LoginRegisterChainError error) {
        if (!error.isFail()) {
            return false;
        }
        // 生物识别相关流程出错时，需要移除登录入口
        int errorCode = error.getInnerErrorCode();
        return errorCode == LoginRegisterErrorConstants.BIOMETRIC_CHANGE_FAIL.getInnerErrorCode()
                || errorCode == LoginRegisterErrorConstants.BIOMETRIC_CIPHER_OTHER_ERROR.getInnerErrorCode()
                || errorCode == LoginRegisterErrorConstants.BIOMETRIC_ANDROID_VERSION_NOT_SUPPORT.getInnerErrorCode()
                || errorCode == LoginRegisterErrorConstants.BIOMETRIC_CIPHER_IS_NULL.getInnerErrorCode()
                || errorCode == LoginRegisterErrorConstants.BIOMETRIC_DECRYPT_SERVER_KEY_FAIL.getInnerErrorCode()
                || errorCode == LoginRegisterErrorConstants.BIOMETRIC_ENCRYPT_VALIDATE_KEY_FAIL.getInnerErrorCode();
    }

    /**
     * Each call returns a new LiveData that gets its single value later from the background
     * thread; the caller must observe the instance returned here.
     */
    public LiveData<AcBiometricValidateContentResult> createValidateContent(
            ILoginRegisterStartParam startParam, AcBiometricBindData bindData, Cipher cipher) {
        MutableLiveData<AcBiometricValidateContentResult> content = new MutableLiveData<>();
        AccountAppExecutors.get().backgroundThread().execute(() -> postValidateContent(startParam, bindData, cipher, content));
        return content;
    }

    /**
     * Builds the validation content of a biometric sign-in from the bound data and the cipher that
     * the biometric check unlocked, and posts exactly one value to content (a failure if decryption
     * or encryption fails). Runs on the calling thread; the sign-in task of the biometric page calls
     * it too.
     */
    public static void postValidateContent(ILoginRegisterStartParam startParam, AcBiometricBindData bindData,
            Cipher cipher, MutableLiveData<AcBiometricValidateContentResult> content) {
            //解密获取验证时传递给服务端的加密秘钥
            AcLoginRegisterCommonTrace.chainEventUpload(startParam,
                    BiometricLoginTrace.bioDecryptKey());
            // The stored encrypted data can be read only through the cipher unlocked by the
            // prompt; a null or empty result ends with a decrypt failure.
            String encryptServerKey = bindData.getEncryptData();
            String decryptServerKey = AcBiometricRepo.get()
                    .decryptData(cipher, encryptServerKey, 15);
            if (TextUtils.isEmpty(decryptServerKey)) {
                AcLGLogger.e(TAG, startParam.getSourceInfo(), "createValidateContent error: decrypt failed");
                AcLoginRegisterCommonTrace.chainEventUpload(startParam,
                        BiometricLoginTrace.bioDecryptKeyError());
                content.postValue(AcBiometricValidateContentResult.fail(LoginRegisterErrorConstants.BIOMETRIC_DECRYPT_SERVER_KEY_FAIL));
                return;
            }
            //加密请求后台的字段
            AcLoginRegisterCommonTrace.chainEventUpload(startParam,
                    BiometricLoginTrace.bioEncryptParam());
            // Unlike the decrypt failure, a null encryptInfo posts its failure without uploading
            // an error trace event.
            AcBiometricValidateEncryptInfo encryptInfo = AcBiometricValidateHelper.createValidateEncryptInfo(
                    startParam.getSourceInfo().getSourceInfo(), bindData.getInitializationVector(), decryptServerKey);
            if (encryptInfo == null) {
                AcLGLogger.e(TAG, startParam.getSourceInfo(), "createValidateContent error: encrypt failed");
                content.postValue(AcBiometricValidateContentResult.fail(LoginRegisterErrorConstants.BIOMETRIC_ENCRYPT_VALIDATE_KEY_FAIL));
                return;
            }
            // Base64.DEFAULT wraps lines and ends the output with a newline, so the iv string sent
            // on carries that line break.
            String iv = Base64.encodeToString(bindData.getInitializationVector(), Base64.DEFAULT);
            AcBiometricValidateContent biometricValidateContent = new AcBiometricValidateContent(iv,
                    encryptInfo.getEncryptLicense(), encryptInfo.getEncryptKey(), bindData.getSsoid());
            AcLoginRegisterCommonTrace.chainEventUpload(startParam, BiometricLoginTrace.bioEncryptParamWithData(iv,
                    encryptInfo.getEncryptKey(), encryptInfo.getEncryptLicense(), encryptServerKey, decryptServerKey));
            // Success is posted only after both the decrypt and encrypt steps have produced data.
            content.postValue(AcBiometricValidateContentResult.success(biometricValidateContent));
    }

    /**
     * @return 已经绑定的生物识别信息列表
     */
    public List<AcRemoteBiometricBindInfo> getBiometricBindInfoList() {
        return mBiometricBindInfoList;
    }

    public MutableLiveData<AcRemoteBiometricBindInfo> getSelectBiometricLiveData() {
        return mSelectBiometricLiveData;
    }

    public void queryBiometricBindInfoList(LoginRegisterSourceInfo sourceInfo) {
        // A non-empty list is cached and not fetched again; a null or empty result leaves the next
        // call free to query again.
        if (mBiometricBindInfoList != null && !mBiometricBindInfoList.isEmpty()) {
            AcLGLogger.i(TAG, sourceInfo, "queryBiometricBindInfoList not again");
            return;
        }
        AcTraceManager.getInstance().upload(sourceInfo.getSourceInfo(), BiometricLoginTrace.bioRecordListRequest());
        AccountAppExecutors.get().networkThread().execute(() -> {
            mBiometricBindInfoList = AcBiometricRepo.get().queryBiometricBindList(sourceInfo);

            AcLGLogger.i(TAG, sourceInfo, "queryBiometricBindInfoList finish");
            // With three records the first is selected; with a null list, an empty list or a null
            // first entry, an empty record is posted instead.
            if (mBiometricBindInfoList != null && !mBiometricBindInfoList.isEmpty()
                    && (mBiometricBindInfoList.get(0) != null)) {
                setSelectBiometric(mBiometricBindInfoList.get(0));
            } else {
                AcLGLogger.e(TAG, sourceInfo, "queryBiometricBindInfoList error, empty list");
                mSelectBiometricLiveData.postValue(new AcRemoteBiometricBindInfo());
            }
        });
    }

    /**
     * Runs on the background thread; the caller is not told when the removal finishes.
     */
    public void removeAllBindData(AcSourceInfo sourceInfo) {
        AccountAppExecutors.get().backgroundThread().execute(() -> {
            AcBiometricRepo.get().removeAllBiometricBindData(true, sourceInfo);
        });
    }

    /**
     * Uses postValue, so it can be called from the network thread as well as the main thread.
     */
    public void setSelectBiometric(@NonNull AcRemoteBiometricBindInfo bindInfo) {
        mSelectBiometricLiveData.postValue(bindInfo);
    }

    /**
     * Expects the list to be loaded, since it loops over mBiometricBindInfoList without a null
     * check. With duplicate ssoids the first match wins, and with no match nothing is posted.
     */
    public void setSelectBiometric(@NonNull String ssoid) {
        List<AcRemoteBiometricBindInfo> infoList = mBiometricBindInfoList;
        for (AcRemoteBiometricBindInfo info : infoList) {
            if (ssoid.equals(info.getSsoid())) {
                setSelectBiometric(info);
                return;
            }
        }
    }
}
