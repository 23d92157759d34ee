/*
 * Static helpers for an account app: builders of immutable analytics event maps, conversion
 * between stored account token records, restore data and JSON, two signature checks, TLS session
 * cache setup, Preference group-position math, and small byte, cursor, MIME and hashing utilities.
 * transform2DecryptResult and parseRestoreData both pass secondary tokens through
 * rebuildSecondaryTokens, which reads the context from AppCommon's holder, so that holder must be
 * set up before either is called. checkKey runs verifySignature first and only then splits the
 * same Base64 blob. The static grayScopeValue is the only shared state; instances exist just for
 * the interface methods, which switch on the constructor's kind.
 */
package com.jalrovik.account.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.SSLSessionCache;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import com.garberex.appcompat.preference.ListSelectedItemLayout;
import com.jalrovik.netlog.CloudNetLogger;
import com.jalrovik.codec.Base64Helper;
import com.jalrovik.common.AuthCallbackHelper;
import com.jalrovik.config.ConfigCenter;
import com.jalrovik.container.ContainerFactory;
import com.jalrovik.app.AppCommon;
import com.jalrovik.dispatch.Fido2Helper;
import io.reactivex.rxjava3.exceptions.Exceptions;
import com.jalrovik.factory.ObjectFactory;
import org.reactivestreams.Subscriber;
import io.reactivex.rxjava3.functions.BooleanSupplier;
import com.jalrovik.key.KeyEntry;
import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.log.Logger2;
import com.platform.account.base.utils.os.PackageUtil;
import com.jalrovik.util.CommonUtils;
import com.jalrovik.preference.GroupablePreference;
import com.jalrovik.provider.ValueProvider;
import com.jalrovik.retry.AddressFilter;
import com.jalrovik.shield.KeyVerifier;
import com.jalrovik.shield.ShieldLog;
import com.jalrovik.shield.SignatureUtils;
import com.jalrovik.token.AcTokenVerifyUtil;
import com.jalrovik.util.JsonUtils;
import com.heytap.conscrypt.Strategy;
import com.heytap.okhttp.extension.HeyConfig;
import com.platform.account.backup.restore.bean.AcLoginEntity;
import com.platform.account.backup.restore.bean.AcOldDbAccountEntity;
import com.platform.account.backup.restore.bean.AcRestoreData;
import com.platform.account.backup.restore.bean.AcSDAccountEntity;
import com.platform.account.db.token.algorithm.AcRoomAlgorithm;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.db.token.table.AcSecondaryTokenInfo;
import com.platform.account.external.business.findphone.data.FindPhoneSwitchStatusBean;
import okio.ByteString;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSessionContext;

import okio.SegmentedByteString;

import org.json.JSONException;
import org.json.JSONObject;
import org.oconscrypt.ClientSessionContext;
import org.oconscrypt.FileClientSessionCache;
import org.oconscrypt.OpenSSLContextImpl;
import org.oconscrypt.SSLClientSessionCache;

/**
 * Static members need no instance; an instance only serves the implemented interface methods,
 * whose behaviour depends on the kind passed in.
 */
public final class AccountUtils implements ContainerFactory, ObjectFactory, AddressFilter, ValueProvider {
    /**
     * Plain static with no synchronization, written by getGrayEnvScope and returned from it, so
     * concurrent callers can observe each other's writes.
     */
    public static String grayScopeValue;
    /**
     * Fixed at construction and read only by createContainer, where 26 selects a ConcurrentHashMap
     * and every other value an ArrayList.
     */
    public final int kind;

    public AccountUtils(int i) {
        this.kind = i;
    }

    public static Map qrAuthResultEvent(String resultId, String errorCode, String errorMsg) {
        // In every event builder here, the number passed to newMapWithEntries equals the final
        // entry count: two seeded pairs plus the puts that follow, e.g. 2 + 4 = 6 in this one.
        Map hashMapOf = AuthCallbackHelper.newMapWithEntries("log_tag", "account_login_register", 6, "event_id", "pk_qr_auth_result");
        hashMapOf.put("type", "background");
        hashMapOf.put("result_id", resultId);
        hashMapOf.put("error_code", errorCode);
        hashMapOf.put("error_msg", errorMsg);
        // The map is wrapped unmodifiable, so callers cannot add fields; any extra field must be
        // put before this return.
        return Collections.unmodifiableMap(hashMapOf);
    }

    public static Map registerStartEvent() {
        Map hashMapOf = AuthCallbackHelper.newMapWithEntries("log_tag", "account_login_guide", 3, "event_id", "pk_register_start");
        hashMapOf.put("type", "background");
        return Collections.unmodifiableMap(hashMapOf);
    }

