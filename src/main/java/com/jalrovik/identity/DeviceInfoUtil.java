/*
 * Answers questions about the device from system properties, settings, feature flags, locale,
 * accessibility and Wi-Fi state. It returns strings or booleans with fallbacks instead of
 * throwing. Most lookups go through getSystemProperty, which finds the platform's hidden property
 * getter by reflection once and caches the Method in systemPropertyGet for later calls. The region
 * checks build on each other: isOverseas uses getRegionCode on newer versions, and
 * isInInstructionsCountries and isCredentialSupported both depend on isOverseas. The Wi-Fi SSID is
 * cached in static fields and refreshed in windows of 3000 ms.
 */
package com.jalrovik.identity;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityManager;

import com.jalrovik.app.AppCommon;
import com.jalrovik.codec.StringCodec;
import com.jalrovik.common.CommonHelper;
import com.jalrovik.cloudconfig.CloudConfigManager;
import com.jalrovik.log.Logger2;
import androidx.core.content.PermissionChecker;
import com.jalrovik.session.AccountSession;
import com.jalrovik.util.StringUtils;
import com.google.gson.Gson;
import com.oplus.content.OplusFeatureConfigManager;
import com.platform.account.base.permission.AcPermissionsManager;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;

public final class DeviceInfoUtil {

    /**
     * Feature name checked through the vendor feature manager in isSellMode.
     */
    private static final String OPLUS_FEATURE_PMS_SELLMODE = "oplus.software.pms_sellmode";

    public static String cachedValue;

    /**
     * Gets device type.
     *
     * @param ctxt the ctxt
     * @return the device type
     */
    public static String getDeviceType(Context ctxt) {
        // The brand check runs first, so a device that matches both the brand and the tablet
        // feature gets the first decoded type, not the second; the third is the fallback.
        if (isBrandMatch()) {
            return StringCodec.decode("");
        }

        if (hasTabletFeature(ctxt)) {
            return StringCodec.decode("");
        }

        return StringCodec.decode("");
    }

    /**
     * Get the region of device.
     * @return region
     */
    public static String getOsRegion() {
        String osRegion;
        // The OS version, compared against the platform constant LOLLIPOP_MR1, decides which
        // property key is read; both reads default to an empty string.
        if (SdkVersionHelper.getOsVersion() >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            osRegion = getSystemProperty(StringCodec.decode(""), "");
        } else {
            osRegion = getSystemProperty(StringCodec.decode(""), "");
        }

        // An empty property and a missing key both return an empty string, because the default
        // passed above is also empty.
        if ("".equalsIgnoreCase(osRegion)) {
            return "";
        }
        return osRegion;
    }

    /**
     * 返回用户当前是否处于折叠屏的折叠模式.
     * @param context context
     * @return the foding mode
     */
    public static String getFoldingMode(Context context) {
        // Stays null when the setting is absent or the read throws, and becomes an empty string on
        // return.
        String foldingMode = null;
        try {
            foldingMode = Settings.Global
                    .getString(context.getContentResolver(), "oplus_system_folding_mode");
        } catch (Exception e) {
            Logger2.exception("", e);
        }
        return foldingMode == null ? "" : foldingMode;
    }

    /**
     * Keeps at most the first 15 characters and then URL-encodes them as UTF-8, so the result can
     * be longer than 15: a 20-character value is cut to 15, and a space inside becomes a plus
     * sign. Null or empty input, or an encoding failure, gives an empty string.
     */
    public static String encodeUrlParam(String urlPath) {
        if (!TextUtils.isEmpty(urlPath)) {
            String encodedUrl = urlPath;
            if (urlPath.length() > 15) {
                encodedUrl = urlPath.substring(0, 15);
            }

            try {
                encodedUrl = URLEncoder.encode(encodedUrl, "UTF-8");
            } catch (Exception e) {
                Logger2.exception("", e);
                return "";
            }
            return encodedUrl;
        }

        return "";
    }

