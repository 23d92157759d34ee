/*
 * Reports cloud-sync and find-phone switch states to the UI as JSON strings wrapped in LiveData.
 * getCloudStatus runs queryCloudStatusAndBackup on a background executor; that method asks a
 * content provider for the cloud switch and backup flags. getCloudStatus then picks a status code
 * and title through createCloudStatusByClose or createCloudStatusByOpen and serializes them with
 * createCloudResourceStatus. getFindPhoneStatus reads the find-phone secure setting on the
 * caller's thread, and isFindPhoneOpen returns the same switch as a plain boolean. Prompt titles
 * are blanked wherever isShowLanguage returns false.
 */
package com.platform.account.external.business.cloudservice;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonObject;
import com.platform.account.base.BizAgent;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.basic.Status;
import com.platform.account.base.constant.PackageConstant;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.external.business.R;

import java.util.HashMap;
import java.util.Map;

public class CloudStatusManager {

    public static final String TAG = "CloudStatusManager";

    /**
     * Method name passed to ContentResolver.call; the provider receives
     * QUERY_ALL_CLOUD_SWITCH_STATUS_AND_BACKUP_STATUS as its argument string.
     */
    private static final String METHOD = "get_cloud_status";
    private static final String QUERY_ALL_CLOUD_SWITCH_STATUS_AND_BACKUP_STATUS = "query_all_cloud_switch_status_and_backup_status";
    /**
     * Bundle keys read from the provider reply, reused as the keys of the map that
     * queryCloudStatusAndBackup returns.
     */
    public static final String CLOUD_SWITCH_ENABLED = "cloud_switch_enabled";
    public static final String BACKUP_ENABLED = "backup_enabled";
    /**
     * Secure-settings key holding the find-phone switch; only a value equal to CloudConstants.OPEN
     * counts as on.
     */
    private static final String FIND_PHONE_SWITCH = "findmyphone_switch";

    /**
     * Keys and values of the JSON payloads. The CODE_* values tell the UI which cloud case
     * applies: DEFAULT on isExp devices or when the provider gave no answer, NOT_OPEN when the
     * switch is off, OPEN when it is on but titles are hidden, BACKUP when cloud and backup are
     * both on, and SOME_FUNCTION_NOT_OPEN when cloud is on but backup is off.
     */
    public static class CloudConstants {
        public static final String CODE = "code";
        public static final String IS_CLOUD_OPEN = "isCloudOpen";
        public static final String IS_FIND_PHONE_OPEN = "isFindPhoneOpen";
        public static final String CLOUD_TITLE = "cloudTitle";
        public static final String FIND_PHONE_TITLE = "findPhoneTitle";
        public static final int CODE_CLOUD_DEFAULT = 666;
        public static final int CODE_CLOUD_OPEN = 999;
        public static final int CODE_CLOUD_BACKUP = 111;
        public static final int CODE_CLOUD_NOT_OPEN = 888;
        public static final int CODE_CLOUD_SOME_FUNCTION_NOT_OPEN = 1000;
        public static final int CLOSE = 0;
        public static final int OPEN = 1;
        public static final int UNKNOWN = -1;
    }

    /**
     * Builds the JSON object {code, isCloudOpen, cloudTitle}. Only a status for which
     * Resource.isSuccessed is true yields Resource.success; any other status is wrapped as
     * loading, so no error resource ever comes out of here.
     */
    private static Resource<String> createCloudResourceStatus(Status status, int code, int isCloudOpen, String title) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty(CloudConstants.CODE, code);
        jsonObject.addProperty(CloudConstants.IS_CLOUD_OPEN, isCloudOpen);
        jsonObject.addProperty(CloudConstants.CLOUD_TITLE, title);

        if (Resource.isSuccessed(status)) {
            return Resource.success(jsonObject.toString());
        }

