/*
 * Static helpers shared across the account app: identifier lookups gated by static switches, a
 * cached RSA public key, hashing and hex encoding, gzip compression, stream reading, sRGB color
 * math, and theme attribute resolution. It also launches verification screens, builds the
 * fixed-key tracking maps that reportAccountLog sends to TraceManager, and dispatches uncaught
 * coroutine exceptions. The identifier path needs appContext and the boolean switches set before
 * getIdValue runs, and the RSA key is read from preferences once and then served from memory. The
 * instance methods implement the JS-API and cloud-logout callback interfaces; they only check
 * arguments, return fixed results or pass on a freshly built cloud state.
 */
package com.jalrovik.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.Messenger;
import android.os.Process;
import android.os.UserHandle;
import android.os.UserManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.credentials.exceptions.domerrors.DomError;
import androidx.credentials.exceptions.publickeycredential.CreatePublicKeyCredentialDomException;
import androidx.credentials.exceptions.publickeycredential.GetPublicKeyCredentialDomException;
import androidx.credentials.internal.FrameworkClassParsingException;
import androidx.fragment.app.Fragment;

import com.google.android.material.resources.MaterialAttributes;
import androidx.fragment.app.FragmentManager;

import com.jalrovik.a.AcUserInfoSync;
import com.platform.account.base.utils.activity.ActivityManager;
import androidx.activity.OnBackPressedDispatcherOwner;
import com.jalrovik.cloudcallback.CloudStateCallback;
import com.jalrovik.cloudlog.CloudLogger;
import com.jalrovik.cloudprovider.CloudLogoutProvider;
import com.jalrovik.cloudstate.CloudStateFactory;
import com.jalrovik.common.AuthCallbackHelper;
import com.platform.account.verify.verifysystembasic.biometric.AuthenticateUtil;
import com.jalrovik.compat.CallbackAdapter;
import kotlinx.coroutines.CoroutineExceptionHandler;
import com.jalrovik.url.UrlPathUtils;
import java.util.ServiceLoader;
import androidx.sqlite.db.SupportSQLiteDatabase;
import com.jalrovik.graphics2.ColorUtils;
import com.jalrovik.id.provider.IdProvider;
import com.jalrovik.galois2.IdCache;
import com.jalrovik.galois2.IdConstants;
import com.jalrovik.jsapi.JsApiCallback;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.MutableLiveData;
import com.jalrovik.log.Logger2;
import com.jalrovik.session.AccountSession;
import com.platform.account.base.interfaces.IAcSource;
import com.platform.account.base.log.AccountSysPropertiesUtil;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.util.JsonUtils;
import com.jalrovik.verifyresult.VerifyResultBridge;
import com.heytap.cloudkit.libcommon.provider.LogoutDeleteDataResult;
import com.oplus.account.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.dialog.verifymethod.AccountOtherVerifyMethodPanelFragment;
import com.platform.account.verify.verifysystembasic.data.VerifyBusinessExtraParams;
import com.platform.account.verify.verifysystembasic.ui.VerifySystemBasicMainActivity;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.internal.DiagnosticCoroutineContextException;
import kotlinx.coroutines.internal.ExceptionSuccessfullyProcessed;

import org.json.JSONObject;
import org.spongycastle.asn1.x9.ECNamedCurveTable;
import org.spongycastle.asn1.x9.X9ECParameters;

/**
 * Mostly a static utility holder; an instance exists only to serve as a JsApiCallback or
 * CloudLogoutProvider. The interface methods at the end keep no state of their own.
 */
public class BaseHelper implements JsApiCallback, CloudLogoutProvider {
	
	/**
	 * One tag for logIdMessage and logIdException, so every identifier-lookup error shows up under
	 * the same log tag.
	 */
	private static final String TAG = "IDHelper";
	/**
	 * These codes are logged as bare strings, with no exception thrown: 1001 by getIdValue while
	 * idEnabled is false, 1002 by isIdReady while mainThreadIdAllowed is false, and 1003 when the
	 * call runs on the main looper.
	 */
	private static final String ERROR_NOT_INIT = "1001";
	private static final String ERROR_MAIN_THREAD = "1002";
	private static final String ERROR_UI_THREAD = "1003";
	/**
	 * Passed to IdProvider on both lookup paths, so it must be assigned before getIdValue or
	 * loadIdMap is first called.
	 */
	public static Context appContext;
	/**
	 * First gate in getIdValue: while false, every lookup logs 1001 and returns an empty string
	 * without touching IdProvider.
	 */
	public static boolean idEnabled = false;
	/**
	 * Chooses getIdValue's path. True goes through isIdReady and the range-checked loadIdMap;
	 * false queries IdProvider directly with no range or thread check.
	 */
	public static boolean useRemoteIds;
	/**
	 * Read by isIdReady before the looper test. While false, the remote path fails on every
	 * thread, not only on the main one.
	 */
	public static boolean mainThreadIdAllowed = false;
	public static String pendingIdValue;

	/**
	 * rsaPublicKey and rsaKeyLoaded form a one-shot cache filled by getRsaPublicKey. Both are read
	 * and written there only under the BaseHelper.class lock.
	 */
	public static volatile String rsaPublicKey = "";
	public static volatile boolean rsaKeyLoaded = false;

	// Invokes a static no-arg method looked up by reflection; yields 0 on any failure.
	public static int readReflectiveInt() {
		// Every failure lands in the empty catch and leaves 0: a missing class or method, a
		// non-Integer result, or a null result that fails to unbox. invoke gets the Class object
		// as its receiver, which reflection ignores for a static method.
		int result = 0;
		try {
			Class<?> value = Class.forName(UrlPathUtils.resolve(""));
			Method method = value.getDeclaredMethod(UrlPathUtils.resolve(""));
			result = (Integer) method.invoke(value);
		} catch (Exception e) {
		}
		return result;
	}

	public static String readSysProperty() {
		// If the first lookup returns exactly the default it was given, a second key is tried. The
		// second result is returned as is, even when it is also the default.
		String result = AccountSysPropertiesUtil.get(UrlPathUtils.resolve(""), "");
		if ("".equals(result)) {
			result = AccountSysPropertiesUtil.get(UrlPathUtils.resolve(""), "");
		}
		return result;
	}

	public static X9ECParameters getCurveByName(String name) {
		// The named-curve tables of the crypto library, searched in its own order.
		return ECNamedCurveTable.getByName(name);
	}

	public static boolean isSystemUser(Context context) {
		// When a UserManager is available its answer is used. Otherwise the process's user handle
		// is compared with UserHandle's hidden static OWNER field, read by reflection.
		UserManager um = (UserManager) context.getSystemService(Context.USER_SERVICE);
		if (um != null) {
			return um.isSystemUser();
		} else {
			UserHandle user = Process.myUserHandle();
			try {
				Field field = UserHandle.class.getDeclaredField("OWNER");
				field.setAccessible(true);
				UserHandle owner = (UserHandle) field.get(null);
				return user.equals(owner);
			} catch (NoSuchFieldException e) {
				Logger2.logException(e);
			} catch (IllegalAccessException e) {
				Logger2.logException(e);
			}
		}
		// Reached only when the reflective lookup throws, so a failed check treats the caller as
		// the system user.
		return true;
	}

	public static boolean isEmptyList(List dataList) {
		// A null list counts as empty, so callers need no separate null check.
		return dataList == null || dataList.isEmpty();
	}


