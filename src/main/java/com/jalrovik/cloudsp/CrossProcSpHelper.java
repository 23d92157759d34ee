/*
 * Reads and writes shared key-value settings through a content provider in this app's package, so
 * several processes see the same values. Every getter and setter puts the key, and the value or
 * data type, into a Bundle and hands it to callProvider, which invokes a named provider method on
 * the URI from getProviderUri. A missing app context or a failed call turns into null, a default,
 * or a skipped write rather than an exception. On top of this, the function scope is kept as JSON
 * under a per-id, per-region key and expires after a TTL read from the stored server config.
 */
package com.jalrovik.cloudsp;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Process;
import android.os.RemoteException;
import android.text.TextUtils;

import com.jalrovik.dispatch.Fido2Helper;
import com.jalrovik.kit.CloudKit;
import com.jalrovik.misc.AppHelper;
import com.jalrovik.common2.CommonUtils;
import com.jalrovik.log.Logger2;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudServerConfig;
import com.heytap.cloudkit.libcommon.utils.CloudDeviceInfoUtil;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.cloudkit.libsync.service.FunctionScopeRsp;
import com.heytap.cloudkit.libsync.service.ReportDbInfo;

public final class CrossProcSpHelper {
    /**
     * Returns null when CommonUtils.appContext is unset, which makes every accessor below fall
     * back to its default or skip the write.
     */
    public static ContentResolver getResolver() {
        Context context = CommonUtils.appContext;
        if (context == null) {
            return null;
        }
        ContentResolver contentResolver = context.getContentResolver();
        if (contentResolver == null) {
            return null;
        }
        return contentResolver;
    }

    /**
     * Reads the cached scope JSON, parses it, and discards it once its age reaches the TTL.
     */
    public static FunctionScopeRsp getFunctionScope() {
        String cloudFunctionScope = getSpString(buildScopeKey());
        if (TextUtils.isEmpty(cloudFunctionScope)) {
            return null;
        }
        FunctionScopeRsp functionScopeRsp = (FunctionScopeRsp) AppHelper.fromJson(FunctionScopeRsp.class, cloudFunctionScope);
        if (functionScopeRsp == null) {
            return null;
        }
        CloudServerConfig cloudServerConfig = (CloudServerConfig) AppHelper.fromJson(CloudServerConfig.class, getSpString("cloudkit_key_server_config"));
        // The TTL comes from the stored server config; if that parse gives null, 86400000 ms (24
        // hours) is used. Example: saved at T and read at T+24h with no config gives an age of
        // 86400000, which is >= the TTL, so the entry is cleared and null is returned.
        long longValue = cloudServerConfig != null ? cloudServerConfig.stateCacheTtlMillSeconds : 86400000L;
        if (System.currentTimeMillis() - functionScopeRsp.getCurrentSaveTime() >= longValue) {
            Logger2.info("CloudAcrossProcSpMgr", "delete FunctionScopeRsp when expired");
            // Clearing writes an empty string, which the isEmpty check above then treats as no
            // entry.
            saveFunctionScope(null);
            return null;
        }
        return functionScopeRsp;
    }

    /**
     * Scope entries are kept apart for each CloudKit params id and device region, and the "_new"
     * suffix is part of the key, so saves and reads must both build the key here.
     */
    public static String buildScopeKey() {
        return CloudKit.Holder.INSTANCE.getParams().id + "_" + CloudDeviceInfoUtil.getDeviceRegionMark(CommonUtils.appContext) + "_new";
    }

    /**
     * Returns defaultValue when there is no resolver, the result is null, or the call throws.
     */
    public static int getSpInt(int defaultValue, CloudDataType cloudDataType, String key) {
        ContentResolver resolver = getResolver();
        if (resolver == null) {
            return defaultValue;
        }
        Bundle bundle = new Bundle();
        bundle.putString("bundle_key_spkey", key);
        bundle.putString("bundle_key_spdatatype", cloudDataType.getType());
        try {
            Bundle callProvider = callProvider(resolver, "getInt", bundle, "getInt");
            if (callProvider != null) {
                // A result bundle without the value key gives 0, not defaultValue.
                int value = callProvider.getInt("bundle_key_spvalue");
                Logger2.debug("CloudAcrossProcSpMgr", "getInt, PId: " + Process.myPid() + ", key: " + key + ", value: " + value);
                return value;
            }
            Logger2.error("CloudAcrossProcSpMgr", "getInt  result is null, defaultValue:" + defaultValue);
            return defaultValue;
        } catch (Exception e) {
            Logger2.error("CloudAcrossProcSpMgr", "getString error " + e.toString());
            return defaultValue;
        }
    }

