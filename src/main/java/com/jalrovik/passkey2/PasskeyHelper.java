/*
 * Implements the account module's passkey provider on top of the FIDO2 SDK and the passkey network
 * API. parseQr, registerPasskey and registerSafe first require OS support (API 34 or higher, not
 * overseas) and a supportInternal flag in passkey_sp that defaults to true. If either check fails,
 * they report a trace event and fail with PASSKEY_AUTH_FAIL. Network steps run as tasks on the IO
 * executor, and server-issued WebAuthn requests end up in register or AuthInfoObserver, which call
 * Fido2Sdk.execute. The interface methods adapt the account callbacks to AuthCallback and rely on
 * the Context stored by init(Context).
 */
package com.jalrovik.passkey2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.accountstrategy.AccountTask;
import com.jalrovik.auth.AuthCallback;
import com.jalrovik.common.TraceMaps;
import com.jalrovik.logging.LogUtils;
import com.jalrovik.common2.CommonUtils;
import com.jalrovik.identity.DeviceInfoUtil;
import com.jalrovik.dispatch.CloudKeyValueOperator;
import com.jalrovik.dispatch.Fido2Helper;
import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.viewmodel.AccountFeatureTask;
import com.jalrovik.fido2.BaseExecutor;
import com.jalrovik.fido2.Fido2Utils;
import com.jalrovik.fido2.GetAuthenticatorTask;
import com.jalrovik.fido2.TaskController;
import com.jalrovik.log.Logger2;
import com.jalrovik.account.login.LoginHelper;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.oldverify.VerifyTaskRunnable;
import com.jalrovik.loginverify.PasskeyQrCallback;
import com.jalrovik.loginverify.PasskeyRegisterCallback;
import com.jalrovik.callback.TrustDeviceBackgroundTask;
import com.jalrovik.trace2.TraceTask;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.viewmodel.AuthFragmentHost;
import com.jalrovik.webauthn.request.AuthRequest;
import com.jalrovik.webauthn.request.ResultListener;
import com.normelia.fido2sdk.Fido2Exception;
import com.normelia.fido2sdk.Fido2Response;
import com.normelia.fido2sdk.Fido2Sdk;
import com.normelia.fido2sdk.parameter.PublicKeyCredentialCreationOptions;
import com.jalrovik.upgrade.dialog.UpgradeHelperAdapter;
import com.platform.account.api.IPasskeyProvider;
import com.platform.account.callback.PasskeyAuthCallback;
import com.platform.account.callback.PasskeyCallback;
import com.platform.account.callback.PasskeyQRCallback;
import com.platform.account.passkey.api.AcPasskeyApiService;
import com.platform.account.base.data.AcSourceInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import com.platform.account.base.constant.CodeConstant;

/**
 * Passkey服务的各个接口入口类
 *
 */
public final class PasskeyHelper implements IPasskeyProvider {

    /**
     * Created from AcNetClient when the shared instance is built, and created again in
     * init(Context).
     */
    public AcPasskeyApiService api;

    /**
     * Set only by init(Context); registerPasskey(AcSourceInfo, LoginHelper), createPasskey,
     * clearPasskey and passkeyRegistrationSafe need init to have run first.
     */
    private Context mContext;

    /**
     * Example: SDK 34 on a domestic device gives true, while SDK 33 or an overseas device gives
     * false. The result is logged on every call.
     */
    public static boolean isOsSupported() {
        int sdkVersion = Build.VERSION.SDK_INT;
        boolean support = sdkVersion >= 34 && !DeviceInfoUtil.isOverseas();
        LogUtils.logBoolean("Passkey checkOsVersion:", "PasskeyHelper", support);
        return support;
    }