    // Emits the queued items after completion as far as the requested amount allows.
    public static boolean drainAfterComplete(long requested, Subscriber observer, Queue queue, AtomicLong state, BooleanSupplier cancellationCheck) {
        // The top bit of requested is carried unchanged, and only the low 63 bits count items.
        // emitted starts with just that bit, so emitted == requested means the count has been met.
        // For example, requested = MIN_VALUE|3 starts emitted at MIN_VALUE, which reaches
        // MIN_VALUE|3 after three items.
        long emitted = requested & Long.MIN_VALUE;
        while (true) {
            if (emitted != requested) {
                boolean getAsBoolean;
                try {
                    // Cancellation is checked before each item. A supplier that throws counts as
                    // cancelled, once throwIfFatal has rethrown fatal errors.
                    getAsBoolean = cancellationCheck.getAsBoolean();
                } catch (Throwable th) {
                    Exceptions.throwIfFatal(th);
                    getAsBoolean = true;
                }
                if (getAsBoolean) {
                    return true;
                }
                // A null poll means the queue is drained, so completion is signalled right away
                // and no demand is needed.
                Object poll = queue.poll();
                if (poll == null) {
                    observer.onComplete();
                    return true;
                }
                observer.onNext(poll);
                emitted++;
                continue;
            }
            // Reached once the emitted count has caught up with the request. Cancellation and
            // emptiness are checked again so an empty queue still completes with no outstanding
            // demand.
            boolean getAsBoolean2;
            try {
                getAsBoolean2 = cancellationCheck.getAsBoolean();
            } catch (Throwable th2) {
                Exceptions.throwIfFatal(th2);
                getAsBoolean2 = true;
            }
            if (getAsBoolean2) {
                return true;
            }
            if (queue.isEmpty()) {
                observer.onComplete();
                return true;
            }
            // state is re-read to pick up requests added concurrently; if none arrived, the
            // emitted count is taken off atomically. Example: state MIN_VALUE|2 with two items
            // sent gives MIN_VALUE|0, so it returns false with items still queued. If the result
            // has demand left, the loop restarts with emitted reset to the top bit alone.
            requested = state.get();
            if (requested == emitted) {
                // The mask strips the top bit, so only the low-bit count is subtracted and the
                // flag in state survives.
                requested = state.addAndGet(-(emitted & Long.MAX_VALUE));
                if ((Long.MAX_VALUE & requested) == 0L) {
                    return false;
                }
                emitted = requested & Long.MIN_VALUE;
            }
        }
    }

    public static Map localTokenStatusEvent(String errorCode, String errorMsg) {
        Map hashMapOf = AuthCallbackHelper.newMapWithEntries("log_tag", "account_login_register", 6, "event_id", "relogin_dialog");
        hashMapOf.put("method_id", "query_local_token_status");
        hashMapOf.put("type", "local");
        hashMapOf.put("error_code", errorCode);
        hashMapOf.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(hashMapOf);
    }

    public static Map reloginDialogCloseEvent(String expireType) {
        Map hashMapOf = AuthCallbackHelper.newMapWithEntries("log_tag", "account_login_register", 6, "event_id", "relogin_dialog");
        hashMapOf.put("method_id", "relogin_dialog_close");
        hashMapOf.put("type", "click");
        hashMapOf.put("btn_text", "close");
        hashMapOf.put("expire_type", expireType);
        return Collections.unmodifiableMap(hashMapOf);
    }

    // Binary search in the segment directory for the segment holding the byte at pos.
    public static final int segmentIndex(SegmentedByteString byteString, int pos) {
        Intrinsics.checkNotNullParameter(byteString, "<this>");
        // The first entries of okio's directory hold cumulative segment end offsets. Searching for
        // pos + 1 therefore finds the first segment whose end is past pos.
        int[] directory = byteString.getDirectory$okio();
        int segmentCount = pos + 1;
        int size = byteString.getSegments$okio().length;
        Intrinsics.checkNotNullParameter(directory, "<this>");
        // Only the first size entries are searched, one per segment; the directory holds further
        // entries after them.
        int end = size - 1;
        int start = 0;
        int middle;
        while (true) {
            if (start > end) {
                // A miss encodes the insertion point as -start - 1, and the ~ at the return turns
                // it back into start. With segment sizes 4 and 6 (ends 4, 10), pos 4 searches for
                // 5, misses with start = 1, and returns segment 1. pos 3 hits 4 exactly and
                // returns 0.
                middle = -start - 1;
                break;
            }
            middle = (start + end) >>> 1;
            int value = directory[middle];
            if (value < segmentCount) {
                start = middle + 1;
            } else if (value > segmentCount) {
                end = middle - 1;
            } else {
                break;
            }
        }
        return middle < 0 ? ~middle : middle;
    }

    public static void setPositionInGroup(int i, View view) {
        // Views of any other type ignore the position silently.
        if (view instanceof ListSelectedItemLayout) {
            ((ListSelectedItemLayout) view).setPositionInGroup(i);
        }
    }

    /**
     * Returns "true", "false" or "" (for null input or when neither state holds). Real-open is
     * tested first, so it wins if both report true.
     */
    public static String switchStatusText(FindPhoneSwitchStatusBean findPhoneSwitchStatusBean) {
        String str = "";
        if (findPhoneSwitchStatusBean == null) {
            return str;
        }
        if (findPhoneSwitchStatusBean.isSwitchRealOpen()) {
            str = "true";
        } else if (findPhoneSwitchStatusBean.isSwitchRealClose()) {
            str = "false";
        }
        return str;
    }

    /**
     * The primary list must parse, or the method returns null. The secondary list may be null, and
     * rebuildSecondaryTokens then yields an empty list.
     */
    public static AcRestoreData parseRestoreData(String str, String str2) {
        List parseList = JsonUtils.parseList(AcPrimaryTokenInfo.class, str);
        List parseList2 = JsonUtils.parseList(AcSecondaryTokenInfo.class, str2);

        ArrayList<AcSecondaryTokenInfo> secondaryTokenInfos = null;
        if (parseList == null) {
            return null;
        }
        secondaryTokenInfos = rebuildSecondaryTokens(parseList2);
        Iterator it = parseList.iterator();
        while (it.hasNext()) {
            // Each primary entry is decrypted in place before it is stored, so the returned list
            // holds the mutated objects.
            AcRoomAlgorithm.transDecryptData((AcPrimaryTokenInfo) it.next());
        }
        AcRestoreData acRestoreData = new AcRestoreData();
        acRestoreData.setAccountInfoList(parseList);
        acRestoreData.setSecondaryList(secondaryTokenInfos);
        return acRestoreData;
    }

    public static Map webInformationFailEvent(String errorCode, String errorMsg) {
        Map hashMapOf = AuthCallbackHelper.newMapWithEntries("log_tag", "account_login_guide", 6, "event_id", "web_information_result");
        hashMapOf.put("type", "background");
        hashMapOf.put("result_id", "fail");
        hashMapOf.put("error_code", errorCode);
        hashMapOf.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(hashMapOf);
    }

