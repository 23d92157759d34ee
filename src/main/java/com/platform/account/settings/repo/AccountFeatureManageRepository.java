/*
 * Builds the list of feature switches for the feature-management page and stores each switch's on
 * or off state in shared preferences. getLocalFeatures lists features from device capabilities on
 * a background executor and delivers them through LiveData; getRemoteFeatures fetches service
 * groups from the server synchronously. Both read state through isFeatureSupport, and
 * updateFeatureSupport writes to the same key, namely the feature key followed by the ssoid
 * captured in the constructor. A feature with no stored value counts as on.
 */
package com.platform.account.settings.repo;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jalrovik.router.ArouterRouter;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.BizAgent;
import com.platform.account.base.data.LocalServiceEntity;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.data.CollectionUtils;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.base.utils.os.AccountStdIdUtil;
import com.platform.account.base.utils.preference.SPreferenceCommonHelper;
import com.platform.account.external.business.cloudservice.CloudProviderCompat;
import com.platform.account.security.bean.ServiceListResultBean;
import com.platform.account.security.repository.ILoginSecurityRepository;
import com.platform.account.security.repository.LoginSecurityRepository;
import com.platform.account.settings.entity.AccountFeatureEntity;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.userinfo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 功能管理数据仓库
 */
public class AccountFeatureManageRepository {
    private static final String TAG = "AccountFeatureManageRepository";

    private final Context mContext;
    private final ICoreProvider mCoreProvider;
    private final ILoginSecurityRepository mRepository;
    private final String mSsoid;

    public AccountFeatureManageRepository() {
        mContext = BizAgent.getInstance().getAppContext();
        mRepository = LoginSecurityRepository.getInstance();
        mCoreProvider = ArouterRouter.getInstance().navigation(ICoreProvider.class);
        // The ssoid is read once here, so an account change after construction is not reflected in
        // the keys; an empty ssoid leaves the keys unsuffixed and shared.
        mSsoid = mCoreProvider.getDbUserInfo().ssoid;
    }

    /**
     * 本地获取功能管理列表
     */
    @MainThread
    public LiveData<List<AccountFeatureEntity>> getLocalFeatures() {
        // The LiveData is returned at once and empty; observers get the list only when the
        // background task posts it.
        MutableLiveData<List<AccountFeatureEntity>> liveFeatures = new MutableLiveData<>();
        // Work runs on the network executor so that capability lookups and preference reads stay
        // off the main thread.
        AccountAppExecutors.get().networkThread().execute(() -> {
            List<AccountFeatureEntity> list = new ArrayList<>();
            //扫描
            AccountFeatureEntity scanFeature = new AccountFeatureEntity();
            // The scan entry is always present; its key string must match the one passed to
            // updateFeatureSupport.
            scanFeature.setKey("scanStatus");
            scanFeature.setTitle(mContext.getString(R.string.ac_string_account_setting_scan));
            scanFeature.setChecked(isFeatureSupport("scanStatus"));
            list.add(scanFeature);

            // Each entry below is added only when the device supports it, so the list keeps the
            // fixed order scan, cloud, find phone, family share.
            LocalServiceEntity localServiceEntity = CloudProviderCompat.getLocalServiceEntity();
            //云服务
            AccountLogUtil.i(TAG, "isSupportCloud " + localServiceEntity.isSupportCloud());
            if (localServiceEntity.isSupportCloud()) {
                AccountFeatureEntity cloudFeature = new AccountFeatureEntity();
                cloudFeature.setKey("cloudStatus");
                cloudFeature.setTitle(mContext.getString(R.string.ac_string_userinfo_setting_user_guide_preference_cloud_title));
                cloudFeature.setChecked(isFeatureSupport("cloudStatus"));
                list.add(cloudFeature);
            }

            //查找手机
            AccountLogUtil.i(TAG, "isSupportFindPhone " + localServiceEntity.isSupportFindPhone());
            if (localServiceEntity.isSupportFindPhone()) {
                AccountFeatureEntity findPhoneFeature = new AccountFeatureEntity();
                findPhoneFeature.setKey("findPhoneStatus");
                findPhoneFeature.setTitle(mContext.getString(R.string.ac_string_userinfo_setting_user_guide_preference_findphone_title));
                findPhoneFeature.setChecked(isFeatureSupport("findPhoneStatus"));
                list.add(findPhoneFeature);
            }

            //家庭共享
            AccountLogUtil.i(TAG, "isSupportFamilyShare " + localServiceEntity.isSupportFamilyShare());
            if (localServiceEntity.isSupportFamilyShare()) {
                AccountFeatureEntity familyShareFeature = new AccountFeatureEntity();
                familyShareFeature.setKey("familySharingStatus");
                familyShareFeature.setTitle(mContext.getString(R.string.ac_string_ui_setting_user_guide_preference_familyshare_jump_status1));
                familyShareFeature.setChecked(isFeatureSupport("familySharingStatus"));
                list.add(familyShareFeature);
            }
            // postValue is required because this runs off the main thread.
            liveFeatures.postValue(list);
        });
        return liveFeatures;
    }

