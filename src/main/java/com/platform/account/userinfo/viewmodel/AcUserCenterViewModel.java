/*
 * Supplies the account center screen with data as LiveData: security score, scan switch, cloud
 * backup entry, cloud and find-phone status, local service settings, login state, token restore,
 * online devices and the service list. Five methods each wrap one repository or manager call in a
 * ComputableLiveData whose compute() builds the result, and return its LiveData, so each call
 * builds a new source. The cloud and find-phone status methods instead remap LiveData from
 * CloudStatusManager, parsing JSON strings into beans. The public LiveData fields are there for
 * the screen and are never written by this class.
 */
package com.platform.account.userinfo.viewmodel;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.biometric.BiometricManager;
import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.jalrovik.router.ArouterRouter;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.BizAgent;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.LocalServiceEntity;
import com.platform.account.base.livedata.ComputableLiveData;
import com.platform.account.base.livedata.SingleLiveData;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.base.utils.os.AccountStdIdUtil;
import com.platform.account.base.utils.preference.SPreferenceCommonHelper;
import com.platform.account.external.business.cloudservice.CloudProviderCompat;
import com.platform.account.external.business.cloudservice.CloudStatusManager;
import com.platform.account.external.business.config.data.CloudStatusBean;
import com.platform.account.external.business.findphone.data.FindPhoneStatusBean;
import com.platform.account.security.bean.OnlineBean;
import com.platform.account.security.bean.ServiceListResultBean;
import com.platform.account.security.repository.ILoginSecurityRepository;
import com.platform.account.security.repository.LoginSecurityRepository;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.third.api.ThirdOauthManager;
import com.platform.account.third.api.interfaces.IBiometricApi;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.userinfo.data.BackUpBean;
import com.platform.account.userinfo.data.SettingGetSafeCenterScoreBean;
import com.platform.account.userinfo.data.UnBindBean;
import com.platform.account.userinfo.repository.IUserCenterRepository;
import com.platform.account.userinfo.repository.UserCenterRepository;

import java.util.HashMap;
import java.util.Map;

public class AcUserCenterViewModel extends ViewModel {
    /**
     * Result of checkBiometricChange() that counts as unchanged; any other result marks biometrics
     * as changed in the score request.
     */
    private static final int BIOMETRIC_NOT_CHANGED = -1007;

    /**
     * Public fields for the screen to observe and post to; no method of this class writes them.
     */
    public MutableLiveData<UnBindBean> mUnBind = new MutableLiveData<>();

    public SingleLiveData<Boolean> mJumpLoginLiveData = new SingleLiveData<>();

    public MutableLiveData<Boolean> mRefreshUserInfoLiveData = new MutableLiveData<>();

    public MutableLiveData<Boolean> mUpdateReddotLiveData = new MutableLiveData<>();

    private final IUserCenterRepository mRepository = new UserCenterRepository();

    private final ILoginSecurityRepository mLoginSecurityRepository = LoginSecurityRepository.getInstance();

