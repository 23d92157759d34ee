/*
 * Collects static helpers and small interface implementations that share no instance state. The
 * network helpers read and write typed tags on OkHttp requests. The elliptic-curve helpers turn
 * curve names, dotted OIDs and spongycastle specs into one another by searching the named-curve
 * tables in a fixed order, and format keys as text. The bit helpers spread and gather bits with
 * shift-and-mask steps, and the event builders return unmodifiable field maps. The static state is
 * the RSA key string and its loaded flag, which getRsaPublicKey reads and sets under the class
 * lock.
 */
package com.jalrovik.webext;

import android.content.Context;
import android.content.Intent;
import android.media.ImageReader;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.webkit.URLUtil;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import org.spongycastle.asn1.anssi.ANSSINamedCurves;
import org.spongycastle.asn1.DERNull;
import org.spongycastle.asn1.ASN1ObjectIdentifier;
import com.jalrovik.common.AuthCallbackHelper;
import com.jalrovik.buffers.BufferFactory;
import com.jalrovik.callrecord.CallRequestRecord;
import com.jalrovik.calltiming.CallTimingState;
import androidx.camera.core.ImageReaderProxys;
import androidx.camera.core.impl.ImageReaderProxy;
import com.jalrovik.log.Logger2;
import com.jalrovik.cloudentity.CloudEntity;
import com.jalrovik.cloudsp.CrossProcSpHelper;
import com.jalrovik.common.LifecycleCallback;
import com.jalrovik.common.TextHelper;
import org.spongycastle.util.Arrays;
import org.spongycastle.util.Fingerprint;
import org.spongycastle.asn1.x9.ECNamedCurveTable;
import org.spongycastle.crypto.ec.CustomNamedCurves;
import org.spongycastle.jcajce.provider.asymmetric.util.EC5Util;
import org.spongycastle.crypto.params.ECDomainParameters;
import org.spongycastle.crypto.params.ECNamedDomainParameters;
import org.spongycastle.math.ec.ECCurve;
import org.spongycastle.math.ec.ECPoint;
import org.spongycastle.jce.spec.ECNamedCurveSpec;
import org.spongycastle.jce.spec.ECNamedCurveParameterSpec;
import org.spongycastle.asn1.gm.GMNamedCurves;
import org.spongycastle.asn1.cryptopro.ECGOST3410NamedCurves;
import retrofit2.Invocation;
import com.bumptech.glide.manager.LifecycleListener;
import com.jalrovik.imagelifecycle.RequestLifecycle;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.util.ByteBufferUtil;
import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.jsapi.JsApiRequest;
import com.jalrovik.jsexec.JsApiExecutor;
import com.jalrovik.jslog.JsLogger;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.listsort.ListSorter;
import com.jalrovik.logging.LogPrinter;
import com.jalrovik.netlog.CloudNetLogger;
import org.spongycastle.asn1.nist.NISTNamedCurves;
import com.platform.account.base.utils.os.PackageUtil;
import org.spongycastle.jcajce.provider.config.ProviderConfiguration;
import com.jalrovik.push.PushManager;
import com.jalrovik.feedback.support.SdkUtils;
import org.spongycastle.asn1.sec.SECNamedCurves;
import com.jalrovik.account.login.SortComparator;
import org.spongycastle.asn1.teletrust.TeleTrusTNamedCurves;
import com.jalrovik.transfer.CallAttributes;
import com.jalrovik.log.Logger2;
import com.jalrovik.transfer2.CommonUtils;
import com.jalrovik.navigation.PageLauncher;
import org.spongycastle.asn1.x9.X962NamedCurves;
import org.spongycastle.asn1.x9.X962Parameters;
import org.spongycastle.asn1.x9.X9ECParameters;
import com.heytap.cloudkit.libcommon.db.CloudDataBase;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.common.bean.NetworkType;
import com.heytap.msp.push.mode.MessageStat;
import com.heytap.okhttp.extension.tlsreuse.TlsConfigEntity;
import com.heytap.webview.extension.activity.StyleRegister;
import com.heytap.webview.extension.activity.WebExtActivity;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.spec.ECParameterSpec;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Request;
import okhttp3.Call;

import org.json.JSONObject;
import org.spongycastle.util.Strings;

/**
 * Implements several callback and strategy interfaces at once, so one instance can be handed to
 * the JS API layer, Glide, the list sorter and the logger; it has no instance fields, so instances
 * are interchangeable.
 */
