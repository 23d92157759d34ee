/*
 * Keeps biometric-login bindings in step across the local database, the server and the key store.
 * A single lazily created instance holds one CryptographyManager, which encrypts and decrypts with
 * a Cipher supplied by the caller. It also reports whether enrolled biometrics changed for an
 * ssoid. Network methods build a request and call a LoginRegisterNetService endpoint synchronously
 * through AcAppNetManager, uploading trace events around the call, which is why they are marked
 * for worker threads. Lookups, listing and bulk removal use the "BIND_BIOMETRIC" type, while
 * removeBiometricBindData takes the type from its caller; bulk removal also deletes each removed
 * ssoid's key.
 */
package com.platform.account.sign.login.biometric.repository;

import android.content.Context;
import android.text.TextUtils;

import androidx.biometric.BiometricManager;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.db.AcDbDaoManager;
import com.platform.account.db.biometric.AcBiometricDbManager;
import com.platform.account.db.biometric.tables.AcBiometricBindData;
import com.platform.account.sign.AccountGuidanceTrace;
import com.platform.account.sign.BiometricLoginTrace;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.guidance.data.net.AcBiometricCheckBindResponse;
import com.platform.account.sign.login.biometric.bean.AcBindBiometricRequest;
import com.platform.account.sign.login.biometric.bean.AcBindingStatusRequest;
import com.platform.account.sign.login.biometric.bean.AcBindingStatusResponse;
import com.platform.account.sign.login.biometric.bean.AcRemoteBiometricBindInfo;
import com.platform.account.sign.login.biometric.trace.AcBiometricTraceHelper;
import com.platform.account.sign.login.biometric.validate.AcBiometricValidateHelper;
import com.platform.account.sign.net.LoginRegisterNetService;
import com.platform.account.support.newnet.AcAppNetManager;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.support.trace.AcTraceManager;
import com.platform.usercenter.ac.biometric.CryptographyManager;
import com.platform.usercenter.ac.biometric.CryptographyManagerKt;
import com.platform.usercenter.ac.biometric.data.BiometricEncryptData;

import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;

import retrofit2.Call;

/**
 * 生物认证 相关 数据存取管理
 */
public class AcBiometricRepo {

    private static final String TAG = "AcBiometricRepo";

    //加解密管理
    private final CryptographyManager mCryptographyManager;

    private AcBiometricRepo() {
        // The constructor is private and only called from SingleHolder, so exactly one
        // CryptographyManager exists per process for all repo callers.
        mCryptographyManager = CryptographyManagerKt.CryptographyManager();
    }

    /**
     * Holder idiom: the JVM initialises SingleHolder only on the first get(), and class
     * initialisation is thread-safe, so no locking is needed.
     */
    private static class SingleHolder {
        private static final AcBiometricRepo INSTANCE = new AcBiometricRepo();
    }

    public static AcBiometricRepo get() {
        return SingleHolder.INSTANCE;
    }

    /**
     * 远程绑定
     */
    @WorkerThread
    public AcNetResponse bindBiometric(AcSourceInfo sourceInfo, String ssoid,
                                       String token, String encryptMessageEntity) {
        // The encrypted message entity is passed through as given; this method does no encryption
        // itself.
        AcBindBiometricRequest request = new AcBindBiometricRequest(encryptMessageEntity, ssoid, token);
        AcTraceManager.getInstance().upload(sourceInfo, AccountGuidanceTrace.bioBindRemoteStart());
        Call<AcNetResponse<Object, Object>> call = AcAppNetManager.getInstance()
                .getAcNetRequestService(LoginRegisterNetService.class).bindBiometric(request);

        // The request runs synchronously on the calling thread. The response is returned whether
        // it succeeded or not, so callers must check its code themselves.
        AcNetResponse response = AcAppNetManager.getInstance().retrofitCallSync(call, sourceInfo);
        AccountLogUtil.i(TAG, "bindBiometric, code: " + response.getCode() + ", msg: " + response.getNetMessage());

        return response;
    }