    /**
     * Gets language tag.
     *
     * @param context The context
     * @return String languageTag language tag
     */
    public static String getLanguageTag(Context context) {
        // Only languageValuesExam is returned; languageTag and countryCode are intermediates for
        // the pre-N path.
        String languageTag = "";
        String languageValuesExam = "";
        String countryCode = "";
        if (isOverseas()) {
            languageValuesExam = "";
        }

        // On N and later the value comes from a string resource looked up by name in another
        // package; on older versions it is built from the default Locale.
        if (SdkVersionHelper.getOsVersion() >= Build.VERSION_CODES.N) {
            if (context == null) {
                // The null check guards only this branch; the older path never uses context.
                throw new NullPointerException("context is null.");
            }

            try {
                int identify = context.getResources()
                        .getIdentifier(
                                "language_values_exam", "string", "oplus");

                // Any failure of the lookup or of getString is caught below, and
                // languageValuesExam keeps its earlier value.
                if (identify != -1) {
                    languageValuesExam = context.getResources().getString(identify);
                }
            } catch (Exception exception) {
                Logger2.exception("", exception);
            }
        } else {
            languageTag = Locale.getDefault().toLanguageTag();
            // An empty tag leaves the result empty.
            if ("".equalsIgnoreCase(languageTag)) {
                languageValuesExam = "";
            } else {
                Locale locale = Locale.forLanguageTag(languageTag);
                countryCode = locale.getCountry();
                languageTag = locale.getLanguage();
                // Rebuilds the tag as language plus country and drops any script or variant: a
                // default of zh-Hans-CN becomes zh-CN, en-US stays en-US, and a locale with no
                // country gives a trailing dash, as in en-.
                languageTag = languageTag + "-" + countryCode;
                languageValuesExam = languageTag;
            }
        }
        CommonHelper.logDebug("languageTag:",languageValuesExam,"");
        return languageValuesExam;
    }

    /**
     * Get the osVersion of device from system properties.
     *
     * @return osVersion
     */
    public static String getOsVersionProp() {
        // Reads the primary property and tries a second key only when the first returns empty.
        String osver = getSystemProperty(StringCodec.decode(""), "");
        if ("".equals(osver)) {
            osver = getSystemProperty(StringCodec.decode(""), "");
        }

        return osver;
    }

    /**
     * Get the regin of device.
     *
     * @return regin
     */
    public static String getRegionCode() {
        String region;
        // Every branch below replaces this initial key; the choice depends on the OS version and,
        // before N, on usesLegacyRegionKey.
        String regionKey = StringCodec.DEFAULT_KEY;

        if (SdkVersionHelper.getOsVersion() >= Build.VERSION_CODES.N) {
            regionKey = StringCodec.REGION_KEY;
        } else if (SdkVersionHelper.usesLegacyRegionKey()) {
            regionKey = StringCodec.LEGACY_REGION_KEY;
        } else {
            regionKey = StringCodec.decode("");
        }

        region = getSystemProperty(regionKey, "");
        // When the chosen key yields nothing, a second property is tried; in both branches an
        // empty value comes back as an empty string.
        if (TextUtils.isEmpty(region)) {
            region = getSystemProperty(StringCodec.decode(""), "");
            if ("".equalsIgnoreCase(region)) {
                return "";
            }
        } else if ("".equalsIgnoreCase(region)) {
            return "";
        }

        return region;
    }

    /**
     * 获取系统完整的id
     *
     * @return the build display id
     */
    public static String getBuildDisplayId() {
        String finalId = "";

        // Sources are tried in order and the first non-empty one wins, with Build.DISPLAY as the
        // last resort; a ro.build.display.id value is used only when the two earlier properties
        // are unset.
        finalId = getSystemProperty("ro.build.time.fix", "");
        if (TextUtils.isEmpty(finalId)) {
            finalId = getSystemProperty("sys.build.display.full_id", "");
        }
        if (TextUtils.isEmpty(finalId)) {
            finalId = getSystemProperty("ro.build.display.id", "");
        }
        if (TextUtils.isEmpty(finalId)) {
            finalId = Build.DISPLAY;
        }

        return finalId;
    }

    /**
     * Returns whether the device has the sell mode feature.
     */
    public static boolean isSellMode() {
        try {
            // Throwable is caught instead of Exception so that linkage errors, such as the manager
            // class being absent at run time, also give false.
            return OplusFeatureConfigManager.getInstance().hasFeature(OPLUS_FEATURE_PMS_SELLMODE);
        } catch (Throwable e) {
            Logger2.error(DeviceInfoUtil.class.getSimpleName(), "getSellMode failed! Throwable:" + e.getMessage());
            return false;
        }
    }

    /**
     * Gets system property.
     *
     * @param key          the key
     * @param defaultValue the default value
     * @return the system property
     */
    public static String getSystemProperty(String key, String defaultValue) {
        // The default is returned when the reflective lookup or call fails; if the lookup fails,
        // systemPropertyGet stays null and the next call tries again.
        String osver = defaultValue;
        try {
            // Double-checked locking: the Method is resolved at most once under the class lock,
            // and the volatile field declared below lets threads that skip the lock see the
            // published value.
            if (systemPropertyGet == null) {
                synchronized (DeviceInfoUtil.class) {
                    if (systemPropertyGet == null) {
                        Class<?> inner = Class.forName("android.os.SystemProperties");
                        systemPropertyGet = inner
                                .getDeclaredMethod("get", String.class, String.class);
                    }
                }
            }
            // The receiver is null because SystemProperties.get is static; the platform returns
            // defaultValue itself for an unset key.
            osver = (String) systemPropertyGet.invoke(null, key, defaultValue);
        } catch (Throwable e) {
            Logger2.error(DeviceInfoUtil.class.getSimpleName(), "get system properties failed! exception:" + e.getMessage());
        }
        return osver;
    }

