/*
 * Detects which device services are present and reports them in a LocalServiceEntity: the
 * find-phone app, the cloud app in its new or old form, and family share. Callers get the entity
 * directly or through LiveData that recomputes it when it becomes active. Separately, a find-phone
 * content provider is queried for account data on a background executor. Every static check reads
 * one shared static context. Family-share support is resolved once and then cached.
 */
package com.platform.account.external.business.cloudservice;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;

import com.platform.account.base.BizAgent;
import com.platform.account.base.constant.PackageConstant;
import com.platform.account.base.data.LocalServiceEntity;
import com.platform.account.base.livedata.ComputableLiveData;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.data.CollectionUtils;
import com.platform.account.base.utils.os.OSVersionUtil;
import com.platform.account.base.utils.security.UCXor8Util;

import java.util.List;

/**
 * cloud 的 Provider 兼容处理
 */
public class CloudProviderCompat {
    public static final String TAG = "CloudProviderCompat";
    /**
     * Starts as the application context from BizAgent and is replaced each time the constructor
     * runs, which affects every static method.
     */
    private static Context mContext = BizAgent.getInstance().getAppContext();

    /**
     * Null until isSupportFamily first runs, after which it holds that answer; being
     * package-private and non-final, same-package code can reset it.
     */
    static Boolean isSupportFamilyCache;

    private static final String ACTION_FAMILY_SHARE_HEYTAP = "com.heytap.cloud.action.FAMILY_SHARE";
    private static final String ACTION_FAMILY_SHARE_XOR8 = "";

    /**
     * Uses the fixed action when that cloud package is installed, otherwise whatever
     * UCXor8Util.encrypt returns.
     */
    public static String getFamilyShare() {
        if (AppInfoUtil.hasAPK(mContext, "com.heytap.cloud")) {
            return ACTION_FAMILY_SHARE_HEYTAP;
        }

        return UCXor8Util.encrypt("");
    }

    public CloudProviderCompat(Context context) {
        mContext = context;
    }

    /**
     * 服务信息
     */
    public static LiveData<LocalServiceEntity> getLocalService() {
        // Recomputes on each activation, so an observer that becomes active again gets a fresh
        // snapshot.
        return new LiveData<LocalServiceEntity>() {
            @Override
            protected void onActive() {
                setValue(getLocalServiceEntity());
            }
        };
    }

    public static LocalServiceEntity getLocalServiceEntity() {
        LocalServiceEntity localServiceEntity = new LocalServiceEntity();
        boolean hasFindPhoneApk = hasFindApk();
        boolean hasCloud = hasCloud();
        boolean supportFamily = isSupportFamily();
        // Any one service is enough; when none is present, the per-service flags keep the entity's
        // defaults.
        boolean isSupportRemoteServiceSwitch = hasFindPhoneApk || hasCloud || supportFamily;

        localServiceEntity.setHasService(isSupportRemoteServiceSwitch);
        if (isSupportRemoteServiceSwitch) {
            localServiceEntity.setSupportFindPhone(hasFindPhoneApk);
            localServiceEntity.setSupportCloud(hasCloud);

            localServiceEntity.setSupportFamilyShare(supportFamily);
        }

        return localServiceEntity;
    }

    private static boolean hasCloud() {
        return isNewCloud() || isOldCloud();
    }

    private static boolean hasFindApk() {
        return AppInfoUtil.hasAPK(mContext, PackageConstant.HT_FINDPHONE_PKGNAME);
    }

    public static boolean isNewCloud() {
        String cloudPkgName = UCXor8Util.getCloudPackage();
        // A version code of 200 or more counts as new; for example, 199 fails and 200 passes.
        return AppInfoUtil.getVersionCode(mContext, cloudPkgName) >= 200;
    }

    private static boolean isOldCloud() {
        // An older cloud build is recognised by a service for the guide action inside the cloud
        // package; a non-empty resolve list means it is present.
        Intent newIntent = new Intent(UCXor8Util.getGuideOperate());
        newIntent.setPackage(UCXor8Util.getCloudPackage());
        List<ResolveInfo> list = mContext.getPackageManager().queryIntentServices(newIntent, PackageManager.GET_RESOLVED_FILTER);
        return !CollectionUtils.isNullOrEmpty(list);
    }

    private static boolean isSupportFamily() {
        if (null == isSupportFamilyCache) {
            Intent intent = new Intent(getFamilyShare());
            intent.setPackage(UCXor8Util.getCloudPackage());
            List<ResolveInfo> resolveInfos = mContext.getPackageManager().queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
            // Needs OS version above 9 or hasQ(), plus at least one matching activity; for
            // example, version 9 without Q gives false even when the activity exists.
            isSupportFamilyCache = (OSVersionUtil.getOSVersionCode() > 9
                    || OSVersionUtil.hasQ()
            ) && !CollectionUtils.isNullOrEmpty(resolveInfos);
        }

        return isSupportFamilyCache;
    }

    /**
     * 查询查找 供 account 使用
     */
    public static LiveData<Bundle> queryFindPhoneApkForAccount() {
        return new ComputableLiveData<Bundle>(AccountAppExecutors.get().backgroundThread()) {
            @Override
            protected Bundle compute() {
                return queryFindPhoneApkForAccountSyc();
            }
        }.getLiveData();
    }

    /**
     * 查找是否支持过账号
     */
    @WorkerThread
    public static Bundle queryFindPhoneApkForAccountSyc() {
        Uri authorityUri = Uri.parse("content://com.coloros.findmyphone.provider.SharedProvider");
        ContentProviderClient client = null;
        try {
            // An unstable client keeps a crash in the provider process from killing this process.
            client = mContext.getContentResolver().acquireUnstableContentProviderClient(authorityUri);
            if (null != client) {
                Bundle bundle = client.call("find_phone_to_account", "all_info", null);

                if (null != bundle) {
                    AccountLogUtil.d(TAG, "queryFindPhoneApkForAccount result: is ok");
                } else {
                    AccountLogUtil.w(TAG, "queryFindPhoneApkForAccount() result is null");
                }
                // Closed here on the normal path; the catch below closes it if the call throws.
                client.close();
                return bundle;
            } else {
                AccountLogUtil.w(TAG, "queryFindPhoneApkForAccount() client is null");
            }
        } catch (Throwable e) {
            AccountLogUtil.e(TAG, "queryFindPhoneApkForAccount() 0e: " + e);
            try {
                if (null != client) {
                    client.close();
                }
            } catch (Throwable ex) {
                AccountLogUtil.e(TAG, "queryFindPhoneApkForAccount() 1e: " + ex);
            }
        }
        // Null when the client could not be acquired or the query threw.
        return null;
    }

}
