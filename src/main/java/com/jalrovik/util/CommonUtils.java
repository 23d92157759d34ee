/*
 * Static helpers with no shared purpose. They cover display and locale queries, device and
 * user-space classification, a synchronous dynamic-host request, trace event maps, saturating
 * arithmetic with atomic request counters, sRGB color blending, a permission and app-op check, and
 * id lookups. The provider interface methods mostly answer with fixed defaults. The only shared
 * state is the public static fields: deviceType caches getDeviceType's answer, while initialized,
 * appForeground, serviceBound and context gate and feed getIdentifiers through canFetchIds.
 * getAndAddCapped and getAndAddSafe build on saturatedAdd, and interpolateColor round-trips each
 * channel through srgbToLinear and linearToSrgb.
 */
package com.jalrovik.util;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.UiModeManager;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.UserManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalrovik.app.AppCommon;
import com.jalrovik.compat.CallbackAdapter;
import com.jalrovik.cloud.util.CloudUtil;
import com.jalrovik.common.TraceMaps;
import com.jalrovik.dispatch.Fido2Helper;
import com.jalrovik.galois2.IdCache;
import com.jalrovik.galois2.IdConstants;
import com.jalrovik.id.provider.IdProvider;
import com.jalrovik.info.DeviceInfoProvider;
import com.jalrovik.log.Logger2;
import com.jalrovik.netlog.CloudNetLogger;
import com.jalrovik.servicehost.DeviceChecks;
import com.jalrovik.account.provider.AccountInfoProvider;
import com.jalrovik.region.RegionConfig;
import com.jalrovik.thirdauth.ThirdAuthFragment;
import com.jalrovik.log.UiLogger;
import com.platform.account.net.netrequest.bean.DynamicHostRequest;
import com.platform.account.net.netrequest.bean.DynamicHostResponse;
import com.platform.account.net.netrequest.service.CloudInnerService;
import com.platform.account.net.netrequest.uc.CoreResponse;
import com.platform.account.base.log.AccountSysPropertiesUtil;
import com.platform.account.base.utils.os.PackageUtil;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.sign.third.bean.ThirdPreAuthBean;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.concurrent.atomic.AtomicLong;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import kotlin.random.Random;
import kotlin.ranges.LongRange;

public final class CommonUtils implements DeviceInfoProvider, AccountInfoProvider {
    private static final String TAG = "CommonUtils";
    public static boolean enabled;
    public static boolean debug;
    public static String appVersion;
    public static String appPackageName;
    public static String regionCode;
    public static String sdkVersion;
    /**
     * Cache for getDeviceType: once it holds a non-empty value, that value is returned without
     * probing the device again.
     */
    public static String deviceType;
    /**
     * Along with appForeground and serviceBound, read here only by canFetchIds; they must be set
     * before getIdentifiers can return real ids.
     */
    public static boolean initialized;
    public static boolean appForeground;
    public static boolean serviceBound;
    /**
     * Passed to IdProvider by getIdentifiers, so it has to be assigned before ids are fetched.
     */
    public static Context context;

    public static Drawable getThemeDrawable(Context context, int resId) {
        return AppCompatResources.getDrawable(context, resId);
    }

    /**
     * Runs the Retrofit call with execute(), which is synchronous, so the calling thread blocks
     * until the network answers or throws.
     */
    public static DynamicHostResponse requestDynamicHostConfig(String url) {
        DynamicHostResponse dynamicHostResponse = null;
        try {
            // The service object built for the given base url is cast to CloudInnerService before
            // the dynamic host request is issued.
            retrofit2.Response response = ((CloudInnerService) CloudUtil.createCloudService(url)).getDynamicHostConfig(new DynamicHostRequest()).execute();
            if (response == null) {
                CloudNetLogger.logWarning("CloudRepository", "getDynamicHostConfig, response is null");
                return null;
            }
            CloudNetLogger.logWarning("CloudRepository", "getDynamicHostConfig, response = " + response);
            okhttp3.Response rawResponse = response.raw();
            // When rawResponse.isSuccessful() is false, null is returned, just as for a null response, a null
            // body or an IOException.
            if (rawResponse.isSuccessful()) {
                CoreResponse body = (CoreResponse) response.body();
                if (body == null) {
                    CloudNetLogger.logWarning("CloudRepository", "getDynamicHostConfig, responseBody is null");
                    return null;
                }
                CloudNetLogger.logWarning("CloudRepository", "getDynamicHostConfig, responseBody = " + rawResponse);
                return (DynamicHostResponse) body.getData();
            }
            return dynamicHostResponse;
        } catch (IOException e) {
            e.printStackTrace();
            return dynamicHostResponse;
        }
    }