    public static ReportDbInfo getReportDbInfo() {
        return (ReportDbInfo) AppHelper.fromJson(ReportDbInfo.class, getSpString("cloudkit_key_need_report_meta_db_info"));
    }

    public static String getSpString(String key) {
        ContentResolver resolver = getResolver();
        if (resolver == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putString("bundle_key_spkey", key);
        try {
            Bundle callProvider = callProvider(resolver, "getString", bundle, "getString");
            if (callProvider != null) {
                String string = callProvider.getString("bundle_key_spvalue");
                // Values stored under the RSA public key name are never written to the log.
                if (!"cloudkit_key_rsa_public_k".equalsIgnoreCase(key)) {
                    Logger2.debug("CloudAcrossProcSpMgr", "getString, PId: " + Process.myPid() + ", key: " + key + ", value: " + string);
                }
                return string;
            }
            Logger2.error("CloudAcrossProcSpMgr", "getString methodName:getString, result is null");
            return null;
        } catch (Exception e) {
            Logger2.error("CloudAcrossProcSpMgr", "getString error " + e);
            return null;
        }
    }

    public static Uri getProviderUri() {
        // The authority is the package name joined with ".CloudAcrossProcDataProvider" by
        // Fido2Helper.concat. The path is the same for every operation, and callers differ only in
        // the method name and the Bundle they pass.
        return Uri.parse("content://" + Fido2Helper.concat(CommonUtils.appContext.getPackageName(), ".CloudAcrossProcDataProvider") + "/CallMETHOD");
    }

    public static void saveFunctionScope(FunctionScopeRsp functionScopeRsp) {
        if (functionScopeRsp == null) {
            setSpString(buildScopeKey(), "");
            return;
        }
        // Stamps the save time before serializing, so getFunctionScope measures age from this
        // write.
        functionScopeRsp.setCurrentSaveTime(System.currentTimeMillis());
        setSpString(buildScopeKey(), AppHelper.toJsonString(functionScopeRsp));
    }

    public static void setSpInt(int value, CloudDataType cloudDataType, String key) {
        ContentResolver resolver = getResolver();
        if (resolver == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("bundle_key_spkey", key);
        bundle.putString("bundle_key_spdatatype", cloudDataType.getType());
        bundle.putInt("bundle_key_spvalue", value);
        Logger2.debug("CloudAcrossProcSpMgr", "setInt, PId: " + Process.myPid() + ", key: " + key + ", value: " + value + ", " + cloudDataType);
        // The result is ignored, so a failed write shows up only in callProvider's log.
        callProvider(resolver, "setInt", bundle, "setInt");
    }

    public static void setSpString(String key, String value) {
        ContentResolver resolver = getResolver();
        if (resolver == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("bundle_key_spkey", key);
        bundle.putString("bundle_key_spvalue", value);
        if (!"cloudkit_key_rsa_public_k".equalsIgnoreCase(key)) {
            Logger2.debug("CloudAcrossProcSpMgr", "setString, PId: " + Process.myPid() + ", key: " + key + ", value: " + value);
        }
        // The result is ignored, so a failed write shows up only in callProvider's log.
        callProvider(resolver, "setString", bundle, "setString");
    }

    /**
     * logLabel only labels the log lines.
     */
    public static Bundle callProvider(ContentResolver contentResolver, String method, Bundle bundle, String logLabel) {
        ContentProviderClient contentProviderClient = null;
        try {
            // An unstable client lets the provider's process die without taking this process down.
            // Such a death surfaces as DeadObjectException, which is caught below.
            contentProviderClient = contentResolver.acquireUnstableContentProviderClient(getProviderUri());
            if (contentProviderClient == null) {
                return null;
            }
            // The provider's Bundle is returned unchanged. A null Bundle and every caught
            // exception both reach callers as null.
            return contentProviderClient.call(method, null, bundle);
        } catch (DeadObjectException e) {
            Logger2.error("CloudAcrossProcSpMgr", logLabel + " Provider died but we survive: " + e.getMessage());
        } catch (RemoteException e2) {
            Logger2.error("CloudAcrossProcSpMgr", logLabel + " Remote call failed: " + e2);
        } catch (Exception e3) {
            Logger2.error("CloudAcrossProcSpMgr", logLabel + " error " + e3);
        } finally {
            // Release runs in finally, so the client is freed after success and after an exception
            // alike. Both version branches call the same method.
            if (contentProviderClient != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    contentProviderClient.release();
                } else {
                    contentProviderClient.release();
                }
            }
        }
        return null;
    }
}