    /**
     * 网络获取功能管理列表
     */
    @WorkerThread
    public List<AccountFeatureEntity> getRemoteFeatures(String token) {
        List<AccountFeatureEntity> list = new ArrayList<>();
        // Without a logged-in user no request is made and the list stays empty.
        if (!mCoreProvider.isLogin()) {
            return list;
        }
        Map<String, String> map = new HashMap<>();
        // The device's OUID is sent as the X-Sys-OUID header with the service-list query.
        map.put("X-Sys-OUID", AccountStdIdUtil.getOUID(BizAgent.getInstance().getAppContext()));
        // Only the USER_CENTER group of services is requested.
        AcApiResponse<ServiceListResultBean> result = mRepository.queryServiceList(map, "USER_CENTER", token);
        AccountLogUtil.i(TAG, "getRemoteFeatures " + JsonUtil.toJson(result));
        if (!result.isSuccess() || result.data == null) {
            return list;
        }
        List<ServiceListResultBean.ServiceGroup> groupList = result.data.getServiceGroups();
        // With exactly two groups this check passes but subList(2, 2) is empty, so the list stays
        // empty.
        if (CollectionUtils.isNullOrEmpty(groupList) || groupList.size() < 2) {
            return list;
        }
        // The first two groups are skipped; for five groups only indices 2, 3 and 4 become feature
        // rows.
        List<ServiceListResultBean.ServiceGroup> subGroupList = groupList.subList(2, groupList.size());
        for (ServiceListResultBean.ServiceGroup group : subGroupList) {
            List<ServiceListResultBean.Server> subServerList = group.getServiceList();
            // Groups with no services add nothing and do not stop the loop.
            if (CollectionUtils.isNullOrEmpty(subServerList)) {
                continue;
            }
            for (ServiceListResultBean.Server server : subServerList) {
                AccountFeatureEntity serverEntity = new AccountFeatureEntity();
                // The service mark is used as the preference key, so a mark equal to a local key
                // such as scanStatus shares its stored state.
                serverEntity.setKey(server.getServiceMark());
                serverEntity.setTitle(server.getServiceName());
                serverEntity.setChecked(isFeatureSupport(server.getServiceMark()));
                list.add(serverEntity);
            }
        }
        return list;
    }

    /**
     * 功能是否打开
     */
    private boolean isFeatureSupport(String featureKey) {
        String key = featureKey;
        if (!TextUtils.isEmpty(mSsoid)) {
            // For key "scanStatus" and ssoid "123" the stored key is "scanStatus123", keeping each
            // account's switches separate.
            key = featureKey + mSsoid;
        }
        // Default TRUE makes every feature count as on until a false value is written for it.
        boolean isFeatureSupport = SPreferenceCommonHelper.get(mContext, key, Boolean.TRUE);
        AccountLogUtil.i(TAG, "isFeatureSupport key=" + key + ",isSupport=" + isFeatureSupport);
        return isFeatureSupport;
    }

    /**
     * 更新功能状态
     */
    public void updateFeatureSupport(String featureKey, boolean isFeatureSupport) {
        String key = featureKey;
        if (!TextUtils.isEmpty(mSsoid)) {
            key = featureKey + mSsoid;
        }
        AccountLogUtil.i(TAG, "updateFeatureSupport key=" + key + ",isSupport=" + isFeatureSupport);
        // Writes under the same key form that isFeatureSupport reads, so the next list build shows
        // this state.
        SPreferenceCommonHelper.put(mContext, key, Boolean.valueOf(isFeatureSupport));
    }
}