    /**
     * Builds a C-style escaped form: quote, apostrophe, backslash and the named control characters
     * get letter escapes, other printable ASCII is kept, and every other byte becomes a
     * three-digit octal escape.
     */
    public static String escapeBytes(ByteString byteString) {
        StringBuilder sb = new StringBuilder(byteString.size());
        for (int i2 = 0; i2 < byteString.size(); i2++) {
            byte value = byteString.getByte(i2);
            // 34, 39 and 92 are the ASCII codes of the double quote, apostrophe and backslash that
            // the appended escapes stand for.
            if (value == 34) {
                sb.append("\\\"");
            } else if (value == 39) {
                sb.append("\\'");
            } else if (value != 92) {
                switch (value) {
                    case 7:
                        sb.append("\\a");
                        continue;
                    case 8:
                        sb.append("\\b");
                        continue;
                    case 9:
                        sb.append("\\t");
                        continue;
                    case 10:
                        sb.append("\\n");
                        continue;
                    case 11:
                        sb.append("\\v");
                        continue;
                    case 12:
                        sb.append("\\f");
                        continue;
                    case 13:
                        sb.append("\\r");
                        continue;
                    default:
                        // Negative bytes (0x80 and up) also land here, since the byte is signed.
                        // The shifts and masks keep only the low 8 bits, so -1 becomes digits 3,
                        // 7, 7, giving "\377", and 27 gives "\033".
                        if (value < 32 || value > 126) {
                            sb.append('\\');
                            sb.append((char) (((value >>> 6) & 3) + 48));
                            sb.append((char) (((value >>> 3) & 7) + 48));
                            sb.append((char) ((value & 7) + 48));
                            break;
                        } else {
                            sb.append((char) value);
                            break;
                        }
                }
            } else {
                sb.append("\\\\");
            }
        }
        return sb.toString();
    }

    /**
     * Both arguments are null-checked by the Kotlin intrinsics, which throw on null.
     */
    public static void addSuppressed(Throwable th, Throwable th2) {
        Intrinsics.checkNotNullParameter(th, "<this>");
        Intrinsics.checkNotNullParameter(th2, "exception");
        // Throwable.addSuppressed throws IllegalArgumentException for self-suppression, so the
        // same instance is skipped.
        if (th != th2) {
            th.addSuppressed(th2);
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            Log.w("WltPackageUtil", "e=" + e.getMessage());
        }
        // Any exception, including a missing package, has already been logged as a warning and
        // leaves packageInfo null, so the result is false.
        if (packageInfo != null) {
            return true;
        }
        return false;
    }

    public static Map bioCheckRemoteEndEvent(String resultId, String errorMsg, String errorCode, String responseBody) {
        Map hashMapOf = AuthCallbackHelper.newMapWithEntries("log_tag", "account_login_guide", 7, "event_id", "bio_check_remote_end");
        hashMapOf.put("type", "sdk");
        hashMapOf.put("result_id", resultId);
        hashMapOf.put("error_msg", errorMsg);
        hashMapOf.put("error_code", errorCode);
        hashMapOf.put("responseBody", responseBody);
        return Collections.unmodifiableMap(hashMapOf);
    }

    public static Map bioCheckRemoteErrorEvent(String errorMsg) {
        Map hashMapOf = AuthCallbackHelper.newMapWithEntries("log_tag", "account_login_guide", 4, "event_id", "bio_check_remote_error");
        hashMapOf.put("type", "error");
        hashMapOf.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(hashMapOf);
    }

    public static Map bioGuideErrorEvent(String errorMsg) {
        Map hashMapOf = AuthCallbackHelper.newMapWithEntries("log_tag", "account_login_guide", 4, "event_id", "bio_guide_error");
        hashMapOf.put("type", "error");
        hashMapOf.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(hashMapOf);
    }

    public static Map bioTipDialogClickEvent(String btnText) {
        Map hashMapOf = AuthCallbackHelper.newMapWithEntries("log_tag", "account_login_guide", 4, "event_id", "bio_tip_dialog_click");
        hashMapOf.put("type", "click");
        hashMapOf.put("btn_text", btnText);
        return Collections.unmodifiableMap(hashMapOf);
    }