    /**
     * Returns the holder's single instance, whose api is already created.
     */
    public static synchronized PasskeyHelper getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Queries the FIDO2 authenticators once the last check is at least 24 hours old.
     */
    public static void init(final Activity activity) {
        Logger2.i("PasskeyHelper", "initPasskey...");
        if (!isOsSupported()) {
            return;
        }
        Log.i("PasskeySdk", "initPasskey: " + activity);
        SharedPreferences sharedPreferences = activity.getSharedPreferences("passkey_sp", Context.MODE_PRIVATE);
        // checkTimestamp defaults to 0, so the first call always goes on to query. This method
        // only reads the key and never stores it.
        long checkTimestamp = sharedPreferences.getLong("checkTimestamp", 0L);
        long currentTimestamp = System.currentTimeMillis();
        // Counts whole hours, truncated. Example: 23 h 59 min gives 23 and returns early, while 24
        // h gives 24 and proceeds. Math.abs also skips the query when the stored time is less than
        // 24 hours in the future.
        long deltaTime = (currentTimestamp - checkTimestamp) / (60 * 60 * 1000);
        int cacheHours = 24;
        if (Math.abs(deltaTime) < cacheHours) {
            Log.i("PasskeySdk", "initPasskey: deltaTime < cacheHours: " + deltaTime);
            return;
        }
        Fido2Sdk fido2Sdk = Fido2Sdk.getInstance();
        LoginHelper callback = new LoginHelper(2, activity);
        Fido2Utils.logInfo("Fido2Sdk", "getAuthenticators 2.3.1");
        TaskController controller = fido2Sdk.taskController;
        Fido2Utils.logInfo("TaskController", "getAuthenticators");
        // Builds a non-manageable SERVICE-mode authenticator query that shares the SDK
        // controller's task list; LoginHelper(2, activity) receives its result.
        BaseExecutor.Builder builder = new GetAuthenticatorTask.GetAuthenticatorBuilder(activity);
        builder.mode = Fido2Sdk.Mode.SERVICE;
        builder.tasks = controller.tasks;
        builder.manageable = false;
        new GetAuthenticatorTask(builder, callback).start();
    }

    /**
     * Parses the server's WebAuthn creation request and runs FIDO2 registration. Every failure
     * ends in callback.onFailure(-318075, ...). On success the built credentials go to
     * RegistrationFinishTask on the IO executor.
     */
    public final void register(Context context, final AcSourceInfo sourceInfo, String data,
                               final AuthCallback<String> callback) {
        // data must be a WebAuthn creation request. The cast confirms
        // PublicKeyCredentialCreationOptions, and a ClassCastException from it is not caught.
        AuthRequest fido2Request;
        try {
            fido2Request = AuthRequest.parse(data, new Fido2Helper());
            fido2Request.options = (PublicKeyCredentialCreationOptions) fido2Request.options;
        } catch (Fido2Exception e) {
            // Parse failures are traced with the exception as pk_register_fido2request and end
            // before any SDK call.
            Logger2.i("PasskeyHelper", "fido2Request Registration init failed!" + e.getMessage());
            TraceManager traceManager = TraceManager.InstanceHolder.instance;
            HashMap map = TraceMaps.newMap("log_tag", "account_login_guide", 3, "event_id", "pk_register_fido2request");
            map.put("type", "error");
            traceManager.report(sourceInfo, e, Collections.unmodifiableMap(map));
            callback.onFailure(CodeConstant.SignInCode.PASSKEY_AUTH_FAIL, ("fido2Request Registration init failed!" + e.getMessage()));
            return;
        }
        Logger2.d("PasskeyHelper", "Fido2Sdk execute Registration");
        TraceManager traceManager = TraceManager.InstanceHolder.instance;
        HashMap map = TraceMaps.newMap("log_tag", "account_login_guide", 3, "event_id", "pk_register_sdk_request");
        map.put("type", "background");
        traceManager.report(sourceInfo, null, Collections.unmodifiableMap(map));
        // setMode runs on the shared SDK instance before execute, so this registration runs in
        // SERVICE_ACCOUNT mode.
        Fido2Sdk.getInstance().setMode(Fido2Sdk.Mode.SERVICE_ACCOUNT);
        Fido2Sdk.getInstance().execute(context, fido2Request, new ResultListener() {
            @Override
            public final void onResult(Object result) {
                // The response field must itself be JSON because it is parsed into a nested
                // object. The credential text has the form {id, type, response,
                // extensionsOutputs?}, and status is passed on as the request id.
                Fido2Response fido2Response = (Fido2Response) result;
                Logger2.i("PasskeyHelper", "registration onFidoSuccess...");
                TraceManager manager = TraceManager.InstanceHolder.instance;
                Map responseLog = CommonUtils.buildRegisterSdkResponseLog("success", "", "");
                manager.report(sourceInfo, null, responseLog);
                try {
                    String requestId = fido2Response.status;
                    JSONObject responseObject = new JSONObject();
                    responseObject.put("id", fido2Response.data.id);
                    responseObject.put("type", fido2Response.data.type);
                    responseObject.put("response", new JSONObject(fido2Response.data.response));
                    Map<String, Object> outputs = fido2Response.data.extensionsOutputs;
                    // extensionsOutputs is added only when the SDK returned a map.
                    if (outputs != null) {
                        responseObject.put("extensionsOutputs", new JSONObject(outputs));
                    }
                    String credentials = responseObject.toString();
                    Logger2.i("PasskeyHelper", "registration onFidoSuccess credentials:" + credentials);
                    // The credentials, status and callback go to TraceTask on the IO executor; on
                    // success the callback is not called from this method.
                    ExecutorProvider.Holder.INSTANCE.ioExecutor.execute(
                            new TraceTask(PasskeyHelper.this, sourceInfo, credentials, requestId, callback));
                } catch (Exception e) {
                    // Any JSON or null-field failure while building the credentials becomes
                    // onFailure instead of propagating out of the listener.
                    String errorMessage = "Response format error:" + e.getMessage();
                    callback.onFailure(CodeConstant.SignInCode.PASSKEY_AUTH_FAIL, errorMessage);
                }
            }

            @Override
            public final void onError(int type, String message) {
                // SDK failure: the type code is traced as a string and repeated in the failure
                // message.
                Logger2.e("PasskeyHelper", "onFidoFailed errorCode=" + type + ",message=" + message);
                TraceManager manager = TraceManager.InstanceHolder.instance;
                Map responseLog = CommonUtils.buildRegisterSdkResponseLog("fail", "" + type, message);
                manager.report(sourceInfo, null, responseLog);
                String errorMessage = "onFidoFailed errorCode=" + type + ",message=" + message;
                callback.onFailure(CodeConstant.SignInCode.PASSKEY_AUTH_FAIL, errorMessage);
            }
        });
    }