    /**
     * 检查绑定状态
     */
    @Nullable
    @WorkerThread
    public AcBiometricCheckBindResponse checkBindStatus(AcSourceInfo sourceInfo, @NonNull String ssoid) {
        Call<AcNetResponse<AcBiometricCheckBindResponse, Object>> call = AcAppNetManager.getInstance()
                .getAcNetRequestService(LoginRegisterNetService.class).checkBiometricsStatus();
        AcNetResponse response = AcAppNetManager.getInstance().retrofitCallSync(call, sourceInfo);

        // Only a successful response that carries data is compared against local state. Any other
        // outcome is traced and yields null.
        if (response.isSuccess() && response.getData() != null) {
            AcBiometricCheckBindResponse bindData = (AcBiometricCheckBindResponse) response.getData();

            //与端上的状态对比
            AcBiometricBindData lastBiometricInfo = getBiometricInfoById(ssoid);
            // A device counts as locally bound when a BIND_BIOMETRIC row exists for this ssoid.
            boolean isLocalBind = lastBiometricInfo != null;

            AccountLogUtil.i(TAG, "checkRemoteBindStatus remoteBind: " + bindData.bindStatus + ", isLocalBind: " + isLocalBind);

            // The trace is uploaded before the override below, so it records the server's raw
            // bindStatus.
            AcBiometricTraceHelper.bioCheckRemoteEnd(sourceInfo, bindData, isLocalBind);

            // When server and device disagree, the result is forced to unbound. Remote true with
            // local false gives false, and remote false with local true stays false, so true is
            // returned only when both say bound.
            if (isLocalBind != bindData.bindStatus) {
                bindData.bindStatus = false;
            }

            return bindData;

        } else {
            // The status reads "success" when the call succeeded but returned no data, and "fail"
            // otherwise.
            AcTraceManager.getInstance().upload(sourceInfo, AccountGuidanceTrace.
                    bioCheckRemoteEnd(response.isSuccess() ? "success" : "fail",
                            response.getNetMessage(), String.valueOf(response.getCode()), ""));

            AccountLogUtil.e(TAG,
                    "checkRemoteBindStatus error, code: " + response.getCode() + ", msg: " + response.getNetMessage());

            // Null means the check could not be completed, which callers should not treat as a
            // plain unbound answer.
            return null;
        }
    }

    /**
     * 根据Cipher，对【传入的数据】加密
     */
    @WorkerThread
    public BiometricEncryptData encryptData(@NonNull Cipher cipher, String plainText, int encryptMode) {
        // Delegates to the shared CryptographyManager; the caller's Cipher and mode are passed
        // through unchanged.
        return mCryptographyManager.encryptData(plainText, cipher, encryptMode);
    }

    /**
     * 根据Cipher，对【传入的数据】解密
     */
    @WorkerThread
    public String decryptData(@NonNull Cipher cipher, String cipherText, int encryptMode) {
        return mCryptographyManager.decryptData(cipherText, cipher, encryptMode);
    }

    /**
     * 插入数据
     */
    @WorkerThread
    public void insertBiometricBindData(@NonNull AcBiometricBindData data) {
        AcBiometricDbManager.insertBiometricBindInfo(data);
    }

    /**
     * 用后更改时间记录
     */
    @WorkerThread
    public void updateBindTime(AcSourceInfo sourceInfo, @NonNull AcBiometricBindData biometricBindData) {
        // Wall-clock milliseconds become the record's new bind time.
        long currentTime = System.currentTimeMillis();
        AccountLogUtil.i(TAG, "updateBindTime " + currentTime);

        // This mutates the caller's object before tracing and writing, so both the trace and the
        // stored row see the new time.
        biometricBindData.setBindTime(currentTime);
        AcBiometricTraceHelper.traceUpdateBindTime(sourceInfo, biometricBindData);
        // The changed record is written back through the DAO's insert rather than a separate
        // update call.
        AcDbDaoManager.getBiometricBindDao().insert(biometricBindData);
    }

    /**
     * 获取指定SSOID的信息
     */
    @WorkerThread
    public AcBiometricBindData getBiometricInfoById(String ssoid) {
        // A null result means no BIND_BIOMETRIC row exists for this ssoid, and checkBindStatus
        // reads that as not bound.
        return AcBiometricDbManager.getBiometricInfoById(ssoid, "BIND_BIOMETRIC");
    }

    /**
     * 获取最后一次绑定记录
     */
    @WorkerThread
    public AcBiometricBindData getLastBiometricInfo() {
        return AcBiometricDbManager.getLastBindRecord("BIND_BIOMETRIC");
    }