    /**
     * Retrieves if TalkBack is enabled.
     *
     * @param context The current context.
     * @return whether TalkBack is enabled
     */
    public static boolean isTalkBackEnabled(Context context) {
        if (context == null) {
            Logger2.warn("", "getTalkBackState getTalkBackState context == null");
            return false;
        }
        // The setting is 1 when accessibility is switched on; a missing setting reads as 0 and
        // gives false.
        int accessEnable = Settings.Secure.getInt(context.getContentResolver(), "accessibility_enabled", 0);
        if (accessEnable == 1) {
            AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
            // Feedback type 1 is AccessibilityServiceInfo.FEEDBACK_SPOKEN, so only spoken-feedback
            // services are listed.
            List<AccessibilityServiceInfo> accessibilityServices = accessibilityManager.getEnabledAccessibilityServiceList(1);
            if (accessibilityServices.isEmpty()) {
                Logger2.warn("", "getTalkBackState getTalkBackState accessibilityServices isEmpty");
                return false;
            }
            for (AccessibilityServiceInfo info : accessibilityServices) {
                // Both the package and the service class name must match, so any other
                // spoken-feedback screen reader does not count.
                if ("com.google.android.marvin.talkback".equals(info.getResolveInfo().serviceInfo.packageName) &&
                        "com.google.android.marvin.talkback.TalkBackService".equals(info.getResolveInfo().serviceInfo.name)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Last SSID read, with surrounding quotes removed; getWifiSsid uses it as its cache.
     */
    public static String ssid = "";

    /**
     * Start time of the last refresh window, from System.currentTimeMillis.
     */
    public static long lastSsidTime = 0L; // 毫秒

    /**
     * Get the ssid of wifi
     *
     * @param needReload a flag indicates wether you need to reload ssid
     * @return ssid info string
     */
    public static String getWifiSsid(boolean needReload) {
        // A refresh is considered only after more than 3000 ms have passed; inside that window the
        // cached ssid is returned whatever needReload says.
        if (System.currentTimeMillis() - lastSsidTime > 3000L) {
            lastSsidTime = System.currentTimeMillis();

            // The window restarts even when no reload is asked for, so a reload requested in the
            // next 3000 ms still gets the cached value.
            if (!needReload) {
                return ssid;
            }

            try {
                WifiManager wifiMgr = (WifiManager) AppCommon.Holder.INSTANCE.context.
                        getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
                // getSSID wraps a named network in double quotes, which are stripped below; if the
                // read fails, the previous ssid is kept.
                ssid = wifiInfo.getSSID();
            } catch (Exception e) {
                Logger2.exception("", e);
            }
            // The length check stops a lone quote character from being cut with substring(1, 0); a
            // quoted HomeNet becomes HomeNet.
            if (!TextUtils.isEmpty(ssid) &&
                    ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
                ssid = ssid.substring(1, ssid.length() - 1);
            }
            // Only this return is capped at 100 characters; the cached field keeps the full name,
            // and later cache hits return that.
            return StringUtils.truncate(100, ssid);
        }
        return ssid;
    }

    /**
     * Whether the device region is in the instructions country list.
     *
     * @return the boolean
     */
    public static boolean isInInstructionsCountries() {
        String region = getOsRegion();
        // The cloud value is expected to be a JSON array of region strings, parsed through
        // StringListToken; Gson turns a null or empty value into null.
        String regionList = (String) ((CloudConfigManager) AppCommon.Holder.INSTANCE.configProvider)
                .getValue(String.class, "", "instructionsCountryList");

        Type type = new StringListToken().getType();
        Gson regionGson = new Gson();
        List<String> regionStatusList = regionGson.fromJson(regionList, type);

        // True only on an overseas build whose region is in the list: region IN with a list [IN,
        // TH] gives true, and a null list gives false.
        if (isOverseas() && regionStatusList != null && regionStatusList.contains(region)) {
            return true;
        }
        return false;
    }

    /**
     * Whether the device is an overseas build.
     *
     * @return the boolean
     */
    public static boolean isOverseas() {
        // The legacy region marker counts on every OS version and is combined with the
        // version-specific check at the end.
        boolean isSeaMode = "OverSeas".equalsIgnoreCase(getSystemProperty("persist.sys.oem.region", ""));
        boolean isVerOverSeas = false;
        int osVersion = SdkVersionHelper.getOsVersion();
        // Three version tiers pick the check: above 18 a non-empty region code, above 9 a system
        // feature, and below that a property.
        if (osVersion > 18) {
            String odpRegion = getRegionCode();
            if (!"".equalsIgnoreCase(odpRegion)) {
                isVerOverSeas = true;
            }
        } else if (osVersion > 9) {
            if (AppCommon.Holder.INSTANCE.context.getPackageManager()
                    .hasSystemFeature(StringCodec.decode("")) || isSeaMode) {
                isVerOverSeas = true;
            }
        } else {
            String odpRegion = getSystemProperty(StringCodec.decode(""), "");
            if ("".equalsIgnoreCase(odpRegion) || isSeaMode) {
                isVerOverSeas = true;
            }

        }
        // The result is isSeaMode or isVerOverSeas.
        if (!isSeaMode && !isVerOverSeas) {
            return false;
        } else {
            return true;
        }
    }

    /**
     *  是否是折叠屏
     */
    public static boolean isFoldable(){
        boolean bResult=false;
        try {
            // Everything is resolved by reflection, so a missing class or method, or a null result
            // that cannot unbox, is caught and gives false.
            Class<?> fc = Class.forName("com.oplus.content.OplusFeatureConfigManager");
            Method getInstance = fc.getMethod("getInstance");
            getInstance.setAccessible(true);
            // invoke ignores the receiver for the static getInstance.
            Object obj = getInstance.invoke(fc);
            Method hasFeature = fc.getMethod("hasFeature", String.class);
            hasFeature.setAccessible(true);
            Boolean o = (Boolean) hasFeature.invoke(fc.cast(obj), "oplus.hardware.type.fold");
            bResult=o;
        } catch (Exception e) {
            Logger2.exception("",e);
            return bResult;
        }
        return bResult;

    }

    /**
     * 是账号相关应用
     * @return
     */
    public static boolean isAccountAppCaller(Context context) {
        boolean isCallerValid = false;
        AcPermissionsManager.getInstance();
        // A result of 0 is PERMISSION_GRANTED; any other result leaves the caller invalid.
        int result = PermissionChecker.checkSelfPermission(context, "");
        if(result == 0) {
            String pkgName = context.getPackageName();
            String fA = AccountSession.getAccountPackage(context);
            String sA = AccountSession.isPackageInstalled(context, "com.oplus.account") ? "com.oplus.account" : "";

            // With the permission granted, the caller is valid when its own package is the account
            // package from AccountSession or the fixed account package (when installed), or on any
            // device at API 28 or lower whatever its package.
            if (pkgName.equals(fA) || pkgName.equals(sA) || Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                isCallerValid = true;
            }
        }
        return isCallerValid;
    }

    public static boolean isBrandMatch() {
        // Case-insensitive match of the decoded brand against Build.BRAND or the sub-brand
        // property, whose default is another decoded string.
        String brand = StringCodec.decode("");
        return (brand.equalsIgnoreCase(Build.BRAND)
                || brand.equalsIgnoreCase(getSystemProperty("ro.product.brand.sub", StringCodec.decode(""))));
    }

    /**
     * 区分手机与平板
     *
     * @return
     */
    public static Boolean isTabletDevice() {
        // The property can hold several traits, so contains matches any value with tablet in it;
        // unset or empty gives false.
        String ROBuildChara = getSystemProperty("ro.build.characteristics", "");
        if (TextUtils.isEmpty(ROBuildChara)) {
            return false;
        }
        return ROBuildChara.contains("tablet");
    }

    public static boolean hasTabletFeature(Context ctxt) {
        String brand = StringCodec.decode("");
        // True when the decoded system feature is present, when Build.BRAND equals the decoded
        // brand, or when Build.BRAND equals a fixed literal; both brand checks ignore case.
        return (ctxt.getPackageManager().hasSystemFeature(StringCodec.decode(""))
                || brand.equalsIgnoreCase(Build.BRAND))
                || ("Kepler".equalsIgnoreCase(Build.BRAND));
    }

    /**
     * Cache for the reflected SystemProperties.get, filled lazily by getSystemProperty; volatile
     * for the double-checked locking there.
     */
    public static volatile Method systemPropertyGet = null;

    /** Credential-manager passkeys need the same OS as passkeys: API 34 on a non-overseas device. */
    public static boolean isCredentialSupported() {
        // The SDK check short-circuits, so isOverseas and its property reads run only on API 34 or
        // later.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && !isOverseas();
    }
}
