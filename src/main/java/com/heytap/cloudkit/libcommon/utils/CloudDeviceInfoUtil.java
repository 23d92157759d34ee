/*
 * Gathers device, operating system and host app details, mostly by calling
 * android.os.SystemProperties.get through CloudUtil.invokeStaticMethod. It also reads
 * PackageManager, Locale and Build. Most getters cache their answer in a static field and return
 * it on later calls. Because each cache check uses TextUtils.isEmpty, an empty or null answer is
 * never treated as cached, so the lookup runs again on the next call. The device id is created
 * once, stored through Settings.System or CrossProcSpHelper, and then held in a volatile field.
 * Package checks look at whether the "com.heytap.cloud" package is installed and whether it is
 * disabled.
 */
package com.heytap.cloudkit.libcommon.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.jalrovik.cloud.util.CloudUtil;
import com.jalrovik.cloudsp.CrossProcSpHelper;
import com.jalrovik.common.AuthCallbackHelper;
import com.jalrovik.log.Logger2;

import java.util.Locale;
import java.util.UUID;

@Keep
public class CloudDeviceInfoUtil {
    public static final String CLOUD_PACKAGE_NAME = "com.heytap.cloud";
    public static final String CONTRY_CODE_CN = "cn";
    private static final String CONTRY_CODE_OC = "OC";
    public static final String KEY_CK_HEADER_DEVICE_ID = "key_server_request_header_device_id";
    public static final String PHONE_SYSTEM_PROPERTIES = "android.os.SystemProperties";
    private static final String TAG = CloudDeviceInfoUtil.class.getSimpleName();
    /**
     * Lazily filled caches that stay for the life of the process. Each one is set by its getter on
     * a lookup and reused only once it is non-empty.
     */
    private static String APP_NAME;
    private static String APP_PACKAGE_NAME;
    private static String APP_VERSION_CODE;
    private static String APP_VERSION_NAME;
    private static String DEVICE_NAME;
    private static String OS_OTA_VERSION;
    private static String OS_ROM_VERSION;
    /**
     * Starts as "" so that the first call to getDeviceRegionMark runs the full lookup chain.
     */
    private static String REGION = "";
    private static String ROM_DISPLAY_ID;
    private static String ROM_DISPLAY_OTA;
    /**
     * Volatile so that getDeviceId's double-checked locking publishes the finished id to other
     * threads without taking the lock.
     */
    private static volatile String deviceIdRecord;

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceLocaleLanguage() {
        // Joins the default locale's language and country with an underscore, for example "en_US",
        // whereas getDeviceLanguageTag would give "en-US".
        return Locale.getDefault().getLanguage() + '_' + Locale.getDefault().getCountry();
    }