	public static void reportAccountLog(Map<String, String> map) {
		Intrinsics.checkNotNullParameter(map, "map");
		Activity lastTopActivity = ActivityManager.getResumeActivity();
		// The resumed activity is preferred. If none is resumed, the most recently created one is
		// used, so a trace fired between screens still finds a source.
		Activity preloadActivity = lastTopActivity == null ?
				ActivityManager.getLastCreateActivity() : lastTopActivity;
		AcSourceInfo acInfo;
		// When there is no activity, or the activity does not implement IAcSource, the session's
		// default source info is used and the event is still tracked.
		if (preloadActivity == null) {
			Logger2.info("AccountTrace",
					"getReqPkgByTopActivity fail: activity is null");
			acInfo = AccountSession.defaultSourceInfo();
		} else if (!(preloadActivity instanceof IAcSource)) {
			Logger2.info("AccountTrace",
					"getReqPkgByTopActivity fail: no source");
			acInfo = AccountSession.defaultSourceInfo();
		} else {
			acInfo = ((IAcSource) preloadActivity).getSourceInfo();
			// Throws if an IAcSource returns null, so every implementer must always supply source
			// info.
			Intrinsics.checkNotNullExpressionValue(acInfo, "getSourceInfo(...)");
		}
		// The map carries log_tag, event_id and type itself.
		TraceManager.TraceManagerHolder.INSTANCE.track(acInfo, null, map);
	}

	public static String getRsaPublicKey(Context context) {
		// The class lock makes concurrent first callers read preferences only once; the rest wait,
		// then take the in-memory branch.
		synchronized (BaseHelper.class) {
			if (rsaKeyLoaded) {
				AcUserInfoSync.log("AcIntercept.Rsa", "getNetRequestRsaPublicKey from memory:"
						+ Thread.currentThread());
				return rsaPublicKey;
			}
			String keyString = StreamReader.getInstance(
					context).preferences.getString("key_rsa_pubkey", "");
			// An empty stored key leaves rsaPublicKey at whatever it already held instead of
			// overwriting it.
			if (!TextUtils.isEmpty(keyString)) {
				AcUserInfoSync.log("AcIntercept.Rsa", "refresh rsa public key:" + Thread.currentThread());
				rsaPublicKey = keyString;
			}
			// Marked loaded even when nothing was stored. Later calls then return the in-memory
			// value without reading preferences again, unless rsaKeyLoaded is reset.
			rsaKeyLoaded = true;
			AcUserInfoSync.log("AcIntercept.Rsa", "getNetRequestRsaPublicKey at last  " + Thread.currentThread());
			return rsaPublicKey;
		}
	}


	public static String gzipFile(String inputPath) {
		File inputFile = new File(inputPath);
		String outputFilePath = inputFile.getPath() + "";
		InputStream in;
		OutputStream out = null;
		GZIPOutputStream gzipOut = null;

		try {
			in = new FileInputStream(inputFile);
			out = new FileOutputStream(outputFilePath);
			gzipOut = new GZIPOutputStream(out);

			// Copies in 5120-byte chunks. read returns -1 only at end of file, so an empty input
			// still produces a valid gzip stream with an empty body.
			byte[] buffer = new byte[5 * 1024];
			int length;
			while ((length = in.read(buffer, 0, buffer.length)) != -1) {
				gzipOut.write(buffer, 0, length);
			}
			// Closing the gzip stream writes the gzip trailer and also closes the underlying file
			// stream. The input file is deleted only after every write and close has succeeded.
			gzipOut.close();
			in.close();

			out.flush();
			out.close();
			inputFile.delete();
			return outputFilePath;
		} catch (Throwable throwable) {
			// Any failure, including a checked IOException, leaves through rethrowUnchecked
			// unwrapped, before the delete runs.
			throw rethrowUnchecked(throwable);
		}
	}

	public static String md5String(String input) {
		// Null or empty input returns an empty string without hashing. Text is encoded as UTF-8,
		// so the same string gives the same digest whatever the platform charset.
		return TextUtils.isEmpty(input) ? "" : md5Bytes(input.getBytes(StandardCharsets.UTF_8));
	}

	public static String md5File(File file) {
		MessageDigest digest = null;
		// try-with-resources closes the file on every path. digest stays null if getInstance
		// throws, and that case returns an empty string after logging.
		try (InputStream fis = new FileInputStream(file)) {
			digest = MessageDigest.getInstance("");
			byte[] buffer = new byte[8192];
			// The loop stops when read returns -1 at end of stream. The digest then covers the
			// whole file.
			for (int n = fis.read(buffer, 0, 8192); n > 0; n = fis.read(buffer, 0, 8192)) {
				digest.update(buffer, 0, n);
			}
		} catch (NoSuchAlgorithmException e) {
			CloudLogger.error("MD5Utils", "getMD5 NoSuchAlgorithmException" + e.getMessage());
		} catch (IOException e) {
			CloudLogger.error("MD5Utils", "getMD5 IOException" + e.getMessage());
		}
		return null != digest ? toHexString(digest.digest()) : "";
	}

	public static String md5Bytes(byte[] input) {
		try {
			// A fresh MessageDigest is made on each call, so concurrent callers share no digest
			// state. If it cannot be obtained, the error is logged and an empty string is
			// returned.
			MessageDigest digest = MessageDigest.getInstance("");
			digest.update(input);
			return toHexString(digest.digest());
		} catch (NoSuchAlgorithmException e) {
			CloudLogger.error("MD5Utils", "calcMd5 fail, " + e.getMessage());
			return "";
		}

	}

	public static String toHexString(byte[] raw) {
		// Each byte becomes exactly two lowercase hex digits, so the output length is twice
		// raw.length. Example: byte -1 becomes 255 and gives "ff"; byte 10 gives "0" then "a",
		// that is "0a".
		StringBuilder hexString = new StringBuilder("");
		for (int i = 0; i < raw.length; i++) {
			int v = raw[i];
			// Java bytes are signed. Adding 256 maps -128..-1 onto 128..255, so
			// Integer.toHexString never sees a negative value, which it would print as eight
			// digits.
			if (v < 0) {
				v += 256;
			}
			// Values below 16 produce one digit; the leading zero keeps every byte two characters
			// wide.
			if (v < 16) {
				hexString.append("0");
			}
			hexString.append(Integer.toHexString(v));
		}
		return hexString.toString();
	}

