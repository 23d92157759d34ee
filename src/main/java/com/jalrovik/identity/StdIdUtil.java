/*
 * Supplies four standard device identifiers and an HTTP header map built from them. Each getter
 * returns its cached static value when non-empty; otherwise it runs DeviceIdUtils.init once
 * through initOnce and, when supported, fetches and caches the id, so an empty or null result is
 * fetched again on the next call. getOuid adds a gate: the OUID is kept only when the system id
 * provider grants permission or, when that check cannot run, when the id is marked cacheable.
 * getOpenIdHeaders fills the shared headers map only while it is empty and never on the main
 * thread.
 */
package com.jalrovik.identity;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.jalrovik.executor.AppExecutors;
import com.jalrovik.idconfig.IdSwitch;
import com.jalrovik.idenv.IdEnvironment;
import com.jalrovik.idinfo.StdIdInfo;
import com.jalrovik.idsdk.IdSdkState;
import com.jalrovik.log.Logger;
import com.jalrovik.stdid.DeviceIdUtils;
import com.platform.usercenter.ac.env.AccountUrlManager;

import java.util.AbstractMap;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The type Std id util.
 */
public final class StdIdUtil {


    /**
     * Volatile so a value cached on one thread is seen by others; there is no lock, so two threads
     * can both fetch the same id.
     */
    public static volatile String guid = "";
    public static volatile String ouid = "";
    public static volatile String duid = "";
    public static volatile String apid = "";


    /**
     * Shared header map returned to every caller of getOpenIdHeaders and written by fillHeaders.
     */
    public static final ConcurrentHashMap<String, String> headers = new ConcurrentHashMap<>(3);
    /**
     * Makes sure DeviceIdUtils.init runs once per process.
     */
    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * 获取apid
     *
     * @param context the context
     * @return the apid
     */
    public static String getApid(Context context) {
        if (!TextUtils.isEmpty(apid)) {
            return apid;
        }
        StdIdUtil.initOnce(context);
        if (DeviceIdUtils.isSupported()) {
            apid = DeviceIdUtils.getStdId(DeviceIdUtils.FLAG_APID).apid;
        }
        // TextUtils.isEmpty treats null as empty, so a null apid left in the field leads to
        // another fetch on the next call.
        return apid != null ? apid : "";
    }

    /**
     * 获取duid
     *
     * @param context the context
     * @return the duid
     */
    public static String getDuid(Context context) {
        if (!TextUtils.isEmpty(duid)) {
            return duid;
        }
        StdIdUtil.initOnce(context);
        if (DeviceIdUtils.isSupported()) {
            duid = DeviceIdUtils.getStdId(DeviceIdUtils.FLAG_DUID).duid;
        }
        return duid != null ? duid : "";
    }

    /**
     * 获取guid
     *
     * @param context the context
     * @return the guid
     */
    public static String getGuid(Context context) {
        if (!TextUtils.isEmpty(guid)) {
            return guid;
        }
        StdIdUtil.initOnce(context);
        if (DeviceIdUtils.isSupported()) {
            guid = DeviceIdUtils.getStdId(DeviceIdUtils.FLAG_GUID).guid;
        }
        return guid != null ? guid : "";
    }

    /**
     * 获取ouid
     *
     * @param context the context
     * @return the ouid
     */
    public static String getOuid(Context context) {
        if (!TextUtils.isEmpty(ouid)) {
            return ouid;
        }
        StdIdUtil.initOnce(context);
        if (DeviceIdUtils.isSupported()) {
            StdIdInfo idInfo = DeviceIdUtils.getStdId(DeviceIdUtils.FLAG_OUID);
            // Read before the permission check, because it decides the outcome when that check
            // cannot run.
            boolean cacheable = idInfo.ouidCacheable;
            int iObtainOaid;
            // -2 means the permission check was not performed or failed.
            if (!IdSdkState.sdkReady) {
                Log.e("IDHelper", "1001");
                iObtainOaid = -2;
            } else if (!IdSdkState.oaidBlocked && IdEnvironment.checkEnvironment()
                    && IdEnvironment.providerAvailable && IdSwitch.Holder.INSTANCE.oaidEnabled) {
                // Asks the system id provider whether this app may read the OAID.
                try {
                    // The provider's permission result; 0 accepts the OUID.
                    iObtainOaid = (Integer) Class.forName("com.android.id.impl.IdProviderImpl")
                            .getDeclaredMethod("checkSelfOAIDPermission", Context.class)
                            .invoke(null, IdEnvironment.appContext);
                } catch (Error | Exception e) {
                    Log.e("IDHelper",
                            "1091: " + (e.getMessage() != null ? e.getMessage() : e.getLocalizedMessage()));
                    iObtainOaid = -2;
                }
            } else {
                iObtainOaid = -2;
            }
            // With the check unavailable, a cacheable id is stored and a non-cacheable one leaves
            // ouid as it was, empty on a first call, so the method returns an empty string.
            if (iObtainOaid == -2) {
                if (cacheable) {
                    ouid = idInfo.ouid;
                }
            } else if (iObtainOaid == 0) {
                ouid = idInfo.ouid;
            }
        }
        return ouid != null ? ouid : "";
    }

    /**
     * 获取Map 其中包含 guid/ouid/duid/auid/apid
     *
     * @param context the context
     * @return the open id header
     */
    public static ConcurrentHashMap<String, String> getOpenIdHeaders(Context context) {
        try {
            // The map is filled only while empty, so once filled, later calls return it without
            // fetching again.
            if (headers == null || headers.isEmpty()) {
                // On the main thread nothing is fetched and the map is returned as is, possibly
                // empty.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    Logger.warn("AccountStdIdUtil", "getOpenIdHeader Cannot run on MainThread");
                } else {
                    if (SdkVersionHelper.getOsVersion() == 19 ||
                            SdkVersionHelper.getOsVersion() == 20 ||
                            SdkVersionHelper.getOsVersion() == 21) {
                        // The executor holder is null here; the resulting exception is caught and logged below.
                        ((AppExecutors.Holder) null).pool.executor.execute(() -> fillHeaders(context));
                    } else {
                        fillHeaders(context);
                    }
                }
            }
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
        return headers;
    }

    public static void fillHeaders(Context context) {
        // Each getter runs initOnce and its own cache check; AUID is always stored as an empty
        // string.
        headers.put("X-Client-GUID", StdIdUtil.getGuid(context));
        headers.put("X-Client-OUID", StdIdUtil.getOuid(context));
        headers.put("X-Client-DUID", StdIdUtil.getDuid(context));
        headers.put("X-Client-AUID", "");
        headers.put("X-Client-APID", StdIdUtil.getApid(context));

        boolean debugEnabled = Logger.debugEnabled;
        // Every header is logged only when account debug mode is on.
        if (AccountUrlManager.isDebugMode()) {
            Set<String> keys = ((AbstractMap<String, String>) headers).keySet();
            for (String key : keys) {
                Logger.debug("AccountStdIdUtil", key + " , values = " + headers.get(key));
            }
        }
    }

    public static void initOnce(Context context) {
        // compareAndSet lets exactly one thread run init; other threads continue without waiting
        // and may run before init has finished.
        if (initialized.compareAndSet(false, true)) {
            DeviceIdUtils.init(context);
        }
    }
}
