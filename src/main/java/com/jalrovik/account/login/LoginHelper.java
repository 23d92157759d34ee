/*
 * Bundles static helpers that edit the login panel's main and secondary login-type configs in a
 * LoginRegisterViewModel with a multi-role LoginHelper instance that implements many callback and
 * adapter interfaces. The static methods work together: removeBiometricLogin drops the biometric
 * option, gotoDefaultLogin picks the phone or email config through
 * findConfigWithLoginIdAndValidType and promotes it to the main login. Each instance plays one
 * role at a time, chosen by its constructor: the untyped data field holds the object that role
 * needs, and kind picks a branch in the few methods that serve two roles. Calling a method whose
 * role doesn't match the stored data fails on the cast.
 */
package com.jalrovik.account.login;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import androidx.camera.core.internal.compat.quirk.LargeJpegImageQuirk;
import androidx.lifecycle.MutableLiveData;

import androidx.camera.core.internal.compat.quirk.DeviceQuirks;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PathKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PointKeyframeAnimation;
import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.value.Keyframe;
import com.jalrovik.base.BaseHelper;
import com.jalrovik.common.CommonHelper;
import com.jalrovik.auth.AuthCallback;
import com.jalrovik.apputil.AppInfoUtil;
import com.jalrovik.cloud.util.CloudUtil;
import com.jalrovik.identity.DeviceInfoUtil;
import com.jalrovik.misc.AppHelper;
import com.jalrovik.network.NetworkCallback;
import com.jalrovik.tracklog.CacheConfig;
import com.jalrovik.webauthn.request.ResultListener;
import com.jalrovik.log.Logger2;
import com.jalrovik.logcache.LogWriter;
import com.jalrovik.logger.LogDelegate;
import com.jalrovik.result.ResultCallback;
import com.jalrovik.toast.ToastHelper;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.safeverify.SafeValidateSmsCodeFragment;
import com.jalrovik.safeverify.SmsCodeAutoFiller;
import com.jalrovik.loginregister2.LoginRegisterViewModel;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.google.gson.internal.ObjectConstructor;
import com.oplus.account.R;
import com.normelia.fido2sdk.Authenticator;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.permission.AcPermissionsManager;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.old.safe.parser.GetVerificationCodeResult;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.ResultKt;
import kotlin.collections.EmptyList;

import kotlinx.coroutines.CancellableContinuation;

import okhttp3.Request;

import org.spongycastle.asn1.ASN1Encodable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import retrofit2.HttpException;