    /**
     * Returns a new list and never null; a null input gives an empty list.
     */
    public static ArrayList rebuildSecondaryTokens(List list) {
        ArrayList arrayList = new ArrayList<>();
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                AcSecondaryTokenInfo acSecondaryTokenInfo = (AcSecondaryTokenInfo) it.next();
                String pkg = acSecondaryTokenInfo.getPkg();
                // Each package's signing value is looked up on this device now, not taken from the
                // stored record. The app context comes from AppCommon's holder.
                String packageSign = PackageUtil.getSignFormPackage(AppCommon.Holder.INSTANCE.context, pkg);
                // Entries whose package yields an empty signature are dropped from the result.
                if (!TextUtils.isEmpty(packageSign)) {
                    // The stored signature is replaced by the fresh one, and the fifth argument is
                    // the user id's hashCode as a string. A null user id throws
                    // NullPointerException here.
                    arrayList.add(new AcSecondaryTokenInfo(acSecondaryTokenInfo.getUserId(), acSecondaryTokenInfo.getPkg(), packageSign,
                            acSecondaryTokenInfo.getSecondaryToken(), String.valueOf(acSecondaryTokenInfo.getUserId().hashCode()),
                            acSecondaryTokenInfo.getJson()));
                }
            }
        }
        return arrayList;
    }

    /**
     * Runs verifySignature first and splits the blob only when it passes. Any exception in either
     * step, such as bad Base64 or a length field out of range, collapses to the failure result.
     */
    public static byte[][] checkKey(Context context, String packageName, String str) {
        // The first element of every result is a status byte: {0} alone on failure; {1} followed
        // by two byte arrays on success.
        byte[] bArr = {0};
        try {
            if (!verifySignature(context, packageName, str)) {
                if (ShieldLog.debugEnabled) {
                    Log.i("AppPlatform.Shield", "Signature verify failed.");
                }
                return new byte[][]{bArr};
            }
            byte[] bArr2 = {1};
            byte[] decode = Base64.getDecoder().decode(str);
            byte[] bArr3 = new byte[4];
            // The last four bytes are a little-endian length N, and the N bytes before them form
            // the second element. With a 50-byte blob and N = 10, those are bytes 36–45.
            System.arraycopy(decode, decode.length - 4, bArr3, 0, 4);
            int bytesToIntLittleEndian4 = CommonUtils.bytesToIntLittleEndian(bArr3);
            byte[] bArr4 = new byte[bytesToIntLittleEndian4];
            System.arraycopy(decode, (decode.length - bytesToIntLittleEndian4) - 4, bArr4, 0, bytesToIntLittleEndian4);
            byte[] decode2 = Base64.getDecoder().decode(str);
            byte[] bArr5 = new byte[4];
            System.arraycopy(decode2, decode2.length - 4, bArr5, 0, 4);
            int bytesToIntLittleEndian5 = CommonUtils.bytesToIntLittleEndian(bArr5);
            byte[] bArr6 = new byte[4];
            // The third element is the four bytes just before the N-byte block, i.e. bytes 32–35
            // in the 50-byte example; verifySignature reads the same field.
            System.arraycopy(decode2, (decode2.length - bytesToIntLittleEndian5) - 8, bArr6, 0, 4);
            return new byte[][]{bArr2, bArr4, bArr6};
        } catch (Exception e) {
            // The message is logged but not rethrown, so callers see only the {0} status.
            ShieldLog.error("Check key get exception " + e.getMessage());
            return new byte[][]{bArr};
        }
    }

    /**
     * Works in two passes over the same entities. The first pass decodes and validates token and
     * SSOID in place and can abort with null. The second pass builds AcPrimaryTokenInfo records
     * using fallbacks, and secondary tokens are rebuilt at the end.
     */
    public static AcRestoreData transform2DecryptResult(List list, List secondaryList) {
        ArrayList<AcPrimaryTokenInfo> primaryInfoList = new ArrayList<>();
        for (AcOldDbAccountEntity acOldDbAccountEntity : (List<AcOldDbAccountEntity>) list) {
            // Entries whose stored token already counts as unencrypted skip both decode steps, so
            // their SSOID is kept as stored.
            if (!AcTokenVerifyUtil.isUnencryptedToken(acOldDbAccountEntity.getAuthToken())) {
                String authToken = acOldDbAccountEntity.getAuthToken();
                Logger2.i("AcTokenVerifyUtil", "start verifyOrDecodeToken");
                boolean empty = TextUtils.isEmpty(authToken);
                String ssoidResult = "";
                if (empty) {
                    Logger2.i("AcTokenVerifyUtil", "token is null");
                } else if (AcTokenVerifyUtil.isUnencryptedToken(authToken)) {
                    Logger2.i("AcTokenVerifyUtil", "token isUnencryptedToken return");
                } else {
                    int count = 0;
                    // Base64 decoding is repeated until the token counts as unencrypted or
                    // maxDecodeCount attempts are used. A token encoded twice stops after two
                    // decodes, provided the limit is at least 2. Each attempt is logged with its
                    // count.
                    while (count < AcTokenVerifyUtil.maxDecodeCount && !AcTokenVerifyUtil.isUnencryptedToken(authToken)) {
                        authToken = Base64Helper.decode(authToken);
                        count++;
                        Logger2.i("AcTokenVerifyUtil",
                                String.format("[\u5c1d\u8bd5base64 decode authToken \u7b2c{%d}\u6b21]",
                                Integer.valueOf(count)));
                    }
                    if (AcTokenVerifyUtil.isUnencryptedToken(authToken)) {
                        Logger2.i("AcTokenVerifyUtil", "base64Decode tempToken isUnencryptedToken return");
                    } else {
                        Logger2.i("AcTokenVerifyUtil", "end verifyOrDecodeToken");
                        // A token still encoded after the limit becomes "", which makes the
                        // empty-token check below return null.
                        authToken = "";
                    }
                }
                acOldDbAccountEntity.setAuthToken(authToken);
                String ssoid = acOldDbAccountEntity.getSsoid();
                Logger2.i("AcTokenVerifyUtil", "start verifyOrDecodeSSOID");
                if (TextUtils.isEmpty(ssoid)) {
                    Logger2.i("AcTokenVerifyUtil", "ssoid is null");
                } else if (TextUtils.isDigitsOnly(ssoid)) {
                    Logger2.i("AcTokenVerifyUtil", "ssoid isUnencryptedSSOID return");
                    ssoidResult = ssoid;
                } else {
                    int count = 0;
                    while (count < AcTokenVerifyUtil.maxDecodeCount && !TextUtils.isDigitsOnly(ssoid)) {
                        ssoid = Base64Helper.decode(ssoid);
                        count++;
                        Logger2.i("AcTokenVerifyUtil",
                                String.format("[\u5c1d\u8bd5base64 decode ssoid \u7b2c{%d}\u6b21:{%s}]",
                                Integer.valueOf(count), ssoid));
                    }
                    // A failed SSOID decode leaves ssoidResult as "", and the check below then
                    // replaces it with DEFAULT_SSOID.
                    if (!TextUtils.isDigitsOnly(ssoid)) {
                        Logger2.i("AcTokenVerifyUtil", "end verifyOrDecodeSSOID");
                    } else {
                        ssoidResult = ssoid;
                    }
                }
                acOldDbAccountEntity.setSsoid(ssoidResult);
            }
            // One bad token discards the whole result. Entries earlier in the list have already
            // been changed in place by then.
            if (TextUtils.isEmpty(acOldDbAccountEntity.getAuthToken())) {
                Logger2.w("AcTransformsUtil", "transform2DecryptResult decrypt data error, authToken is decode fail");
                return null;
            }
            // This check runs for every entry, including those skipped above, so each SSOID is
            // non-empty in the second pass and its hashCode below cannot fail on empty.
            if (TextUtils.isEmpty(acOldDbAccountEntity.getSsoid())) {
                Logger2.i("AcTransformsUtil", "transform2DecryptResult ssoid is null or empty");
                acOldDbAccountEntity.setSsoid("DEFAULT_SSOID");
            }
        }
        // Fallbacks: the refresh ticket, else the auth token, becomes the refresh token;
        // accountName falls back to showUserName; alive and loginStatus default to "1"; the
        // primary token falls back to the refresh token.
        for (AcOldDbAccountEntity acOldDbAccountEntity2 : (List<AcOldDbAccountEntity>) list) {
            String refreshToken = "";
            if (!TextUtils.isEmpty(acOldDbAccountEntity2.getRefreshTicket())) {
                refreshToken = acOldDbAccountEntity2.getRefreshTicket();
            } else {
                refreshToken = acOldDbAccountEntity2.getAuthToken();
            }
            String accountName = "";
            if (!TextUtils.isEmpty(acOldDbAccountEntity2.getAccountName())) {
                accountName = acOldDbAccountEntity2.getAccountName();
            } else {
                accountName = acOldDbAccountEntity2.getShowUserName();
            }
            String alive = "1";
            if (!TextUtils.isEmpty(acOldDbAccountEntity2.getAlive())) {
                alive = acOldDbAccountEntity2.getAlive();
            }
            String loginStatus = "1";
            if (!TextUtils.isEmpty(acOldDbAccountEntity2.getLoginStatus())) {
                loginStatus = acOldDbAccountEntity2.getLoginStatus();
            }
            String primaryToken = acOldDbAccountEntity2.getPrimaryToken();
            if (TextUtils.isEmpty(primaryToken)) {
                primaryToken = refreshToken;
            }
            // Entries with no primary token after the fallback are left out of the result rather
            // than failing it.
            if (!TextUtils.isEmpty(primaryToken)) {
                // The expiration time is unboxed with longValue, so a null value throws. The SSOID
                // hashCode string mirrors the user id hash built in rebuildSecondaryTokens.
                primaryInfoList.add(new AcPrimaryTokenInfo(acOldDbAccountEntity2.getSsoid(), primaryToken, refreshToken, accountName,
                        acOldDbAccountEntity2.getCountry(), acOldDbAccountEntity2.getIsNeed2Bind(), acOldDbAccountEntity2.getIsNameModified(),
                        acOldDbAccountEntity2.getAutoTokenExpirationTime().longValue(), acOldDbAccountEntity2.getAvatar(), "", acOldDbAccountEntity2.getShowUserName(),
                        alive, loginStatus, String.valueOf(acOldDbAccountEntity2.getSsoid().hashCode()),
                        acOldDbAccountEntity2.getJson(), ""));
            }
        }
        ArrayList secondaryTokenInfos = rebuildSecondaryTokens(secondaryList);
        AcRestoreData acRestoreData = new AcRestoreData();
        acRestoreData.setAccountInfoList(primaryInfoList);
        acRestoreData.setSecondaryList(secondaryTokenInfos);
        return acRestoreData;
    }

    /**
     * Checks a SHA1withRSA signature over the UTF-8 bytes of source. Any failure, including bad
     * Base64 or null input, is logged and returns false.
     */
    public static boolean verifyRsaSign(String source, String sign) {
        boolean isRightSign = false;
        try {
            KeyFactory keyFa = KeyFactory.getInstance("RSA");
            // The key is an X.509-encoded public key embedded as Base64 without line wraps;
            // changing it changes which signatures are accepted.
            PublicKey key = keyFa.generatePublic(new X509EncodedKeySpec(android.util.Base64.decode("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDpgSW5VkZ6/xvh+wMXezrOokNdiupuvuMj4RVJy44byWDupl4H37z907A26RVdFzMeyLUQB4rsDIaXdxCODlljWW+/K96uF5MsDtOFUBw7VlOclIjcYTv/YDQEul8JoXoOuy1Yf3b5sbTpTuVTcl97tAuLJ8PoGe2K7N3B1eUQqQIDAQAB", android.util.Base64.NO_WRAP)));
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initVerify(key);
            signature.update(source.getBytes(StandardCharsets.UTF_8));
            isRightSign = signature.verify(android.util.Base64.decode(sign, android.util.Base64.NO_WRAP));
        } catch (Exception e) {
            CloudNetLogger.logError("RsaCoder", e.toString());
        }
        return isRightSign;
    }

    /**
     * This event uses the keys err_code and err_msg, unlike the error_code and error_msg used by
     * the other builders.
     */
    public static Map oauthExitEvent(String resultId, String errorCode, String errorMsg) {
        Map hashMapOf = AuthCallbackHelper.newMapWithEntries("log_tag", "sdk_oauth", 6, "event_id", "exit");
        hashMapOf.put("type", "background");
        hashMapOf.put("result_id", resultId);
        hashMapOf.put("err_code", errorCode);
        hashMapOf.put("err_msg", errorMsg);
        return Collections.unmodifiableMap(hashMapOf);
    }

    public static int getColumnIndex(Cursor cursor, String columnName) {
        int columnIndex = cursor.getColumnIndex(columnName);
        // When the plain name is missing, the lookup is retried with the name in backticks; the
        // result is -1 if neither form exists.
        return columnIndex < 0 ? cursor.getColumnIndex("`" + columnName + "`") : columnIndex;
    }

    /**
     * If neither form exists, Cursor.getColumnIndexOrThrow throws IllegalArgumentException naming
     * the backticked form.
     */
    public static int getColumnIndexOrThrow(Cursor cursor, String columnName) {
        int columnIndex = cursor.getColumnIndex(columnName);
        return columnIndex >= 0 ? columnIndex : cursor.getColumnIndexOrThrow("`" + columnName + "`");
    }

    public static String getGrayEnvScope() {
        // The grayEnv config value is read with "" as the default. An empty value, or one lacking
        // either imeiEnds or inGrayScope, clears grayScopeValue and returns "".
        String str = ConfigCenter.InstanceHolder.INSTANCE.getValue(String.class, "", "grayEnv");
        if (TextUtils.isEmpty(str)) {
            grayScopeValue = "";
            return "";
        }
        try {
            JSONObject jSONObject = new JSONObject(str);
            String imeiEnds = jSONObject.optString("imeiEnds");
            String inGrayScope = jSONObject.optString("inGrayScope");
            if (TextUtils.isEmpty(imeiEnds) || TextUtils.isEmpty(inGrayScope)) {
                grayScopeValue = "";
                return "";
            }
            String[] split = imeiEnds.split(",");
            // TextUtils.isEmpty(null) is always true, so this block never runs.
            if (split != null && split.length != 0 && !TextUtils.isEmpty(null)) {
                for (int i = 0; i < split.length; i++) {
                    if (!TextUtils.isEmpty(split[i])) {
                        throw null;
                    }
                }
            }
        } catch (JSONException e) {
            // Malformed JSON is logged and clears the field, so the method still returns normally.
            Logger2.printError(e);
            grayScopeValue = "";
        }
        Logger2.d("NetConfigHelper", "GrayEnvScope value = " + grayScopeValue);
        // When the JSON parses with both fields present, nothing in this method writes
        // grayScopeValue, so whatever it already held is returned.
        return grayScopeValue;
    }

    /**
     * Returns 0 with no parent. Otherwise it returns 1 for the first item of a run, 2 for a middle
     * item, 3 for the last and 4 for an item standing alone, counting only visible siblings.
     */
    public static int getPositionInGroup(Preference preference) {
        PreferenceGroup preferenceGroup = preference.getParent();
        int i = 0;
        if (preferenceGroup != null) {
            ArrayList arrayList = new ArrayList();

            int i2 = 0;
            while (i2 < preferenceGroup.getPreferenceCount()) {
                Preference child = preferenceGroup.getPreference(i2);
                // Hidden siblings are skipped, so the neighbours are the nearest visible ones.
                if (child.isVisible()) {
                    arrayList.add(child);
                }
                i2++;
            }
            int size = arrayList.size();
            int i3 = 0;
            while (true) {
                // A preference not found among the visible siblings, such as a hidden one, is
                // treated as sitting at index 0.
                if (i3 >= size) {
                    i3 = 0;
                    break;
                } else if (preference == arrayList.get(i3)) {
                    break;
                } else {
                    i3++;
                }
            }
            Preference preference2 = i3 > 0 ? (Preference) arrayList.get(i3 - 1) : null;
            Preference preference3 = i3 < size - 1 ? (Preference) arrayList.get(i3 + 1) : null;
            // Under a PreferenceScreen, the previous neighbour starts a new run unless it is a
            // GroupablePreference whose canGroup() is true. Under any other group, only a
            // PreferenceCategory breaks the run.
            if (preference2 == null || (preferenceGroup instanceof PreferenceScreen ? !((preference2 instanceof GroupablePreference) && ((GroupablePreference) preference2).canGroup()) : preference2 instanceof PreferenceCategory)) {
                i = 1;
            } else {
                i = 2;
            }
            // The next neighbour is judged by the same rule. Visible children A, B, C in a
            // category, none of them categories, give A → 1, B → 2, C → 3, and a lone child gives
            // 4.
            return (preference3 == null || (preferenceGroup instanceof PreferenceScreen ? !((preference3 instanceof GroupablePreference) && ((GroupablePreference) preference3).canGroup()) : preference3 instanceof PreferenceCategory)) ? i == 1 ? 4 : 3 : i;
        }
        return 0;
    }

    public static Map passkeyCreateResultEvent(String resultId, String errorMsg) {
        Map hashMapOf = AuthCallbackHelper.newMapWithEntries("log_tag", "account_login_register", 5, "event_id", "guide_passkey_create_result");
        hashMapOf.put("type", "network");
        hashMapOf.put("result_id", resultId);
        hashMapOf.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(hashMapOf);
    }

    public static void installSessionCache(File file, SSLContext sSLContext) {
        if (file != null) {
            // A null file returns before this, so the cache size and timeout are left untouched
            // too.
            sSLContext.getClientSessionContext().setSessionCacheSize(800);
            // 86400 × 7 = 604800 seconds, i.e. a seven-day session lifetime.
            sSLContext.getClientSessionContext().setSessionTimeout(86400 * 7);
            int i = Build.VERSION.SDK_INT;
            // The file-backed cache is installed only below API 28; on 28 and above, only the size
            // and timeout apply.
            if (i < 28) {
                try {
                    SSLSessionCache sSLSessionCache = new SSLSessionCache(file);
                    Method method = SSLSessionCache.class.getMethod("install", SSLSessionCache.class, SSLContext.class);
                    Intrinsics.checkNotNullExpressionValue(method, "SSLSessionCache::class.j\u2026ss.java\n                )");
                    // install is static, so it is invoked with a null receiver. Any reflection
                    // failure is swallowed, leaving the in-memory settings in place.
                    method.invoke(null, sSLSessionCache, sSLContext);
                } catch (Throwable unused) {
                }
            }
        }
    }

    /**
     * A null config leaves the context untouched.
     */
    public static void configureSessionContext(HeyConfig heyConfig, OpenSSLContextImpl openSSLContextImpl) {
        if (heyConfig != null) {
            int sslStrategy = heyConfig.getSslStrategy();
            File sslSessionCachePath = heyConfig.getSslSessionCachePath();
            SSLClientSessionCache sSLClientSessionCache = null;
            if (sslSessionCachePath != null) {
                try {
                    // If the directory cannot be used, the IOException is swallowed and no
                    // persistent cache is attached.
                    sSLClientSessionCache = FileClientSessionCache.usingDirectory(sslSessionCachePath);
                } catch (IOException unused) {
                }
            }
            SSLSessionContext engineGetClientSessionContext = openSSLContextImpl.engineGetClientSessionContext();
            // Any session context gets the size and timeout. Only a ClientSessionContext also
            // receives a strategy and a persistent cache.
            if (engineGetClientSessionContext != null) {
                engineGetClientSessionContext.setSessionCacheSize(800);
                engineGetClientSessionContext.setSessionTimeout(heyConfig.sessionTimeoutSecond);
                if (engineGetClientSessionContext instanceof ClientSessionContext) {
                    try {
                        // Strategy 1 selects OPEN and every other value GOOGLE_RECOMMEND. Failures
                        // in setStrategy are ignored.
                        if (sslStrategy == 1) {
                            ((ClientSessionContext) engineGetClientSessionContext).setStrategy(Strategy.OPEN);
                        } else {
                            ((ClientSessionContext) engineGetClientSessionContext).setStrategy(Strategy.GOOGLE_RECOMMEND);
                        }
                    } catch (Throwable unused2) {
                    }
                    if (sSLClientSessionCache != null) {
                        ((ClientSessionContext) engineGetClientSessionContext).setPersistentCache(sSLClientSessionCache);
                    }
                }
            }
        }
    }

    /**
     * The decoded blob is laid out as: header byte; signature; a 4-byte field; an N-byte block;
     * and N as 4 little-endian bytes. With 50 bytes and N = 10, the signature is bytes 1–31, the
     * field 32–35 and the block 36–45.
     */
    public static boolean verifySignature(Context context, String str, String str2) {
        boolean z;
        // Decoding and slicing sit outside the try, so bad Base64 or an impossible N throws
        // unchecked exceptions to the caller. checkKey catches them.
        byte[] decode = Base64.getDecoder().decode(str2);
        byte[] bArr = {decode[0]};
        byte[] bArr2 = {8};
        byte[] bArr3 = new byte[4];
        System.arraycopy(decode, decode.length - 4, bArr3, 0, 4);
        int bytesToIntLittleEndian4 = CommonUtils.bytesToIntLittleEndian(bArr3);
        byte[] bArr4 = new byte[bytesToIntLittleEndian4];
        System.arraycopy(decode, (decode.length - bytesToIntLittleEndian4) - 4, bArr4, 0, bytesToIntLittleEndian4);
        byte[] bArr5 = new byte[4];
        System.arraycopy(decode, (decode.length - bytesToIntLittleEndian4) - 8, bArr5, 0, 4);
        // Signature length is the total minus N, the 4-byte field, the 4-byte length and the
        // header byte: 50 − 10 − 9 = 31 in the example.
        byte[] bArr6 = new byte[((decode.length - bytesToIntLittleEndian4) - 9)];
        System.arraycopy(decode, 1, bArr6, 0, decode.length - bytesToIntLittleEndian4 - 9);
        // The SHA-1 digest of the package's signing certificate has its colons stripped before
        // being joined to the package name.
        String signDigest = SignatureUtils.getSignatureDigest(context, "SHA1", str);
        if (signDigest.contains(":")) {
            signDigest = signDigest.replaceAll(":", "");
        }
        byte[] bytes = Fido2Helper.concat(str, signDigest).getBytes(StandardCharsets.UTF_8);
        // The signed message is: the header byte, the byte 8, the package-and-digest text, the
        // 4-byte field, the N-byte block, then N again. With 40 text bytes and N = 10 it is 60
        // bytes, with the block at 46–55 and the length at 56–59.
        byte[] bArr7 = new byte[((bytesToIntLittleEndian4 + bytes.length) + 10)];
        System.arraycopy(bArr, 0, bArr7, 0, 1);
        System.arraycopy(bArr2, 0, bArr7, 1, 1);
        System.arraycopy(bytes, 0, bArr7, 2, bytes.length);
        System.arraycopy(bArr5, 0, bArr7, 2 + bytes.length, 4);
        System.arraycopy(bArr4, 0, bArr7, 6 + bytes.length, bytesToIntLittleEndian4);
        byte[] bArr8 = new byte[4];
        // N is written back little-endian, matching the encoding read from the blob's last four
        // bytes.
        bArr8[3] = (byte) ((bytesToIntLittleEndian4 >> 24) & 255);
        bArr8[2] = (byte) ((bytesToIntLittleEndian4 >> 16) & 255);
        bArr8[1] = (byte) ((bytesToIntLittleEndian4 >> 8) & 255);
        bArr8[0] = (byte) (bytesToIntLittleEndian4 & 255);
        System.arraycopy(bArr8, 0, bArr7, bytes.length + bytesToIntLittleEndian4 + 6, 4);
        try {
            Signature instance = Signature.getInstance("SHA256withECDSA");
            // Only keys whose status is "OK" are tried, stopping at the first that verifies. With
            // no such key the result stays false.
            ArrayList keys = KeyVerifier.getKeys();
            z = false;
            for (int i = 0; i < keys.size(); i++) {
                if ("OK".equals(((KeyEntry) keys.get(i)).status)) {
                    z = KeyVerifier.verify(((KeyEntry) keys.get(i)).key, instance, bArr7, bArr6);
                    if (z) {
                        break;
                    }
                }
            }
        } catch (NoSuchAlgorithmException | SignatureException | InvalidKeyException e) {
            // Only these three exceptions are caught here; each yields false.
            e.printStackTrace();
            ShieldLog.error("Verify signing get an exception is " + e.getMessage());
            z = false;
        }
        return z;
    }

    /**
     * The second argument is a "type/subtype" filter in which either part may be "*". A null
     * candidate returns false before the filter is validated.
     */
    public static boolean matchesMimeType(String str, String str2) {
        if (str == null) {
            return false;
        }
        String[] split = str.split("/");
        String[] split2 = str2.split("/");
        // A malformed filter throws even when the candidate is malformed too. A candidate without
        // exactly one slash just returns false.
        if (split2.length != 2) {
            throw new IllegalArgumentException("Ill-formatted MIME type filter. Must be type/subtype.");
        } else if (split2[0].isEmpty() || split2[1].isEmpty()) {
            throw new IllegalArgumentException("Ill-formatted MIME type filter. Type or subtype empty.");
        } else if (split.length != 2) {
            return false;
        } else {
            if (!("*".equals(split2[0]) || split2[0].equals(split[0]))) {
                return false;
            }
            if (!("*".equals(split2[1]) || split2[1].equals(split[1]))) {
                return false;
            }
            return true;
        }
    }

    public static String md5Hex(String str) {
        if (str == null) {
            CloudNetLogger.logError("MD5Util", "md5Hex s is null");
            return null;
        }
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            byte[] bytes = str.getBytes("UTF-8");
            instance.update(bytes);
            byte[] digest = instance.digest();
            if (digest == null || digest.length <= 0) {
                return null;
            }
            // Returns 32 lowercase hex characters for the 16-byte MD5 digest.
            return ByteString.of(digest).hex();
        } catch (NoSuchAlgorithmException e) {
            // The platform must provide MD5 and UTF-8, so their absence is turned into an
            // AssertionError rather than a checked exception.
            throw new AssertionError(e);
        } catch (UnsupportedEncodingException e2) {
            throw new AssertionError(e2);
        }
    }

    public static String toSdAccountJson(List list) {
        // An empty list returns null; a null list throws.
        if (list.isEmpty()) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            AcPrimaryTokenInfo acPrimaryTokenInfo = (AcPrimaryTokenInfo) it.next();
            AcOldDbAccountEntity acOldDbAccountEntity = new AcOldDbAccountEntity();
            // The refresh ticket fills both the auth token and refresh ticket of the entity, the
            // form that transform2DecryptResult reads back.
            acOldDbAccountEntity.setAuthToken(acPrimaryTokenInfo.getRefreshTicket());
            acOldDbAccountEntity.setAccountName(acPrimaryTokenInfo.getAccountName());
            acOldDbAccountEntity.setSsoid(acPrimaryTokenInfo.getSsoid());
            acOldDbAccountEntity.setAutoTokenExpirationTime(acPrimaryTokenInfo.getAutoTokenExpirationTime());
            acOldDbAccountEntity.setAvatar(acPrimaryTokenInfo.getAvatar());
            acOldDbAccountEntity.setCountry(acPrimaryTokenInfo.getCountry());
            acOldDbAccountEntity.setIsNeed2Bind(acPrimaryTokenInfo.getIsNeed2Bind());
            acOldDbAccountEntity.setIsNameModified(acPrimaryTokenInfo.getIsNameModified());
            // The account name is copied into the display name, bound mobile and bound email
            // alike.
            acOldDbAccountEntity.setShowUserName(acPrimaryTokenInfo.getAccountName());
            acOldDbAccountEntity.setBoundMobile(acPrimaryTokenInfo.getAccountName());
            acOldDbAccountEntity.setBoundEmail(acPrimaryTokenInfo.getAccountName());
            acOldDbAccountEntity.setPrimaryToken(acPrimaryTokenInfo.getPrimaryToken());
            acOldDbAccountEntity.setRefreshTicket(acPrimaryTokenInfo.getRefreshTicket());
            arrayList.add(acOldDbAccountEntity);
        }
        ArrayList arrayList2 = new ArrayList();
        // A single placeholder login entry with empty fields is always added alongside the account
        // list.
        arrayList2.add(new AcLoginEntity("", "", ""));
        return JsonUtils.toJson(new AcSDAccountEntity(arrayList, arrayList2));
    }

    public static Map passkeyGuideDialogClickEvent(String btnText) {
        Map hashMapOf = AuthCallbackHelper.newMapWithEntries("log_tag", "account_login_register", 4, "event_id", "passkey_guide_dialog_clk");
        hashMapOf.put("type", "click");
        hashMapOf.put("btn_text", btnText);
        return Collections.unmodifiableMap(hashMapOf);
    }

    public static Map passkeyResultEvent(String resultId, String errorCode, String errorMsg) {
        Map hashMapOf = AuthCallbackHelper.newMapWithEntries("log_tag", "account_login_register", 6, "event_id", "passkey_result");
        hashMapOf.put("type", "background");
        hashMapOf.put("result_id", resultId);
        hashMapOf.put("error_code", errorCode);
        hashMapOf.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(hashMapOf);
    }

    @Override
    public List filterIpv4Addresses(CopyOnWriteArrayList list) {
        ArrayList arrayList = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            // Every element is cast to InetAddress, so any other element type throws
            // ClassCastException.
            Object obj = (InetAddress) it.next();
            if ((obj instanceof Inet6Address) && !((Inet6Address) obj).isLoopbackAddress()) {
                arrayList.add(obj);
            }
        }
        return arrayList;
    }

    @Override
    public Object createContainer() {
        // Each call returns a new empty container.
        switch (kind) {
            case 26:
                return new ConcurrentHashMap();
            default:
                return new ArrayList();
        }
    }
}