    /**
     * Both AccountFeatureTask objects wrap the same fragment-scoped view model with mode 2. The
     * observer is bound to the fragment's lifecycle, so it gets values only while the fragment is
     * started and is removed when the fragment is destroyed.
     */
    public final void authenticate(AcSourceInfo info, Fragment fragment, AuthCallback<String> callback) {
        Logger2.i("PasskeyHelper", "passkeyAuthentication...");
        AuthFragmentHost viewModel = ViewModelProviders.of(fragment).get(AuthFragmentHost.class);
        new AccountFeatureTask(viewModel, info, 2).getLiveData().observe(fragment, new AuthInfoObserver(this, info, callback, viewModel, fragment));
        Logger2.i("PasskeyHelper", "requestAuthenticationInfo...");
        // A second task on the same view model; the LiveData it returns is discarded here.
        new AccountFeatureTask(viewModel, info, 2).getLiveData();
    }

    /**
     * The QR query goes to TrustDeviceBackgroundTask on the IO executor, with a
     * CloudKeyValueOperator wrapping the activity, data and qrCallback. When the support check
     * fails, a pk_qr_parse_not_support trace is sent and qrCallback fails.
     */
    public final void parseQr(FragmentActivity activity, AcSourceInfo sourceInfo, String data, AuthCallback<String> qrCallback) {
        Logger2.i("PasskeyHelper", "passkeyQrParse...");
        // supportInternal defaults to true, so a fresh or cleared passkey_sp does not block
        // support; only a stored false does.
        if (isOsSupported() && activity.getSharedPreferences("passkey_sp", Context.MODE_PRIVATE).getBoolean("supportInternal", true)) {
            CloudKeyValueOperator callback = new CloudKeyValueOperator(7, activity, data, qrCallback);
            Logger2.i("PasskeyHelper", "passkeyQuery...");
            ExecutorProvider.Holder.INSTANCE.ioExecutor.execute(new TrustDeviceBackgroundTask(this, sourceInfo, callback, activity));
            return;
        }
        Logger2.e("PasskeyHelper", "passkeyQrParse not support...");
        TraceManager traceManager = TraceManager.InstanceHolder.instance;
        HashMap map = TraceMaps.newMap("log_tag", "account_login_register", 3, "event_id", "pk_qr_parse_not_support");
        map.put("type", "background");
        traceManager.report(sourceInfo, null, Collections.unmodifiableMap(map));
        qrCallback.onFailure(CodeConstant.SignInCode.PASSKEY_AUTH_FAIL, "passkeyQrParse not support...");
    }