    public static String getDeviceLanguageTag() {
        return Locale.getDefault().toLanguageTag();
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * Tries seven system property keys in order and keeps the first non-empty value; three of the
     * keys are built by CloudUtil.formatWithTemplate. If all are empty and context is non-null, it
     * falls back to the country of the first configured locale. The result is lowercased and
     * cached.
     */
    public static String getDeviceRegionMark(Context context) {
        if (!TextUtils.isEmpty(REGION)) {
            return REGION;
        }
        String sb = "";
        if (TextUtils.isEmpty(sb)) {
            sb = (String) CloudUtil.invokeStaticMethod(PHONE_SYSTEM_PROPERTIES, "get", new Class[]{String.class, String.class}, new Object[]{"ro.oplus.pipeline.region", ""});
            Logger2.debug(TAG, "getDeviceRegionMark in 12.1:" + sb);
        }
        if (TextUtils.isEmpty(sb)) {
            sb = (String) CloudUtil.invokeStaticMethod(PHONE_SYSTEM_PROPERTIES, "get", new Class[]{String.class, String.class}, new Object[]{"ro.vendor.oplus.regionmark", ""});
            Logger2.debug(TAG, "getDeviceRegionMark in pure:" + sb);
        }
        if (TextUtils.isEmpty(sb)) {
            sb = (String) CloudUtil.invokeStaticMethod(PHONE_SYSTEM_PROPERTIES, "get", new Class[]{String.class, String.class}, new Object[]{CloudUtil.formatWithTemplate("ro.%s.regionmark"), ""});
            Logger2.debug(TAG, "getDeviceRegionMark in notpure:" + sb);
        }
        if (TextUtils.isEmpty(sb)) {
            sb = (String) CloudUtil.invokeStaticMethod(PHONE_SYSTEM_PROPERTIES, "get", new Class[]{String.class, String.class}, new Object[]{"persist.sys.oplus.region", ""});
            Logger2.debug(TAG, "getDeviceRegionMark in from getPersistRegionPure:" + sb);
        }
        if (TextUtils.isEmpty(sb)) {
            sb = (String) CloudUtil.invokeStaticMethod(PHONE_SYSTEM_PROPERTIES, "get", new Class[]{String.class, String.class}, new Object[]{CloudUtil.formatWithTemplate("persist.sys.%s.region"), ""});
            Logger2.debug(TAG, "getDeviceRegionMark in getPersistRegionNotPure:" + sb);
        }
        if (TextUtils.isEmpty(sb)) {
            sb = (String) CloudUtil.invokeStaticMethod(PHONE_SYSTEM_PROPERTIES, "get", new Class[]{String.class, String.class}, new Object[]{"ro.vendor.oplus.aftersale.region", ""});
            Logger2.debug(TAG, "getDeviceRegionMark in aftersalePure:" + sb);
        }
        if (TextUtils.isEmpty(sb)) {
            sb = (String) CloudUtil.invokeStaticMethod(PHONE_SYSTEM_PROPERTIES, "get", new Class[]{String.class, String.class}, new Object[]{CloudUtil.formatWithTemplate("ro.%s.aftersale.region"), ""});
            Logger2.debug(TAG, "getDeviceRegionMark in aftersaleNotPure:" + sb);
        }
        // The locale fallback is skipped when context is null.
        if (context != null && TextUtils.isEmpty(sb)) {
            sb = context.getResources().getConfiguration().getLocales().get(0).getCountry();
            Logger2.debug(TAG, "getDeviceRegionMark in settingsLocale.getCountry():" + sb);
        }
        // Maps the value "OC", compared without case, to "cn". For example, a property value "oc"
        // becomes "cn", while "IN" passes through and is later lowercased to "in".
        if (CONTRY_CODE_OC.equalsIgnoreCase(sb)) {
            sb = CONTRY_CODE_CN;
        }
        if (TextUtils.isEmpty(sb)) {
            Logger2.debug(TAG, "getDeviceRegionMark in all not get so use build flavor:");
        }
        // An empty result is stored too, but it fails the isEmpty check at the top, so the whole
        // chain runs again on the next call.
        REGION = sb.toLowerCase();
        Logger2.debug(TAG, "getDeviceRegionMark in final rerturn:" + sb);
        return REGION;
    }

    /**
     * Uses the one-argument SystemProperties.get, trying a fixed key first and then a
     * template-built key. Whatever the second lookup returns is cached and returned.
     */
    public static String getDeviceName() {
        if (!TextUtils.isEmpty(DEVICE_NAME)) {
            return DEVICE_NAME;
        }
        if (TextUtils.isEmpty(DEVICE_NAME)) {
            DEVICE_NAME = (String) CloudUtil.invokeStaticMethod(PHONE_SYSTEM_PROPERTIES, "get", new Class[]{String.class}, new Object[]{"ro.vendor.oplus.market.name"});
        }
        if (TextUtils.isEmpty(DEVICE_NAME)) {
            DEVICE_NAME = (String) CloudUtil.invokeStaticMethod(PHONE_SYSTEM_PROPERTIES, "get", new Class[]{String.class}, new Object[]{CloudUtil.formatWithTemplate("ro.%s.market.name")});
        }
        return DEVICE_NAME;
    }

    public static String getIntegrationAppVersionName(Context context) {
        if (!TextUtils.isEmpty(APP_VERSION_NAME)) {
            return APP_VERSION_NAME;
        }
        // The host app's own package is looked up. NameNotFoundException returns "" without
        // caching, so the next call retries.
        PackageManager packageManager = context.getPackageManager();
        try {
            // String.valueOf turns a null versionName into the text "null", which is non-empty and
            // so is cached like any other value.
            APP_VERSION_NAME = String.valueOf(packageManager.getPackageInfo(context.getPackageName(), 0).versionName);
            return APP_VERSION_NAME;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getIntegrationAppVersionCode(Context context) {
        if (!TextUtils.isEmpty(APP_VERSION_CODE)) {
            return APP_VERSION_CODE;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int i = Build.VERSION.SDK_INT;
            // API 28 and later give the long version code, which also includes the high
            // major-version bits. Older releases give the int versionCode.
            if (i >= 28) {
                APP_VERSION_CODE = String.valueOf(packageInfo.getLongVersionCode());
            } else {
                APP_VERSION_CODE = String.valueOf(packageInfo.versionCode);
            }
            return APP_VERSION_CODE;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getIntegratedAppName(Context context) {
        if (!TextUtils.isEmpty(APP_NAME)) {
            return APP_NAME;
        }
        // Resolves the label through labelRes, so the application label needs to be a string
        // resource.
        APP_NAME = context.getString(context.getApplicationInfo().labelRes);
        return APP_NAME;
    }

    public static String getIntegratedAppPackagename(Context context) {
        if (!TextUtils.isEmpty(APP_PACKAGE_NAME)) {
            return APP_PACKAGE_NAME;
        }
        // Reads the package name through the application context's ApplicationInfo rather than
        // through context.getPackageName.
        APP_PACKAGE_NAME = context.getApplicationContext().getApplicationInfo().packageName;
        return APP_PACKAGE_NAME;
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getOsOtaVersion() {
        if (!TextUtils.isEmpty(OS_OTA_VERSION)) {
            return OS_OTA_VERSION;
        }
        OS_OTA_VERSION = (String) CloudUtil.invokeStaticMethod(PHONE_SYSTEM_PROPERTIES, "get", new Class[]{String.class}, new Object[]{"ro.build.version.ota"});
        return OS_OTA_VERSION;
    }

    /**
     * Same two-step fallback as getDeviceName: a fixed property key first, then a key built by
     * CloudUtil.formatWithTemplate.
     */
    public static String getOsRomVersion() {
        if (!TextUtils.isEmpty(OS_ROM_VERSION)) {
            return OS_ROM_VERSION;
        }
        if (TextUtils.isEmpty(OS_ROM_VERSION)) {
            OS_ROM_VERSION = (String) CloudUtil.invokeStaticMethod(PHONE_SYSTEM_PROPERTIES, "get", new Class[]{String.class}, new Object[]{"ro.build.version.oplusrom"});
        }
        if (TextUtils.isEmpty(OS_ROM_VERSION)) {
            OS_ROM_VERSION = (String) CloudUtil.invokeStaticMethod(PHONE_SYSTEM_PROPERTIES, "get", new Class[]{String.class}, new Object[]{CloudUtil.formatWithTemplate("ro.build.version.%srom")});
        }
        return OS_ROM_VERSION;
    }

    public static String getRomDisplayId() {
        if (!TextUtils.isEmpty(ROM_DISPLAY_ID)) {
            return ROM_DISPLAY_ID;
        }
        if (TextUtils.isEmpty(ROM_DISPLAY_ID)) {
            ROM_DISPLAY_ID = (String) CloudUtil.invokeStaticMethod(PHONE_SYSTEM_PROPERTIES, "get", new Class[]{String.class}, new Object[]{"ro.build.display.id"});
        }
        return ROM_DISPLAY_ID;
    }

    public static String getRomDisplayOTA() {
        if (!TextUtils.isEmpty(ROM_DISPLAY_OTA)) {
            return ROM_DISPLAY_OTA;
        }
        if (TextUtils.isEmpty(ROM_DISPLAY_OTA)) {
            ROM_DISPLAY_OTA = (String) CloudUtil.invokeStaticMethod(PHONE_SYSTEM_PROPERTIES, "get", new Class[]{String.class}, new Object[]{"ro.build.display.ota"});
        }
        return ROM_DISPLAY_OTA;
    }

    /**
     * Double-checked locking on the class object. The common path reads only the volatile field,
     * and the lock makes sure at most one thread per process creates and stores a new id.
     */
    public static String getDeviceId(Context context) {
        if (deviceIdRecord == null) {
            synchronized (CloudDeviceInfoUtil.class) {
                if (deviceIdRecord == null) {
                    String deviceIdFromLocal = getDeviceIdFromLocal(context);
                    // A stored id that is null or empty counts as absent, so a new id is generated
                    // and overwrites it.
                    if (deviceIdFromLocal != null && !deviceIdFromLocal.isEmpty()) {
                        deviceIdRecord = deviceIdFromLocal;
                    } else {
                        deviceIdRecord = createDeviceId();
                        // The id is assigned before it is persisted. If storing fails, this
                        // process still uses the new id, but the next process will generate
                        // another.
                        setDeviceIdToLocal(context, deviceIdRecord);
                        Logger2.info(TAG, "set deviceId success, deviceId: " + deviceIdRecord);
                    }
                }
            }
        }
        Logger2.debug(TAG, "deviceId: " + deviceIdRecord);
        return deviceIdRecord;
    }

    /**
     * The GET_ACTIVITIES flag does not change the outcome; the method only depends on whether
     * getPackageInfo throws. Any exception is reported through AuthCallbackHelper and treated as
     * not installed.
     */
    public static boolean isCloudAppInstall(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo("com.heytap.cloud", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            AuthCallbackHelper.appendErrorAndReport(e, new StringBuilder().append("isCloudAppInstall getPackageInfo exception:"), TAG);
            return false;
        }
    }

    public static boolean isCloudAppDisabled(Context context) {
        return isAppDisabled(context, "com.heytap.cloud");
    }

    /**
     * Returns true only when the package exists, is not enabled, and carries FLAG_SYSTEM. A
     * disabled app without FLAG_SYSTEM, a missing package, or an empty name all give false.
     */
    private static boolean isAppDisabled(Context context, String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            PackageManager packageManager = context.getPackageManager();
            try {
                // MATCH_DISABLED_COMPONENTS lets disabled packages be found, so the enabled flag
                // can be examined instead of getting NameNotFoundException.
                ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, PackageManager.MATCH_DISABLED_COMPONENTS);
                boolean disabledSystemApp = false;
                if (!appInfo.enabled) {
                    if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                        disabledSystemApp = true;
                    }
                }
                Logger2.debug(TAG, "isAppDisEnable packageName = " + packageName + ", isAppDisEnable:" + disabledSystemApp);
                return disabledSystemApp;
            } catch (PackageManager.NameNotFoundException e) {
                Logger2.error(TAG, "isAppDisEnable packageName = " + packageName + ",NameNotFoundException");
                return false;
            }
        }
        return false;
    }

    private static String createDeviceId() {
        // A random UUID has 36 characters including four hyphens. Removing the hyphens leaves 32
        // hex characters, and the prefix makes the id 38 characters long.
        String uuid = UUID.randomUUID().toString();
        return "Ocloud" + uuid.replace("-", "");
    }

    public static String getCloudKitVersionName() {
        return "2.8.6";
    }

    /**
     * Always returns false; no device or region state is consulted.
     */
    public static boolean isCN() {
        return false;
    }

    // Above API 29 the id is kept through the content resolver, below in shared preferences.
    private static String getDeviceIdFromLocal(Context context) {
        // Must use the same SDK split as setDeviceIdToLocal, or a stored id would not be found and
        // a new one would be created.
        if (Build.VERSION.SDK_INT > 29) {
            return Settings.System.getString(context.getContentResolver(), KEY_CK_HEADER_DEVICE_ID);
        }
        return CrossProcSpHelper.getSpString(KEY_CK_HEADER_DEVICE_ID);
    }

    /**
     * Delegates entirely to CloudUtil.checkPureOs.
     */
    public static boolean isOsPure() {
        return CloudUtil.checkPureOs();
    }

    /**
     * Writes to whichever store getDeviceIdFromLocal reads for the current SDK level.
     */
    private static void setDeviceIdToLocal(Context context, String deviceId) {
        if (Build.VERSION.SDK_INT > 29) {
            Settings.System.putString(context.getContentResolver(), KEY_CK_HEADER_DEVICE_ID, deviceId);
        } else {
            CrossProcSpHelper.setSpString(KEY_CK_HEADER_DEVICE_ID, deviceId);
        }
    }
}