    /**
     * 返回最后一条绑定记录的SSOID，不支持生物认证、无记录或指纹更改时返回空串
     */
    public String getLastBiometricLoginSSOID(Context context) {
        //是否支持生物认证（15 为 BIOMETRIC_STRONG）
        if (!AcBiometricValidateHelper.isSupportBiometric(context, BiometricManager.Authenticators.BIOMETRIC_STRONG)) {
            // Each failed check returns an empty string rather than null, so callers test for
            // emptiness. The checks run in order: device support, then a stored record, then a
            // biometric change.
            AccountLogUtil.w(TAG, "getLastBiometricLoginSSOID isSupportBiometric false");
            return "";
        }

        AcBiometricBindData lastBiometricInfo = getLastBiometricInfo();
        if (lastBiometricInfo == null) {
            AccountLogUtil.w(TAG, "getLastBiometricLoginSSOID getLastBindRecord null");
            return "";
        }

        //指纹更改
        if (mCryptographyManager.biometricChange(lastBiometricInfo.getSsoid(), BiometricManager.Authenticators.BIOMETRIC_STRONG)) {
            AccountLogUtil.w(TAG, "getLastBiometricLoginSSOID biometricChange");
            return "";
        }

        return lastBiometricInfo.getSsoid();
    }

    /**
     * 获取指纹是否被更改
     */
    @WorkerThread
    public boolean isBiometricChange(String ssoid, int authenticators) {
        return mCryptographyManager.biometricChange(ssoid, authenticators);
    }

    /**
     * 删除所有数据
     */
    @WorkerThread
    public void removeAllBiometricBindData(boolean isRemoteRequest, AcSourceInfo sourceInfo) {
        // The removed rows are returned so they can be traced and their keys deleted. Rows are
        // removed first, then the keys.
        List<AcBiometricBindData> bindListData = AcBiometricDbManager.removeBiometricBindList("BIND_BIOMETRIC");

        AcBiometricTraceHelper.traceRemoveAllBiometricRecords(isRemoteRequest, sourceInfo, bindListData);

        for (AcBiometricBindData bindData : bindListData) {
            // Keys are held per ssoid, so each removed record's key is deleted individually.
            mCryptographyManager.removeKey(bindData.getSsoid());
        }
    }

    /**
     * 删除某个记录
     */
    @WorkerThread
    public void removeBiometricBindData(@NonNull String ssoid, String bindType) {
        // Only the database row is removed; unlike removeAllBiometricBindData, the ssoid's key is
        // left in place.
        AcBiometricDbManager.removeBiometricBindData(ssoid, bindType);
    }

