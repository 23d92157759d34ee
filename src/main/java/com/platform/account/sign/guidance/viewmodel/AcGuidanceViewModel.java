/*
 * Backs the guidance screens. Biometric checks, encryption, binding and local bind-record upkeep
 * go through AcBiometricRepo, while guide and page configuration come through
 * AcGuidanceRepository. Most query methods return a new LiveData, filled either by a
 * ComputableLiveData compute() or by a background task that posts the result. The void methods
 * return nothing to observe. Page-config results go instead to one shared LiveData field, so
 * repeated requests overwrite each other's result. The guidance parameter is only stored here for
 * callers to read back.
 */
package com.platform.account.sign.guidance.viewmodel;

import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.platform.account.base.BizAgent;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.livedata.ComputableLiveData;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.os.AccountStdIdUtil;
import com.platform.account.db.biometric.tables.AcBiometricBindData;
import com.platform.account.sign.AccountGuidanceTrace;
import com.platform.account.sign.common.log.AcLGLogger;
import com.platform.account.sign.guidance.data.AcGuidanceParam;
import com.platform.account.sign.guidance.data.AcInformationParam;
import com.platform.account.sign.guidance.data.net.AcBiometricCheckBindResponse;
import com.platform.account.sign.guidance.data.net.AcInformationResponse;
import com.platform.account.sign.guidance.repository.AcGuidanceRepository;
import com.platform.account.sign.login.biometric.repository.AcBiometricRepo;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.support.trace.AcTraceManager;
import com.platform.usercenter.ac.biometric.data.BiometricEncryptData;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

public class AcGuidanceViewModel extends ViewModel {

    private static final String TAG = "AcGuidanceViewModel";
    /**
     * Shared result holder for getPageConfig, created once. It is posted from the network thread
     * rather than set, and observers see only the latest result.
     */
    private MutableLiveData<AcNetResponse<AcInformationResponse, Object>> mInformationResultLiveData = new MutableLiveData<>();
    private AcGuidanceParam mParam;
    /**
     * Assigned in the constructor, so every view model instance has its own repository and service
     * proxy.
     */
    private AcGuidanceRepository mRepository;

    public AcGuidanceViewModel(){
        mRepository = new AcGuidanceRepository();
    }

    /**
     * The start trace is uploaded on the caller's thread before the check is built. The returned
     * LiveData delivers the repository's biometric-change result for this ssoid.
     */
    public LiveData<Boolean> checkBiometricChange(AcSourceInfo sourceInfo, @NonNull String ssoid) {
        AcTraceManager.getInstance().upload(sourceInfo, AccountGuidanceTrace.bioCheckChangeStart(ssoid));
        return new ComputableLiveData<Boolean>() {
            @Override
            protected Boolean compute() {
                return AcBiometricRepo.get().isBiometricChange(ssoid, 15);
            }
        }.getLiveData();
    }

    /**
     * Follows the same pattern as checkBiometricChange but asks the server for the bind status. A
     * new LiveData is built on every call, so each caller observes only its own request.
     */
    public LiveData<AcBiometricCheckBindResponse> checkRemoteBindStatus(AcSourceInfo sourceInfo, @NonNull String ssoid) {
        AcTraceManager.getInstance().upload(sourceInfo, AccountGuidanceTrace.bioCheckRemoteStart(ssoid));
        return new ComputableLiveData<AcBiometricCheckBindResponse>() {
            @Override
            protected AcBiometricCheckBindResponse compute() {
                return AcBiometricRepo.get().checkBindStatus(sourceInfo, ssoid);
            }
        }.getLiveData();
    }

    /**
     * Encrypts with the caller's cipher on the background executor. postValue is used because
     * setValue may only be called on the main thread. The LiveData stays empty until the task
     * finishes.
     */
    public LiveData<BiometricEncryptData> encryptData(AcSourceInfo sourceInfo, Cipher cipher, String ssoid) {
        MutableLiveData<BiometricEncryptData> liveData = new MutableLiveData<>();
        AcTraceManager.getInstance().upload(sourceInfo, AccountGuidanceTrace.bioEncryptKey());
        AccountAppExecutors.get().backgroundThread().execute(() -> {
            AcLGLogger.i(TAG, "encryptData");
            BiometricEncryptData data = AcBiometricRepo.get().encryptData(cipher, ssoid, 15);
            liveData.postValue(data);
        });
        return liveData;
    }