    /**
     * Same support gate as parseQr. The supported path runs AccountTask on the IO executor;
     * otherwise pk_register_not_support is traced as an error and the callback fails.
     */
    public final void registerPasskey(Context context, AcSourceInfo sourceInfo, LoginHelper callback) {
        Logger2.i("PasskeyHelper", "passkeyRegistration...");
        if (isOsSupported() && context.getSharedPreferences("passkey_sp", Context.MODE_PRIVATE).getBoolean("supportInternal", true)) {
            ExecutorProvider.Holder.INSTANCE.ioExecutor.execute(new AccountTask(this, sourceInfo, callback, context, 3));
            return;
        }
        TraceManager traceManager = TraceManager.InstanceHolder.instance;
        HashMap map = TraceMaps.newMap("log_tag", "account_login_guide", 3, "event_id", "pk_register_not_support");
        map.put("type", "error");
        traceManager.report(sourceInfo, null, Collections.unmodifiableMap(map));
        Logger2.e("PasskeyHelper", "passkeyRegistration not support...");
        callback.onFailure(CodeConstant.SignInCode.PASSKEY_AUTH_FAIL, "passkeyRegistration not support...");
    }

    /**
     * Same support gate. token, data and verifyKey are handed unchanged to VerifyTaskRunnable on
     * the IO executor.
     */
    public final void registerSafe(Context context, AcSourceInfo sourceInfo, String token, String data, String verifyKey,
                                   AuthCallback<String> callback) {
        Logger2.i("PasskeyHelper", "passkeyRegistrationSafe...");
        if (isOsSupported() && context.getSharedPreferences("passkey_sp", Context.MODE_PRIVATE).getBoolean("supportInternal", true)) {
            ExecutorProvider.Holder.INSTANCE.ioExecutor.execute(
                    new VerifyTaskRunnable(this, sourceInfo, token, data, verifyKey, callback, context, 2));
            return;
        }
        TraceManager traceManager = TraceManager.InstanceHolder.instance;
        HashMap map = TraceMaps.newMap("log_tag", "account_login_register", 3, "event_id", "pk_safe_register_not_support");
        map.put("type", "background");
        traceManager.report(sourceInfo, null, Collections.unmodifiableMap(map));
        Logger2.e("PasskeyHelper", "passkeyRegistrationSafe not support...");
        callback.onFailure(CodeConstant.SignInCode.PASSKEY_AUTH_FAIL, "passkeyRegistrationSafe not support...");
    }

    /**
     * Stores the context for the Context-less interface methods and recreates api, replacing the
     * one built by the holder.
     */
    @Override
    public void init(Context context) {
        mContext = context;
        api = AcNetClient.Holder.INSTANCE.create(AcPasskeyApiService.class);
    }

    /**
     * Uses mContext, so init(Context) must have run before this is called.
     */
    @Override
    public void registerPasskey(AcSourceInfo sourceInfo, LoginHelper loginHelper) {
        registerPasskey(mContext, sourceInfo, loginHelper);
    }

    /** Called as each sign-in screen opens: refreshes the authenticators (see init(Activity)). */
    @Override
    public void openPasskeyManager(Activity activity) {
        // Resolves to the static init(Activity), which applies the OS check and the 24-hour gate.
        init(activity);
    }