    /**
     * 查询绑定账号列表
     */
    @WorkerThread
    public List<AcRemoteBiometricBindInfo> queryBiometricBindList(LoginRegisterSourceInfo sourceInfo) {
        AcSourceInfo acSourceInfo = sourceInfo.getSourceInfo();

        AcTraceManager.getInstance().upload(acSourceInfo, BiometricLoginTrace.bioLocalRecordRequest());
        List<AcBiometricBindData> biometricBindList =
                AcBiometricDbManager.getBiometricBindList("BIND_BIOMETRIC");

        // The remote query runs only when the local list is non-empty and its first element is
        // non-null.
        if (!biometricBindList.isEmpty() && biometricBindList.get(0) != null) {
            List<String> ssoIdList = new ArrayList<>();
            for (AcBiometricBindData data : biometricBindList) {
                ssoIdList.add(data.getSsoid());
            }

            AcBindingStatusRequest acBindingStatusRequest = new AcBindingStatusRequest(ssoIdList);
            AcTraceManager.getInstance().upload(acSourceInfo, BiometricLoginTrace.bioRemoteRecordRequest());
            Call<AcNetResponse<AcBindingStatusResponse, Object>> call = AcAppNetManager.getInstance()
                    .getAcNetRequestService(LoginRegisterNetService.class).queryBiometricBindInfoList(acBindingStatusRequest);
            AcNetResponse<AcBindingStatusResponse, Object> netResponse = AcAppNetManager.getInstance().
                    retrofitCallSync(call, acSourceInfo);
            AcTraceManager.getInstance().upload(acSourceInfo, BiometricLoginTrace.bioRemoteRecordResponse(
                    netResponse.isSuccess() ? "success" : "fail",
                    netResponse.getNetMessage(), String.valueOf(netResponse.getCode())));

            // Every branch below adds at least one entry, so a non-empty list is returned whenever
            // local records exist.
            List<AcRemoteBiometricBindInfo> infoList = new ArrayList<>();
            if (netResponse.isSuccess() && netResponse.getData() != null) {
                AccountLogUtil.i(TAG, "queryRemoteBiometricBindInfo queryBiometricBindInfoList success");
                AcBindingStatusResponse acBindingStatusResponse = netResponse.getData();
                if (acBindingStatusResponse.getBindInfos() != null && !acBindingStatusResponse.getBindInfos().isEmpty()) {
                    for (AcRemoteBiometricBindInfo remoteBiometricBindInfo : acBindingStatusResponse.getBindInfos()) {
                        // Keeps remote entries that are bound and have a local record with the
                        // same ssoid, attaching that record, in the server's order. For example,
                        // local [A, B] with remote [A bound, B unbound, C bound] yields [A].
                        if (remoteBiometricBindInfo.isBindStatus()) {
                            for (AcBiometricBindData bindData : biometricBindList) {
                                if (bindData.getSsoid().equals(remoteBiometricBindInfo.getSsoid())) {
                                    remoteBiometricBindInfo.setLocalBindData(bindData);
                                    infoList.add(remoteBiometricBindInfo);
                                    break;
                                }
                            }
                        }
                    }

                    // With no match, exactly one fallback entry is built from the first remote
                    // entry and the first local record.
                    if (infoList.isEmpty()) {
                        AcRemoteBiometricBindInfo biometricBindInfo =
                                acBindingStatusResponse.getBindInfos().get(0);
                        AcBiometricBindData bindData = biometricBindList.get(0);
                        // If the remote ssoid is empty, a substitute entry is built from the local
                        // ssoid with bindStatus true.
                        if (TextUtils.isEmpty(biometricBindInfo.getSsoid())) {
                            AcTraceManager.getInstance().upload(acSourceInfo, BiometricLoginTrace.bioRemoteRecordError(
                                    "remote data.ssoid is null"));
                            AccountLogUtil.e(TAG, "queryRemoteBiometricBindInfo, remote data.ssoid is null");
                            biometricBindInfo = new AcRemoteBiometricBindInfo(null, null,
                                    null, null, bindData.getSsoid(), true, bindData);
                        } else {
                            // Otherwise the first remote entry keeps its own ssoid and bind
                            // status, which may be unbound or differ from the attached local
                            // record's ssoid.
                            biometricBindInfo.setLocalBindData(bindData);
                            AcTraceManager.getInstance().upload(acSourceInfo, BiometricLoginTrace.bioRemoteRecordError(
                                    "remote data is not bind"));
                            AccountLogUtil.e(TAG, "queryRemoteBiometricBindInfo, remote data is not bind");
                        }
                        infoList.add(biometricBindInfo);
                    }

                } else {
                    AcTraceManager.getInstance().upload(acSourceInfo, BiometricLoginTrace.bioRemoteRecordError(
                            "remote data is empty"));
                    AccountLogUtil.e(TAG, "queryRemoteBiometricBindInfo remote data is empty");
                    // An empty remote list falls back to one entry built from the first local
                    // record, marked bound.
                    AcBiometricBindData bindData = biometricBindList.get(0);
                    infoList.add(new AcRemoteBiometricBindInfo(null, null,
                            null, null, bindData.getSsoid(), true, bindData));
                }
            } else {
                // A network failure gives the same fallback, so the first local account is still
                // offered for login.
                AcBiometricBindData data = biometricBindList.get(0);
                infoList.add(new AcRemoteBiometricBindInfo(null, null,
                        null, null, data.getSsoid(), true, data));
                AccountLogUtil.e(TAG, "queryRemoteBiometricBindInfo, net error: " +
                        netResponse.getCode() + ",msg: " + netResponse.getNetMessage());
            }

            return infoList;
        } else {
            AcTraceManager.getInstance().upload(acSourceInfo, BiometricLoginTrace.bioLocalRecordError());
            AccountLogUtil.e(TAG, "queryRemoteBiometricBindInfo, list is empty");
        }
        // Null is returned only when there are no usable local records.
        return null;
    }
}
