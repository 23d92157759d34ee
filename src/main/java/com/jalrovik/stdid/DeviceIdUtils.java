/*
 * init must run first. It stores the context, tests whether the system id provider class can be
 * loaded, and marks the SDK ready in shared static state. The getters then read that context and
 * flag from IdEnvironment. getStdId fills only the ids whose bits are set in flags.
 */
package com.jalrovik.stdid;

import android.content.Context;

import com.jalrovik.idenv.IdEnvironment;
import com.jalrovik.idinfo.StdIdInfo;
import com.jalrovik.idsdk.IdSdkState;
import com.platform.account.base.utils.os.AccountStdIdUtil;

/**
 * The device id provider: the ids asked for by the flags (1 APID, 4 DUID, 8 OUID, 16 GUID), kept by
 * {@link AccountStdIdUtil}.
 */
public final class DeviceIdUtils {
    public static final int FLAG_APID = 1;
    public static final int FLAG_DUID = 4;
    public static final int FLAG_OUID = 8;
    public static final int FLAG_GUID = 16;

    private DeviceIdUtils() {
    }

    public static void init(Context context) {
        // The application context is preferred, so the static field does not keep an activity
        // alive. When getApplicationContext returns null, the given context is stored instead.
        IdEnvironment.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        try {
            // Only whether the class loads is tested. LinkageError is caught too, so a class that
            // exists but fails to link counts as unavailable.
            Class.forName("com.android.id.impl.IdProviderImpl");
            IdEnvironment.providerAvailable = true;
        } catch (ClassNotFoundException | LinkageError e) {
            IdEnvironment.providerAvailable = false;
        }
        // The SDK is marked ready whether or not the provider was found, so isSupported then
        // depends on the environment check alone.
        IdSdkState.sdkReady = true;
    }

    public static boolean isSupported() {
        // False before init has run, whatever the environment check would say.
        return IdSdkState.sdkReady && IdEnvironment.checkEnvironment();
    }

    public static String getVaid() {
        return AccountStdIdUtil.getVAID(IdEnvironment.appContext);
    }

    /** Whether the OUID may be read: only through the system id provider. */
    public static boolean getOuidStatus() {
        return IdEnvironment.providerAvailable;
    }

    public static StdIdInfo getStdId(int flags) {
        Context context = IdEnvironment.appContext;
        StdIdInfo info = new StdIdInfo();
        // Each bit is tested on its own, so flags combine. Example: 9 (1 | 8) fills apid and ouid
        // and leaves duid and guid unset, and the value 2 fills nothing.
        if ((flags & FLAG_APID) != 0) {
            info.apid = AccountStdIdUtil.getAPID(context);
        }
        if ((flags & FLAG_DUID) != 0) {
            info.duid = AccountStdIdUtil.getDUID(context);
        }
        if ((flags & FLAG_OUID) != 0) {
            info.ouid = AccountStdIdUtil.getOUID(context);
        }
        if ((flags & FLAG_GUID) != 0) {
            info.guid = AccountStdIdUtil.getGUID(context);
        }
        return info;
    }
}
