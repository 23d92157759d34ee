/*
 * Holds unrelated static helpers, and through the mode field several small interface
 * implementations. The static groups are reflection lookups that search a class and then its
 * superclasses and that log and swallow failures, byte-array conversion and copy helpers, RSA
 * encryption with a public key read once from an asset and cached in a static field,
 * download-cache checks built on MD5 comparison, logging gated by static flags, builders for
 * event-parameter maps, and the account logout clean-up sequence. The instance methods are
 * independent of one another, and only createInstance and toString read mode.
 */
package com.jalrovik.feedback.support;

import android.content.Context;
import android.content.pm.PackageInstaller;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.jalrovik.addressorder.AddressComparator;
import com.jalrovik.app.AppCommon;
import com.jalrovik.base.BaseHelper;
import com.jalrovik.cleaner.AccountDataCleaner;
import com.jalrovik.cleanup.UserInfoCache;
import com.jalrovik.log.Logger2;
import com.jalrovik.common.AuthCallbackHelper;
import com.jalrovik.common.CommonHelper;
import com.jalrovik.crash.CrashFilter;
//import com.jalrovik.dbsetup.DatabaseSetup;
import com.jalrovik.feedbacklog.FeedbackLog;
import com.jalrovik.fileutil.FileUtils;
import kotlin.jvm.functions.Function0;
import com.jalrovik.identity.DeviceInfoUtil;
import com.jalrovik.module.ModuleInfo;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.objects.InstanceFactory;
import com.jalrovik.common2.CommonUtils;
import com.jalrovik.dr.AccountPrefs;
import com.jalrovik.retry.AddressFilter;
import com.jalrovik.runtime.ParamChecks;
import com.jalrovik.session.AccountSession;
import com.jalrovik.stacktrace.ThrowableUtils;
import kotlin.collections.CollectionsKt;
import com.jalrovik.trackutils.TrackEventUtils;
import com.jalrovik.router.Router;
import com.oplus.nearx.database.TapDatabase;
//import com.heytap.okhttp.extension.hubble.HubbleEntity;
import com.heytap.upgrade.model.SplitFileInfoDto;
import com.heytap.upgrade.model.UpgradeInfo;
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper;
import com.platform.account.api.IDiffOverseaOpProvider;
import com.platform.account.api.IPasskeyProvider;
import com.platform.account.api.IUserInfoProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.token.manager.AcTokenManager;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import kotlin.Pair;

import kotlinx.coroutines.flow.SharingCommand;