public class CommonHelper implements LifecycleCallback, JsApiExecutor, Encoder, ListSorter, RequestLifecycle,
        BufferFactory, LogPrinter {
    /**
     * Default value served by getRsaPublicKey until a non-empty stored value replaces it; volatile
     * so a value written under the class lock is seen by threads that read the field directly.
     */
    public static volatile String rsaPublicKey = "30819f300d06092a864886f70d010101050003818d00308189028181009a65130c66c81177a1f26f53baebba4f261c2b3c690833d537ae1bfcccc0402125cddb6da79b20130e4ad1292fed2ed68d5e1a84f92114cd1d4ec58da13bb0cefdaa49049f46c6e3f3ce586c1729f59704380aef6a6b6988fc7e1efe21a1faae0b0ca90b6aba829cbe092de15e17a6cf6704f28d66e6bc05384a3583d238a3b50203010001";
    /**
     * Set by the first getRsaPublicKey call whether or not a stored value was found; while true
     * the store is not read again, and setting it back to false makes the next call reload.
     */
    public static volatile boolean rsaKeyLoaded;
    public static TlsConfigEntity tlsConfigEntity;
    public static long timestamp;

    /**
     * Splits the raw encoded query on '&' and each pair on its first '=', decoding only after
     * splitting so escaped '&' or '=' inside a key or value can't break a pair. The result is
     * unmodifiable and keeps first-seen key order; a repeated key keeps its first position but
     * takes its last value. Trace for "a=1&b&=3": "a" maps to "1", "b" maps to "", and "=3" has an
     * empty key and is dropped.
     */
    public static Map<String, String> parseQueryParams(Uri uri) {
        Map<String, String> map;
        String encodedQuery = uri.getEncodedQuery();
        if (encodedQuery == null) {
            return Collections.emptyMap();
        }
        HashMap linkedHashMap = new LinkedHashMap();
        int i2 = 0;
        do {
            // The pair ends at the next '&', or at the end of the string for the last pair.
            int indexOf = encodedQuery.indexOf('&', i2);
            if (indexOf == -1) {
                indexOf = encodedQuery.length();
            }
            int indexOf2 = encodedQuery.indexOf('=', i2);
            // An '=' beyond this pair's end belongs to a later pair, so this pair is treated as
            // key-only.
            if (indexOf2 > indexOf || indexOf2 == -1) {
                indexOf2 = indexOf;
            }
            String substring = encodedQuery.substring(i2, indexOf2);
            if (!TextUtils.isEmpty(substring)) {
                // Key-only pairs get an empty-string value, never null.
                String substring2 = indexOf2 == indexOf ? "" : encodedQuery.substring(indexOf2 + 1, indexOf);
                linkedHashMap.put(Uri.decode(substring), Uri.decode(substring2));
            }
            // Steps past the '&'; a trailing '&' makes this equal the length and ends the loop
            // without adding an empty pair.
            i2 = indexOf + 1;
        } while (i2 < encodedQuery.length());
        map = Collections.unmodifiableMap(linkedHashMap);
        return map;
    }

    /**
     * Computes 0.4 × i, scaled down linearly as |i2| grows toward i3 and reaching 0 once |i2| ≥
     * i3; the cast truncates toward zero. Example: i=100, i2=50, i3=200 gives ratio 0.25, then
     * 0.75×100/5×2 = 30. With i3 = 0 the ratio is infinite or NaN and the result is 0.
     */
    public static int computeLinearScale(int i, int i2, int i3) {
        return (int) (((1.0f - Math.min((Math.abs(i2) * 1.0f) / i3, 1.0f)) * i) / 5.0f * 2.0f);
    }

    public static ImageReaderProxy createImageReader(int width, int height, int format, int maxImages) {
        return ImageReaderProxys.createIsolatedReader(width, height, format, maxImages);
    }

    /**
     * Maps position to an offset from center that grows almost linearly near zero and levels off,
     * never beyond the integer part of range = 0.3731 × extent. Example: extent 100 gives range
     * 37.31, so a large position returns about center + 37, a large negative one about center −
     * 37, and position 0 returns center. A zero extent returns center.
     */
    public static int computeTanhOffset(int center, int position, int extent) {
        float range = extent * 0.3731f;
        return center + (int) (Math.tanh(position / 1.5f * 2.5f / (range * 0.9f)) * range);
    }

    /**
     * Retrofit tags each request it builds with an Invocation holding the service method; this
     * returns the annotation of exactly the given type declared on that method. A null request, a
     * request without that tag, or no match gives null, and annotations on the interface itself
     * are not searched.
     */
    public static Annotation findAnnotation(Request request, Class<? extends Annotation> clazz) {
        if (request == null) {
            return null;
        }
        Invocation invocation = request.tag(Invocation.class);
        Method method = invocation == null ? null : invocation.method();
        if (method == null) {
            return null;
        }
        for (Annotation annotation : method.getDeclaredAnnotations()) {
            if (annotation.annotationType().equals(clazz)) {
                return annotation;
            }
        }
        return null;
    }

    /**
     * Records the type in the call's CallAttributes tag under "NETWORK_TYPE"; a null type or a
     * request without that tag is ignored without error.
     */
    public static final void setNetworkType(Call call, NetworkType networkType) {
        Intrinsics.checkNotNullParameter(call, "call");
        if (networkType != null) {
            CallAttributes callAttributes = getCallAttributes(call);
            if (callAttributes != null) {
                callAttributes.attributes.put("NETWORK_TYPE", networkType);
            }
        }
    }

    /**
     * Request.tag returns null when no tag of that class was attached, so callers of this and the
     * two lookups below must handle null.
     */
    public static final CallAttributes getCallAttributes(Call call) {
        Intrinsics.checkNotNullParameter(call, "call");
        return call.request().tag(CallAttributes.class);
    }

    public static final CallRequestRecord getCallRequestRecord(Call call) {
        return call.request().tag(CallRequestRecord.class);
    }

    public static final CallTimingState getCallTimingState(Call call) {
        Intrinsics.checkNotNullParameter(call, "call");
        return call.request().tag(CallTimingState.class);
    }

    /**
     * Stores the exception under the caller's key, replacing any earlier value for that key;
     * nothing is stored when the call carries no CallAttributes tag.
     */
    public static final void putCallException(Call call, String key, Exception exception) {
        Intrinsics.checkNotNullParameter(call, "call");
        CallAttributes callAttributes = getCallAttributes(call);
        if (callAttributes != null) {
            callAttributes.attributes.put(key, exception);
        }
    }

    /**
     * Calls a method by name through reflection, private ones included. getDeclaredMethod sees
     * only methods declared on the target's exact runtime class, not inherited ones. Every
     * failure, such as a null target, a missing method or an exception thrown by the method
     * itself, is logged and gives null, which callers can't tell apart from a method that returned
     * null or is void.
     */
    public static Object invokeMethod(Object target, String methodName, Class[] parameterTypes, Object[] args) {
        try {
            Method declaredMethod = Class.forName(target.getClass().getName()).getDeclaredMethod(methodName, parameterTypes);
            // Required before invoke for private or package-private methods.
            declaredMethod.setAccessible(true);
            return declaredMethod.invoke(target, args);
        } catch (Exception e) {
            CloudNetLogger.logError("ReflectUtil", "invokeMethod exception: " + e);
            return null;
        }
    }

    /**
     * Creates an empty .jpg in the app's internal files directory, named from the current time
     * plus the random part createTempFile adds, and exposes it as a content Uri. The authority is
     * the package name plus ".WebExt.fileProvider", which must match a FileProvider declared in
     * the manifest or getUriForFile throws. Any failure, checked I/O errors included, is rethrown
     * unchecked.
     */
    public static Uri createImageUri(FragmentActivity activity) {
        try {
            File createTempFile = File.createTempFile(String.valueOf(System.currentTimeMillis()), ".jpg", activity.getFilesDir());
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".WebExt.fileProvider", createTempFile);
            Intrinsics.checkNotNullExpressionValue(uri, "getUriForFile(context,\n \u2026\",\n            mediaFile)");
            return uri;
        } catch (Throwable th) {
            // rethrowUnchecked never returns; the throw keyword only tells the compiler this path
            // ends here.
            throw rethrowUnchecked(th);
        }
    }

    /**
     * Throws NullPointerException carrying the given message when value is null; otherwise does
     * nothing.
     */
    public static final void notNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    // Separates even and odd bits into the low and high halves
    public static long deinterleaveBits64(long x) {
        // Each step is a delta swap: t marks bits that differ from their partner a shift away, and
        // xoring in t and t<<shift exchanges both. Traced for x = 2, bit 1 moves to 2, 4, 8, 16
        // and finally 32, so the result is 1L<<32; in general even bit 2k ends at bit k and odd
        // bit 2k+1 at bit 32+k.
        long t = (x >>> 1 ^ x) & 0x2222222222222222L;
        x = x ^ (t ^ t << 1);
        t = (x >>> 2 ^ x) & 0xc0c0c0c0c0c0c0cL;
        x = x ^ (t ^ t << 2);
        t = (x >>> 4 ^ x) & 0xf000f000f000f0L;
        x = x ^ (t ^ t << 4);
        t = (x >>> 8 ^ x) & 0xff000000ff00L;
        x = x ^ (t ^ t << 8);
        t = (x >>> 16 ^ x) & 0xffff0000L;
        return x ^ (t ^ t << 16);
    }

    // Spreads the 64 bits into two longs, one bit every second position
    public static void interleaveIntoArray(int position, long bits, long[] interleaved) {
        // Runs the swaps of deinterleaveBits64 in reverse order, so it undoes them; interleaved
        // must have room for indexes position and position + 1.
        long t = (bits >>> 16 ^ bits) & 0xffff0000L;
        bits = bits ^ (t ^ t << 16);
        t = (bits >>> 8 ^ bits) & 0xff000000ff00L;
        bits = bits ^ (t ^ t << 8);
        t = (bits >>> 4 ^ bits) & 0xf000f000f000f0L;
        bits = bits ^ (t ^ t << 4);
        t = (bits >>> 2 ^ bits) & 0xc0c0c0c0c0c0c0cL;
        bits = bits ^ (t ^ t << 2);
        t = (bits >>> 1 ^ bits) & 0x2222222222222222L;
        bits = bits ^ (t ^ t << 1);
        // After the swaps the low 32 input bits sit at even positions, so masking keeps them
        // spread out in this word.
        interleaved[position] = bits & 0x5555555555555555L;
        // The high 32 input bits sit at odd positions and are shifted down to even ones. Example:
        // bits = 1L<<32 stores 0 at position and 1 at position + 1.
        interleaved[position + 1] = bits >>> 1 & 0x5555555555555555L;
    }

    /**
     * Each call returns a new, empty ArrayDeque; no instance is reused.
     */
    @Override
    public Object createDequeBuffer() {
        return new ArrayDeque<>();
    }

    /**
     * Starts from a mutable map seeded with two entries by AuthCallbackHelper.newMapWithEntries,
     * adds the remaining fields and wraps it unmodifiable, so callers can read but not add fields.
     * The builders below follow the same pattern.
     */
    public static Map<String, String> buildAbilityClickEvent(String abilityItem, String redpointId, String redpointShow, String pageMode) {
        Map<String, String> newMapWithEntries = AuthCallbackHelper.newMapWithEntries("event_id", "ability_btn", 8, "type", "click");
        newMapWithEntries.put("event_result", "page");
        newMapWithEntries.put("ability_item", abilityItem);
        newMapWithEntries.put("redpoint_id", redpointId);
        newMapWithEntries.put("is_redpoint", redpointShow);
        newMapWithEntries.put("page_mode", pageMode);
        newMapWithEntries.put("log_tag", "my_info");
        return Collections.unmodifiableMap(newMapWithEntries);
    }

    /**
     * Fixed fields here are event_result "empty" and page_mode "native_page"; only the result id
     * and birthday vary.
     */
    public static Map<String, String> buildBirthdayEvent(String resultId, String birthday) {
        Map<String, String> newMapWithEntries = AuthCallbackHelper.newMapWithEntries("event_id", "birthday_preserve", 7, "type", "click");
        newMapWithEntries.put("event_result", "empty");
        newMapWithEntries.put("page_mode", "native_page");
        newMapWithEntries.put("result_id", resultId);
        newMapWithEntries.put("birthday", birthday);
        newMapWithEntries.put("log_tag", "my_info");
        return Collections.unmodifiableMap(newMapWithEntries);
    }

    /**
     * A view event rather than a click; event_id is fixed to "page".
     */
    public static Map<String, String> buildRedPointEvent(String abilityItem, String redpoint) {
        Map<String, String> newMapWithEntries = AuthCallbackHelper.newMapWithEntries("event_id", "page", 7, "type", "view");
        newMapWithEntries.put("event_result", "empty");
        newMapWithEntries.put("page_mode", "native_page");
        newMapWithEntries.put("ability_item", abilityItem);
        newMapWithEntries.put("redpoint", redpoint);
        newMapWithEntries.put("log_tag", "my_info");
        return Collections.unmodifiableMap(newMapWithEntries);
    }

    /**
     * Only three fields: the sdk_token tag, the step as event_id, and the background type.
     */
    public static Map<String, String> buildSdkTokenEvent(String step) {
        Map<String, String> newMapWithEntries = AuthCallbackHelper.newMapWithEntries("log_tag", "sdk_token", 3, "event_id", step);
        newMapWithEntries.put("type", "background");
        return Collections.unmodifiableMap(newMapWithEntries);
    }

    /**
     * Unlike buildSdkTokenEvent, event_id is fixed to "process" and the step goes in its own
     * field.
     */
    public static Map<String, String> buildOldTokenProcessEvent(String step) {
        Map<String, String> newMapWithEntries = AuthCallbackHelper.newMapWithEntries("log_tag", "sdk_old_token", 4, "event_id", "process");
        newMapWithEntries.put("type", "background");
        newMapWithEntries.put("step", step);
        return Collections.unmodifiableMap(newMapWithEntries);
    }

    /**
     * Exit event under the same sdk_old_token tag as the process event, carrying the callback type
     * and error details.
     */
    public static Map<String, String> buildOldTokenExitEvent(String callbackType, String errorCode, String errorMsg) {
        Map<String, String> newMapWithEntries = AuthCallbackHelper.newMapWithEntries("log_tag", "sdk_old_token", 6, "event_id", "exit");
        newMapWithEntries.put("type", "background");
        newMapWithEntries.put("callback_type", callbackType);
        newMapWithEntries.put("error_code", errorCode);
        newMapWithEntries.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(newMapWithEntries);
    }

    /**
     * Exit event for the sdk_auth tag; the response body and SDK version go into camelCase keys,
     * the other fields into snake_case ones.
     */
    public static Map<String, String> buildSdkAuthExitEvent(String responseBody, String sdkVersion, String resultId,
                                                            String errorCode, String errorMsg) {
        Map<String, String> newMapWithEntries = AuthCallbackHelper.newMapWithEntries("log_tag", "sdk_auth", 8, "event_id", "exit");
        newMapWithEntries.put("type", "background");
        newMapWithEntries.put("responseBody", responseBody);
        newMapWithEntries.put("sdkVersion", sdkVersion);
        newMapWithEntries.put("result_id", resultId);
        newMapWithEntries.put("error_code", errorCode);
        newMapWithEntries.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(newMapWithEntries);
    }

    // Spreads the low 16 bits to every second bit position
    public static int interleave16(int n) {
        // Bits above 15 are dropped first; input bit i lands at bit 2i. Example: 3 becomes 5, and
        // 0xFFFF becomes 0x55555555.
        n = n & 0x0000FFFF;
        n = (n | (n << 8)) & 0x00FF00FF;
        n = (n | (n << 4)) & 0x0F0F0F0F;
        n = (n | (n << 2)) & 0x33333333;
        return (n | (n << 1)) & 0x55555555;
    }

    // Spreads the 32 bits to every second bit position of a long
    public static long interleave32(int n) {
        // The two 16-bit halves are spread separately: bit i of the low half lands at bit 2i and
        // bit 16+i at bit 32+2i. Example: 0x00010001 becomes 0x0000000100000001L.
        int t = (n >>> 8 ^ n) & 0xff00;
        n = n ^ (t ^ t << 8);
        t = (n >>> 4 ^ n) & 0xf000f0;
        n = n ^ (t ^ t << 4);
        t = (n >>> 2 ^ n) & 0xc0c0c0c;
        n = n ^ (t ^ t << 2);
        t = (n >>> 1 ^ n) & 0x22222222;
        n = n ^ (t ^ t << 1);
        // The swaps leave the low half on even and the high half on odd positions; even ones form
        // the low word and odd ones, shifted down, the high word.
        return (n >>> 1 & 0x55555555L) << 32 | 0x55555555L & n;
    }

    // Spreads the low 8 bits to every second bit position
    public static int interleave8Bits(int j) {
        // Bits above 7 are dropped; input bit i lands at bit 2i. Example: 5 (101) becomes 17
        // (10001), and 0xFF becomes 0x5555.
        int k = j & 0xFF;
        k = (k | (k <<  4)) & 0x00F0F;
        k = (k | (k <<  2)) & 0x03333;
        k = (k | (k <<  1)) & 0x05555;
        return k;
    }

    /**
     * The cast to the type parameter T is erased and unchecked, so any Throwable, checked ones
     * included, is thrown as is without a throws clause at the caller; the return type lets
     * callers write throw rethrowUnchecked(...).
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }

    /**
     * The CommonUtils argument only picks the logger: null uses android.util.Log, any other value
     * uses Logger2.
     */
    public static void logNfcWarning(CommonUtils commonUtils, String message) {
        if (commonUtils == null) {
            Log.w("WltRemoveNfcHelper", message);
        } else {
            Logger2.w("WltRemoveNfcHelper", message);
        }
    }

    /**
     * Same logger choice as logNfcWarning, at error level.
     */
    public static void logNfcError(CommonUtils commonUtils, String message) {
        if (commonUtils == null) {
            Log.e("WltRemoveNfcHelper", message);
        } else {
            Logger2.e("WltRemoveNfcHelper", message);
        }
    }

    /**
     * Writes one line per frame, indented, prefixed "at " and ending in a newline; an empty array
     * gives "".
     */
    public static String formatStackTrace(StackTraceElement[] elements) {
        StringBuilder builder = new StringBuilder();
        for (StackTraceElement element : elements) {
            builder.append("    at ");
            builder.append(element.toString());
            builder.append("\n");
        }
        return builder.toString();
    }

    /**
     * Names are joined by '|' in the fixed order IMAGE_CAPTURE (4), PREVIEW (1), VIDEO_CAPTURE
     * (2). Example: 7 gives "IMAGE_CAPTURE|PREVIEW|VIDEO_CAPTURE" and 3 gives
     * "PREVIEW|VIDEO_CAPTURE"; 0 or only other bits give "".
     */
    public static String useCaseFlagsToString(int flags) {
        ArrayList list = new ArrayList<>();
        if ((flags & 4) != 0) {
            list.add("IMAGE_CAPTURE");
        }
        if ((flags & 1) != 0) {
            list.add("PREVIEW");
        }
        if ((flags & 2) != 0) {
            list.add("VIDEO_CAPTURE");
        }
        StringBuilder builder = new StringBuilder();
        Iterator iterator = list.iterator();
        // A separator is appended only when another name follows, so there is no trailing '|'.
        if (iterator.hasNext()) {
            while (true) {
                builder.append((CharSequence) iterator.next());
                if (!iterator.hasNext()) {
                    break;
                }
                builder.append((CharSequence) "|");
            }
        }
        return builder.toString();
    }

    /**
     * Derives the public point from the private scalar, then prints the algorithm name, a
     * fingerprint of that point with the domain parameters, and the point's affine X and Y in
     * lowercase hex without leading zeros. The private scalar itself is not printed.
     */
    public static String describePrivateKey(
            String algorithm,
            BigInteger privateKey,
            org.spongycastle.jce.spec.ECParameterSpec domainParameter
    ) {
        StringBuffer buf = new StringBuffer();
        String nl = Strings.lineSeparator();

        // normalize() is needed because the affine coordinates read below are only available on a
        // normalized point.
        ECPoint point = domainParameter.getG().multiply(privateKey).normalize();

        buf.append(algorithm).append(" Private Key").append(" [")
                .append(encodeEcKey(point, domainParameter)).append("]").append(nl)
                .append("            X: ");
        buf.append(point.getAffineXCoord().toBigInteger().toString(16)).append(nl)
                .append("            Y: ").append(point.getAffineYCoord().toBigInteger().toString(16))
                .append(nl);

        return buf.toString();
    }

    /**
     * Hashes, through Fingerprint, the uncompressed point together with curve coefficients a and b
     * and the uncompressed generator, so the same point under different domain parameters gets a
     * different fingerprint. With no curve in the spec only the point is hashed.
     */
    public static String encodeEcKey(ECPoint point, org.spongycastle.jce.spec.ECParameterSpec domainParameter) {
        String publicKey;
        ECCurve curve = domainParameter.getCurve();
        if (curve != null) {
            publicKey = new Fingerprint(Arrays.concatenate(point.getEncoded(false), curve.getA().getEncoded(),
                            curve.getB().getEncoded(),
                            domainParameter.getG().getEncoded(false)))
                    .toString();
        } else {
            publicKey = new Fingerprint(point.getEncoded(false)).toString();
        }
        return publicKey;
    }

    /**
     * Logs under "UpgradeHelper" with text built by TextHelper.concatInts and showDialog appended
     * at the end.
     */
    public void logVersionCheck(int checkedFlag, int newVersion, boolean showDialog) {
        Log.i("UpgradeHelper",
                TextHelper.concatInts("isNewVersionChecked:", checkedFlag, newVersion, " new Version:", " isShowDialog:")
                        .append(showDialog).toString());
    }

    /**
     * onStart and onFinish do no work.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }

    /**
     * Handles the JS open request. A missing or empty url fails with code 2. A url that is neither
     * http(s) nor file, or style "browser", goes to an external ACTION_VIEW activity, and a failed
     * start fails with code 1. Otherwise the page opens in WebExtActivity with the fragment
     * registered for the style, and success is reported right after launch, not when the page
     * loads.
     */
    @Override
    public void openUrl(String operation, JsApiHost host, JsApiRequest request, JsApiCallback callback) {
        String url = request.getString("url");
        if (TextUtils.isEmpty(url)) {
            JsLogger.e("CommonOpenImpl", operation.concat(", url is empty"));
            callback.fail("url is empty", 2);
            return;
        }
        Uri parse = Uri.parse(url);
        // Style defaults to "default" when the request has none.
        String c = request.getString("style", "default");
        if (parse == null || !URLUtil.isNetworkUrl(parse.toString()) && !URLUtil.isFileUrl(parse.toString())
                || "browser".equals(c)) {
            Context activity = host.getActivity();
            if (parse != null) {
                //시스템 브라우저 실행
                Intent intent = new Intent("android.intent.action.VIEW", parse);
                // Success goes back to the page only when startActivity returned normally.
                boolean started = true;
                try {
                    activity.startActivity(intent);
                } catch (Exception e) {
                    JsLogger.e("CommonOpenImpl", TextHelper.concat(operation, ", ").append(e.getMessage()).toString());
                    started = false;
                }
                if (started) {
                    callback.success(new JSONObject());
                    return;
                }
            }
            // Reached when startActivity threw or the parsed Uri is null.
            JsLogger.e("CommonOpenImpl", operation.concat(", unsupported operation"));
            callback.fail("unsupported operation!", 1);
        } else {
            // Every request parameter, url and style included, is copied into the Bundle.
            Bundle bundle = new Bundle();
            JSONObject jSONObject = request.params;
            Iterator<String> keys = jSONObject.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                // optString turns non-string values such as numbers or nested objects into their
                // string form.
                bundle.putString(next, jSONObject.optString(next));
            }
            new PageLauncher().setUri(parse).setBundle(bundle).setTarget(StyleRegister.INSTANCE.getFragment(c), WebExtActivity.class).launch(host.getActivity());
            callback.success(new JSONObject());
        }
    }

    /**
     * Kotlin's sortedWith returns a new sorted list and leaves the input list unchanged.
     */
    @Override
    public List sort(CopyOnWriteArrayList list) {
        return CollectionsKt.sortedWith(list, new SortComparator(2));
    }

    /**
     * Glide encoder: data must be a ByteBuffer or the cast throws ClassCastException. A write
     * failure returns false and is logged only when debug logging (level 3) is enabled for the
     * tag.
     */
    @Override
    public boolean encode(Object data, File file, Options options) {
        ByteBuffer buffer = (ByteBuffer) data;
        boolean success;
        try {
            ByteBufferUtil.toFile(buffer, file);
            success = true;
        } catch (IOException e) {
            if (Log.isLoggable("ByteBufferEncoder", 3)) {
                Log.d("ByteBufferEncoder", "Failed to write data", e);
            }
            success = false;
        }
        return success;
    }

    /**
     * Inserts one key/value row into the database for the given data type; any exception is caught
     * and logged, so the caller is not told of a failure.
     */
    public static void saveStringSetting(CloudDataType cloudDataType, String key, String value) {
        CloudEntity setting = new CloudEntity();
        setting.setKey(key);
        setting.value = value;
        try {
            CloudDataBase.getInstanceByDataType(cloudDataType).getCloudTaskDao().insert(setting);
        } catch (Exception e) {
            AuthCallbackHelper.logException(e, new StringBuilder("setString exception "), "CloudSpManager");
        }
    }

    /**
     * Accepts a dotted OID or a curve name, optionally after a leading word and a space, so "NIST
     * P-256" becomes "P-256". Text starting with a digit 0 to 2 is tried as an OID first, since
     * every OID's first arc is 0, 1 or 2; text that doesn't parse falls back to a name lookup. An
     * unknown name gives null, and an empty string throws from charAt.
     */
    public static ASN1ObjectIdentifier getCurveOid(String curveName) {
        // Only a space after the first character counts; a leading space is kept.
        if (curveName.indexOf(32) > 0) {
            curveName = curveName.substring(curveName.indexOf(32) + 1);
        }
        try {
            if (curveName.charAt(0) < '0' || curveName.charAt(0) > '2') {
                return findCurveByName(curveName);
            }
            return new ASN1ObjectIdentifier(curveName);
        } catch (IllegalArgumentException e) {
            return findCurveByName(curveName);
        }
    }

    /**
     * Searches the X9.62, SEC, NIST, TeleTrusT, GOST 34.10, ANSSI and GM tables in that order and
     * returns the first OID found, or null if none knows the name.
     */
    public static ASN1ObjectIdentifier findCurveByName(String name) {
        ASN1ObjectIdentifier oid = X962NamedCurves.getOID(name);
        if (oid == null) {
            oid = SECNamedCurves.getOID(name);
            if (oid == null) {
                oid = NISTNamedCurves.getOID(name);
            }
            if (oid == null) {
                oid = TeleTrusTNamedCurves.getOID(name);
            }
            if (oid == null) {
                oid = ECGOST3410NamedCurves.getOID(name);
            }
            if (oid == null) {
                oid = ANSSINamedCurves.getOID(name);
            }
            if (oid == null) {
                oid = GMNamedCurves.getOID(name);
            }
        }
        return oid;
    }

    /**
     * Searches by OID for full curve parameters, starting with CustomNamedCurves, then X9.62, SEC,
     * NIST, TeleTrusT, ANSSI and GM; this list has no GOST table. Returns null when no table knows
     * the OID.
     */
    public static X9ECParameters getCurveParams(ASN1ObjectIdentifier textParser) {
        X9ECParameters c = CustomNamedCurves.getByOID(textParser);
        if (c == null) {
            c = X962NamedCurves.getByOID(textParser);
            if (c == null) {
                c = SECNamedCurves.getByOID(textParser);
            }
            if (c == null) {
                c = NISTNamedCurves.getByOID(textParser);
            }
            if (c == null) {
                c = TeleTrusTNamedCurves.getByOID(textParser);
            }
            if (c == null) {
                c = ANSSINamedCurves.getByOID(textParser);
            }
            if (c == null) {
                c = GMNamedCurves.getByOID(textParser);
            }
        }
        return c;
    }

    /**
     * Same table order as findCurveByName, so for an OID known under several names the name from
     * the earliest table is returned.
     */
    public static String getCurveName(ASN1ObjectIdentifier textParser) {
        String name = X962NamedCurves.getName(textParser);
        if (name == null) {
            name = SECNamedCurves.getName(textParser);
            if (name == null) {
                name = NISTNamedCurves.getName(textParser);
            }
            if (name == null) {
                name = TeleTrusTNamedCurves.getName(textParser);
            }
            if (name == null) {
                name = ECGOST3410NamedCurves.getName(textParser);
            }
            if (name == null) {
                name = ANSSINamedCurves.getName(textParser);
            }
            if (name == null) {
                name = GMNamedCurves.getName(textParser);
            }
        }
        return name;
    }

    /**
     * Resolves a name or dotted OID string to a named-curve spec, trying CustomNamedCurves by
     * name, then CustomNamedCurves by OID, ECNamedCurveTable by name, and X9.62, SEC, TeleTrusT,
     * ANSSI and GM by OID. Returns null if nothing matches; the spec keeps the given string as its
     * name, so an OID input gives an OID-named spec.
     */
    public static ECNamedCurveParameterSpec lookupEcKeySpec(String name) {
        X9ECParameters params = CustomNamedCurves.getByName(name);
        if (params == null) {
            try {
                // Building an ASN1ObjectIdentifier from a plain curve name throws
                // IllegalArgumentException, which the empty catch turns into "not found here".
                params = CustomNamedCurves.getByOID(new ASN1ObjectIdentifier(name));
            } catch (IllegalArgumentException e) {
                // name is not an OID
            }
            if (params == null) {
                params = ECNamedCurveTable.getByName(name);
                if (params == null) {
                    try {
                        // Parsed again because this branch is reached also when the first parse
                        // succeeded but the custom table had no match.
                        ASN1ObjectIdentifier oid = new ASN1ObjectIdentifier(name);
                        X9ECParameters found = X962NamedCurves.getByOID(oid);
                        if (found == null) {
                            found = SECNamedCurves.getByOID(oid);
                        }
                        if (found == null) {
                            found = TeleTrusTNamedCurves.getByOID(oid);
                        }
                        if (found == null) {
                            found = ANSSINamedCurves.getByOID(oid);
                        }
                        if (found == null) {
                            params = GMNamedCurves.getByOID(oid);
                        } else {
                            params = found;
                        }
                    } catch (IllegalArgumentException e) {
                        // name is not an OID
                    }
                }
            }
        }
        if (params == null) {
            return null;
        }
        ECPoint g = params.getG();
        ECCurve curve = params.getCurve();
        BigInteger n = params.getN();
        BigInteger h = params.getH();
        byte[] seed = params.getSeed();
        return new ECNamedCurveParameterSpec(name, curve, g, n, h, seed);
    }

    /**
     * Sends message statistics to the push service, which must be installed at version code 1017
     * or higher. One Intent carries the fixed type code 12291, the count and each MessageStat as a
     * JSON string, started with startService. Returns true only when startService returned
     * normally; an empty list, a missing or older service, or any exception, including a
     * non-MessageStat element, gives false.
     */
    public static boolean reportMessageStats(Context context, List list) {
        // Later steps read this copy, so the count sent and the elements serialized come from the
        // same snapshot.
        LinkedList messages = new LinkedList<>();
        messages.addAll(list);
        StringBuilder builder = new StringBuilder("isSupportStatisticByMcs:");
        String mcsPackage = PushManager.getMcsPackageName(context);
        boolean installed = PackageUtil.isInstalled(context, mcsPackage);
        boolean reported = false;
        // The debug line reports the same support check that gates sending below.
        SdkUtils.logDebugMessage(builder.append(installed && PackageUtil.getVersionCode(context, mcsPackage) >= 1017)
                .append(",list size:").append(messages.size()).toString());
        if (messages.size() > 0) {
            String servicePackage = PushManager.getMcsPackageName(context);
            if (PackageUtil.isInstalled(context, servicePackage) && PackageUtil.getVersionCode(context, servicePackage) >= 1017) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(PushManager.getServiceAction(context));
                    intent.setPackage(PushManager.getMcsPackageName(context));
                    intent.putExtra("appPackage", context.getPackageName());
                    intent.putExtra("type", 12291);
                    intent.putExtra("count", messages.size());
                    ArrayList<String> jsonList = new ArrayList<>();
                    Iterator iterator = messages.iterator();
                    while (iterator.hasNext()) {
                        jsonList.add(((MessageStat) iterator.next()).toJsonObject());
                    }
                    intent.putStringArrayListExtra("list", jsonList);
                    context.startService(intent);
                    reported = true;
                } catch (Exception e) {
                    SdkUtils.logErrorMessage("statisticMessage--Exception" + e.getMessage());
                }
            }
        }
        return reported;
    }

    /**
     * True for null or zero length; whitespace-only text counts as non-empty.
     */
    public static boolean isEmptyText(CharSequence charSequence) {
        return charSequence == null || charSequence.length() == 0;
    }

    @Override
    public void onStop(LifecycleListener listener) {
    }

    /**
     * Releasing forwards to the listener's onStart; onStop does nothing.
     */
    @Override
    public void onRelease(LifecycleListener listener) {
        listener.onStart();
    }

    /**
     * Synchronized on the class so concurrent first calls read the store only once. The first call
     * reads the cross-process value; a non-empty one replaces the default, and an empty or missing
     * one keeps it. Later calls return the in-memory field.
     */
    public static synchronized String getRsaPublicKey() {
        if (rsaKeyLoaded) {
            Logger2.d("Interceptor.CloudRsaUtils", "getNetRequestRsaPublicKey from memory:" + Thread.currentThread());
            return rsaPublicKey;
        }
        String j = CrossProcSpHelper.getSpString("cloudkit_key_rsa_public_k");
        if (!TextUtils.isEmpty(j)) {
            Logger2.d("Interceptor.CloudRsaUtils", "refresh rsa public key:" + Thread.currentThread());
            rsaPublicKey = j;
        }
        rsaKeyLoaded = true;
        Logger2.d("Interceptor.CloudRsaUtils", "getNetRequestRsaPublicKey at last  " + Thread.currentThread());
        return rsaPublicKey;
    }

    /**
     * Stores the boolean as "true" or "false"; unlike saveStringSetting, exceptions from the
     * insert propagate to the caller.
     */
    public static void saveBooleanSetting(String key, boolean value,
                                          CloudDataType dataType) {
        String val = String.valueOf(value);
        CloudEntity setting = new CloudEntity();
        setting.setKey(key);
        setting.value = val;
        CloudDataBase.getInstanceByDataType(dataType).getCloudTaskDao().insert(setting);
    }

    /**
     * A null spec falls back to the provider's implicitlyCA; if that is also null, the else branch
     * throws NullPointerException. A named spec keeps its OID, resolved from its name by
     * getCurveOid, while any other spec gives unnamed parameters.
     */
    public static ECDomainParameters toProviderParams(ProviderConfiguration config, org.spongycastle.jce.spec.ECParameterSpec dVar) {
        ECDomainParameters jVar;
        if (dVar == null) {
            dVar = config.getEcImplicitlyCa();
        }
        if (dVar instanceof ECNamedCurveParameterSpec) {
            ECNamedCurveParameterSpec bVar = (ECNamedCurveParameterSpec) dVar;
            jVar = new ECNamedDomainParameters(getCurveOid(bVar.getName()), bVar.getCurve(), bVar.getG(), bVar.getN(), bVar.getH(), bVar.getSeed());
        } else {
            jVar = new ECDomainParameters(dVar.getCurve(), dVar.getG(), dVar.getN(), dVar.getH(), dVar.getSeed());
        }
        return jVar;
    }

    /**
     * Null gives "", as does an empty array. URL-safe alphabet with '-' and '_' in place of '+'
     * and '/', no line breaks and no '=' padding: 3 bytes give 4 characters, and 1 byte gives 2
     * instead of 4.
     */
    public static String encodeBase64(byte[] bArr) {
        if (bArr == null) return "";
        return Base64.encodeToString(bArr, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /**
     * Produces one of three encodings: a named spec becomes an OID reference, null becomes DER
     * NULL (X9.62 implicitlyCA), and any other spec becomes explicit curve, generator, order,
     * cofactor and seed. withCompression only changes how the generator is encoded in that
     * explicit case.
     */
    public static X962Parameters toEcParameters(ECParameterSpec eCParameterSpec, boolean withCompression) {
        X962Parameters params;
        if (eCParameterSpec instanceof ECNamedCurveSpec) {
            ECNamedCurveSpec namedSpec = (ECNamedCurveSpec) eCParameterSpec;
            ASN1ObjectIdentifier oid = getCurveOid(namedSpec.getName());
            // When the name matches no known curve it is parsed as an OID itself, which throws
            // IllegalArgumentException for a name that is not one.
            ASN1ObjectIdentifier curveOid = oid == null ? new ASN1ObjectIdentifier(namedSpec.getName()) : oid;
            params = new X962Parameters(curveOid);
        } else if (eCParameterSpec == null) {
            params = new X962Parameters(DERNull.INSTANCE);
        } else {
            ECCurve curve = EC5Util.convertCurve(eCParameterSpec.getCurve());
            X9ECParameters x9Params = new X9ECParameters(curve, EC5Util.convertPoint(curve, eCParameterSpec.getGenerator(), withCompression),
                    eCParameterSpec.getOrder(), BigInteger.valueOf(eCParameterSpec.getCofactor()),
                    eCParameterSpec.getCurve().getSeed());
            params = new X962Parameters(x9Params);
        }
        return params;
    }

    /**
     * Same layout as describePrivateKey, using the given point directly, so the point must already
     * be normalized for the affine coordinate reads to work.
     */
    public static String describePublicKey(String algorithm, ECPoint point, org.spongycastle.jce.spec.ECParameterSpec domainParameter) {
        StringBuffer buf = new StringBuffer();
        String nl = Strings.lineSeparator();

        buf.append(algorithm).append(" Public Key").append(" [")
                .append(encodeEcKey(point, domainParameter)).append("]").append(nl)
                .append("            X: ");
        buf.append(point.getAffineXCoord().toBigInteger().toString(16)).append(nl)
                .append("            Y: ").append(point.getAffineYCoord().toBigInteger().toString(16))
                .append(nl);

        return buf.toString();
    }

    /**
     * Returns the bit length of the order n, e.g. 256 for a 256-bit order. With n null it uses the
     * order of the provider's implicitlyCA, and only when none is configured the bit length of p.
     */
    public static int getFieldSize(ProviderConfiguration config,
                                   BigInteger n, BigInteger p) {
        if (n == null) {
            // fall back to the implicitly configured curve
            org.spongycastle.jce.spec.ECParameterSpec spec = config.getEcImplicitlyCa();
            if (spec == null) {
                return p.bitLength();
            }
            return spec.getN().bitLength();
        }
        return n.bitLength();
    }

    /**
     * Uses the global Logger2.enabled flag; the three-argument forms below log only when the
     * caller's flag is true and otherwise do nothing.
     */
    @Override
    public void d(String tag, String msg) {
        d(tag, msg, Logger2.enabled);
    }

    @Override
    public void e(String tag, String msg, boolean enabled) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }

    @Override
    public void i(String tag, String msg, boolean enabled) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    @Override
    public void w(String tag, String msg, boolean enabled) {
        if (enabled) {
            Log.w(tag, msg);
        }
    }

    @Override
    public void d(String tag, String msg, boolean enabled) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }
}