    /**
     * Returns a raw AcNetResponse, so observers get no generic type on its data.
     */
    public LiveData<AcNetResponse> biometricBind(AcSourceInfo sourceInfo, String encryptLicense, String encryptKey, byte[] iv) {
        return new ComputableLiveData<AcNetResponse>() {
            @Override
            protected AcNetResponse compute() {
                // The IV bytes are sent as Base64 text. DEFAULT flags produce line-wrapped output
                // ending in a newline.
                String encodeIv = Base64.encodeToString(iv, Base64.DEFAULT);
                return AcBiometricRepo.get().bindBiometric(sourceInfo, encryptLicense, encryptKey, encodeIv);
            }
        }.getLiveData();
    }

    /**
     * Runs synchronously on the calling thread, unlike the other bind-data methods. The
     * AcBiometricBindData constructor takes ssoid, iv, license and key in that order, which
     * differs from this method's parameter order.
     */
    public void insertOrUpdateBiometricBind(String ssoid, byte[] encryptLicense, String encryptKey, String iv) {
        AcBiometricBindData data = new AcBiometricBindData(ssoid, iv, encryptLicense, encryptKey);
        AcBiometricRepo.get().insertBiometricBindData(data);
    }

    /**
     * Looks up the stored bind record on the background executor and refreshes its bind time.
     * Nothing is returned to the caller.
     */
    public void updateBindTime(AcSourceInfo sourceInfo, @NonNull String ssoid) {
        AccountAppExecutors.get().backgroundThread().execute(() -> {
            AcBiometricBindData bindData = AcBiometricRepo.get().getBiometricInfoById(ssoid);
            if(bindData != null) {
                AcBiometricRepo.get().updateBindTime(sourceInfo, bindData);
            }else {
                AcTraceManager.getInstance().upload(sourceInfo, AccountGuidanceTrace.bioUpdateBindTimeError(ssoid));
                AcLGLogger.e(TAG, "updateBindTime error: no bind data for this id");
            }
        });
    }

    /**
     * Clears the local bind records on the background executor. The method returns before the
     * deletion finishes.
     */
    public void removeAllBiometricBindData(AcSourceInfo sourceInfo) {
        AccountAppExecutors.get().backgroundThread().execute(() -> {
            AcLGLogger.i(TAG, "removeAllBiometricBindData");
            AcBiometricRepo.get().removeAllBiometricBindData(false, sourceInfo);
        });
    }

    public LiveData<AcNetResponse<String, Object>> getCloudGuideConfig(AcSourceInfo acSourceInfo) {
        return new ComputableLiveData<AcNetResponse<String, Object>>() {
            @Override
            protected AcNetResponse<String, Object> compute() {
                Map<String, String> headers = new HashMap<>();
                // The device DUID header is read inside compute(), not when this method is called.
                headers.put("X-Sys-DUID", AccountStdIdUtil.getDUID(BizAgent.getInstance().getAppContext()));
                return mRepository.getCloudGuideConfig(acSourceInfo, headers);
            }
        }.getLiveData();
    }

    /**
     * The result is not returned but posted to the shared information LiveData. Because LiveData
     * hands its latest value to new active observers, callers may observe before or after this
     * call.
     */
    public void getPageConfig(AcSourceInfo acSourceInfo, boolean isLogin) {
        AccountAppExecutors.get().networkThread().execute(() -> {
            // isLogin selects the page key: true sends "login" and false sends "register".
            AcInformationParam param = new AcInformationParam(isLogin ? "login" : "register");
            AcTraceManager.getInstance().upload(acSourceInfo, AccountGuidanceTrace.informationStartReq());
            Map<String, String> headers = new HashMap<>();
            headers.put("X-Sys-DUID", AccountStdIdUtil.getDUID(BizAgent.getInstance().getAppContext()));

            AcNetResponse<AcInformationResponse, Object> response = mRepository.getPageConfig(acSourceInfo, headers, param);
            // The response trace records only success or fail, with no error detail.
            AcTraceManager.getInstance().upload(acSourceInfo, AccountGuidanceTrace.informationStartResp(response.isSuccess() ? "success" : "fail"));
            mInformationResultLiveData.postValue(response);
        });
    }

    /**
     * Exposed as MutableLiveData, so callers can also set values into it.
     */
    public MutableLiveData<AcNetResponse<AcInformationResponse, Object>> getInformationResultLiveData() {
        return mInformationResultLiveData;
    }

    /**
     * Plain holder: nothing in this class reads mParam itself.
     */
    public void setParam(AcGuidanceParam param) {
        mParam = param;
    }

    public AcGuidanceParam getParam() {
        return mParam;
    }
}