public final class SdkUtils implements /* DatabaseSetup (TapDatabase/hubble internal), */ AddressFilter, CrashFilter, ModuleInfo,
        kotlinx.coroutines.flow.SharingStarted, InstanceFactory {
    /**
     * Debug output from the four log helpers needs logEnabled and infoLogEnabled. Error output
     * needs logEnabled and errorLogEnabled. All three flags start true.
     */
    public static boolean errorLogEnabled = true;
    public static boolean infoLogEnabled = true;
    public static boolean logEnabled = true;
    public static volatile String cachedValue = "";
    /**
     * Filled by the first successful rsaEncryptWithAssetKey call and reused afterwards. While it
     * is null, each call reads the asset again.
     */
    public static RSAPublicKey rsaPublicKey = null;
    // selects which behaviour the instance methods provide
    public final int mode;

    public SdkUtils(int mode) {
        this.mode = mode;
    }

    /**
     * Searches declared methods of any visibility first, then public methods including inherited
     * ones, then repeats both steps on each superclass. Returns null at the top of the chain, for
     * a null class or for an empty name. A null parameter-type array matches a no-argument method.
     */
    public static Method findMethod(Class cls, String str, Class[] clsArr) {
        if (cls != null && !TextUtils.isEmpty(str)) {
            try {
                return cls.getDeclaredMethod(str, clsArr);
            } catch (Exception unused) {
                try {
                    return cls.getMethod(str, clsArr);
                } catch (Exception unused2) {
                    if (cls.getSuperclass() == null) {
                        return null;
                    }
                    return findMethod(cls.getSuperclass(), str, clsArr);
                }
            }
        }
        return null;
    }

    /**
     * Calls the named no-argument method on the session parameters, reaching non-public methods
     * through setAccessible. An unknown name does nothing. An exception thrown by the method
     * itself arrives as InvocationTargetException and is logged and swallowed like the other
     * reflection errors.
     */
    public static void invokeSessionParamsMethod(PackageInstaller.SessionParams sessionParams, String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        Class<?> cls = sessionParams.getClass();
        try {
            Method findMethod = findMethod(cls, str, null);
            if (findMethod != null) {
                findMethod.setAccessible(true);
                findMethod.invoke(sessionParams, null);
            }
        } catch (SecurityException e) {
            Log.w("upgrade_ReflectHelp", "invoke failed : " + e.getMessage());
        } catch (IllegalAccessException e2) {
            Log.w("upgrade_ReflectHelp", "invoke failed : " + e2.getMessage());
        } catch (IllegalArgumentException e3) {
            Log.w("upgrade_ReflectHelp", "invoke failed : " + e3.getMessage());
        } catch (InvocationTargetException e4) {
            Log.w("upgrade_ReflectHelp", "invoke failed : " + e4.getMessage());
        }
    }

    /**
     * Uses the same lookup as findMethod, then invokes with a null receiver, so the target must be
     * static. Returns the method's result, boxed for primitives. Returns null when the class, name
     * or method is missing, or after logging any reflection error.
     */
    public static Object invokeStaticMethod(Class cls, String str, Class[] clsArr, Object[] objArr) {
        if (cls == null) {
            return null;
        }
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            Method findMethod = findMethod(cls, str, clsArr);
            if (findMethod != null) {
                findMethod.setAccessible(true);
                return findMethod.invoke(null, objArr);
            }
            return null;
        } catch (SecurityException e) {
            Log.w("upgrade_ReflectHelp", "invokeStatic failed : " + e.getMessage());
            return null;
        } catch (IllegalAccessException e2) {
            Log.w("upgrade_ReflectHelp", "invokeStatic failed : " + e2.getMessage());
            return null;
        } catch (IllegalArgumentException e3) {
            Log.w("upgrade_ReflectHelp", "invokeStatic failed : " + e3.getMessage());
            return null;
        } catch (InvocationTargetException e4) {
            Log.w("upgrade_ReflectHelp", "invokeStatic failed : " + e4.getMessage());
            return null;
        }
    }

    /**
     * Tells whether a non-negative j fits in i bits. For i = 8, 255 gives true and 256 gives
     * false. A negative j throws instead of returning false.
     */
    public static boolean fitsInBits(int i, long j) {
        if (j < 0) {
            throw new IllegalStateException("index must not be negative");
        }
        return j < (1L << i);
    }

    /**
     * Builds a read-only event map for a network verification result. The caller's strings are
     * stored as given, so a null argument becomes a null value.
     */
    public static Map buildNetworkVerifyParams(String resultId, String errorCode, String errorMsg) {
        HashMap newMapWithEntries = AuthCallbackHelper.newMapWithEntries("log_tag", "sdk_verify", 6, "event_id", "rep_sty");
        newMapWithEntries.put("type", "network");
        newMapWithEntries.put("result_id", resultId);
        newMapWithEntries.put("err_code", errorCode);
        newMapWithEntries.put("err_msg", errorMsg);
        return Collections.unmodifiableMap(newMapWithEntries);
    }

    /**
     * Same shape as buildNetworkVerifyParams, but tagged as an h5 exit event and also carrying the
     * verification scene.
     */
    public static Map buildH5ExitParams(String verifyScene, String resultId, String errorCode, String errorMsg) {
        HashMap newMapWithEntries = AuthCallbackHelper.newMapWithEntries("log_tag", "sdk_verify", 7, "event_id", "exit");
        newMapWithEntries.put("type", "h5");
        newMapWithEntries.put("verify_scen", verifyScene);
        newMapWithEntries.put("result_id", resultId);
        newMapWithEntries.put("err_code", errorCode);
        newMapWithEntries.put("err_msg", errorMsg);
        return Collections.unmodifiableMap(newMapWithEntries);
    }

    public static final void makePair(String str, Integer num) {
        new Pair(num, str);
    }

    /**
     * Runs the block only when the debug or trace switch in the global tracking config is on. A
     * null block fails the parameter check before either flag is read.
     */
    public static final void runIfEnabled(Function0 action) {
        ParamChecks.requireNonNull(action, "block");
        if (GlobalConfigHelper.debugEnabled || GlobalConfigHelper.traceEnabled) {
            action.invoke();
        }
    }

    // big-endian encoding of the lowest i bytes of j
    public static byte[] longToBytes(int i, long j) {
        // Fills the array from the last index backwards, taking the low byte each time. With i = 4
        // and j = 0x01020304 the result is {1, 2, 3, 4}. With i = 2 the upper bytes are dropped,
        // giving {3, 4}. The unsigned shift means any i above 8 pads the front with zeros, even
        // for a negative j.
        byte[] bArr = new byte[i];
        for (int i2 = i - 1; i2 >= 0; i2--) {
            bArr[i2] = (byte) j;
            j >>>= 8;
        }
        return bArr;
    }

    /**
     * Copies every row into a fresh array, so later writes to either side stay separate. All rows
     * are checked for null before anything is allocated. A null outer array raises the same
     * NullPointerException message.
     */
    public static byte[][] deepCopyBytes2D(byte[][] bArr) {
        if (bArr != null) {
            for (int i = 0; i < bArr.length; i++) {
                if (bArr[i] == null) {
                    throw new NullPointerException("in has null pointers");
                }
            }
            byte[][] bArr2 = new byte[bArr.length][];
            for (int i2 = 0; i2 < bArr.length; i2++) {
                bArr2[i2] = new byte[bArr[i2].length];
                for (int i3 = 0; i3 < bArr[i2].length; i3++) {
                    bArr2[i2][i3] = bArr[i2][i3];
                }
            }
            return bArr2;
        }
        throw new NullPointerException("in has null pointers");
    }

    /**
     * Writes src (the third argument) into dest at offset i. For example, offset 2 with a 3-byte
     * src needs a dest of at least 5 bytes. Both checks run before any byte is written, so a
     * rejected call leaves dest unchanged.
     */
    public static void copyBytesInto(int i, byte[] bArr, byte[] bArr2) {
        if (bArr2 != null) {
            if (i < 0) {
                throw new IllegalArgumentException("offset hast to be >= 0");
            }
            if (bArr2.length + i > bArr.length) {
                throw new IllegalArgumentException("src length + offset must not be greater than size of destination");
            }
            for (int i2 = 0; i2 < bArr2.length; i2++) {
                bArr[i + i2] = bArr2[i2];
            }
            return;
        }
        throw new NullPointerException("src == null");
    }

    /**
     * Runs logout clean-up in a fixed order: server-side delete, region reset, user-info and
     * passkey clearing, every registered cleaner, an audit log with the current stack, oversea
     * reset, token-date reset and removal of cached auth counters. Local clearing runs whether or
     * not the server call succeeded. The return value reports only that server result.
     */
    public static boolean logoutAndClearAccount(AcSourceInfo acSourceInfo, boolean statisticsTime, String reason) {
        Logger2.logInfo("AcLogoutDeleteDataUserCase", "delete");
        AcNetResponse<Object, Object> deleteOnLogout = AcTokenManager.getInstance().deleteOnLogout(acSourceInfo, reason);
        // A null response counts as a failure, the same as an unsuccessful one.
        boolean z2 = deleteOnLogout != null && deleteOnLogout.isSuccess();
        Logger2.logInfo("AcLogoutDeleteDataUserCase", "deleteOnLogout");
        String regionCode = DeviceInfoUtil.getRegionCode();
        AcNetClient.setRegion(regionCode);
        Logger2.logInfo("AcLogoutDeleteDataUserCase", "setRegion " + regionCode);
        Router.getInstance();
        IUserInfoProvider iUserInfoProvider = Router.navigation(IUserInfoProvider.class);
        if (iUserInfoProvider != null) {
            Logger2.logInfo("AcLogoutDeleteDataUserCase", "clearRerDotData");
            iUserInfoProvider.clearRerDotData();
        }
        ((IPasskeyProvider) CommonHelper.getService(IPasskeyProvider.class)).clearPasskey();
        Logger2.logInfo("AcLogoutDeleteDataUserCase", "clearPasskey");
        Context context = AppCommon.Holder.INSTANCE.context;
        Context applicationContext = context.getApplicationContext();
        // Each registered cleaner receives the caller's statisticsTime flag unchanged.
        for (AccountDataCleaner cleaner : UserInfoCache.cleaners) {
            cleaner.clear(applicationContext, statisticsTime);
        }
        // The new Throwable is only used to capture the caller's stack for the audit entry, so the
        // log shows which path triggered the clear. Nothing is thrown.
        String stackTraceString = Log.getStackTraceString(new Throwable());
        HashMap logParams = AuthCallbackHelper.newMapWithEntries("method_id", "clear_account_info", 5, "log_tag", "106");
        logParams.put("event_id", "10607100001");
        logParams.put("LogoutAndClearLogic", "clearAccountInfo");
        logParams.put("stackTraceInfo", stackTraceString);
        BaseHelper.reportAccountLog(Collections.unmodifiableMap(logParams));
        Logger2.logDebug("clearAccountInfo :" + Log.getStackTraceString(new Throwable()));
        // The oversea reset is optional: a missing provider or a non-oversea account skips it. Any
        // routing or reset failure is logged and does not stop the remaining clean-up.
        try {
            Router.getInstance();
            IDiffOverseaOpProvider iDiffOverseaOpProvider = (IDiffOverseaOpProvider) Router.build("/diff_account_oversea/oversea_op").navigation();
            if (iDiffOverseaOpProvider != null && AccountSession.isOversea(context)) {
                iDiffOverseaOpProvider.resetOversea();
            }
        } catch (Exception e) {
            Logger2.logError("LogoutResultHelper", e.getMessage());
        }
        Logger2.logMessage("dealLogoutSuccess,clear cache and accountManager data ");
        // Stores 0 under the last-refresh key, replacing any earlier date.
        AccountPrefs.putValue(context, "key_last_refresh_secondarytoken_date", 0L);
        Logger2.logInfo("AcLogoutDeleteDataUserCase", "dealLogoutSuccess");
        try {
            // Removes per-API auth markers, recognised only by key suffix. A key such as
            // x_auth_api_success_count is removed, and other keys stay. A null map skips the loop
            // and the finish log. Failures here are logged and never change the return value.
            Map<String, ?> all = context.getSharedPreferences("account_sp", Context.MODE_PRIVATE).getAll();
            if (all != null) {
                for (Map.Entry<String, ?> entry : all.entrySet()) {
                    if (entry.getKey().endsWith("_auth_api_first_success_time")) {
                        AccountPrefs.removeValue(context, entry.getKey());
                    } else if (entry.getKey().endsWith("_auth_api_success_count")) {
                        AccountPrefs.removeValue(context, entry.getKey());
                    }
                }
                Logger2.logInfo("AcFeqControlUtils", "clearAuthSuccessCache finish");
            }
        } catch (Exception e2) {
            AuthCallbackHelper.logErrorWithPrefix(e2, "clearAuthSuccessCache failed! ", "AcFeqControlUtils");
        }
        Logger2.logInfo("AcLogoutDeleteDataUserCase", "clearAuthSuccessCache");
        return z2;
    }

    /**
     * Returns true only when the file exists and its MD5 string equals expectedMd5 exactly, with
     * case counting. A null file, a missing file or a null expected value gives false.
     */
    public static boolean verifyFileMd5(File file, String expectedMd5) {
        if (file == null) {
            return false;
        }
        TrackEventUtils.logDebug("DownloadHooker downloadPath=" + file.getAbsolutePath());
        if (!file.exists()) {
            return false;
        }
        String md5 = FileUtils.getMd5(file);
        TrackEventUtils.logKeyMsg("DownloadHooker", file.getName() + ",expect md5: " + expectedMd5 + "\tfile md5: " + md5);
        return expectedMd5 != null && expectedMd5.equals(md5);
    }

    /**
     * A null message prints as the text null because of String.valueOf. The tag-taking variant
     * below follows the same flag rule.
     */
    public static void logDebugMessage(String message) {
        if (infoLogEnabled && logEnabled) {
            Log.d("mcssdk---", "MCS-->".concat(String.valueOf(message)));
        }
    }

    public static void logDebugWithTag(String tag, String message) {
        if (infoLogEnabled && logEnabled) {
            Log.d(tag, "MCS-->".concat(String.valueOf(message)));
        }
    }

    /**
     * Error output depends on errorLogEnabled and logEnabled and ignores infoLogEnabled. The
     * tag-taking variant below works the same way.
     */
    public static void logErrorMessage(String message) {
        if (errorLogEnabled && logEnabled) {
            Log.e("mcssdk---", "MCS-->".concat(String.valueOf(message)));
        }
    }

    public static void logErrorWithTag(String tag, String message) {
        if (errorLogEnabled && logEnabled) {
            Log.e(tag, "MCS-->".concat(String.valueOf(message)));
        }
    }

    /**
     * Decides in two passes whether the cached package, or every split of a bundle, is complete.
     * The first pass looks at the file whose path is built from the base directory, str and each
     * expected MD5. A file longer than its expected size is deleted and the method returns false,
     * while missing or shorter files are left for the download to resume. The second pass returns
     * true only if every MD5 matches. A bundle with an empty split list passes both passes and
     * returns true.
     */
    public static boolean checkCachedDownload(String str, File file, UpgradeInfo upgradeInfo) {
        boolean z;
        boolean z2 = false;
        if (upgradeInfo.isBundle()) {
            Iterator<SplitFileInfoDto> it = upgradeInfo.getSplitFileList().iterator();
            boolean z3 = false;
            while (it.hasNext()) {
                SplitFileInfoDto next = it.next();
                String buildSysDirPath = CommonUtils.buildSysDirPath(file.getAbsolutePath(), str, next.getMd5());
                File file3 = new File(buildSysDirPath);
                if (file3.exists()) {
                    if (file3.length() > next.getSize()) {
                        TrackEventUtils.logKeyMsg("DownloadHooker", "has cached part of download file, but over size, delete it:" + buildSysDirPath);
                        file3.delete();
                        z3 = true;
                    } else {
                        TrackEventUtils.logKeyMsg("DownloadHooker", "has cached part of download file, allow continue to download:" + buildSysDirPath);
                    }
                } else {
                    TrackEventUtils.logKeyMsg("DownloadHooker", "not cached download file:" + buildSysDirPath);
                }
            }
            // Every split is examined before returning, so all oversize files in a bundle are
            // deleted in one call, not just the first.
            if (z3) {
                return false;
            }
        } else {
            String buildSysDirPath2 = CommonUtils.buildSysDirPath(file.getAbsolutePath(), str, upgradeInfo.getMd5());
            File file4 = new File(buildSysDirPath2);
            if (file4.exists()) {
                if (file4.length() > upgradeInfo.getApkFileSize()) {
                    TrackEventUtils.logKeyMsg("DownloadHooker", "has cached part of download file, but over size, delete it:" + buildSysDirPath2);
                    file4.delete();
                    return false;
                }
                TrackEventUtils.logKeyMsg("DownloadHooker", "has cached part of download file, allow continue to download:" + buildSysDirPath2);
            } else {
                TrackEventUtils.logKeyMsg("DownloadHooker", "not cached download file:" + buildSysDirPath2);
            }
        }
        if (upgradeInfo.isBundle()) {
            Iterator<SplitFileInfoDto> it2 = upgradeInfo.getSplitFileList().iterator();
            z2 = true;
            while (it2.hasNext()) {
                SplitFileInfoDto next2 = it2.next();
                // Once a split fails, z2 stays false and the short-circuit skips hashing the rest.
                // With three splits where the second mismatches, the third is never read.
                if (!z2 || !verifyFileMd5(new File(CommonUtils.buildSysDirPath(file.getAbsolutePath(), str, next2.getMd5())), next2.getMd5())) {
                    z = false;
                } else {
                    z = true;
                }
                z2 = z;
            }
            return z2;
        }
        // For a single package, a missing or still partial file fails the MD5 check and yields
        // false.
        return verifyFileMd5(new File(CommonUtils.buildSysDirPath(file.getAbsolutePath(), str, upgradeInfo.getMd5())), upgradeInfo.getMd5());
    }

    /**
     * Reads the first i bytes as a big-endian unsigned value, the inverse of longToBytes for i up
     * to 8. For example, {0x01, 0xFF} with i = 2 gives 511. Masking with 255 stops negative bytes
     * from sign-extending. i must not exceed the array length, and for i above 8 the earliest
     * bytes are shifted out.
     */
    public static long bytesToLong(int i, byte[] bArr) {
        if (bArr != null) {
            long j = 0;
            for (int i2 = 0; i2 < i; i2++) {
                j = (j << 8) | (bArr[i2] & 255);
            }
            return j;
        }
        throw new NullPointerException("in == null");
    }

    /**
     * Encrypts str with the public key from the app's assets, loading and caching the key on first
     * use. Any failure, such as a missing asset, a bad key or a cipher error, is logged and
     * returns an empty string. An empty str also returns an empty string, because no blocks are
     * encrypted.
     */
    public static String rsaEncryptWithAssetKey(Context context, String str) {
        try {
            if (rsaPublicKey == null) {
                InputStream open = context.getApplicationContext().getResources().getAssets().open("feedback_public_key.pem");
                RSAPublicKey key;
                try {
                    key = parseRsaPublicKey(readPemBody(open));
                } catch (IOException unused) {
                    throw new IOException("公钥数据流读取错误");
                } catch (NullPointerException unused2) {
                    throw new IOException("公钥输入流为空");
                }
                // The key goes into the static cache only after parsing succeeds, so a failed load
                // is tried again on the next call.
                rsaPublicKey = key;
                open.close();
            }
            return rsaEncryptChunked(str, rsaPublicKey);
        } catch (Exception e) {
            FeedbackLog.error("RsaUtil", "exceptionInfo：".concat(String.valueOf(e)));
            return "";
        }
    }

    /**
     * Returns a new array of length i2 copied from offset i of the source. Offset 3 with length 2
     * on a 5-byte array takes the last two bytes. Length 0 returns an empty array.
     */
    public static byte[] copyBytesRange(int i, int i2, byte[] bArr) {
        if (i < 0) {
            throw new IllegalArgumentException("offset hast to be >= 0");
        }
        if (i2 < 0) {
            throw new IllegalArgumentException("length hast to be >= 0");
        }
        if (i + i2 <= bArr.length) {
            byte[] bArr2 = new byte[i2];
            for (int i3 = 0; i3 < i2; i3++) {
                bArr2[i3] = bArr[i + i3];
            }
            return bArr2;
        }
        throw new IllegalArgumentException("offset + length must not be greater then size of source array");
    }

    /**
     * Joins the body lines of PEM text as UTF-8, ending each with a carriage return, and drops
     * lines that start with '-'. What remains is the Base64 payload that parseRsaPublicKey
     * decodes.
     */
    public static String readPemBody(InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        StringBuilder sb = new StringBuilder();
        while (true) {
            String readLine = bufferedReader.readLine();
            if (readLine == null) {
                return sb.toString();
            }
            // skip the PEM header and footer lines
            if (readLine.charAt(0) != '-') {
                sb.append(readLine);
                sb.append('\r');
            }
        }
    }

    /**
     * Uses mode 1 (ENCRYPT_MODE) with PKCS#1 v1.5 padding, which fits at most the modulus length
     * minus 11 bytes per block, so 117 matches a 128-byte modulus. A 300-byte input is split into
     * blocks of 117, 117 and 66. Each block yields one modulus-sized ciphertext, and the
     * concatenation is Base64-encoded with flag 2 (NO_WRAP), so the result has no line breaks.
     */
    public static String rsaEncryptChunked(String str, RSAPublicKey rSAPublicKey) throws IOException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        int i;
        Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
        cipher.init(1, rSAPublicKey);
        // Length is counted in bytes of the platform default encoding, not in characters, so
        // multi-byte text fills blocks faster.
        int length = str.getBytes().length;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] bArr = null;
        // encrypt in blocks of at most 117 bytes
        for (int i3 = 0; length - i3 > 0; i3 += i) {
            if (length - i3 > 117) {
                bArr = cipher.doFinal(str.getBytes(), i3, 117);
                i = 117;
            } else {
                byte[] doFinal = cipher.doFinal(str.getBytes(), i3, length - i3);
                i = length - i3;
                bArr = doFinal;
            }
            byteArrayOutputStream.write(bArr, 0, bArr.length);
        }
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        byteArrayOutputStream.close();
        return Base64.encodeToString(byteArray, 2);
    }

    /**
     * Decodes the Base64 text with the default flag and reads it as an X.509 SubjectPublicKeyInfo
     * structure. Each failure listed, including a null string, is rethrown as IOException, so
     * callers handle a single type.
     */
    public static RSAPublicKey parseRsaPublicKey(String str) throws IOException {
        try {
            RSAPublicKey rSAPublicKey = (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(str, 0)));
            return rSAPublicKey;
        } catch (NoSuchAlgorithmException unused) {
            throw new IOException("无此算法");
        } catch (InvalidKeySpecException unused2) {
            throw new IOException("公钥非法");
        } catch (NullPointerException unused3) {
            throw new IOException("公钥数据为空");
        }
    }

    /**
     * Copies element by element into a new array of the same length. A null input throws instead
     * of returning null.
     */
    public static byte[] copyBytes(byte[] bArr) {
        if (bArr != null) {
            byte[] bArr2 = new byte[bArr.length];
            for (int i = 0; i < bArr.length; i++) {
                bArr2[i] = bArr[i];
            }
            return bArr2;
        }
        throw new NullPointerException("in == null");
    }

    /**
     * Returns the zero value for int, char, float, double, byte and boolean, matching either the
     * primitive class or its wrapper. Every other class, including long and short, gets null. A
     * primitive class is assignable only from itself, so these checks are exact matches.
     */
    public static Object defaultValueForType(Class cls) {
        if (Integer.class != cls && !int.class.isAssignableFrom(cls)) {
            if (Character.class != cls && !char.class.isAssignableFrom(cls)) {
                if (Float.class != cls && !float.class.isAssignableFrom(cls)) {
                    if (Double.class != cls && !double.class.isAssignableFrom(cls)) {
                        if (Byte.class != cls && !byte.class.isAssignableFrom(cls)) {
                            if (Boolean.class != cls && !boolean.class.isAssignableFrom(cls)) {
                                return null;
                            }
                            return Boolean.FALSE;
                        }
                        return (byte) 0;
                    }
                    return Double.valueOf(0.0d);
                }
                return Float.valueOf(0.0f);
            }
            return (char) 0;
        }
        return 0;
    }

    /**
     * Logs and returns null when the class cannot be found. Errors other than
     * ClassNotFoundException still propagate.
     */
    public static Class classForNameSafe(String str) {
        try {
            return Class.forName(str);
        } catch (ClassNotFoundException e) {
            Log.w("upgrade_ReflectHelp", "getClassFromName failed : " + e.getMessage());
            return null;
        }
    }

    /**
     * Searches for DEFAULT_INSTALL_LOCATION the way findMethod searches methods: declared fields,
     * then public ones, then the superclass chain. Returns null at the top of the chain or for a
     * null class.
     */
    public static Field findDeclaredField(Class cls) {
        Field declaredField;
        if (cls != null && !TextUtils.isEmpty("DEFAULT_INSTALL_LOCATION")) {
            try {
                declaredField = cls.getDeclaredField("DEFAULT_INSTALL_LOCATION");
            } catch (NoSuchFieldException e) {
                try {
                    declaredField = cls.getField("DEFAULT_INSTALL_LOCATION");
                } catch (NoSuchFieldException e2) {
                    if (cls.getSuperclass() == null) {
                        return null;
                    }
                    declaredField = findDeclaredField(cls.getSuperclass());
                    Log.w("upgrade_ReflectHelp", "getField failed : " + e2.getMessage());
                }
                Log.w("upgrade_ReflectHelp", "getField failed : " + e.getMessage());
            }
            return declaredField;
        }
        return null;
    }

    /**
     * Reads the field's value with a null receiver, so it needs a static field. A missing field
     * returns null, and an access failure is logged and also returns null.
     */
    public static Object getStaticFieldValue(Class cls) {
        if (cls == null) {
            return null;
        }
        if (TextUtils.isEmpty("DEFAULT_INSTALL_LOCATION")) {
            return null;
        }
        Field findDeclaredField = findDeclaredField(cls);
        if (findDeclaredField != null) {
            findDeclaredField.setAccessible(true);
            try {
                return findDeclaredField.get(null);
            } catch (IllegalArgumentException e) {
                Log.w("upgrade_ReflectHelp", "getFieldValue failed : " + e.getMessage());
                return null;
            } catch (IllegalAccessException e2) {
                Log.w("upgrade_ReflectHelp", "getFieldValue failed : " + e2.getMessage());
                return null;
            }
        }
        return null;
    }

    /**
     * Picks a host uniformly at random. size % (size + 1) equals size for any positive size, so
     * nextInt draws from 0 to size - 1 across the whole list. A null or empty list logs an error
     * and returns an empty string.
     */
    public static String pickRandomHost(List list) {
        if (list != null && !list.isEmpty()) {
            int size = list.size();
            Logger2.debug("CloudIORouteController", "getHttpRandomHost addressList size:" + size);
            String str = (String) list.get(new SecureRandom().nextInt(size % (size + 1)));
            Logger2.debug("CloudIORouteController", "getHttpRandomHost address:" + str);
            return str;
        }
        Logger2.error("CloudIORouteController", "getHttpRandomHost error addressList is null");
        return "";
    }

    @Override // com.jalrovik.objects.InstanceFactory
    public Object createInstance() {
        // mode 4 yields an empty TreeMap, 5 an empty TreeSet, and any other value a
        // ConcurrentSkipListMap. Each call returns a new instance.
        int mode = this.mode;
        if (mode == 4) {
            return new TreeMap();
        }
        if (mode == 5) {
            return new TreeSet();
        }
        return new ConcurrentSkipListMap();
    }

    @Override // kotlinx.coroutines.flow.SharingStarted
    public kotlinx.coroutines.flow.Flow command(kotlinx.coroutines.flow.StateFlow subscriptionCountFlow) {
        // Emits a single START whatever the subscription count, so sharing begins at once and is
        // never told to stop. This is the behaviour the Eagerly label in toString describes for
        // mode 8.
        SharingCommand sharingCommand = SharingCommand.START;
        return kotlinx.coroutines.flow.FlowKt.flowOf(sharingCommand);
    }

    // Registered the hubble statistics entity in the TapDatabase config: TapDatabase/hubble SDK internals, not held as source.