        return Resource.loading(jsonObject.toString());
    }

    /**
     * Returns LiveData that receives one value. The isExp branch sets it synchronously with
     * setValue, so this must be called on the main thread. Otherwise the provider query runs on a
     * background thread and the value arrives later through postValue.
     */
    public static LiveData<Resource<String>> getCloudStatus(final Context context) {
        final MutableLiveData<Resource<String>> result = new MutableLiveData<>();

        if (DeviceUtil.isExp()) {
            result.setValue(createCloudResourceStatus(Status.SUCCESS, CloudConstants.CODE_CLOUD_DEFAULT, -1, ""));
            return result;
        }

        AccountAppExecutors.get().backgroundThread().execute(() -> {
            Map<String, Integer> map = queryCloudStatusAndBackup(context);
            Resource<String> resource;
            // A null map means the provider could not be queried or gave no reply; the result is
            // then a loading resource with code DEFAULT and isCloudOpen -1 rather than an error.
            if (map != null) {
                Integer cloudSwitchEnabled = map.get(CLOUD_SWITCH_ENABLED);
                Integer backupEnabled = map.get(BACKUP_ENABLED);

                // Missing values, or values other than 1, count as off. Example:
                // cloud_switch_enabled=1 and backup_enabled=0 give isCloudOpen OPEN and
                // isCloudBackupOpen false, which with titles shown leads to code 1000.
                int isCloudOpen = CloudConstants.CLOSE;
                if (cloudSwitchEnabled != null && cloudSwitchEnabled == CloudConstants.OPEN) {
                    isCloudOpen = CloudConstants.OPEN;
                }

                boolean isCloudBackupOpen = false;
                if (backupEnabled != null && backupEnabled == CloudConstants.OPEN) {
                    isCloudBackupOpen = true;
                }

                if (isCloudOpen == CloudConstants.CLOSE) {
                    resource = CloudStatusManager.createCloudStatusByClose(context);
                } else if (!isShowLanguage(context)) {
                    resource = createCloudResourceStatus(Status.SUCCESS, CloudConstants.CODE_CLOUD_OPEN, CloudConstants.OPEN, "");
                } else {
                    resource = CloudStatusManager.createCloudStatusByOpen(isCloudBackupOpen, context);
                }
            } else {
                Log.d(TAG, "map is null!");
                resource = createCloudResourceStatus(Status.LOADING, CloudConstants.CODE_CLOUD_DEFAULT, -1, "");
            }
            result.postValue(resource);
        });
        return result;
    }

    /**
     * Switch-off case: picks the pad or phone prompt string, then blanks it if the language check
     * fails; the code is NOT_OPEN (888).
     */
    private static Resource<String> createCloudStatusByClose(Context context) {
        String cloudTitle = context.getString(DeviceUtil.isPad() ? R.string.ac_string_free_open_cloud_pad : R.string.ac_string_free_open_cloud);
        if (!isShowLanguage(context)) {
            cloudTitle = "";
        }
        return createCloudResourceStatus(Status.SUCCESS, CloudConstants.CODE_CLOUD_NOT_OPEN, CloudConstants.CLOSE, cloudTitle);
    }

    /**
     * Cloud-on case, called only after isShowLanguage has passed, so titles are not blanked here.
     * Backup on gives code 111 with the same prompt string as the switch-off case; backup off
     * gives code 1000 with the some-function-not-open string.
     */
    private static Resource<String> createCloudStatusByOpen(boolean isCloudBackupOpen, Context context) {
        if (isCloudBackupOpen) {
            String cloudTitle = context.getString(DeviceUtil.isPad() ? R.string.ac_string_free_open_cloud_pad : R.string.ac_string_free_open_cloud);
            return createCloudResourceStatus(Status.SUCCESS, CloudConstants.CODE_CLOUD_BACKUP, CloudConstants.OPEN, cloudTitle);
        } else {
            String cloudTitle = context.getString(R.string.ac_string_cloud_some_function_not_open);
            return createCloudResourceStatus(Status.SUCCESS, CloudConstants.CODE_CLOUD_SOME_FUNCTION_NOT_OPEN, CloudConstants.OPEN, cloudTitle);
        }
    }

    /**
     * Builds {isFindPhoneOpen, findPhoneTitle}, where isFindPhoneOpen is OPEN, CLOSE or UNKNOWN
     * (-1).
     */
    private static String createFindPhoneStatus(int isFindPhoneOpen, String findPhoneTitle) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty(CloudConstants.IS_FIND_PHONE_OPEN, isFindPhoneOpen);
        jsonObject.addProperty(CloudConstants.FIND_PHONE_TITLE, findPhoneTitle);
        return jsonObject.toString();
    }

    /**
     * Compares the device language tag, ignoring case, with a fixed set of tags; callers blank
     * every prompt title when this returns false.
     */
    private static boolean isShowLanguage(Context context) {
        String currentLanguage = DeviceUtil.getLanguageTag(context);
        return "".equalsIgnoreCase(currentLanguage) || "".equalsIgnoreCase(currentLanguage) || "".equalsIgnoreCase(currentLanguage) || "".equalsIgnoreCase(currentLanguage);
    }

    /**
     * Synchronous provider call that can block, hence the worker-thread annotation. It returns
     * null for a null context, a thrown call or a null reply. Otherwise the map always holds both
     * keys, each defaulting to 0 when absent from the bundle, so a reply lacking them reads as
     * cloud off.
     */
    @WorkerThread
    @Nullable
    public static Map<String, Integer> queryCloudStatusAndBackup(Context context) {
        if (context == null) {
            Log.e(TAG, "queryCloudStatusAndBackup fail: context is null");
            return null;
        }
        Uri uri = Uri.parse("content://ocloudstatus/cloud_status");
        if (uri == null) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        Bundle bundle;
        try {
            // Any exception from the provider call is logged and turned into null instead of being
            // propagated.
            bundle = resolver.call(uri, METHOD, QUERY_ALL_CLOUD_SWITCH_STATUS_AND_BACKUP_STATUS, null);
        } catch (Exception e) {
            Log.e(TAG, "queryCloudStatusAndBackup error:" + e.getMessage());
            return null;
        }


        if (bundle == null) {
            Log.e(TAG, "queryCloudStatusAndBackup fail: bundle is null");
            return null;
        }
        Map<String, Integer> map = new HashMap<>();
        map.put(CLOUD_SWITCH_ENABLED, bundle.getInt(CLOUD_SWITCH_ENABLED, 0));
        map.put(BACKUP_ENABLED, bundle.getInt(BACKUP_ENABLED, 0));
        return map;
    }

    /**
     * Both find-phone readers check this first, so without the package the secure setting is never
     * read.
     */
    private static boolean hasFindApk(Context context) {
        return AppInfoUtil.hasAPK(context, PackageConstant.HT_FINDPHONE_PKGNAME);
    }

    /**
     * Synchronous despite returning LiveData: the setting is read on the caller's thread, and
     * setValue requires the main thread. Without the package the result is UNKNOWN. With it, a
     * switch value of 1 gives OPEN with the remote-find title, and any other value gives CLOSE
     * with the open-prompt title.
     */
    public static LiveData<String> getFindPhoneStatus(Context context) {
        MutableLiveData<String> result = new MutableLiveData<>();

        String findPhoneStatus;
        try {
            if (hasFindApk(context)) {
                int switchOn = Settings.Secure.getInt(context.getContentResolver(), FIND_PHONE_SWITCH);
                Log.d(TAG, "find phone switchOn = " + switchOn);
                if (switchOn == CloudConstants.OPEN) {
                    findPhoneStatus = createFindPhoneStatus(CloudConstants.OPEN,
                        isShowLanguage(context) ? context.getString(R.string.ac_string_remote_findphone) : "");
                } else {
                    findPhoneStatus = createFindPhoneStatus(CloudConstants.CLOSE,
                        isShowLanguage(context) ? context.getString(R.string.ac_string_free_open_findphone) : "");
                }
            } else {
                findPhoneStatus = createFindPhoneStatus(CloudConstants.UNKNOWN, "");
            }
        } catch (Exception e) {
            Log.e(TAG, "setting is not found:" + e.getMessage());
            // Reached when getInt throws, for example because the setting is missing, since no
            // default is given. On API 23 and below this is reported as UNKNOWN; on newer versions
            // it is CLOSE with the prompt title.
            if (Build.VERSION.SDK_INT <= 23) {
                findPhoneStatus = createFindPhoneStatus(CloudConstants.UNKNOWN, "");
            } else {
                findPhoneStatus = createFindPhoneStatus(CloudConstants.CLOSE, isShowLanguage(context) ? context.getString(R.string.ac_string_free_open_findphone) : "");
            }
        }
        result.setValue(findPhoneStatus);
        return result;
    }

    /**
     * 是否开启查找手机
     */
    @WorkerThread
    public static boolean isFindPhoneOpen() {
        // Uses the application context, so callers pass none. A missing package or a missing
        // setting gives false, and only a value of 1 gives true.
        Context context = BizAgent.getInstance().getAppContext();
        if (!hasFindApk(context)) {
            return false;
        }
        try {
            int switchOn = Settings.Secure.getInt(context.getContentResolver(), FIND_PHONE_SWITCH);
            boolean isOpen =  switchOn == CloudConstants.OPEN;
            AccountLogUtil.i(TAG, "isFindPhoneOpen=" + isOpen);
            return isOpen;
        } catch (Settings.SettingNotFoundException e) {
            AccountLogUtil.e(TAG, "isFindPhoneOpen " + e);
        }
        return false;
    }
}