    /**
     * Passes the upgrade adapter straight to authenticate as its AuthCallback.
     */
    @Override
    public void verifyPasskey(AcSourceInfo sourceInfo, Fragment fragment, UpgradeHelperAdapter callback) {
        authenticate(sourceInfo, fragment, callback);
    }

    /**
     * origin becomes the QR data for parseQr.
     */
    @Override
    public void authenticatePasskey(FragmentActivity activity, AcSourceInfo sourceInfo, String origin,
                                    PasskeyQrCallback passkeyQrCallback) {
        parseQr(activity, sourceInfo, origin, passkeyQrCallback);
    }

    /**
     * Argument mapping: pkgName becomes registerSafe's token, companyCode its data, and token its
     * verifyKey.
     */
    @Override
    public void createPasskey(AcSourceInfo sourceInfo, String companyCode, String token, String pkgName,
                              PasskeyRegisterCallback callback) {
        // The verification ticket comes last; registerSafe takes it first, then the app and scene.
        registerSafe(mContext, sourceInfo, pkgName, companyCode, token, callback);
    }

    /** Forgets the cached authenticator check and support flag of the signed-out account. */
    @Override
    public void clearPasskey() {
        // clear removes every key in passkey_sp, and apply writes asynchronously. Afterwards
        // supportInternal falls back to true and the next init(Activity) queries again.
        mContext.getSharedPreferences("passkey_sp", Context.MODE_PRIVATE).edit().clear().apply();
    }

    /**
     * Same two-part check as the gated entry points, but without any trace report.
     */
    @Override
    public boolean isPasskeySupported(FragmentActivity fragmentActivity) {
        return isOsSupported() && fragmentActivity.getSharedPreferences("passkey_sp", Context.MODE_PRIVATE).getBoolean("supportInternal", true);
    }

    /**
     * The activity is cast to FragmentActivity, so a plain Activity throws ClassCastException.
     * Failure codes map as follows: -318080 to onPasskeyNotFound, -318081 to onServiceNotSupport,
     * and any other code to onFailure. Success data is dropped.
     */
    @Override
    public void passkeyQrParse(Activity activity, AcSourceInfo sourceInfo, String qrCodeData, PasskeyQRCallback callback) {
        parseQr((FragmentActivity) activity, sourceInfo, qrCodeData, new AuthCallback<String>() {
            @Override
            public void onSuccess(String data) {
                callback.onSuccess();
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                if (code == -318080) {
                    callback.onPasskeyNotFound(errorMsg);
                } else if (code == -318081) {
                    callback.onServiceNotSupport();
                } else {
                    callback.onFailure(errorMsg);
                }
            }
        });
    }

    /**
     * ticketNo becomes token, appId becomes data and businessId becomes verifyKey. Failure codes
     * are dropped, and only the message reaches the callback.
     */
    @Override
    public void passkeyRegistrationSafe(AcSourceInfo sourceInfo, String appId, String businessId, String ticketNo,
                                        PasskeyCallback<String> callback) {
        registerSafe(mContext, sourceInfo, ticketNo, appId, businessId, new AuthCallback<String>() {
            @Override
            public void onSuccess(String data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                callback.onFailure(errorMsg);
            }
        });
    }

    /**
     * Forwards the authentication JSON on success and only the message on failure.
     */
    @Override
    public void passkeyAuthentication(AcSourceInfo sourceInfo, Fragment fragment, PasskeyAuthCallback callback) {
        authenticate(sourceInfo, fragment, new AuthCallback<String>() {
            @Override
            public void onSuccess(String authenticationJson) {
                callback.onSuccess(authenticationJson);
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                callback.onFail(errorMsg);
            }
        });
    }

    /**
     * The static initializer builds the instance and its api before publishing it, so getInstance
     * never returns an instance with a null api. mContext stays null until init(Context).
     */
    public static final class InstanceHolder {

        public static final PasskeyHelper instance;

        static {
            PasskeyHelper instance1 = new PasskeyHelper();
            instance1.api = AcNetClient.Holder.INSTANCE.create(AcPasskeyApiService.class);
            instance = instance1;
        }
    }

}