    /**
     * Returns one of two fixed package names, picked by DeviceChecks' platform check; the package
     * manager is not queried.
     */
    public static String getAppPlatformPackageName() {
        return DeviceChecks.isOplusPlatform() ? "com.oplus.appplatform" : "com.heytap.appplatform";
    }

    /**
     * Returns the display width in pixels, or 0 when activity is null; exceptions are logged and
     * never rethrown.
     */
    public static final float getScreenWidth(Activity activity) {
        Object result;
        Throwable error;
        if (activity == null) {
            UiLogger.error("CommonUtils", "getScreenWidth, param error, return");
            return 0.0f;
        }
        float width = 0.0f;
        try {
            Point realSize = new Point();
            // getRealSize reports the full display size without subtracting system decorations, so
            // it is tried first.
            activity.getWindowManager().getDefaultDisplay().getRealSize(realSize);
            width = realSize.x;
            result = null;
        } catch (Throwable th) {
            result = th;
        }
        Throwable firstError = (Throwable) result;
        if (firstError != null) {
            Fido2Helper.logError("getScreenWidth, UIUtil.getScreenWidthRealSize got an exception: ", firstError.getMessage(), TAG);
        }
        // Reached when getRealSize threw or reported 0; the DisplayMetrics width is then used, and
        // it may itself still be 0.
        if (width == 0.0f) {
            try {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                width = displayMetrics.widthPixels;
                result = null;
            } catch (Throwable th) {
                result = th;
            }
            error = (Throwable) result;
            if (error != null) {
                Fido2Helper.logError("getScreenWidth, got an exception: ", error.getMessage(), TAG);
            }
            UiLogger.debug(TAG, "getScreenWidth, screenWidth: " + width);
            return width;
        }
        UiLogger.debug(TAG, "getScreenWidth, screenWidth: " + width);
        return width;
    }

    /**
     * Each character of delimiters is a separator and empty tokens are dropped, e.g. ("a,,b;c",
     * ",;") gives [a, b, c].
     */
    public static ArrayList splitTokens(String text, String delimiters) {
        ArrayList arrayList = new ArrayList();
        StringTokenizer stringTokenizer = new StringTokenizer(text, delimiters);
        while (stringTokenizer.hasMoreTokens()) {
            arrayList.add(stringTokenizer.nextToken());
        }
        return arrayList;
    }