	public static String readStreamText(InputStream inputStream) {
		// InputStreamReader is built without a charset, so the platform default decodes the bytes.
		// readLine strips line terminators and none are added back, so "a\nb" comes out as "ab".
		BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
		StringBuilder sb = new StringBuilder();
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
		} catch (Exception e) {
			// A read failure is only logged. Whatever text was collected before it is still
			// returned.
			Logger2.error("BaseHelper", "exceptionInfo\uff1a" + e);
		} finally {
			try {
				// The stream is closed in finally on every path, so the caller must not use it
				// afterwards.
				inputStream.close();
			} catch (Exception e) {
				Logger2.error("BaseHelper", "exceptionInfo\uff1a" + e);
			}
		}
		return sb.toString();
	}

	public static void logIdMessage(String message) {
		Log.e(TAG, message);
	}

	public static void logIdException(String message, Exception e) {
		// getMessage is preferred, with getLocalizedMessage as the fallback. If both are null,
		// concatenation writes "null". The logged line has the form message:detail.
		String detail = e.getMessage() != null ? e.getMessage() : e.getLocalizedMessage();
		Log.e(TAG, message + ":" + detail);
	}

	public static boolean isIdReady() {
		// The flag is checked before the thread. Either failure logs its code and returns false,
		// and getIdValue then returns an empty string.
		if (!mainThreadIdAllowed) {
			logIdMessage(ERROR_MAIN_THREAD);
			return false;
		}
		// Comparing with the main looper detects the UI thread. A worker thread that has no looper
		// gets null from myLooper and passes.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			logIdMessage(ERROR_UI_THREAD);
			return false;
		}
		return true;
	}

	public static HashMap loadIdMap(int id) {
		int errorCode;
		// Valid ids run from 1 to IdConstants.MAX_ID_TYPE inclusive. Example: id 0 selects 10001,
		// and the next check throws a RuntimeException whose message
		// CallbackAdapter.concatIntString builds from 10001.
		if (id <= IdConstants.MAX_ID_TYPE && id > 0) {
			errorCode = 10000;
		} else {
			errorCode = 10001;
		}
		if (errorCode != 10000) {
			throw new RuntimeException(CallbackAdapter.concatIntString(errorCode, ""));
		}
		// IdCache supplies the identifier list for this type, and IdProvider resolves its values
		// against appContext. An unset appContext is passed through as null.
		ArrayList idList = IdCache.getIdList(id);
		return IdProvider.INSTANCE.getIds(appContext, idList);
	}

	public static String getIdValue(int classValue, String key) {
		if (!idEnabled) {
			logIdMessage(ERROR_NOT_INIT);
			return "";
		}
		HashMap map;
		if (useRemoteIds) {
			// The readiness check comes first, so loadIdMap is never reached while isIdReady
			// fails.
			if (!isIdReady()) {
				return "";
			}
			map = loadIdMap(classValue);
		} else {
			map = IdProvider.INSTANCE.getIds(appContext, IdCache.getIdList(classValue));
		}
		// A missing key or a null value yields an empty string rather than null. Present values
		// are cast to String, so a non-String value throws ClassCastException.
		return map.get(key) != null ? (String) map.get(key) : "";
	}

	/**
	 * Returns the linear-light value of an sRGB channel in the range 0..1.
	 */
	public static float toLinearChannel(float channel) {
		// Example: 0.5 is above the threshold and gives ((0.5 + 0.055) / 1.055)^2.4 ≈ 0.214. 0.02
		// takes the linear segment and gives 0.02 / 12.92 ≈ 0.00155. The exponent literal is 2.4
		// widened from float.
		return channel <= 0.04045f
				? channel / 12.92f : (float) Math.pow((channel + 0.055f) / 1.055f,
				2.4000000953674316);
	}

	/**
	 * Returns the sRGB-encoded value of a linear-light channel in the range 0..1.
	 */
	public static float toSrgbChannel(float channel) {
		// Inverse of toLinearChannel: 0.214 gives 0.214^(1/2.4) × 1.055 − 0.055 ≈ 0.5. The
		// exponent literal is 1/2.4 held as a float.
		return channel <= 0.0031308f
				? channel * 12.92f
				: (float) (Math.pow(channel, 0.4166666567325592) * 1.0549999475479126 - 0.054999999701976776);
	}

	// Interpolates two ARGB colors, blending the RGB channels in linear-light space.
	public static int evaluateArgb(int startColor, int endColor, float fraction) {
		// Equal colors are returned unchanged, without any conversion.
		if (startColor == endColor) {
			return startColor;
		}
		// Alpha is scaled to 0..1 but not linearized; only the red, green and blue channels pass
		// through toLinearChannel.
		float startAlpha = (startColor >> 24 & 0xff) / 255.0F;
		float startRed = toLinearChannel((startColor >> 16 & 0xff) / 255.0F);
		float startGreen = toLinearChannel((startColor >> 8 & 0xff) / 255.0F);
		float startBlue = toLinearChannel((startColor & 0xff) / 255.0F);
		float endRed = toLinearChannel((endColor >> 16 & 0xff) / 255.0F);
		float endGreen = toLinearChannel((endColor >> 8 & 0xff) / 255.0F);
		float endBlue = toLinearChannel((endColor & 0xff) / 255.0F);
		// CallbackAdapter.scaleAndOffset blends each channel from the end value, the start value
		// and fraction. The start value is passed twice.
		float alpha = CallbackAdapter.scaleAndOffset((endColor >> 24 & 0xff) / 255.0F, startAlpha, fraction, startAlpha);
		float red = CallbackAdapter.scaleAndOffset(endRed, startRed, fraction, startRed);
		float green = CallbackAdapter.scaleAndOffset(endGreen, startGreen, fraction, startGreen);
		float blue = CallbackAdapter.scaleAndOffset(endBlue, startBlue, fraction, startBlue);
		// Blended channels are converted back to sRGB and scaled to 0..255 before rounding.
		float redValue = toSrgbChannel(red) * 255.0F;
		float greenValue = toSrgbChannel(green) * 255.0F;
		float blueValue = toSrgbChannel(blue) * 255.0F;
		// The rounded channels are packed as alpha<<24 | red<<16 | green<<8 | blue. Example: alpha
		// 1.0, red 255, green 0, blue 0 packs to 0xFFFF0000.
		int alphaBits = Math.round(alpha * 255.0F) << 24;
		int upperBits = Math.round(redValue) << 16 | alphaBits | Math.round(greenValue) << 8;
		return Math.round(blueValue) | upperBits;
	}

	public static int compositeWithAlpha(int background, int foreground, float alphaFraction) {
		// Only the foreground's alpha is scaled and rounded, for example 200 × 0.5 = 100, before
		// it is composited over the background. The foreground's RGB is kept.
		return ColorUtils.compositeColors(
				ColorUtils.withAlpha(foreground, Math.round(Color.alpha(foreground) * alphaFraction)),
				background);
	}

	public static final void startVerifyActivity(Activity activity,
										   VerifyBusinessParamConfig param,
										   VerifyResultBridge.ResultHandler callback,
										   Boolean isPanel,
										   VerifyBusinessExtraParams baseParam) {
		Intrinsics.checkNotNullParameter(activity, "activity");
		Intrinsics.checkNotNullParameter(param, "param");
		// baseParam is not null-checked but is read first, so a null value throws before the
		// intent is built. The device id is set on AuthenticateUtil before the activity starts.
		AuthenticateUtil.setDeviceId(baseParam.deviceId);
		Intent intent = new Intent(activity, VerifySystemBasicMainActivity.class);
		// A Boolean argument resolves to the Serializable overload of putExtra, so a null isPanel
		// is stored as a null extra instead of throwing.
		intent.putExtra("is_panel", isPanel);
		intent.putExtra("key_verify_param", param);
		// The extra parameters travel as a JSON string, while param goes in as its own extra.
		intent.putExtra("key_extra_params", JsonUtils.toJson(baseParam));
		// Wrapping the callback handler in a Messenger lets the started activity send results back
		// through the intent. Replies arrive on that handler's thread.
		intent.putExtra("key_messenger", new Messenger(callback));
		activity.startActivity(intent);
	}

	public static void showOtherVerifyPanel(FragmentManager fm,
											String tag,
											String callingCodeNum,
											boolean isEmailLoginType) {
		// If a panel of this type is already added under the tag, nothing new is shown, so
		// repeated requests do not stack duplicate panels.
		Fragment fragmentByTag = fm.findFragmentByTag(tag);
		if (fragmentByTag instanceof com.garberex.appcompat.panel.COUIBottomSheetDialogFragment && fragmentByTag.isAdded()) {
			return;
		}
		com.garberex.appcompat.panel.COUIBottomSheetDialogFragment panel = new com.garberex.appcompat.panel.COUIBottomSheetDialogFragment();
		AccountOtherVerifyMethodPanelFragment attachedFragment =
				new AccountOtherVerifyMethodPanelFragment();
		Bundle args = new Bundle();
		// The calling code and login type reach AccountOtherVerifyMethodPanelFragment only through
		// these argument keys.
		args.putString(
				"EXTRA_CALLING_CODE_KEY",
				callingCodeNum);
		args.putBoolean(
				"isEmailLoginType",
				isEmailLoginType);
		attachedFragment.setArguments(args);
		panel.v = attachedFragment;
		panel.L = false;
		panel.s(fm, tag);
	}

	public static final void setViewTreeOnBackPressedDispatcherOwner(View view,
			OnBackPressedDispatcherOwner onBackPressedDispatcherOwner) {
		Intrinsics.checkNotNullParameter(view, "<this>");
		Intrinsics.checkNotNullParameter(onBackPressedDispatcherOwner, "onBackPressedDispatcherOwner");
		// The owner is stored as a view tag under this id, so any lookup reading that tag id finds
		// it. A later call replaces the earlier owner.
		view.setTag(R.id.view_tree_on_back_pressed_dispatcher_owner, onBackPressedDispatcherOwner);
	}

	public static Map<String, String> buildInvalidStepLog(String errorCode, String resultId, String error_msg) {
		// The int argument equals the number of entries the finished map holds: 2 given here plus
		// 6 puts = 8. The same holds for every builder below, so change it whenever keys are added
		// or removed.
		Map<String, String> kt_item_mutable_map =
				AuthCallbackHelper.newMapWithEntries(
						"method_id",
						"step_invalid_result",
						8,
						"log_tag",
						"account_exist");
		kt_item_mutable_map.put("event_id", "exit_account_step_result");
		kt_item_mutable_map.put("type", "background");
		kt_item_mutable_map.put("step", "invalid");
		kt_item_mutable_map.put("result", errorCode);
		kt_item_mutable_map.put("code", resultId);
		kt_item_mutable_map.put("msg", error_msg);
		// An unmodifiable view is returned, so consumers such as reportAccountLog can read it, but
		// any put throws UnsupportedOperationException.
		return Collections.unmodifiableMap(kt_item_mutable_map);
	}

	public static Map<String, String> buildVerifyStepLog(String errorCode,
														 String resultId,
														 String error_msg,
														 String rsp_data,
														 String skin_data,
														 String url) {
		// 2 + 9 = 11 entries. Values map by position, not by parameter name: rsp_data fills
		// verify_reason, skin_data fills need, and url fills url.
		Map<String, String> kt_item_mutable_map =
				AuthCallbackHelper.newMapWithEntries(
						"method_id",
						"step_verify_result",
						11,
						"log_tag",
						"account_exist");
		kt_item_mutable_map.put("event_id", "exit_account_step_result");
		kt_item_mutable_map.put("type", "background");
		kt_item_mutable_map.put("step", "verify");
		kt_item_mutable_map.put("result", errorCode);
		kt_item_mutable_map.put("code", resultId);
		kt_item_mutable_map.put("msg", error_msg);
		kt_item_mutable_map.put("verify_reason", rsp_data);
		kt_item_mutable_map.put("need", skin_data);
		kt_item_mutable_map.put("url", url);
		return Collections.unmodifiableMap(kt_item_mutable_map);
	}

	public static Map<String, String> buildFindPhoneStartLog(String errorCode,
															 String resultId,
															 String error_msg) {
		// Parameter names do not match the keys: errorCode fills need, resultId fills reason, and
		// error_msg fills ticket_type. 2 + 4 = 6 entries.
		Map<String, String> kt_item_mutable_map =
				AuthCallbackHelper.newMapWithEntries(
						"log_tag",
						"account_exist",
						6,
						"event_id",
						"find_phone_start");
		kt_item_mutable_map.put("type", "background");
		kt_item_mutable_map.put("need", errorCode);
		kt_item_mutable_map.put("reason", resultId);
		kt_item_mutable_map.put("ticket_type", error_msg);
		return Collections.unmodifiableMap(kt_item_mutable_map);
	}

	public static Map<String, String> buildCompleteStartLog(String errorCode, String resultId) {
		// errorCode fills need and resultId fills url. 2 + 3 = 5 entries.
		Map<String, String> kt_item_mutable_map =
				AuthCallbackHelper.newMapWithEntries(
						"log_tag",
						"account_exist",
						5,
						"event_id",
						"complete_start");
		kt_item_mutable_map.put("type", "background");
		kt_item_mutable_map.put("need", errorCode);
		kt_item_mutable_map.put("url", resultId);
		return Collections.unmodifiableMap(kt_item_mutable_map);
	}

	/** The logout's find-phone check: whether the device search must be closed, why, and how. */
	public static Map<String, String> buildFindPhoneCheckLog(String need, String reason, String closeType) {
		// 2 given entries plus 4 puts make 6.
		Map<String, String> map = AuthCallbackHelper.newMapWithEntries("log_tag", "account_exist", 6,
				"event_id", "find_phone_check");
		map.put("type", "background");
		map.put("need", need);
		map.put("reason", reason);
		map.put("close_type", closeType);
		return Collections.unmodifiableMap(map);
	}

	public static Map<String, String> buildProtectCheckLog(String errorCode,
														   String resultId,
														   String error_msg, String rsp_data) {
		// This is the only builder here whose type is network. errorCode fills protect_status,
		// error_msg fills error_code, and rsp_data fills error_msg. 2 + 5 = 7 entries.
		Map<String, String> kt_item_mutable_map =
				AuthCallbackHelper.newMapWithEntries(
						"log_tag",
						"account_exist",
						7,
						"event_id",
						"protect_check_result");
		kt_item_mutable_map.put("type", "network");
		kt_item_mutable_map.put("protect_status", errorCode);
		kt_item_mutable_map.put("result_id", resultId);
		kt_item_mutable_map.put("error_code", error_msg);
		kt_item_mutable_map.put("error_msg", rsp_data);
		return Collections.unmodifiableMap(kt_item_mutable_map);
	}

	public static Map<String, String> buildStepStartLog(String errorCode) {
		// Only the step name varies; 2 + 2 = 4 entries.
		Map<String, String> kt_item_mutable_map =
				AuthCallbackHelper.newMapWithEntries(
						"log_tag",
						"account_exist",
						4,
						"event_id",
						"exit_account_step_start");
		kt_item_mutable_map.put("step", errorCode);
		kt_item_mutable_map.put("type", "background");
		return Collections.unmodifiableMap(kt_item_mutable_map);
	}

	public static Map<String, String> buildInitStepLog(String errorCode,
													   String resultId,
													   String error_msg,
													   String rsp_data,
													   String skin_data,
													   String url,
													   String requestId) {
		// The largest builder: 2 + 10 = 12 entries. url fills find_phone, requestId fills
		// acct_valid, and skin_data fills openVerEngine.
		Map<String, String> kt_item_mutable_map =
				AuthCallbackHelper.newMapWithEntries(
						"method_id",
						"step_init_result",
						12,
						"log_tag",
						"account_exist");
		kt_item_mutable_map.put("event_id", "exit_account_step_result");
		kt_item_mutable_map.put("type", "background");
		kt_item_mutable_map.put("step", "init");
		kt_item_mutable_map.put("result", errorCode);
		kt_item_mutable_map.put("code", resultId);
		kt_item_mutable_map.put("msg", error_msg);
		kt_item_mutable_map.put("from_id", rsp_data);
		kt_item_mutable_map.put("openVerEngine", skin_data);
		kt_item_mutable_map.put("find_phone", url);
		kt_item_mutable_map.put("acct_valid", requestId);
		return Collections.unmodifiableMap(kt_item_mutable_map);
	}

	public static Map<String, String> buildEndStepLog(String errorCode,
													  String resultId,
													  String error_msg,
													  String rsp_data,
													  String skin_data) {
		// rsp_data fills has_ticket and skin_data fills finish. 2 + 8 = 10 entries.
		Map<String, String> kt_item_mutable_map = AuthCallbackHelper.newMapWithEntries(
				"method_id",
				"step_end_result",
				10,
				"log_tag",
				"account_exist");
		kt_item_mutable_map.put("event_id", "exit_account_step_result");
		kt_item_mutable_map.put("type", "background");
		kt_item_mutable_map.put("step", "end");
		kt_item_mutable_map.put("result", errorCode);
		kt_item_mutable_map.put("code", resultId);
		kt_item_mutable_map.put("msg", error_msg);
		kt_item_mutable_map.put("has_ticket", rsp_data);
		kt_item_mutable_map.put("finish", skin_data);
		return Collections.unmodifiableMap(kt_item_mutable_map);
	}

	public static Map<String, String> buildVerifyResultLog(String errorCode,
														   String resultId,
														   String error_msg) {
		// Values fill keys one position along: errorCode fills result_id, resultId fills
		// error_code, and error_msg fills error_msg. 2 + 4 = 6 entries.
		Map<String, String> kt_item_mutable_map =
				AuthCallbackHelper.newMapWithEntries(
						"log_tag",
						"account_exist",
						6,
						"event_id",
						"verify_reslut");
		kt_item_mutable_map.put("type", "background");
		kt_item_mutable_map.put("result_id", errorCode);
		kt_item_mutable_map.put("error_code", resultId);
		kt_item_mutable_map.put("error_msg", error_msg);
		return Collections.unmodifiableMap(kt_item_mutable_map);
	}

	public static Map<String, String> buildClearDataStepLog(String errorCode,
															String resultId,
															String error_msg,
															String rsp_data) {
		// rsp_data fills need_clear. 2 + 7 = 9 entries.
		Map<String, String> kt_item_mutable_map =
				AuthCallbackHelper.newMapWithEntries(
						"method_id",
						"step_clearData_result",
						9,
						"log_tag",
						"account_exist");
		kt_item_mutable_map.put("event_id", "exit_account_step_result");
		kt_item_mutable_map.put("type", "background");
		kt_item_mutable_map.put("step", "clearData");
		kt_item_mutable_map.put("result", errorCode);
		kt_item_mutable_map.put("code", resultId);
		kt_item_mutable_map.put("msg", error_msg);
		kt_item_mutable_map.put("need_clear", rsp_data);
		return Collections.unmodifiableMap(kt_item_mutable_map);
	}

	public static Map<String, String> buildRemindStepLog(String errorCode,
														 String resultId,
														 String error_msg,
														 String rsp_data) {
		// rsp_data fills btn_id. 2 + 7 = 9 entries.
		Map<String, String> kt_item_mutable_map =
				AuthCallbackHelper.newMapWithEntries(
						"method_id",
						"step_remind_result",
						9,
						"log_tag",
						"account_exist");
		kt_item_mutable_map.put("event_id", "exit_account_step_result");
		kt_item_mutable_map.put("type", "background");
		kt_item_mutable_map.put("step", "remind");
		kt_item_mutable_map.put("result", errorCode);
		kt_item_mutable_map.put("code", resultId);
		kt_item_mutable_map.put("msg", error_msg);
		kt_item_mutable_map.put("btn_id", rsp_data);
		return Collections.unmodifiableMap(kt_item_mutable_map);
	}

	public static Map<String, String> buildApiStepLog(String errorCode,
													  String resultId,
													  String error_msg,
													  String rsp_data,
													  String skin_data) {
		// rsp_data fills clear_data and skin_data fills req_type. 2 + 8 = 10 entries.
		Map<String, String> kt_item_mutable_map =
				AuthCallbackHelper.newMapWithEntries(
						"method_id",
						"step_api_result",
						10,
						"log_tag",
						"account_exist");
		kt_item_mutable_map.put("event_id", "exit_account_step_result");
		kt_item_mutable_map.put("type", "background");
		kt_item_mutable_map.put("step", "api");
		kt_item_mutable_map.put("result", errorCode);
		kt_item_mutable_map.put("code", resultId);
		kt_item_mutable_map.put("msg", error_msg);
		kt_item_mutable_map.put("clear_data", rsp_data);
		kt_item_mutable_map.put("req_type", skin_data);
		return Collections.unmodifiableMap(kt_item_mutable_map);
	}

	public static Map<String, String> buildUserinfoStepLog(
			String errorCode,
			String resultId,
			String error_msg,
			String rsp_data,
			String skin_data) {
		// rsp_data fills from and skin_data fills free_pd. 2 + 8 = 10 entries.
		Map<String, String> kt_item_mutable_map = AuthCallbackHelper.newMapWithEntries(
				"method_id",
				"step_userinfo_result",
				10,
				"log_tag",
				"account_exist");
		kt_item_mutable_map.put("event_id", "exit_account_step_result");
		kt_item_mutable_map.put("type", "background");
		kt_item_mutable_map.put("step", "userinfo");
		kt_item_mutable_map.put("result", errorCode);
		kt_item_mutable_map.put("code", resultId);
		kt_item_mutable_map.put("msg", error_msg);
		kt_item_mutable_map.put("from", rsp_data);
		kt_item_mutable_map.put("free_pd", skin_data);
		return Collections.unmodifiableMap(kt_item_mutable_map);
	}

	public static Map<String, String> buildWalletStepLog(String errorCode,
														 String resultId,
														 String error_msg,
														 String rsp_data) {
		// rsp_data fills need. 2 + 7 = 9 entries.
		Map<String, String> kt_item_mutable_map =
				AuthCallbackHelper.newMapWithEntries(
						"method_id",
						"step_wallet_result",
						9,
						"log_tag",
						"account_exist");
		kt_item_mutable_map.put("event_id", "exit_account_step_result");
		kt_item_mutable_map.put("type", "background");
		kt_item_mutable_map.put("step", "wallet");
		kt_item_mutable_map.put("result", errorCode);
		kt_item_mutable_map.put("code", resultId);
		kt_item_mutable_map.put("msg", error_msg);
		kt_item_mutable_map.put("need", rsp_data);
		return Collections.unmodifiableMap(kt_item_mutable_map);
	}

	public static Map<String, String> buildBindPhoneStepLog(String errorCode,
															String resultId,
															String error_msg,
															String rsp_data) {
		// rsp_data fills needBindPhone. 2 + 7 = 9 entries.
		Map<String, String> kt_item_mutable_map =
				AuthCallbackHelper.newMapWithEntries(
						"method_id",
						"step_bindPhone_result",
						9,
						"log_tag",
						"account_exist");
		kt_item_mutable_map.put("event_id", "exit_account_step_result");
		kt_item_mutable_map.put("type", "background");
		kt_item_mutable_map.put("step", "bindPhone");
		kt_item_mutable_map.put("result", errorCode);
		kt_item_mutable_map.put("code", resultId);
		kt_item_mutable_map.put("msg", error_msg);
		kt_item_mutable_map.put("needBindPhone", rsp_data);
		return Collections.unmodifiableMap(kt_item_mutable_map);
	}

	public static Map<String, String> buildProtectStepLog(String errorCode,
														  String resultId,
														  String error_msg,
														  String rsp_data) {
		// rsp_data fills is_protect. 2 + 7 = 9 entries.
		Map<String, String> kt_item_mutable_map = AuthCallbackHelper.newMapWithEntries(
				"method_id",
				"step_protect_result",
				9,
				"log_tag",
				"account_exist");
		kt_item_mutable_map.put("event_id", "exit_account_step_result");
		kt_item_mutable_map.put("type", "background");
		kt_item_mutable_map.put("step", "protect");
		kt_item_mutable_map.put("result", errorCode);
		kt_item_mutable_map.put("code", resultId);
		kt_item_mutable_map.put("msg", error_msg);
		kt_item_mutable_map.put("is_protect", rsp_data);
		return Collections.unmodifiableMap(kt_item_mutable_map);
	}

	public static Map<String, String> buildCloudTipsStepLog(String errorCode,
															String resultId,
															String error_msg,
															String rsp_data,
															String skin_data,
															String url) {
		// rsp_data fills clear_data, skin_data fills new_cloud, and url fills btn_id. 2 + 9 = 11
		// entries.
		Map<String, String> kt_item_mutable_map = AuthCallbackHelper.newMapWithEntries(
				"method_id",
				"step_cloudTips_result",
				11,
				"log_tag",
				"account_exist");
		kt_item_mutable_map.put("event_id", "exit_account_step_result");
		kt_item_mutable_map.put("type", "background");
		kt_item_mutable_map.put("step", "cloudTips");
		kt_item_mutable_map.put("result", errorCode);
		kt_item_mutable_map.put("code", resultId);
		kt_item_mutable_map.put("msg", error_msg);
		kt_item_mutable_map.put("clear_data", rsp_data);
		kt_item_mutable_map.put("new_cloud", skin_data);
		kt_item_mutable_map.put("btn_id", url);
		return Collections.unmodifiableMap(kt_item_mutable_map);
	}

	public static Map<String, String> buildExitCloudDataBtnLog(String errorCode,
															   String resultId,
															   String error_msg) {
		// A click event: errorCode fills dialog_type, resultId fills from_id, and error_msg fills
		// btn_id.
		Map<String, String> kt_item_mutable_map = AuthCallbackHelper.newMapWithEntries(
				"log_tag",
				"account_exist",
				6,
				"event_id",
				"exit_account_cloud_data_btn");
		kt_item_mutable_map.put("type", "click");
		kt_item_mutable_map.put("dialog_type", errorCode);
		kt_item_mutable_map.put("from_id", resultId);
		kt_item_mutable_map.put("btn_id", error_msg);
		return Collections.unmodifiableMap(kt_item_mutable_map);
	}

	public static Map<String, String> buildExitCallbackLog(String errorCode,
														   String resultId,
														   String error_msg,
														   String rsp_data) {
		// error_msg fills error_msg and rsp_data fills has_ticket. 2 + 5 = 7 entries.
		Map<String, String> kt_item_mutable_map = AuthCallbackHelper.newMapWithEntries(
				"log_tag",
				"account_exist",
				7,
				"event_id",
				"exit_callback");
		kt_item_mutable_map.put("type", "background");
		kt_item_mutable_map.put("result_id", errorCode);
		kt_item_mutable_map.put("error_code", resultId);
		kt_item_mutable_map.put("error_msg", error_msg);
		kt_item_mutable_map.put("has_ticket", rsp_data);
		return Collections.unmodifiableMap(kt_item_mutable_map);
	}

	public static Map<String, String> buildExitNfcDialogClickLog(String errorCode,
																 String resultId) {
		// A click event: errorCode fills from_id and resultId fills btn_id. 2 + 3 = 5 entries.
		Map<String, String> kt_item_mutable_map =
				AuthCallbackHelper.newMapWithEntries(
						"log_tag",
						"account_exist",
						5,
						"event_id",
						"exit_account_nfc_dialog_clk");
		kt_item_mutable_map.put("type", "click");
		kt_item_mutable_map.put("from_id", errorCode);
		kt_item_mutable_map.put("btn_id", resultId);
		return Collections.unmodifiableMap(kt_item_mutable_map);
	}

	public static Map<String, String> buildExitNfcResultLog(String errorCode,
															String resultId,
															String error_msg) {
		// errorCode fills result_id, resultId fills error_code, and error_msg fills error_msg. 2 +
		// 4 = 6 entries.
		Map<String, String> kt_item_mutable_map =
				AuthCallbackHelper.newMapWithEntries(
						"log_tag",
						"account_exist",
						6,
						"event_id",
						"exit_account_nfc_result");
		kt_item_mutable_map.put("type", "background");
		kt_item_mutable_map.put("result_id", errorCode);
		kt_item_mutable_map.put("error_code", resultId);
		kt_item_mutable_map.put("error_msg", error_msg);
		return Collections.unmodifiableMap(kt_item_mutable_map);
	}


	public static Map<String, String> buildRemoveNfcFailLog(String errorCode,
															String resultId) {
		// A click event with the same from_id and btn_id layout as the NFC dialog click. 2 + 3 = 5
		// entries.
		Map<String, String> kt_item_mutable_map =
				AuthCallbackHelper.newMapWithEntries(
						"log_tag",
						"account_exist",
						5,
						"event_id",
						"remove_nfc_fail_dialog_clk");
		kt_item_mutable_map.put("type", "click");
		kt_item_mutable_map.put("from_id", errorCode);
		kt_item_mutable_map.put("btn_id", resultId);
		return Collections.unmodifiableMap(kt_item_mutable_map);
	}

	public static Map<String, String> buildCompleteStepLog(String errorCode,
														   String resultId,
														   String error_msg,
														   String rsp_data,
														   String skin_data) {
		// rsp_data fills need and skin_data fills url. 2 + 8 = 10 entries.
		Map<String, String> kt_item_mutable_map =
				AuthCallbackHelper.newMapWithEntries(
						"method_id",
						"step_complete_result",
						10,
						"log_tag",
						"account_exist");
		kt_item_mutable_map.put("event_id", "exit_account_step_result");
		kt_item_mutable_map.put("type", "background");
		kt_item_mutable_map.put("step", "complete");
		kt_item_mutable_map.put("result", errorCode);
		kt_item_mutable_map.put("code", resultId);
		kt_item_mutable_map.put("msg", error_msg);
		kt_item_mutable_map.put("need", rsp_data);
		kt_item_mutable_map.put("url", skin_data);
		return Collections.unmodifiableMap(kt_item_mutable_map);
	}

	public static Map<String, String> buildThirdNeedBindErrorLog() {
		// Logged under the account_login_register tag with type error and no caller data. 2 + 1 =
		// 3 entries.
		Map<String, String> kt_item_mutable_map =
				AuthCallbackHelper.newMapWithEntries(
						"log_tag",
						"account_login_register",
						3,
						"event_id",
						"third_need_bind_error");
		kt_item_mutable_map.put("type", "error");
		return Collections.unmodifiableMap(kt_item_mutable_map);
	}

	public static Map<String, String> buildThirdBindNoEmailLog(String errorCode) {
		// errorCode fills third_type. 2 + 2 = 4 entries.
		Map<String, String> kt_item_mutable_map =
				AuthCallbackHelper.newMapWithEntries(
						"log_tag",
						"account_login_register",
						4,
						"event_id",
						"third_jump_bind_no_email");
		kt_item_mutable_map.put("type", "background");
		kt_item_mutable_map.put("third_type", errorCode);
		return Collections.unmodifiableMap(kt_item_mutable_map);
	}

	public static Map<String, String> buildFindPhoneStepLog(
			String errorCode,
			String resultId,
			String error_msg,
			String rsp_data,
			String skin_data,
			String sourceData
	) {
		// rsp_data fills need, skin_data fills reason, and sourceData fills ticket_type. 2 + 9 =
		// 11 entries.
		Map<String, String> kt_item_mutable_map =
				AuthCallbackHelper.newMapWithEntries(
						"method_id",
						"step_findphone_result",
						11,
						"log_tag",
						"account_exist"
				);
		kt_item_mutable_map.put("event_id", "exit_account_step_result");
		kt_item_mutable_map.put("type", "background");
		kt_item_mutable_map.put("step", "findphone");
		kt_item_mutable_map.put("result", errorCode);
		kt_item_mutable_map.put("code", resultId);
		kt_item_mutable_map.put("msg", error_msg);
		kt_item_mutable_map.put("need", rsp_data);
		kt_item_mutable_map.put("reason", skin_data);
		kt_item_mutable_map.put("ticket_type", sourceData);
		return Collections.unmodifiableMap(kt_item_mutable_map);
	}

	public static Map<String, String> buildStepEndLog(String errorCode,
													  String resultId,
													  String error_msg,
													  String rsp_data) {
		// Keys are shifted against the other step builders: errorCode fills trace_step, resultId
		// fills result, error_msg fills code, and rsp_data fills msg. A fixed name entry is added.
		// 2 + 7 = 9 entries.
		Map<String, String> kt_item_mutable_map =
				AuthCallbackHelper.newMapWithEntries(
						"method_id",
						"exit_account_step_end",
						9,
						"log_tag",
						"account_exist");
		kt_item_mutable_map.put("event_id", "exit_account_step_result");
		kt_item_mutable_map.put("type", "background");
		kt_item_mutable_map.put("name", "traceEnd");
		kt_item_mutable_map.put("trace_step", errorCode);
		kt_item_mutable_map.put("result", resultId);
		kt_item_mutable_map.put("code", error_msg);
		kt_item_mutable_map.put("msg", rsp_data);
		return Collections.unmodifiableMap(kt_item_mutable_map);
	}

	public static Map<String, String> buildUserSettingClickLog(
			String errorCode,
			String resultId) {
		// The event id comes from the caller and resultId fills timestamp. log_tag is added after
		// construction and there is no type key. 2 + 2 = 4 entries.
		Map<String, String> kt_item_mutable_map =
				AuthCallbackHelper.newMapWithEntries(
						"method_id",
						"user_setting_body_click",
						4,
						"event_id",
						errorCode
				);
		kt_item_mutable_map.put("log_tag", "100");
		kt_item_mutable_map.put("timestamp", resultId);
		return Collections.unmodifiableMap(kt_item_mutable_map);
	}

	public static Map<String, String> buildCompleteResultLog(String errorCode,
															 String resultId,
															 String error_msg) {
		// errorCode fills result_id, resultId fills error_code, and error_msg fills error_msg. 2 +
		// 4 = 6 entries.
		Map<String, String> kt_item_mutable_map = AuthCallbackHelper.newMapWithEntries(
				"log_tag",
				"account_exist",
				6,
				"event_id",
				"complete_result");
		kt_item_mutable_map.put("type", "background");
		kt_item_mutable_map.put("result_id", errorCode);
		kt_item_mutable_map.put("error_code", resultId);
		kt_item_mutable_map.put("error_msg", error_msg);
		return Collections.unmodifiableMap(kt_item_mutable_map);
	}

	public static Map<String, String> buildVerifyStartLog(String errorCode,
														  String resultId,
														  String error_msg) {
		// errorCode fills verify_reason, resultId fills need, and error_msg fills url. 2 + 4 = 6
		// entries.
		Map<String, String> kt_item_mutable_map =
				AuthCallbackHelper.newMapWithEntries(
						"log_tag",
						"account_exist",
						6,
						"event_id",
						"verify_start");
		kt_item_mutable_map.put("type", "background");
		kt_item_mutable_map.put("verify_reason", errorCode);
		kt_item_mutable_map.put("need", resultId);
		kt_item_mutable_map.put("url", error_msg);
		return Collections.unmodifiableMap(kt_item_mutable_map);
	}

	public static Map<String, String> buildProtectDialogBtnLog(String errorCode,
															   String resultId,
															   String error_msg) {
		// A click event: errorCode fills from_id, resultId fills dialog_type, and error_msg fills
		// btn_id.
		Map<String, String> kt_item_mutable_map =
				AuthCallbackHelper.newMapWithEntries(
						"log_tag",
						"account_exist",
						6,
						"event_id",
						"exit_protect_dialog_btn");
		kt_item_mutable_map.put("type", "click");
		kt_item_mutable_map.put("from_id", errorCode);
		kt_item_mutable_map.put("dialog_type", resultId);
		kt_item_mutable_map.put("btn_id", error_msg);
		return Collections.unmodifiableMap(kt_item_mutable_map);
	}

	public static Map<String, String> buildRoleSelectLog(String errorCode) {
		// The log tag and className are fixed, there is no type key, and the caller supplies only
		// the result. 2 + 3 = 5 entries.
		Map<String, String> kt_item_mutable_map =
				AuthCallbackHelper.newMapWithEntries(
						"method_id",
						"show_role_select_dialog",
						5,
						"log_tag",
						"104");
		kt_item_mutable_map.put("event_id", "");
		kt_item_mutable_map.put("result", errorCode);
		kt_item_mutable_map.put("className", "AcFamilyMemberFragment");
		return Collections.unmodifiableMap(kt_item_mutable_map);
	}

	public static int resolveViewAttr(int attr, View view) {
		// Throws when the view's theme lacks the attribute. The view class's canonical name goes
		// into the failure message so the failing view can be identified.
		return MaterialAttributes.resolveOrThrow(view.getContext(), attr, view.getClass().getCanonicalName());
	}

	public static int applyAlphaScale(int color, int alphaScale) {
		// The alpha is scaled by alphaScale/255 with integer division, so the result is truncated.
		// Example: alpha 255 with scale 128 gives 128; alpha 100 with scale 128 gives 12800/255,
		// which is 50. A scale of 255 keeps the alpha.
		return ColorUtils.withAlpha(color, Color.alpha(color) * alphaScale / 255);
	}

	public static int resolveAttrData(Context not_found_message, int intData, int defaultValue) {
		TypedValue value = MaterialAttributes.resolve(not_found_message, intData);
		// defaultValue is returned when the attribute does not resolve. Otherwise the raw
		// TypedValue data is returned, such as a color or an integer.
		return value != null ? value.data : defaultValue;
	}

	public static final int orZero(Integer value) {
		return value != null ? value.intValue() : 0;
	}

	// Ends the database's open transaction if it has one; any failure is ignored.
	public static final void releaseQuietly(SupportSQLiteDatabase database) {
		try {
			if (database.inTransaction()) {
				database.endTransaction();
			}
		} catch (Throwable ignore) {
		}
	}

	public static final Exception toDomException(DomError domError, String message, Exception exception) {
		try {
			Exception result;
			// The concrete type, create or get, follows the sample exception's type. Only domError
			// and message are carried over; the sample is not attached as a cause.
			if (exception instanceof CreatePublicKeyCredentialDomException) {
				result = new CreatePublicKeyCredentialDomException(domError, message);
			} else {
				if (!(exception instanceof GetPublicKeyCredentialDomException)) {
					// Any other exception type throws here. The catch below rethrows it unchanged.
					throw new FrameworkClassParsingException();
				}
				result = new GetPublicKeyCredentialDomException(domError, message);
			}
			return result;
		} catch (Throwable throwable) {
			// Every throwable, including those from the constructors, leaves unwrapped through
			// rethrowUnchecked.
			throw rethrowUnchecked(throwable);
		}
	}

	public static final void handleCoroutineException(Throwable exception, CoroutineContext context) {
		// Handlers are discovered through ServiceLoader with CoroutineExceptionHandler's own class
		// loader and are each given the exception in discovery order.
		for (CoroutineExceptionHandler handler : ServiceLoader.load(CoroutineExceptionHandler.class, CoroutineExceptionHandler.class.getClassLoader())) {
			try {
				handler.handleException(context, exception);
			} catch (Throwable secondException) {
				// ExceptionSuccessfullyProcessed ends the whole method at once. The remaining
				// handlers and the final uncaught dispatch are both skipped.
				if (secondException instanceof ExceptionSuccessfullyProcessed) {
					return;
				}
				Throwable itemErrorCode;
				// A handler that fails with a different throwable has it wrapped, with the
				// original added as suppressed. If the handler rethrew the original, that is
				// passed on as is. Either way the loop then goes on to the next handler.
				if (exception != secondException) {
					itemErrorCode = new RuntimeException("Exception while trying to handle coroutine exception", secondException);
					itemErrorCode.addSuppressed(exception);
				} else {
					itemErrorCode = exception;
				}
				Thread currentThread_ = Thread.currentThread();
				currentThread_.getUncaughtExceptionHandler().uncaughtException(currentThread_, itemErrorCode);
			}
		}
		try {
			// The coroutine context is attached as a suppressed diagnostic, and any failure while
			// doing so is ignored so the final delivery still happens.
			exception.addSuppressed(new DiagnosticCoroutineContextException(context));
		} catch (Throwable ignore) {
		}
		Thread currentThread = Thread.currentThread();
		// Final delivery goes to the current thread's uncaught-exception handler. A thread without
		// its own handler uses its thread group.
		currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, exception);
	}

	/**
	 * Converts the color to CIE XYZ and returns true when its relative luminance (Y) is above 0.5.
	 * A fully transparent black (0) always returns false.
	 */
	public static boolean isDarkColor(int colorInt) {
		// Only the int 0 short-circuits; alpha is otherwise ignored, so 0x00FFFFFF returns true.
		if (colorInt != 0) {
			ThreadLocal<double[]> tempArray = ColorUtils.xyzBuffer;
			// The per-thread buffer from ColorUtils is reused across calls. X and Z are written
			// into it too, though only Y decides the result.
			double[] outXyz = tempArray.get();
			if (outXyz == null) {
				outXyz = new double[3];
				tempArray.set(outXyz);
			}
			int red = Color.red(colorInt);
			int green = Color.green(colorInt);
			int blue = Color.blue(colorInt);
			if (outXyz.length != 3) {
				throw new IllegalArgumentException("outXyz must have a length of 3.");
			}
			double srgbRed = red / 255.0;
			double linearRed;
			// Each channel is linearized with the same sRGB curve as toLinearChannel, but with a
			// strict less-than at the threshold.
			if (srgbRed < 0.04045) {
				linearRed = srgbRed / 12.92;
			} else {
				linearRed = Math.pow((srgbRed + 0.055) / 1.055, 2.4);
			}
			double srgbGreen = green / 255.0;
			double linearGreen;
			if (srgbGreen < 0.04045) {
				linearGreen = srgbGreen / 12.92;
			} else {
				linearGreen = Math.pow((srgbGreen + 0.055) / 1.055, 2.4);
			}
			double srgbBlue = blue / 255.0;
			double linearBlue;
			if (srgbBlue < 0.04045) {
				linearBlue = srgbBlue / 12.92;
			} else {
				linearBlue = Math.pow((srgbBlue + 0.055) / 1.055, 2.4);
			}
			outXyz[0] = (0.1805 * linearBlue + (0.3576 * linearGreen + 0.4124 * linearRed)) * 100.0;
			// Y is the relative-luminance row, scaled to 0..100. Example: white gives linear 1 on
			// all channels, so Y = 100 and the result is true. Mid-gray 0x808080 gives a linear
			// value of about 0.216, so Y ≈ 21.6 and the result is false.
			double luminance = outXyz[1] = (0.0722 * linearBlue + (0.7152 * linearGreen + 0.2126 * linearRed)) * 100.0;
			outXyz[2] = (linearBlue * 0.9505 + (linearGreen * 0.1192 + linearRed * 0.0193)) * 100.0;
			if (luminance / 100.0 > 0.5) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onResult(JSONObject result) {
		// Only the argument is null-checked. onSuccess does the same, and neither takes any other
		// action.
		Intrinsics.checkNotNullParameter(result, "result");
	}

	public void onSuccess(JSONObject obj) {
		Intrinsics.checkNotNullParameter(obj, "obj");
	}

	public void onFail(String message, Integer code) {
		// Only message is checked; a null code is accepted and ignored.
		Intrinsics.checkNotNullParameter(message, "message");
	}

	@Override
	public void deliverState(CloudStateCallback callback) {
		// A new state is built by CloudStateFactory on every call and handed over synchronously on
		// the caller's thread.
		callback.onResult(CloudStateFactory.create());
	}

	@Override
	public void postState(MutableLiveData liveValue) {
		// postValue hands the value to the main thread, so this may be called from any thread.
		// Several posts made before dispatch deliver only the last one.
		liveValue.postValue(CloudStateFactory.create());
	}

	@Override
	public LogoutDeleteDataResult deleteDataOnLogout(boolean deleteData) {
		// deleteData is ignored; every call returns a new result with code 0.
		return new LogoutDeleteDataResult(0, "");
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// The cast to T is unchecked and erased. At the call sites T is inferred as
		// RuntimeException, so the compiler demands no throws clause for checked exceptions. The
		// call never returns; its return type lets callers write throw so the compiler sees the
		// path end.
		throw (T) thrown;
	}

}