//    @Override // com.jalrovik.dbsetup.DatabaseSetup
//    public void accept(TapDatabase.Config config) {
//        config.registerEntity(HubbleEntity.class, "");
//    }

    @Override // com.jalrovik.retry.AddressFilter
    public List filterIpv4Addresses(CopyOnWriteArrayList copyOnWriteArrayList) {
        // Returns a new list sorted by AddressComparator(1). Every element is kept and only the
        // order changes, and the passed list is left as it was.
        return CollectionsKt.sortedWith(copyOnWriteArrayList, new AddressComparator(1));
    }

    @Override // com.jalrovik.crash.CrashFilter
    public boolean filter(Thread thread, Throwable th) {
        // Null arguments throw first. Returns true when the package string below appears anywhere
        // in the trace text produced for th.
        ParamChecks.requireNonNull(thread, "t");
        ParamChecks.requireNonNull(th, "e");
        return ThrowableUtils.getStackTraceString(th).contains("com.oplus.nearx.track");
    }

    @Override // com.jalrovik.module.ModuleInfo
    public String getModuleVersion() {
        return "3.4.31.2";
    }

    @Override
    public String toString() {
        // Only mode 8 has its own label. Every other mode uses Object's default form of class name
        // and hash.
        switch (mode) {
            case 8:
                return "SharingStarted.Eagerly";
            default:
                return super.toString();
        }
    }
}