    /**
     * Probes in a fixed order: watch, TV, PC, tablet, fold, then Mobile as the fallback. The first
     * answer is stored in deviceType and reused on later calls.
     */
    public static String getDeviceType(Context context) {
        boolean isFoldPhone = false;
        if (!TextUtils.isEmpty(deviceType)) {
            return deviceType;
        }
        if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
            deviceType = "Watch";
        } else {
            UiModeManager uiModeManager = (UiModeManager) context.getSystemService("uimode");
            boolean isTv = false;
            try {
                // A value of 4 is the platform's television UI mode. A null UiModeManager throws
                // here, the catch logs it, and the device is then treated as not a TV.
                isTv = uiModeManager.getCurrentModeType() == 4;
            } catch (Exception e) {
                CloudNetLogger.logError("UCDeviceTypeFactory", e.toString());
            }
            if (isTv) {
                deviceType = "tv";
                return deviceType;
            }
            if (context.getPackageManager().hasSystemFeature("android.hardware.type.pc")) {
                deviceType = "pc";
            } else {
                // A device counts as a pad when the ro.build.characteristics property contains
                // "tablet".
                String characteristics = AccountSysPropertiesUtil.get("ro.build.characteristics", "");
                if (characteristics != null && !characteristics.isEmpty() && characteristics.contains("tablet")) {
                    deviceType = "pad";
                } else {
                    // The fold feature is only reachable through the vendor's hidden config manager.
                    try {
                        // If reflection fails, for example because the class is absent, the
                        // exception is logged and isFoldPhone stays false, which yields "Mobile".
                        Class<?> cls = Class.forName("com.oplus.content.OplusFeatureConfigManager");
                        Method getInstanceMethod = cls.getMethod("getInstance", (Class<?>[]) null);
                        getInstanceMethod.setAccessible(true);
                        Object instance = getInstanceMethod.invoke(cls, (Object[]) null);
                        Method hasFeatureMethod = cls.getMethod("hasFeature", String.class);
                        hasFeatureMethod.setAccessible(true);
                        isFoldPhone = (Boolean) hasFeatureMethod.invoke(cls.cast(instance), "oplus.hardware.type.fold");
                    } catch (Exception e) {
                        CloudNetLogger.logError("UCDeviceTypeFactory", e.toString());
                    }
                    if (isFoldPhone) {
                        deviceType = "foldPhone";
                    } else {
                        deviceType = "Mobile";
                    }
                }
            }
        }
        return deviceType;
    }

    /**
     * Each build*Event method fills a map from TraceMaps.newMap with its fields and wraps it with
     * Collections.unmodifiableMap. No other reference to the backing HashMap escapes, so the
     * result cannot change, and null arguments are stored as null values.
     */
    public static Map buildSdkExitEvent(String sdkVersion, String resultId, String errorCode, String errorMsg) {
        HashMap newMapWithEntries = TraceMaps.newMap("log_tag", "sdk_refresh_v1_background", 7, "event_id", "exit");
        newMapWithEntries.put("type", "background");
        newMapWithEntries.put("sdkVersion", sdkVersion);
        newMapWithEntries.put("result_id", resultId);
        newMapWithEntries.put("error_code", errorCode);
        newMapWithEntries.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(newMapWithEntries);
    }

    public static Map buildGetUrlRequestEvent(String urlType) {
        HashMap newMapWithEntries = TraceMaps.newMap("log_tag", "account_h5_url", 4, "event_id", "get_url_request");
        newMapWithEntries.put("url_type", urlType);
        newMapWithEntries.put("type", "network");
        return Collections.unmodifiableMap(newMapWithEntries);
    }

    public static Map buildGetUrlResponseEvent(String resultId, String errorCode, String errorMsg, String urlType, String url) {
        HashMap newMapWithEntries = TraceMaps.newMap("log_tag", "account_h5_url", 8, "event_id", "get_url_response");
        newMapWithEntries.put("type", "network");
        newMapWithEntries.put("result_id", resultId);
        newMapWithEntries.put("error_code", errorCode);
        newMapWithEntries.put("error_msg", errorMsg);
        newMapWithEntries.put("url_type", urlType);
        newMapWithEntries.put("url", url);
        return Collections.unmodifiableMap(newMapWithEntries);
    }

    /**
     * Android uids are laid out in blocks of 100000 per user. For example uid 10123 belongs to
     * user 0 and yields "P", while uid 1010123 belongs to user 10 and goes on to the demo-user
     * check.
     */
    public static String getUserSpaceType(Context context) {
        if (android.os.Process.myUid() / 100000 == 0) {
            return "P";
        }
        UserManager userManager = (UserManager) context.getSystemService("user");
        boolean isDemoUser = false;
        // UserManager.isDemoUser only exists from API 25 (N_MR1), so on older releases the answer
        // is always "S".
        if (userManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            isDemoUser = userManager.isDemoUser();
        }
        if (isDemoUser) {
            return "D";
        }
        return "S";
    }

    /**
     * Returns the view's left edge in screen coordinates from getLocationOnScreen, or 0 when the
     * view is null or the call throws.
     */
    public static final float getXOnScreen(View view) {
        if (view == null) {
            UiLogger.error("CommonUtils", "getXOnScreen, param error, return");
            return 0.0f;
        }
        int x;
        try {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            x = location[0];
        } catch (Throwable th) {
            Throwable error = th;
            if (error != null) {
                Fido2Helper.logError("getXOnScreen, got an exception: ", error.getMessage(), TAG);
            }
            return 0.0f;
        }
        return x;
    }

    /**
     * Matching is exact and case-sensitive, so "post" returns false; a null method throws
     * NullPointerException.
     */
    public static boolean hasRequestBody(String method) {
        return method.equals("POST") || method.equals("PATCH") || method.equals("PUT") || method.equals("DELETE") || method.equals("MOVE");
    }

    /**
     * A layout direction of 1 is the platform's right-to-left value; any exception is logged and
     * the locale is treated as left-to-right.
     */
    public static final boolean isRtl() {
        try {
            return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == 1;
        } catch (Throwable th) {
            Throwable error = th;
            if (error != null) {
                Fido2Helper.logError("isRtl, got an exception: ", error.getMessage(), TAG);
            }
            return false;
        }
    }

    public static Map buildGetAccountInfoErrorEvent(String errorCode, String errorMsg) {
        HashMap newMapWithEntries = TraceMaps.newMap("method_id", "get_account_info_error", 6, "log_tag", "ac_userinfo_manager");
        newMapWithEntries.put("event_id", "get_account_info");
        newMapWithEntries.put("type", "error");
        newMapWithEntries.put("error_code", errorCode);
        newMapWithEntries.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(newMapWithEntries);
    }

    public static Map buildRefreshErrorEvent(String errorCode, String errorMsg) {
        HashMap newMapWithEntries = TraceMaps.newMap("method_id", "refresh_error", 6, "log_tag", "ac_userinfo_manager");
        newMapWithEntries.put("event_id", "refresh");
        newMapWithEntries.put("type", "error");
        newMapWithEntries.put("error_code", errorCode);
        newMapWithEntries.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(newMapWithEntries);
    }

    /**
     * Returns first * second, or Long.MAX_VALUE when the signed 64-bit product overflows.
     */
    public static long saturatedMultiply(long first, long second) {
        long product = first * second;
        // If neither operand has a bit set at position 31 or above, both are below 2^31 and the
        // product stays below 2^62, so the division check is skipped. Otherwise an overflow shows
        // as product / first != second: 2^32 * 2^32 wraps to 0, and 0 / 2^32 = 0 differs from
        // 2^32, so MAX_VALUE is returned.
        if ((first | second) >>> 31 != 0 && first != 0 && product / first != second) {
            return Long.MAX_VALUE;
        }
        return product;
    }

    /**
     * Returns a uniform value from the inclusive LongRange; an empty range throws
     * IllegalArgumentException.
     */
    public static final long nextLongInRange(LongRange longRange, Random random) {
        long nextLong;
        if (longRange.isEmpty()) {
            throw new IllegalArgumentException("Cannot get random in empty range: " + longRange);
        }
        long last = longRange.getLast();
        long first = longRange.getFirst();
        if (last < Long.MAX_VALUE) {
            // Random.nextLong(from, until) excludes until, so last + 1 makes last reachable, e.g.
            // 3..7 becomes nextLong(3, 8).
            nextLong = random.nextLong(first, last + 1);
        } else if (first > Long.MIN_VALUE) {
            // last + 1 would overflow here, so the range is shifted down by one. For
            // 10..Long.MAX_VALUE, nextLong(9, MAX_VALUE) gives 9..MAX_VALUE-1, and adding 1 gives
            // 10..MAX_VALUE.
            nextLong = random.nextLong(first - 1, last) + 1;
        } else {
            // Only the full Long range reaches this branch, and an unbounded nextLong already
            // covers it.
            nextLong = random.nextLong();
        }
        return nextLong;
    }

    /**
     * True for every method except exact "GET" and "HEAD", including unknown or lowercase names.
     */
    public static boolean isUnsafeMethod(String method) {
        return (method.equals("GET") || method.equals("HEAD")) ? false : true;
    }

    /**
     * The overridden provider methods below return fixed values, with four exceptions:
     * getVersionName, getVersionCode(Context, String), getDeviceId and the Context-based reads.
     * getExtraParams, getRegion and getUserAgent return null, so callers must handle null where
     * the other string getters return "".
     */
    @Override
    public String getKeyPrefix() {
        return "";
    }

    @Override
    public Map getExtraParams() {
        return null;
    }

    @Override
    public String getRegion() {
        return null;
    }

    @Override
    public int getSdkType() {
        return 0;
    }

    @Override
    public String getToken() {
        return "";
    }

    @Override
    public String getVersionName(Context context) {
        return context.getPackageName();
    }

    @Override
    public int getEnvironment() {
        return 0;
    }

    @Override
    public int getVersionCode(Context context, String packageName) {
        return PackageUtil.getVersionCode(context, packageName);
    }

    @Override
    public boolean isNetworkAvailable() {
        return true;
    }

    @Override
    public String getChannel() {
        return "";
    }

    @Override
    public String getUserAgent() {
        return null;
    }

    @Override
    public String getBrand() {
        return "";
    }

    @Override
    public String getAppName() {
        return "";
    }

    @Override
    public int getVersionCode() {
        return 0;
    }

    @Override
    public int getMetaInt(Context context, String key) {
        return 0;
    }

    @Override
    public String getClientId() {
        return "";
    }

    /**
     * Same subtraction as produced, but Long.MIN_VALUE is also passed through untouched, just like
     * Long.MAX_VALUE.
     */
    public static long producedSafe(AtomicLong atomicLong, long produced) {
        long current;
        long remaining;
        do {
            current = atomicLong.get();
            if (current == Long.MIN_VALUE) {
                return Long.MIN_VALUE;
            }
            if (current == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            // If more was produced than the counter held, e.g. current 5 and produced 7, the -2 is
            // reported to RxJavaPlugins.onError and 0 is stored.
            remaining = current - produced;
            if (remaining < 0) {
                RxJavaPlugins.onError(new IllegalStateException("More produced than requested: " + remaining));
                remaining = 0;
            }
        } while (!atomicLong.compareAndSet(current, remaining));
        return remaining;
    }

    public static Map buildRequestUserInfoErrorEvent(String errorCode, String errorMsg) {
        HashMap newMapWithEntries = TraceMaps.newMap("method_id", "request_user_info_error", 6, "log_tag", "ac_userinfo_manager");
        newMapWithEntries.put("event_id", "request_user_info");
        newMapWithEntries.put("type", "error");
        newMapWithEntries.put("error_code", errorCode);
        newMapWithEntries.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(newMapWithEntries);
    }

    /**
     * Returns a map from id name to value for the given id type, or throws RuntimeException when
     * the type is outside 1..IdConstants.MAX_ID_TYPE.
     */
    public static HashMap getIdentifiers(int type) {
        int code;
        // Any type outside the range, such as 0 or a negative, sets code to 10001, which is then
        // formatted into the exception message.
        if (type <= IdConstants.MAX_ID_TYPE && type > 0) {
            code = 10000;
        } else {
            code = 10001;
        }
        if (code != 10000) {
            throw new RuntimeException(CallbackAdapter.concatIntString(code, ""));
        }
        ArrayList idList = IdCache.getIdList(type);
        if (!canFetchIds()) {
            // Ids cannot be fetched now: answer every requested name with an empty value.
            HashMap hashMap = new HashMap();
            for (String idName : (ArrayList<String>) idList) {
                hashMap.put(idName, idName == "OUID_STATUS" ? "FALSE" : "");
            }
            return hashMap;
        }
        // Real ids need the static context; canFetchIds has already confirmed the state flags and
        // that this is not the main thread.
        return IdProvider.INSTANCE.getIds(context, idList);
    }

    public static Map buildUpdateFullNameErrorEvent(String errorCode, String errorMsg) {
        HashMap newMapWithEntries = TraceMaps.newMap("method_id", "update_full_name_error", 6, "log_tag", "ac_userinfo_manager");
        newMapWithEntries.put("event_id", "update_full_name");
        newMapWithEntries.put("type", "error");
        newMapWithEntries.put("error_code", errorCode);
        newMapWithEntries.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(newMapWithEntries);
    }

    /**
     * Writes the map as a JSON-style object, e.g. {"a":"1","b":null}, with key order following
     * HashMap iteration. Keys and values are written verbatim between quotes, and values are cast
     * to String.
     */
    public static void appendJsonMap(StringBuilder sb, HashMap hashMap) {
        sb.append("{");
        boolean first = true;
        for (String key : (Set<String>) hashMap.keySet()) {
            if (!first) {
                sb.append(",");
            }
            String value = (String) hashMap.get(key);
            sb.append("\"");
            sb.append(key);
            sb.append("\":");
            if (value == null) {
                sb.append("null");
            } else {
                sb.append("\"");
                sb.append(value);
                sb.append("\"");
            }
            first = false;
        }
        sb.append("}");
    }

    /**
     * sRGB encoding: a linear segment below 0.0031308, otherwise a power curve with exponent
     * 1/2.4, e.g. 0.002 gives 0.02584.
     */
    public static float linearToSrgb(float value) {
        return value <= 0.0031308f ? value * 12.92f
                : (float) (Math.pow(value, 0.4166666567325592d) * 1.0549999475479126d - 0.054999999701976776d);
    }

    /**
     * Inverse of linearToSrgb: values up to 0.04045 are divided by 12.92, others go through the
     * 2.4 power curve, e.g. 0.5 gives about 0.214.
     */
    public static float srgbToLinear(float value) {
        if (value <= 0.04045f) {
            return value / 12.92f;
        }
        return (float) Math.pow((value + 0.055f) / 1.055f, 2.4000000953674316d);
    }

    /**
     * Adds amount atomically and returns the previous value. The sum saturates at Long.MAX_VALUE,
     * and once there the counter is left unchanged. A failed compareAndSet means another thread
     * changed the value, so the loop rereads and retries.
     */
    public static long getAndAddCapped(AtomicLong atomicLong, long amount) {
        long current;
        do {
            current = atomicLong.get();
            if (current == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
        } while (!atomicLong.compareAndSet(current, saturatedAdd(current, amount)));
        return current;
    }

    /**
     * Like getAndAddCapped, except a counter holding Long.MIN_VALUE is also returned as it is and
     * never added to.
     */
    public static long getAndAddSafe(AtomicLong atomicLong, long amount) {
        long current;
        do {
            current = atomicLong.get();
            if (current == Long.MIN_VALUE) {
                return Long.MIN_VALUE;
            }
            if (current == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
        } while (!atomicLong.compareAndSet(current, saturatedAdd(current, amount)));
        return current;
    }

    /**
     * For non-negative operands a negative sum can only come from wraparound, e.g. (Long.MAX_VALUE
     * - 1) + 5. Any negative sum is mapped to Long.MAX_VALUE.
     */
    public static long saturatedAdd(long first, long second) {
        long sum = first + second;
        return sum < 0 ? Long.MAX_VALUE : sum;
    }

    /**
     * Replaces any child fragment tagged "third" with a new ThirdAuthFragment that has no view
     * container. Its arguments hold a ThirdPreAuthBean under "third_pre_auth". A null config only
     * logs an error.
     */
    public static void addThirdAuthFragment(Fragment fragment, LoginRegisterTypeConfig loginRegisterTypeConfig) {
        if (loginRegisterTypeConfig == null) {
            Logger2.error("ThirdLoginHelper", "addThirdAuthFragment config is null");
            return;
        }
        Fragment existingFragment = fragment.getChildFragmentManager().findFragmentByTag("third");
        FragmentManager childFragmentManager = fragment.getChildFragmentManager();
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        if (existingFragment != null) {
            Logger2.info("ThirdLoginHelper", "fragmentManager has thirdFragment , remove");
            // The removal and the add share one transaction, so the old and new fragment never
            // coexist under the same tag after commit.
            fragmentTransaction.remove(existingFragment);
        }
        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity.
        ThirdPreAuthBean thirdPreAuthBean = new ThirdPreAuthBean(loginRegisterTypeConfig.getThirdAppId(fragment.requireActivity()), loginRegisterTypeConfig.getThirdTypeId(), loginRegisterTypeConfig.getThirdOauthType());
        Fragment thirdAuthFragment = new ThirdAuthFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("third_pre_auth", thirdPreAuthBean);
        thirdAuthFragment.setArguments(bundle);
        fragmentTransaction.add(thirdAuthFragment, "third");
        // Allows the commit even after the host's state has been saved; the change can then be
        // lost if that state is restored.
        fragmentTransaction.commitAllowingStateLoss();
        Logger2.info("ThirdLoginHelper", "fragmentTransaction commitAllowingStateLoss");
    }

    /**
     * Appends count question marks separated by commas, e.g. 3 gives "?,?,?". A count of 0 or less
     * appends nothing.
     */
    public static void appendPlaceholders(StringBuilder sb, int count) {
        for (int index = 0; index < count; index++) {
            sb.append("?");
            if (index < count - 1) {
                sb.append(",");
            }
        }
    }

    /**
     * Formats the bounds in half-open notation, e.g. (5, 5) gives "Random range is empty: [5,
     * 5).".
     */
    public static final String buildEmptyRangeMessage(Number from, Number to) {
        return "Random range is empty: [" + from + ", " + to + ").";
    }

    /**
     * bytes[0] is the least significant byte, and masking with 255 stops sign extension. {1, 2, 0,
     * 0} gives 513. Bytes past index 3 are ignored, and fewer than four throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int bytesToIntLittleEndian(byte[] bytes) {
        return (bytes[0] & 255) | ((bytes[1] & 255) << 8) | ((bytes[2] & 255) << 16) | ((bytes[3] & 255) << 24);
    }

    public static Map buildUpdateNickNameDatabaseEvent(String table, String row) {
        HashMap newMapWithEntries = TraceMaps.newMap("method_id", "update_nick_name_database", 6, "log_tag", "ac_userinfo_manager");
        newMapWithEntries.put("event_id", "update_nick_name");
        newMapWithEntries.put("type", "database");
        newMapWithEntries.put("table", table);
        newMapWithEntries.put("row", row);
        return Collections.unmodifiableMap(newMapWithEntries);
    }

    public static Map buildUpdateAvatarDatabaseEvent(String table, String row) {
        HashMap newMapWithEntries = TraceMaps.newMap("method_id", "update_avatar_database", 6, "log_tag", "ac_userinfo_manager");
        newMapWithEntries.put("event_id", "update_avatar");
        newMapWithEntries.put("type", "database");
        newMapWithEntries.put("table", table);
        newMapWithEntries.put("row", row);
        return Collections.unmodifiableMap(newMapWithEntries);
    }

    public static Map buildUpdateAvatarErrorEvent(String errorCode, String errorMsg) {
        HashMap newMapWithEntries = TraceMaps.newMap("method_id", "update_avatar_error", 6, "log_tag", "ac_userinfo_manager");
        newMapWithEntries.put("event_id", "update_avatar");
        newMapWithEntries.put("type", "error");
        newMapWithEntries.put("error_code", errorCode);
        newMapWithEntries.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(newMapWithEntries);
    }

    /**
     * The is_create_invite and className fields are fixed; only result and failReason come from
     * the caller.
     */
    public static Map buildSendInviteEvent(String result, String failReason) {
        HashMap newMapWithEntries = TraceMaps.newMap("method_id", "send_invite", 7, "log_tag", "104");
        newMapWithEntries.put("event_id", "104002");
        newMapWithEntries.put("result", result);
        newMapWithEntries.put("is_create_invite", "true");
        newMapWithEntries.put("fail_reason", failReason);
        newMapWithEntries.put("className", "AcFamilyInviteMemberFragment");
        return Collections.unmodifiableMap(newMapWithEntries);
    }

    // Only the listed region codes share the configured value; every other region gets "".
    public static final String getValueForRegion(String region) {
        String upperRegion = region.toUpperCase(Locale.ROOT);
        switch (upperRegion) {
            case "ID":
            case "IN":
            case "MY":
            case "PH":
            case "TH":
            case "TW":
            case "VN":
                return RegionConfig.regionalValue;
            default:
                return "";
        }
    }

    /**
     * Returns an immutable one-element list holding RegionConfig.regionalValue as read at call
     * time.
     */
    public static final List getRegionValues() {
        return Collections.singletonList(RegionConfig.regionalValue);
    }

    public static void logWarning(String tag, String message) {
        Log.w(tag, message);
    }

    /**
     * Returns 0 when the permission and its app op are both allowed, -1 when the runtime
     * permission is denied or no package can be found, and -2 when the app op is not allowed.
     */
    public static int checkOpPermission(Context context, String permission) {
        int myPid = android.os.Process.myPid();
        int myUid = android.os.Process.myUid();
        String packageName = context.getPackageName();
        // -1 is the platform's PERMISSION_DENIED result for this process's pid and uid.
        if (context.checkPermission(permission, myPid, myUid) == -1) {
            return -1;
        }
        String op = AppOpsManager.permissionToOp(permission);
        // A permission with no matching app op has no further gate, so passing the runtime check
        // is enough.
        if (op == null) {
            return 0;
        }
        // Without a package name from the Context, the first package registered for this uid is
        // used.
        if (packageName == null) {
            String[] packagesForUid = context.getPackageManager().getPackagesForUid(myUid);
            if (packagesForUid != null && packagesForUid.length > 0) {
                packageName = packagesForUid[0];
            } else {
                return -1;
            }
        }
        int currentUid = android.os.Process.myUid();
        String currentPackageName = context.getPackageName();
        // Both sides are read from this process and the same Context, so the proxy branch is taken
        // only when packageName came from the uid lookup above and differs from what
        // getPackageName returns now.
        if (currentUid != myUid || !Objects.equals(currentPackageName, packageName)) {
            if (context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(op, packageName) != 0) {
                return -2;
            }
            return 0;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            AppOpsManager appOpsManager = context.getSystemService(AppOpsManager.class);
            int mode = appOpsManager.checkOpNoThrow(op, Binder.getCallingUid(), packageName);
            if (mode == 0) {
                mode = appOpsManager.checkOpNoThrow(op, myUid, context.getOpPackageName());
            }
            if (mode != 0) {
                return -2;
            }
            return 0;
        } else if (context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(op, packageName) != 0) {
            return -2;
        } else {
            return 0;
        }
    }

    /**
     * Subtracts produced from the counter atomically and returns the new value, not the old one.
     * Long.MAX_VALUE is left unchanged, and a negative result is reported and clamped to 0.
     */
    public static long produced(AtomicLong atomicLong, long produced) {
        long current;
        long remaining;
        do {
            current = atomicLong.get();
            if (current == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            remaining = current - produced;
            if (remaining < 0) {
                RxJavaPlugins.onError(new IllegalStateException("More produced than requested: " + remaining));
                remaining = 0;
            }
        } while (!atomicLong.compareAndSet(current, remaining));
        return remaining;
    }

    /**
     * Builds "/<versionCode>/<packageName>" from the AppCommon holder's context, e.g. "/42/"
     * followed by the package name, rather than from the static context field.
     */
    @Override
    public String getDeviceId() {
        Context appContext = AppCommon.Holder.INSTANCE.context;
        return "/" + PackageUtil.getVersionCode(appContext, appContext.getPackageName()) + "/" + AppCommon.Holder.INSTANCE.context.getPackageName();
    }

    // Ids may only be fetched once initialized, while foreground or bound, and off the main thread.
    public static boolean canFetchIds() {
        if (!initialized) {
            Log.e("IDHelper", "1001");
            return false;
        } else if (!appForeground && !serviceBound) {
            Log.e("IDHelper", "1002");
            return false;
        } else if (Looper.myLooper() == Looper.getMainLooper()) {
            Log.e("IDHelper", "1003");
            return false;
        } else {
            return true;
        }
    }

    /**
     * The lower bound is tested first, so if min exceeds max every value below min returns min.
     * Otherwise clamp(15, 0, 10) gives 10 and clamp(-3, 0, 10) gives 0.
     */
    public static int clamp(int value, int min, int max) {
        return value < min ? min : value > max ? max : value;
    }

    // Blends two ARGB colors in linear color space; alpha is blended directly.
    public static int interpolateColor(int startColor, int endColor, float fraction) {
        // Equal colors skip the conversion, so the input comes back exactly, with no rounding from
        // the round trip.
        if (startColor == endColor) {
            return startColor;
        }
        float startAlpha = ((startColor >> 24) & 255) / 255.0f;
        float startRed = srgbToLinear(((startColor >> 16) & 255) / 255.0f);
        float startGreen = srgbToLinear(((startColor >> 8) & 255) / 255.0f);
        float startBlue = srgbToLinear((startColor & 255) / 255.0f);
        float endRed = srgbToLinear(((endColor >> 16) & 255) / 255.0f);
        float endGreen = srgbToLinear(((endColor >> 8) & 255) / 255.0f);
        float endBlue = srgbToLinear((endColor & 255) / 255.0f);
        // Alpha is interpolated as a plain 0..1 fraction without the sRGB curve, while the color
        // channels go through srgbToLinear first and linearToSrgb afterwards.
        float alpha = CallbackAdapter.scaleAndOffset(((endColor >> 24) & 255) / 255.0f, startAlpha, fraction, startAlpha);
        float red = CallbackAdapter.scaleAndOffset(endRed, startRed, fraction, startRed);
        float green = CallbackAdapter.scaleAndOffset(endGreen, startGreen, fraction, startGreen);
        float blue = CallbackAdapter.scaleAndOffset(endBlue, startBlue, fraction, startBlue);
        float redValue = linearToSrgb(red) * 255.0f;
        float greenValue = linearToSrgb(green) * 255.0f;
        float blueValue = linearToSrgb(blue) * 255.0f;
        // Channels are rounded to 0..255 and packed as ARGB: alpha in bits 24-31, red 16-23, green
        // 8-15, blue 0-7. For example, a red value of 255 contributes 0xFF0000.
        int alphaBits = Math.round(alpha * 255.0f) << 24;
        int argb = Math.round(redValue) << 16 | alphaBits | Math.round(greenValue) << 8;
        return Math.round(blueValue) | argb;
    }
}
