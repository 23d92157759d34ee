/*
 * Decides whether the process behind the current Binder call may use a descriptor together with a
 * numbered operation. authenticate first works out the caller's package. It accepts the caller at
 * once if it runs as the system uid, is signed with the platform's SHA-256 signature, or the
 * descriptor is on Descriptors.whitelist. Otherwise it reads the package's AppPlatformKey or
 * AppPlatformCode meta-data, verifies the keys in it with KeyVerifier, and builds a per-type
 * permission map that is cached by package name in the shared AuthCache. The answer then comes
 * from PermissionChecker.hasPermission, so helper must be set before any call.
 */
package com.jalrovik.authentication;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Binder;
import android.text.TextUtils;
import android.util.LruCache;

import com.jalrovik.builder.BuilderUtil;
import com.jalrovik.descriptor.Descriptors;
import com.jalrovik.entity.PermissionList;
import com.jalrovik.format.FormatUtil;
import com.jalrovik.model.AuthResult;
import com.jalrovik.permission.PermissionChecker;
import com.jalrovik.security.KeyVerifier;
import com.jalrovik.security.Splitter;
import com.jalrovik.store.AuthCache;
import com.jalrovik.util.AuthLog;
import com.jalrovik.util.DebugState;
import com.jalrovik.util.MetaDataUtil;
import com.jalrovik.util.SignatureUtil;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AuthManager {
    public Context context;
    public PermissionChecker helper;
    public volatile boolean ready = false;
    public static volatile AuthManager instance;

    /**
     * Lazily creates the one shared instance with double-checked locking. The volatile field lets
     * other threads see a fully built object, and the second null check inside the lock stops two
     * racing threads from each creating one.
     */
    public static AuthManager getInstance() {
        if (instance == null) {
            synchronized (AuthManager.class) {
                if (instance == null) {
                    instance = new AuthManager();
                }
            }
        }
        return instance;
    }

    public static boolean isDebuggable() {
        DebugState.getInstance();
        // Returns false only when debugEnabled is false and releaseBuild is true; any other
        // combination of the two flags gives true.
        return !(!DebugState.debugEnabled && DebugState.releaseBuild);
    }

    /**
     * i is the operation number and str the descriptor, which together form the key given to
     * hasPermission. Each failure path is logged and falls through to the final return false.
     */
    public final boolean authenticate(int i, String str) {
        PermissionChecker checker = this.helper;
        AuthCache authCache = (AuthCache) checker.authCache;
        Context cacheContext = (Context) authCache.context;
        // The platform signature is taken lazily from the "android" package and kept in AuthCache,
        // so later calls skip that lookup.
        if (TextUtils.isEmpty((String) authCache.platformSignature)) {
            authCache.platformSignature = SignatureUtil.getSignature(cacheContext, "SHA256", "android");
        }
        // Outside an incoming Binder transaction these return this process's own ids, so the
        // method only means something on the Binder thread during a call.
        int callingUid = Binder.getCallingUid();
        int callingPid = Binder.getCallingPid();
        Context context = (Context) checker.context;
        String[] packagesForUid = context.getPackageManager().getPackagesForUid(callingUid);
        String str2 = "";
        // A uid with no package, or one shared by several packages, does not settle the caller, so
        // the package is taken from the running process whose pid matches instead.
        if (packagesForUid != null && packagesForUid.length == 1) {
            str2 = packagesForUid[0];
        } else {
            ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
            if (activityManager != null) {
                for (ActivityManager.RunningAppProcessInfo next : activityManager.getRunningAppProcesses()) {
                    try {
                        if (next.pid == callingPid) {
                            String[] pkgList = next.pkgList;
                            String name;
                            // Example: a process named "com.example.app:remote" with no pkgList
                            // gives "com.example.app".
                            if (pkgList != null && pkgList.length != 0) {
                                name = pkgList[0];
                            } else {
                                name = next.processName;
                                if (name.contains(":")) {
                                    name = name.substring(0, name.indexOf(":"));
                                }
                            }
                            str2 = name;
                            break;
                        }
                    } catch (Exception e) {
                        // An exception on one process entry is logged and the scan moves on to the
                        // next entry.
                        AuthLog.error("get processName form running app processes exception " + e.getMessage());
                    }
                }
            }
        }
        // The caller's signature serves both the platform comparison and the check that a cached
        // result is still valid.
        String strB = SignatureUtil.getSignature(context, "SHA256", str2);
        if (TextUtils.isEmpty(str2)) {
            AuthLog.error("Tingle Authentication Failed Cause Caller Package Empty");
        } else {
            if (TextUtils.isEmpty(str)) {
                AuthLog.error("Tingle Authentication Failed Cause Descriptor Empty : " + str2);
            } else {
                // Uid 1000 is Android's system uid, so such callers pass without any signature or
                // key check.
                if (Binder.getCallingUid() == 1000) {
                    return true;
                }
                if (TextUtils.isEmpty((String) authCache.platformSignature)) {
                    authCache.platformSignature = SignatureUtil.getSignature(cacheContext, "SHA256", "android");
                }
                // Apps signed with the same key as the platform package are accepted for every
                // descriptor.
                if (TextUtils.equals((String) authCache.platformSignature, strB)) {
                    return true;
                }
                // Descriptors outside the whitelist need key-based authorization. Whitelisted ones
                // go to the else branch and return true.
                if (!Descriptors.whitelist.contains(str)) {
                    // The current auth code is read through the cache's context only to compare it
                    // with the cached entry. AppPlatformCode is the fallback when AppPlatformKey
                    // is absent.
                    String strA = MetaDataUtil.getMetaData(cacheContext, str2, "AppPlatformKey");
                    if (TextUtils.isEmpty(strA)) {
                        AuthLog.info("Start to get AppPlatformCode.");
                        strA = MetaDataUtil.getMetaData(cacheContext, str2, "AppPlatformCode");
                    }
                    LruCache lruCache = (LruCache) authCache.cache;
                    AuthResult aVar = (AuthResult) lruCache.get(str2);
                    // A cached result stays valid for two hours while signature and code are unchanged
                    boolean z = aVar != null
                            && System.currentTimeMillis() - aVar.timestamp <= 7200000L
                            && TextUtils.equals(strB, aVar.signature)
                            && TextUtils.equals(strA, aVar.authCode);
                    if (z) {
                        // On a cache hit no key is verified again; only the stored permissions are
                        // consulted.
                        boolean zM = checker.hasPermission(Descriptors.buildKey(i, str), str2);
                        PermissionChecker.logResult(i, str2, str, zM);
                        return zM;
                    }
                    // On a cache miss or a stale entry, the auth code is read again through the
                    // checker's context and verified from the start.
                    String strA2 = MetaDataUtil.getMetaData(context, str2, "AppPlatformKey");
                    if (TextUtils.isEmpty(strA2)) {
                        AuthLog.info("Start to get AppPlatformCode.");
                        strA2 = MetaDataUtil.getMetaData(context, str2, "AppPlatformCode");
                    }
                    AuthResult aVarA;
                    // Status 1004 covers both an empty package and a missing auth code, and such
                    // results are not cached.
                    if (TextUtils.isEmpty(str2)) {
                        AuthLog.error("Get target packageName is empty");
                        aVarA = new AuthResult(1004, "", null, new byte[0]);
                    } else if (TextUtils.isEmpty(strA2)) {
                        AuthLog.error("Get target application authCode is empty");
                        aVarA = new AuthResult(1004, "", null, new byte[0]);
                    } else {
                        try {
                            aVarA = null;
                            // The auth code may hold several keys separated by ';'. The first key
                            // whose flag verified[0][0] is 1 wins, and verified[1] carries its
                            // permission data. If no key passes, or verification throws, the
                            // status is 1002.
                            Iterator it = Splitter.split(strA2, ";").iterator();
                            while (it.hasNext()) {
                                byte[][] verified = KeyVerifier.verify(context, str2, (String) it.next());
                                if (verified[0][0] == 1) {
                                    aVarA = new AuthResult(1001, str2, strA2, verified[1]);
                                    break;
                                }
                            }
                            if (aVarA == null) {
                                aVarA = new AuthResult(1002, str2, null, new byte[0]);
                            }
                        } catch (Exception e) {
                            AuthLog.error("Check key get exception " + e.getMessage());
                            aVarA = new AuthResult(1002, str2, null, new byte[0]);
                        }
                    }
                    // Only status 1001 is cached and leads to a permission check. Any other status
                    // is logged by name and the method returns false.
                    int i2 = aVarA.statusCode;
                    if (i2 == 1001) {
                        aVarA.permissions = new ConcurrentHashMap<>();
                        // Permission data is text made of ';'-separated entries of the form
                        // "type,item1,item2". For example, "epona,a,b;other,c" gives
                        // permissions["epona"] = [a, b]; "other" is dropped, and entries without a
                        // comma are skipped. A repeated type replaces the earlier list.
                        Iterator it2 = Splitter.split(new String(aVarA.permissionData), ";").iterator();
                        while (it2.hasNext()) {
                            String strSubstring = (String) it2.next();
                            int iIndexOf = strSubstring.indexOf(",");
                            if (iIndexOf != -1) {
                                String strSubstring2 = strSubstring.substring(0, iIndexOf);
                                String strSubstring3 = strSubstring.substring(iIndexOf + 1);
                                if (TextUtils.equals(strSubstring2, "epona") || TextUtils.equals(strSubstring2, "tingle")) {
                                    ConcurrentHashMap permissions = aVarA.permissions;
                                    PermissionList permissionList = new PermissionList();
                                    CopyOnWriteArrayList items = new CopyOnWriteArrayList<>();
                                    permissionList.items = items;
                                    items.clear();
                                    items.addAll(Splitter.split(strSubstring3, ","));
                                    permissions.put(strSubstring2, permissionList);
                                    StringBuilder sb = new StringBuilder("Package : ");
                                    BuilderUtil.appendAll(sb, aVarA.packageName, " Permission : type [", strSubstring2, "] -");
                                    sb.append(Splitter.split(strSubstring3, ","));
                                    AuthLog.info(sb.toString());
                                }
                            }
                        }
                        // The time and the caller's signature are stored so the two-hour check
                        // above can match later calls; authCode already holds strA2.
                        aVarA.timestamp = System.currentTimeMillis();
                        aVarA.signature = strB;
                        lruCache.put(str2, aVarA);
                        boolean zM2 = checker.hasPermission(Descriptors.buildKey(i, str), str2);
                        PermissionChecker.logResult(i, str2, str, zM2);
                        return zM2;
                    }
                    String str3;
                    StringBuilder sb2 = new StringBuilder("Tingle Authentication Failed ");
                    // The switch only turns the status into a readable name for the log. Unknown
                    // codes are written out with their number.
                    switch (i2) {
                        case 1001:
                            str3 = "AUTHENTICATE_SUCCESS";
                            break;
                        case 1002:
                            str3 = "AUTHENTICATE_FAIL";
                            break;
                        case 1003:
                            str3 = "TIME_EXPIRED";
                            break;
                        case 1004:
                            str3 = "AUTHCODE_EXPECTED";
                            break;
                        case 1005:
                            str3 = "VERSION_INCOMPATIBLE";
                            break;
                        case 1006:
                            str3 = "AUTHCODE_RECYCLE";
                            break;
                        case 1007:
                            str3 = "AUTHCODE_INVALID";
                            break;
                        case 1008:
                            str3 = "CAPABILITY_EXCEPTION";
                            break;
                        case 1009:
                            str3 = "INTERNAL_EXCEPTION";
                            break;
                        case 1010:
                            str3 = "NONE_PERMISSION";
                            break;
                        default:
                            str3 = FormatUtil.concat(i2, "unknown status code: ");
                            break;
                    }
                    sb2.append(str3);
                    sb2.append(" Package : ");
                    sb2.append(str2);
                    AuthLog.error(sb2.toString());
                } else {
                    // A whitelisted descriptor is accepted without any key check, and the log
                    // records the descriptor and the caller.
                    AuthLog.info("Tingle verity SUCCESS cause descriptor is [" + str + "], Caller Package [" + str2 + "]");
                    return true;
                }
            }
        }
        return false;
    }
}