    /**
     * security center score
     */
    public LiveData<AcApiResponse<SettingGetSafeCenterScoreBean.Response>> querySecurityCenterScore(final Context context, final String ssoid, final String reqPkg) {
        // Both flags start false and stay false below Android 8.0 (API 26) or when no biometric
        // API is available, so the score is then requested as unchanged and not enrolled.
        return new ComputableLiveData<AcApiResponse<SettingGetSafeCenterScoreBean.Response>>() {
            @Override
            protected AcApiResponse<SettingGetSafeCenterScoreBean.Response> compute() {
                boolean isChanged = false;
                boolean hasEnrolleds = false;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    IBiometricApi biometricApiApi = ThirdOauthManager.getInstance(context).getBiometricApi("account_biometric");
                    if (biometricApiApi != null) {
                        // Any non-zero result of supportBiometric for DEVICE_CREDENTIAL counts as
                        // enrolled.
                        hasEnrolleds = biometricApiApi.supportBiometric(BiometricManager.Authenticators.DEVICE_CREDENTIAL) != 0;
                        // The change check needs a user id; with an empty or null ssoid, isChanged
                        // stays false.
                        if (!TextUtils.isEmpty(ssoid)) {
                            isChanged = biometricApiApi.checkBiometricChange(ssoid, BiometricManager.Authenticators.BIOMETRIC_STRONG) != BIOMETRIC_NOT_CHANGED;
                        }

                    }
                }
                return mRepository.querySecurityCenterScore(isChanged, hasEnrolleds, reqPkg);
            }
        }.getLiveData();
    }

    public boolean showScan(Context context) {
        // The switch is stored per user: ssoid "123" reads key "scanStatus123", an empty ssoid
        // reads plain "scanStatus", and a key that was never written returns true.
        ICoreProvider core = ArouterRouter.getInstance().navigation(ICoreProvider.class);
        String ssoid = core.getDbUserInfo().ssoid;
        String key = TextUtils.isEmpty(ssoid) ? "scanStatus" : "scanStatus" + ssoid;
        return SPreferenceCommonHelper.get(context, key, true);
    }


    /**
     * BackUp
     */
    public LiveData<AcApiResponse<BackUpBean>> getCloudBackUp(String reqPkg) {
        return new ComputableLiveData<AcApiResponse<BackUpBean>>() {
            @Override
            protected AcApiResponse<BackUpBean> compute() {
                // The device GUID, read from the application context, is sent with reqPkg to query
                // the cloud backup entry.
                String guid = AccountStdIdUtil.getGUID(BizAgent.getInstance().getAppContext());
                return mRepository.queryCloudStatusEntry(reqPkg, guid);
            }
        }.getLiveData();
    }

    /**
     * cloud status
     */
    public LiveData<Resource<CloudStatusBean>> getCloudStatus(Context context) {
        // switchMap gets this same instance back for every upstream value, so observers stay
        // attached to it while each status update is written into it.
        final SingleLiveData<Resource<CloudStatusBean>> liveData = new SingleLiveData<>();
        LiveData temp = CloudStatusManager.getCloudStatus(context);
        return Transformations.switchMap(temp, (Resource resource) -> {
            if (resource != null) {
                // Mapping: loading gives loading with no data; success with non-null data parses
                // that data, as a JSON string, into CloudStatusBean; any other case, including
                // success with null data, gives an error carrying the upstream code and message.
                if (Resource.isLoading(resource.status)) {
                    liveData.setValue(Resource.loading(null));

                } else if (Resource.isSuccessed(resource.status) && resource.data != null) {
                    liveData.setValue(Resource.success(JsonUtil.stringToClass((String) resource.data, CloudStatusBean.class)));

                } else {
                    liveData.setValue(Resource.error(resource.code, resource.message, null));
                }
            }
            // A null resource leaves the value as it was.
            return liveData;
        });

    }


    /**
     * findphone status
     */
    public LiveData<FindPhoneStatusBean> getFindPhoneStatus(Context context) {
        // Same single-instance pattern as getCloudStatus, except that the upstream value is the
        // raw JSON string.
        final SingleLiveData<FindPhoneStatusBean> liveData = new SingleLiveData<>();
        LiveData temp = CloudStatusManager.getFindPhoneStatus(context);
        return Transformations.switchMap(temp, (Function<String, LiveData<FindPhoneStatusBean>>) input -> {
            // A null string, or a parse failure (which is only logged), leaves the previous status
            // in place.
            if (input != null) {
                try {
                    FindPhoneStatusBean statusBean = JsonUtil.stringToClass(input, FindPhoneStatusBean.class);
                    liveData.setValue(statusBean);
                } catch (Exception ex) {
                    AccountLogUtil.e(ex);
                }
            }
            return liveData;
        });
    }

    /**
     * get local service data
     */
    public LiveData<LocalServiceEntity> getLocalSetting() {
        // Returned directly from CloudProviderCompat, with no mapping.
        return CloudProviderCompat.getLocalService();
    }

    public boolean isLogin(){
        return AcTokenManager.getInstance().isLogin();
    }

    public LiveData<AcNetResponse<Object, Object>> restore(AcSourceInfo sourceInfo) {
        return new ComputableLiveData<AcNetResponse<Object, Object>>() {
            @Override
            protected AcNetResponse<Object, Object> compute() {
                // The restore call runs inside compute(), and its response is delivered through
                // the returned LiveData.
                return AcTokenManager.getInstance().restore(sourceInfo);
            }
        }.getLiveData();
    }

    /**
     * online data
     */
    public LiveData<AcNetResponse<OnlineBean, Object>> updateOnline(AcSourceInfo acSourceInfo) {
        return new ComputableLiveData<AcNetResponse<OnlineBean, Object>>() {
            @Override
            protected AcNetResponse<OnlineBean, Object> compute() {
                return mLoginSecurityRepository.queryOnlineData(acSourceInfo);
            }
        }.getLiveData();
    }

    /**
     * sync from server
     */
    public LiveData<AcApiResponse<ServiceListResultBean>> queryServiceList(final String location, String reqPkg) {
        return new ComputableLiveData<AcApiResponse<ServiceListResultBean>>() {
            @Override
            protected AcApiResponse<ServiceListResultBean> compute() {
                // The OUID read from the application context is sent as the X-Sys-OUID header,
                // together with location and reqPkg.
                Map<String, String> headers1 = new HashMap<>();
                String ouid = AccountStdIdUtil.getOUID(BizAgent.getInstance().getAppContext());
                headers1.put("X-Sys-OUID", ouid);
                return mLoginSecurityRepository.queryServiceList(headers1, location, reqPkg);
            }
        }.getLiveData();
    }
}