public final class LoginHelper implements NetworkCallback, AnimatableValue, Callback,
		AuthCallback, LogWriter.Printer, okhttp3.Callback, ObjectConstructor, ResultCallback,
		ResultListener, RemoteCall {

	/**
	 * Only onResult (2), onSuccess (7) and the single-argument constructor (13) branch on this
	 * value; every other method ignores it and works from data alone.
	 */
	public final int kind;
	/**
	 * Holds the role's object, such as a Vector, CacheConfig, keyframe list, camera quirk, Gson,
	 * coroutine continuation, web socket, callback, fragment, Context, LogDelegate or Type. Each
	 * method casts it without checking, and only onError, dismissPanel and getJpegSafeLength
	 * handle null.
	 */
	public Object data;

	public LoginHelper(int kind, Object data) {
		this.kind = kind;
		this.data = data;
	}

	/**
	 * If biometric is the main login, the view model removes the main login. Otherwise the first
	 * biometric entry is taken out of the secondary list. A null main config or an empty secondary
	 * list ends the call after a log line.
	 */
	public static void removeBiometricLogin(
			LoginRegisterViewModel loginRegisterViewModel, LoginRegisterSourceInfo sourceInfo) {
		LoginRegisterTypeConfig currentMainType = loginRegisterViewModel.mainTypeConfig.getValue();
		if (currentMainType == null) {
			Logger2.info("AccountHistoryPanelHelper", "removeBiometric mainTypeConfig == null");
			return;
		}
		if (LoginRegisterTypeId.BIOMETRIC.getType().equals(currentMainType.getId())) {
			loginRegisterViewModel.removeMainLogin(sourceInfo);
			return;
		}
		MutableLiveData secondTypeConfigs = loginRegisterViewModel.secondTypeConfigs;
		if (BaseHelper.isEmptyList((List) secondTypeConfigs.getValue())) {
			Logger2.info("AccountHistoryPanelHelper", "removeBiometric SecondLoginType == null");
			return;
		}
		String type = LoginRegisterTypeId.BIOMETRIC.getType();
		AcSourceInfo acSourceInfo = sourceInfo.getSourceInfo();
		List<LoginRegisterTypeConfig> currentSecondTypes = (List<LoginRegisterTypeConfig>) secondTypeConfigs.getValue();
		if (currentSecondTypes != null && !currentSecondTypes.isEmpty()) {
			LoginRegisterTypeConfig configWithTypeIdAndMainOrSecond = null;
			Iterator<LoginRegisterTypeConfig> it = currentSecondTypes.iterator();
			while (true) {
				if (!it.hasNext()) {
					break;
				}
				LoginRegisterTypeConfig next = it.next();
				if (type.equals(next.getId())) {
					configWithTypeIdAndMainOrSecond = next;
					break;
				}
			}
			if (configWithTypeIdAndMainOrSecond == null) {
				CommonHelper.logInfo("not found config from second , target :",
						type, "LoginRegisterConfigViewModel");
				return;
			}
			// The list held by the LiveData is changed in place and then posted again, so
			// observers get the shortened list on the main thread.
			currentSecondTypes.remove(configWithTypeIdAndMainOrSecond);
			secondTypeConfigs.postValue(currentSecondTypes);
			return;
		}
		AppHelper.logLoginDebugWithSource("LoginRegisterConfigViewModel",
				sourceInfo, "removeMainLogin currentSecondLoginRegisterTypeConfigList is empty");
		TraceManager.Holder.INSTANCE.reportEvent(
				acSourceInfo, null, CloudUtil.logChooseOtherFail(
						"removeMainLogin currentSecondLoginRegisterTypeConfigList is empty"));
	}

	/**
	 * Returns the first config whose id equals str, or null for an empty list or no match. str is
	 * dereferenced, so it must not be null. When str2 is one of that config's valid types, it is
	 * moved to the front. The config is returned even when str2 is empty or absent, and in that
	 * case its order is left as it was.
	 */
	public static LoginRegisterTypeConfig findConfigWithLoginIdAndValidType(
			String str, String str2, List<LoginRegisterTypeConfig> list) {
		if (BaseHelper.isEmptyList(list)) {
			Logger2.info("AccountHistoryPanelHelper",
					"findConfigWithLoginIdAndValidType configs is null or empty");
			return null;
		}
		Iterator<LoginRegisterTypeConfig> it = list.iterator();
		LoginRegisterTypeConfig loginRegisterTypeConfig = null;
		while (true) {
			if (!it.hasNext()) {
				break;
			}
			LoginRegisterTypeConfig loginRegisterTypeConfig2 = it.next();
			if (str.equals(loginRegisterTypeConfig2.getId())) {
				loginRegisterTypeConfig = loginRegisterTypeConfig2;
				break;
			}
		}
		if (loginRegisterTypeConfig == null) {
			Logger2.info("AccountHistoryPanelHelper",
					"findConfigWithLoginIdAndValidType targetConfig is null");
			return null;
		}
		if (TextUtils.isEmpty(str2)) {
			Logger2.info("AccountHistoryPanelHelper",
					"findConfigWithLoginIdAndValidType targetValidType is  empty");
			return loginRegisterTypeConfig;
		}
		if (!loginRegisterTypeConfig.getValidTypes().contains(str2)) {
			CommonHelper.logDebug("findConfigWithLoginIdAndValidType targetConfig is not ",
					str2, "AccountHistoryPanelHelper");
			return loginRegisterTypeConfig;
		}
		// Every entry equal to str2 is inserted at index 0 and the rest keep their order, so [sms,
		// pwd, qr] with str2 = pwd becomes [pwd, sms, qr].
		ArrayList arrayList = new ArrayList();
		for (String str3 : loginRegisterTypeConfig.getValidTypes()) {
			if (str2.equals(str3)) {
				arrayList.add(0, str3);
			} else {
				arrayList.add(str3);
			}
		}
		// The existing list is refilled instead of being replaced, so every holder of this config
		// sees the new order.
		loginRegisterTypeConfig.getValidTypes().clear();
		loginRegisterTypeConfig.getValidTypes().addAll(arrayList);
		return loginRegisterTypeConfig;
	}

	/**
	 * Promotes the email config on overseas devices, and the phone config otherwise, from the
	 * secondary list to the main login. If it isn't found, only an error is logged.
	 */
	public static void gotoDefaultLogin(LoginRegisterViewModel loginRegisterViewModel,
	                                    LoginRegisterSourceInfo sourceInfo) {
		List mutableList = (List) loginRegisterViewModel.secondTypeConfigs.getValue();
		String emailId;
		if (DeviceInfoUtil.isOverseas()) {
			emailId = LoginRegisterTypeId.EMAIL.getType();
		} else {
			emailId = LoginRegisterTypeId.PHONE.getType();
		}
		// An empty valid type skips the reordering step, so the config's valid types stay as they
		// are.
		LoginRegisterTypeConfig configWithId = findConfigWithLoginIdAndValidType(emailId, "", mutableList);
		if (configWithId != null) {
			loginRegisterViewModel.replaceMainLoginFromSecond(sourceInfo, configWithId);
		} else {
			Logger2.error("AccountHistoryPanelHelper",
					"gotoDefLogin error ,not find config");
		}
	}

	@Override
	public void accept(Object t, Object u) throws RemoteException {
		// Both cases send a binder call through Play services' internal client and service proxy
		// classes (not public API), so their bodies stay here as comments and the call does nothing.
		// switch (this.kind) {
		// default: {
		// BlockstoreClientImpl client = (BlockstoreClientImpl) t;
		// TaskSource taskSource = (TaskSource) u;
		// StoreBytesCallback callback = new StoreBytesCallback(taskSource);
		// BlockstoreServiceProxy service = (BlockstoreServiceProxy) client.t();
		// Parcel parcel = Parcel.obtain();
		// parcel.writeInterfaceToken(service.descriptor);
		// int codecVersion = BlockstoreCodec.version;
		// parcel.writeStrongBinder(callback);
		// // A leading 0 or 1 tells the receiver whether a StoreBytesData parcel follows.
		// if (this.data == null) {
		// parcel.writeInt(0);
		// } else {
		// parcel.writeInt(1);
		// ((StoreBytesData) this.data).writeToParcel(parcel, 0);
		// }
		// service.transact(parcel, 10);
		// return;
		// }
		// case 17: {
		// SignInClientImpl client = (SignInClientImpl) t;
		// TaskSource taskSource = (TaskSource) u;
		// SignInIntentCallback callback = new SignInIntentCallback(taskSource);
		// BaseProxy service = (SignInServiceProxy) client.t();
		// GetSignInIntentRequest request = (GetSignInIntentRequest) this.data;
		// // A null request fails here, before a parcel is obtained.
		// Checks.checkNotNull(request);
		// Parcel parcel = service.obtainParcel();
		// int codecVersion = ParcelCodec.version;
		// parcel.writeStrongBinder(callback.asBinder());
		// ParcelCodec.writeParcelable(parcel, request);
		// service.transact(parcel, 3);
		// }
		// }
	}

	public void addItem(ASN1Encodable element) {
		((Vector<ASN1Encodable>) this.data).addElement(element);
	}

	public boolean containsKey(String key) {
		return ((CacheConfig) this.data).entries.containsKey(key);
	}

	public LoginHelper(int kind, boolean z) {
		this.kind = kind;
	}

	/**
	 * Expects a non-empty keyframe list. If the first keyframe is static, the list becomes a point
	 * animation, otherwise a path animation.
	 */
	@Override
	public BaseKeyframeAnimation createAnimation() {
		List list = (List) this.data;
		if (((Keyframe) list.get(0)).isStatic()) {
			return new PointKeyframeAnimation(list);
		} else {
			return new PathKeyframeAnimation(list);
		}
	}

	public LoginHelper(GoogleApi client, AbstractSafeParcelable abstractSafeParcelable, int kind) {
		this.kind = kind;
		this.data = abstractSafeParcelable;
	}

	/**
	 * Kind 13 gets an empty Vector for addItem and getItem. Any other kind stores the device's
	 * large-JPEG quirk, which is null on devices without it, and getJpegSafeLength then keeps
	 * images whole.
	 */
	public LoginHelper(int kind) {
		this.kind = kind;
		switch (kind) {
			case 13:
				this.data = new Vector();
				return;
			default:
				LargeJpegImageQuirk quirk = DeviceQuirks.get(LargeJpegImageQuirk.class);
				this.data = quirk;
		}
	}

	/**
	 * The dialog is dismissed, and the reference cleared, only when the fragment is attached and
	 * its dialog is showing. In every other case the reference stays, so a later call can still
	 * close it.
	 */
	public void dismissPanel() {
		com.garberex.appcompat.panel.COUIBottomSheetDialogFragment panel = (com.garberex.appcompat.panel.COUIBottomSheetDialogFragment) this.data;
		if (panel != null) {
			if (panel.isAdded()) {
				Dialog dialog = ((com.garberex.appcompat.panel.COUIBottomSheetDialogFragment) this.data).getDialog();
				if (dialog != null && dialog.isShowing()) {
					((com.garberex.appcompat.panel.COUIBottomSheetDialogFragment) this.data).dismiss();
					this.data = null;
					return;
				}
			}
		}
	}

	/**
	 * Serializes one log record with the Gson held in data. For example, tag "Net", content "ok"
	 * and level 4 give {"m":"ok","t":"Net","l":4,"p":<process name>,"pid":<pid>}, with keys in
	 * insertion order. Any exception is written to Logcat and yields an empty string.
	 */
	public String formatLog(String tag, String content, byte level) {
		String str;
		try {
			JsonObject json = new JsonObject();
			json.addProperty("m", content);
			json.addProperty("t", tag);
			json.addProperty("l", level);
			json.addProperty("p",
					AppInfoUtil.getProcessName(BaseHelper.appContext, android.os.Process.myPid()));
			json.addProperty("pid", android.os.Process.myPid());
			str = ((Gson) this.data).toJson(json);
		} catch (Exception e) {
			Log.e("SimpleLogFormatter", "format : " + e.toString());
			str = "";
		}
		return str;
	}

	public ASN1Encodable getItem(int index) {
		return ((Vector<ASN1Encodable>) this.data).elementAt(index);
	}

	@Override
	public List getKeyframes() {
		return (List) this.data;
	}

	/**
	 * A missing key yields Kotlin's shared read-only empty list, so callers must not add to the
	 * result.
	 */
	public List getList(String key) {
		List list = (List) ((CacheConfig) this.data).entries.get(key);
		if (list == null) {
			list = EmptyList.INSTANCE;
		}
		return list;
	}

	/**
	 * Returns how many leading bytes of the JPEG to keep. The quirk only asks for trimming on
	 * affected data, and then the result ends right after the end-of-image marker that follows the
	 * start-of-scan segment. If no quirk is set, the quirk declines, or the scan stops early, the
	 * full length is returned.
	 */
	public int getJpegSafeLength(byte[] image) {
		if ((LargeJpegImageQuirk) this.data == null) {
			return image.length;
		} else {
			if (((LargeJpegImageQuirk) this.data).shouldCheckInvalidJpegData(image)) {
				int end = -1;
				int pos = 2;
				int segmentLength;
				while (true) {
					// The scan starts at offset 2, past the first two bytes, and stops when fewer
					// than four bytes (marker plus length) remain.
					if (pos + 4 > image.length) {
						break;
					}
					// Each segment must begin with a byte of -1 (0xFF as a signed byte). Anything
					// else ends the scan, and the full length is kept.
					if (image[pos] != -1) {
						break;
					}
					// The big-endian length field counts itself but not the two marker bytes,
					// hence the +2 below. For example, bytes 0x00 0x10 give 16, moving pos from 2
					// to 20.
					segmentLength = (image[pos + 3] & 255) | ((image[pos + 2] & 255) << 8);
					if (image[pos + 1] == -38) {
						// start-of-scan segment: the data ends at the next end-of-image marker
						for (int i = pos + 2; i + 2 <= image.length; i++) {
							if (image[i] == -1 && image[i + 1] == -39) {
								end = i + 2;
								break;
							}
						}
						break;
					}
					pos = pos + segmentLength + 2;
				}
				// A start-of-scan segment with no end-of-image marker after it also keeps the
				// whole array.
				if (end == -1) {
					return image.length;
				}
				return end;
			}
			return image.length;
		}
	}

	/**
	 * True only for exactly one keyframe that is itself static. An empty list or several keyframes
	 * give false.
	 */
	@Override
	public boolean isStatic() {
		List<Keyframe> list = (List<Keyframe>) this.data;
		return list.size() == 1 && list.get(0).isStatic();
	}

	public LoginHelper(okhttp3.internal.ws.RealWebSocket errorHandler, Request request) {
		this.kind = 9;
		this.data = errorHandler;
	}

	public LoginHelper(Executor sequentialExecutor) {
		this.kind = 1;
		this.data = new AtomicInteger(0);
	}

	/**
	 * Reports failure by passing null to the stored callback, so the callback can tell failure
	 * apart from the CommonResponse that onSuccess delivers.
	 */
	@Override
	public void onError(int code) {
		ResultCallback callback = (ResultCallback) this.data;
		if (callback != null) {
			callback.onResult(null);
		}
	}

	@Override
	public void onError(int errorCode, String str) {
		Log.i("PasskeySdk", "getAuthenticators onFidoFailed: errorCode: " + errorCode + " message: " + str);
	}

	/**
	 * Resumes the waiting coroutine with the throwable as its failure.
	 */
	@Override
	public void onFailure(Call call, Throwable throwable) {
		((CancellableContinuation) this.data).resumeWith(ResultKt.createFailure(throwable));
	}

	/**
	 * A transport failure fails the web socket, with no response attached.
	 */
	@Override
	public void onFailure(okhttp3.Call call, IOException iOException) {
		((okhttp3.internal.ws.RealWebSocket) this.data).failWebSocket(iOException, null);
	}

	@Override
	public void onResponse(okhttp3.Call call, okhttp3.Response response) {
		// The upgrade check and the stream hand-over use OkHttp's internal connection classes (not
		// public API in this OkHttp), so the body stays here as a comment.
		// ErrorHandler errorHandler = (ErrorHandler) this.data;
		// try {
		// 	errorHandler.checkResponse(response);
		// } catch (ProtocolException unused) {
		// 	errorHandler.handleError();
		// 	HttpUtils.closeQuietly(response);
		// 	return;
		// }
		// StreamAllocation streamAllocation = InternalAccess.instance.streamAllocation(call);
		// streamAllocation.release();
		// ByteSource source = streamAllocation.connection().source;
		// try {
		// 	throw null;
		// } catch (Exception unused2) {
		// 	errorHandler.handleError();
		// }
	}

	@Override
	public void onFailure(int errorCode, String s1) {
		String message = "passkeyRegistration onFailure:" + s1;
		AppHelper.logLoginInfoWithSource("AcFdPassKeyRegisterPresenter",
				(LoginRegisterSourceInfo) this.data, message);
	}

	/**
	 * Kind 2 receives the FIDO authenticator list. Every other kind handles the reply to an SMS
	 * code request for the stored fragment: null shows a network error toast, a failed or empty
	 * reply shows its message, and success starts the code flow.
	 */
	@Override
	public void onResult(Object obj) {
		if (this.kind == 2) {
			onFidoSuccess(obj);
			return;
		}
		CommonResponse commonResponse = (CommonResponse) obj;
		SafeValidateSmsCodeFragment fragment = (SafeValidateSmsCodeFragment) this.data;
		if (commonResponse == null) {
			ToastHelper.showRes(fragment.getActivity(), R.string.ac_string_ui_dialog_net_error_title);
		} else if (!commonResponse.isSuccess() || commonResponse.data == null) {
			// The code is turned into text before the comparison, so this works whatever type
			// getCode returns. This code gets a modal dialog that needs an OK tap, while other
			// codes only toast.
			if ("12501".equals("" + commonResponse.getCode())) {
				new androidx.appcompat.app.AlertDialog.Builder(fragment.requireContext()).setMessage(commonResponse.getMessage())
						.setCancelable(false).setPositiveButton(android.R.string.ok, null).show();
			} else {
				ToastHelper.show(fragment.getActivity(), commonResponse.getMessage());
			}
		} else {
			// The 60-count timer starts, the token and expected code length are kept for
			// verification, and the auto-filler is registered once RECEIVE_SMS permission is
			// handled.
			fragment.inputView.StartTimer(60);
			GetVerificationCodeResult getVerificationCodeResult = (GetVerificationCodeResult) commonResponse.data;
			fragment.processToken = getVerificationCodeResult.processToken;
			fragment.codeLength = getVerificationCodeResult.codeLength;
			AcPermissionsManager.getInstance().requestPermissions(fragment.getActivity(),
					new String[]{"android.permission.RECEIVE_SMS"},
					new SmsCodeAutoFiller(fragment, fragment.getActivity()));
		}
	}

	/**
	 * Each flag is set if any authenticator has the matching type with a client version of 200 or
	 * more. For example, ("50","210") and ("54","150") give supportHybrid true and supportInternal
	 * false. A non-numeric clientVersion throws NumberFormatException before anything is stored.
	 */
	public void onFidoSuccess(Object obj) {
		boolean supportHybrid = false;
		boolean supportInternal = false;
		for (Authenticator authenticator : (List<Authenticator>) obj) {
			if ("50".equals(authenticator.authType) && Integer.parseInt(authenticator.clientVersion) >= 200) {
				supportHybrid = true;
			}
			if ("54".equals(authenticator.authType) && Integer.parseInt(authenticator.clientVersion) >= 200) {
				supportInternal = true;
			}
		}
		Context context = (Context) this.data;
		// The three values are written by separate asynchronous commits to the same private file,
		// and checkTimestamp records when this check ran.
		SharedPreferences.Editor edit = context.getSharedPreferences("passkey_sp", Context.MODE_PRIVATE).edit();
		edit.putBoolean("supportHybrid", supportHybrid);
		edit.apply();
		SharedPreferences.Editor edit2 = context.getSharedPreferences("passkey_sp", Context.MODE_PRIVATE).edit();
		edit2.putBoolean("supportInternal", supportInternal);
		edit2.apply();
		long currentTimeMillis = System.currentTimeMillis();
		SharedPreferences.Editor edit3 = context.getSharedPreferences("passkey_sp", Context.MODE_PRIVATE).edit();
		edit3.putLong("checkTimestamp", currentTimeMillis);
		edit3.apply();
		Log.i("PasskeySdk", "getAuthenticators onFidoSuccess: supportHybrid: " + supportHybrid + " supportInternal: " + supportInternal);
	}

	/**
	 * A 2xx response resumes the coroutine with the body, which may be null. Any other status
	 * resumes it with an HttpException that wraps the response.
	 */
	@Override
	public void onResponse(Call call, Response response) {
		boolean successful = response.isSuccessful();
		CancellableContinuation continuation = (CancellableContinuation) this.data;
		if (successful) {
			continuation.resumeWith(response.body());
		} else {
			continuation.resumeWith(ResultKt.createFailure(new HttpException(response)));
		}
	}

	/**
	 * Kind 7 only logs a passkey registration success. Every other kind forwards the reply to the
	 * stored ResultCallback, when one is set.
	 */
	@Override
	public void onSuccess(Object obj) {
		switch (this.kind) {
			case 7:
				AppHelper.logLoginInfoWithSource("AcFdPassKeyRegisterPresenter",
						(LoginRegisterSourceInfo) this.data, "passkeyRegistration onSuccess");
				return;
			default:
				CommonResponse commonResponse = (CommonResponse) obj;
				ResultCallback callback = (ResultCallback) this.data;
				if (callback != null) {
					callback.onResult(commonResponse);
				}
		}
	}

	public void putCache(String key, List list) {
		((CacheConfig) this.data).entries.put(key, list);
	}

	public void removeCache(String key) {
		((CacheConfig) this.data).entries.remove(key);
	}

	/**
	 * Returning true tells the printer that the delegate handled the line. The four methods below
	 * follow the same pattern for their levels.
	 */
	@Override
	public boolean logInfo(String tag, String format, Throwable th, Object... args) {
		((LogDelegate) this.data).i(tag, format, th);
		return true;
	}

	@Override
	public boolean logWarn(String tag, String format, Throwable th, Object... args) {
		((LogDelegate) this.data).w(tag, format, th);
		return true;
	}

	@Override
	public boolean logError(String tag, String format, Throwable th, Object... args) {
		((LogDelegate) this.data).e(tag, format, th);
		return true;
	}

	@Override
	public boolean logVerbose(String tag, String format, Throwable th, Object... args) {
		((LogDelegate) this.data).v(tag, format, th);
		return true;
	}

	@Override
	public boolean logDebug(String tag, String format, Throwable th, Object... args) {
		((LogDelegate) this.data).d(tag, format, th);
		return true;
	}

	/**
	 * Builds an empty EnumSet for the element class named by the first type argument, so
	 * EnumSet<Color> yields EnumSet.noneOf(Color.class). A raw EnumSet, a wildcard or a
	 * type-variable argument throws JsonIOException.
	 */
	@Override
	public final Object construct() {
		Type type = (Type) this.data;
		if (type instanceof ParameterizedType) {
			Type type2 = ((ParameterizedType) type).getActualTypeArguments()[0];
			if (type2 instanceof Class) {
				return EnumSet.noneOf((Class) type2);
			} else {
				throw new JsonIOException("Invalid EnumSet type: " + type.toString());
			}
		} else {
			throw new JsonIOException("Invalid EnumSet type: " + type.toString());
		}
	}
}
