/*
 * Serves a JavaScript API call that either reports whether a list of Android permissions is
 * granted or asks the user for them, and answers through a JsApiCallback. handleJsApi keeps only
 * the names the permissions manager says still need a request. It then answers an isGranted query
 * at once, or for requestPermission observes the ResultLiveData that requestPermission returns.
 * The request path shows a bottom dialog first on overseas devices, otherwise it goes straight to
 * the host's system permission request. Every outcome reaches the LiveData through sendResult or
 * setInvoke, and init must run before hasPermission because it fills the set that hasPermission
 * reads.
 */
package com.platform.account.acwebview.executor;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;

import com.jalrovik.accountcallback.PermissionCallback;
import com.jalrovik.userinfo.ResultCallback;
import com.jalrovik.identity.DeviceInfoUtil;
import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiExecutorInfo;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.jsapi.JsApiRequest;
import com.jalrovik.jsbridge.JsApiResult;
import com.jalrovik.livedata.ResultLiveData;
import com.jalrovik.log.Logger2;
import com.jalrovik.logout.LogoutCallbackAdapter;
import com.jalrovik.permission.AuthorityPermissionHelper;
import androidx.core.content.PermissionChecker;
import com.oplus.account.R;
import com.platform.account.base.dialog.BottomAuthorityDialog;
import com.platform.account.base.permission.AcPermissionsManager;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 参数 { •type : 操作类型，目前支持的类型有isGranted判断权限列表中的所有权限是否已经打开，requestPermission申请系统权限。
 * •permissions : 权限列表
 * • dialogContent : 自定义引导文案 • dialogTitle : 自定义对话框标题 • dialogButton : 自定义动作按钮文案，这三个参数仅在type = requestPermission时有效。 }
 */
@JsApiExecutorInfo(product = "vip", method = "managePermission")
@Keep
public class ManagePermissionExecutor extends BaseJsApiExecutor {
    private static final String TAG = "ManagePermissionExecutor";
    private static final String CODE = "code";
    private static final String DIALOG_CONTENT = "dialogContent";
    private static final String DIALOG_TITLE = "dialogTitle";
    private static final String DIALOG_BUTTON = "dialogButton";
    /**
     * Request code handed to the host's permission request; the host callback below does not check
     * it.
     */
    private static final int PERMISSION_REQUEST_CODE = 1000;
    /**
     * Failure code posted when the user turns down the overseas guide dialog; dispatchJsApiResult
     * passes it to onFailure.
     */
    private static final int ERROR_CODE = 5050;
    /**
     * Values of every public constant in Manifest.permission, filled by init; hasPermission treats
     * any name outside this set as granted.
     */
    private final Set<String> mPermissions = new HashSet<>();

    /**
     * Posts rather than sets, so the result can be delivered from a background thread.
     */
    public static void sendResult(ResultLiveData<JsApiResult<JSONObject>> liveData, JsApiResult<JSONObject> result2) {
        liveData.postResult(result2);
    }

    /**
     * Takes the same values that requestPermission gives to PermissionCallback, plus the bundle
     * the dialog returns; a true "authority_bundle_key" starts the system request for the whole
     * list.
     */
    public static void dispatchPermissionRequest(ManagePermissionExecutor t, JsApiHost host, String[] notGrantedPermissionList,
        ResultLiveData<JsApiResult<JSONObject>> liveData, String permission, String reqKey, Bundle result) {
        // A missing key reads as false, so a bundle without it counts as a refusal.
        boolean confirm = result.getBoolean("authority_bundle_key", false);
        if (confirm) {
            requestPermissions(host, notGrantedPermissionList, liveData, permission);
        } else {
            // Posts {"code":5050} as a failure, which dispatchJsApiResult turns into
            // onFailure("fail", 5050).
            t.setInvoke(liveData, CODE, ERROR_CODE, false,
                "fail");
        }
    }

    /**
     * Converts a posted result into a callback call: success passes the data object on, failure
     * reads its error code from "code". For example, data {"code":5050} gives 5050, while null
     * data or a missing key gives 5000.
     */
    public static void dispatchJsApiResult(JsApiCallback callback, JsApiResult<JSONObject> result) {
        if (result.success) {
            callback.onSuccess(result.data);
        } else {
            Integer code = result.data != null ? result.data.optInt(CODE, 5000) : 5000;
            callback.onFailure(result.message, code);
        }
    }

    /**
     * True only with a context and either a real grant or a name that init did not collect from
     * Manifest.permission. A custom string like "foo.BAR" therefore counts as granted.
     * Synchronized on the executor because it reads the shared set.
     */
    private synchronized boolean hasPermission(Context context, String permission) {
        return context != null && (PermissionChecker
            .checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED || !mPermissions.contains(permission));
    }

    /**
     * Reads every public field of Manifest.permission by reflection and adds its value to
     * mPermissions. The fields are static, so the object passed to get is ignored. If a field
     * cannot be read, null is added instead. The set is a HashSet, so calling this on every
     * request adds no duplicates.
     */
    private void init() {
        Field[] fields = Manifest.permission.class.getFields();
        for (Field field : fields) {
            String permission = null;
            try {
                permission = (String) field.get("");
            } catch (IllegalAccessException e) {
                Logger2.warn("PermissionInterceptor", "Could not access field! exception:" + e.getMessage());
            }
            mPermissions.add(permission);
        }
    }

    /**
     * ANDs hasPermission over every name without stopping early. An empty array gives true and a
     * null context gives false.
     */
    private boolean isPermissionGranted(Context context, String[] permissions) {
        if (context == null) {
            return false;
        }
        boolean result = true;
        for (String permission : permissions) {
            result &= hasPermission(context, permission);
        }
        return result;
    }

    /**
     * Only the first not-granted name is checked and used as the key permission, though the system
     * request later covers the whole list. handleJsApi guarantees the list is not empty.
     */
    private LiveData<JsApiResult<JSONObject>> requestPermission(JsApiHost host, final String[] notGrantedPermissionList, final JSONObject hostRequestJson) {
        final ResultLiveData<JsApiResult<JSONObject>> liveData = new ResultLiveData<>();
        FragmentActivity activity = host.getActivity();
        String permission = notGrantedPermissionList[0];
        boolean isGranted = AcPermissionsManager.getInstance().isGranted(activity, permission);
        if (!isGranted) {
            // Overseas devices first show a guide dialog built from the request's optional
            // dialogTitle, dialogContent and dialogButton, each falling back to a string resource
            // when empty.
            if (DeviceInfoUtil.isOverseas()) {
                String dialogTitle = hostRequestJson.optString(DIALOG_TITLE);
                if (TextUtils.isEmpty(dialogTitle)) {
                    dialogTitle = activity.getString(R.string.ac_string_ui_authority_dialog_title);
                }
                String dialogContent = hostRequestJson.optString(DIALOG_CONTENT);
                if (!TextUtils.isEmpty(dialogContent)) {
                    try {
                        PackageManager packageManager = activity.getPackageManager();
                        PackageInfo packageInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
                        if (packageInfo != null) {
                            String packageName = packageInfo.applicationInfo.loadLabel(packageManager).toString();
                            if (TextUtils.isEmpty(packageName)) {
                                packageName = activity.getResources().getText(R.string.ac_string_userinfo_user_login_status_manager_device_default_app_name).toString();
                            }
                            // dialogContent is used as a format pattern with the app label as its
                            // argument. For example, "Allow %s to read contacts" becomes "Allow
                            // <label> to read contacts". A bad pattern is logged and the raw text
                            // is kept.
                            dialogContent = String.format(dialogContent, packageName);
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        Logger2.error(TAG, e);
                    } catch (IllegalFormatException e) {
                        Logger2.error(TAG, e);
                    }
                }
                String diaLogButton = hostRequestJson.optString(DIALOG_BUTTON);
                if (TextUtils.isEmpty(diaLogButton)) {
                    diaLogButton = activity.getString(R.string.ac_string_ui_know);
                }
                BottomAuthorityDialog dialog = BottomAuthorityDialog.newInstance(dialogTitle, dialogContent, diaLogButton);
                final FragmentManager fragmentManager = activity.getSupportFragmentManager();
                // The listener is registered before the dialog is shown and is bound to the
                // activity's lifecycle, so the dialog's "authority_request_key" result arrives
                // only while the activity is alive.
                fragmentManager.setFragmentResultListener("authority_request_key", host.getActivity(), new PermissionCallback(this, host, notGrantedPermissionList, liveData, permission));
                dialog.show(activity.getSupportFragmentManager(), "BottomAuthorityDialog");
            } else {
                requestPermissions(host, notGrantedPermissionList, liveData, permission);
            }
        } else {
            // The key permission is already granted, so the result is posted at once as
            // {permission: true} with success.
            setInvoke(liveData, permission, true, true,
                "success");
        }
        return liveData;
    }

    /**
     * Asks the host for all listed permissions. The callback's first array holds permission names,
     * and each is stored with whether its matching grant result equals PERMISSION_GRANTED. Success
     * is posted only when the key permission was granted. Otherwise the same success result goes
     * to LogoutCallbackAdapter while AuthorityPermissionHelper shows its explanation for that
     * permission.
     */
    private static void requestPermissions(JsApiHost host, String[] notGrantedPermissionList,
        ResultLiveData<JsApiResult<JSONObject>> liveData, String permission) {
        host.requestPermissions(PERMISSION_REQUEST_CODE, notGrantedPermissionList, (requestCode, grantResults) -> {
            JSONObject hostResultJson = new JSONObject();
            for (int i = 0; i < requestCode.length; i++) {
                try {
                    hostResultJson.put(requestCode[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
                } catch (JSONException e) {
                    Logger2.error(TAG, e);
                }
            }
            // org.json returns null from names() for an empty object, so an empty answer from the
            // host is reported as "fail".
            if (hostResultJson.names() != null && hostResultJson.names().length() > 0) {
                JsApiResult<JSONObject> result = new JsApiResult<>(true, hostResultJson,
                    "success");
                if (hostResultJson.optBoolean(permission)) {
                    sendResult(liveData, result);
                } else {
                    // 权限被拒绝，开发者需要向用户做出申请说明
                    LogoutCallbackAdapter callbackAdapter = new LogoutCallbackAdapter(10, liveData, result);
                    AuthorityPermissionHelper.requestAuthority(host.getActivity(), callbackAdapter, permission);
                }
            } else {
                sendResult(liveData, new JsApiResult<JSONObject>(false, null, "fail"));
            }
        });
    }

    /**
     * Wraps one key/value pair as the result data. If put throws, a generic failure with null data
     * is posted instead, so the observer always gets an answer.
     */
    private void setInvoke(ResultLiveData<JsApiResult<JSONObject>> liveData, String key, Object value, boolean success, String message) {
        JSONObject json = new JSONObject();
        try {
            json.put(key, value);
            sendResult(liveData, new JsApiResult<>(success, json, message));
        } catch (JSONException e) {
            Logger2.debug(e.getMessage());
            sendResult(liveData, new JsApiResult<JSONObject>(false, null, "fail"));
        }
    }

    /**
     * 处理权限相关请求。
     *
     * @param request json对象 {
     *     type:'',//操作类型，目前支持的类型有isGranted判断权限列表中的所有权限是否已经打开，requestPermission申请系统权限
     *     permissions:[],//权限列表
     *     dialogContent:'',//自定义引导文案 dialogTitle:'',//自定义对话框标题 dialogButton:'',//自定义动作按钮文案 }
     */
    @Override
    public void handleJsApi(JsApiHost host, JsApiRequest request, JsApiCallback jsApiCallback) {
        // Refills the known-permission set before any check reads it.
        init();
        try {
            JSONObject hostRequestJson = request.params;
            // getString and getJSONArray throw on a missing key, and that reaches the
            // JSONException handler below as a failure.
            String type = hostRequestJson.getString("type");
            JSONArray permissions = hostRequestJson.getJSONArray("permissions");
            if (TextUtils.isEmpty(type) || (permissions.length() == 0)) {
                invokeFailed(jsApiCallback, "param error");
                return;
            }

            //如果已经有的权限直接transfer
            List<String> notGrantedPermissionList = new ArrayList<>();
            for (int i = 0; i < permissions.length(); i++) {
                // Names the manager says need no request are dropped here, so the later checks
                // only see the rest.
                if (AcPermissionsManager.getInstance().needsRequest(host.getActivity(), permissions.getString(i))) {
                    notGrantedPermissionList.add(permissions.getString(i));
                }
            }
            // Nothing left to ask for: isGranted answers {"hasPermission":true}, while
            // requestPermission is reported as a failure.
            if (notGrantedPermissionList.isEmpty()) {
                if (type.equals("isGranted")) {
                    JSONObject grantedJson = new JSONObject();
                    grantedJson.put("hasPermission", true);
                    jsApiCallback.onSuccess(grantedJson);
                    return;
                }
                invokeFailed(jsApiCallback, "no permissions need request");
                return;
            }
            String[] notGrantedPermissionArray = notGrantedPermissionList.toArray(new String[0]);
            JSONObject hostResultJson = new JSONObject();
            if (type.equals("isGranted")) {
                hostResultJson.put("hasPermission",
                    isPermissionGranted(host.getActivity(), notGrantedPermissionArray));
                jsApiCallback.onSuccess(hostResultJson);
            } else if (type.equals("requestPermission")) {
                // The result is observed with the activity as lifecycle owner, so it is delivered
                // only while the activity is active.
                requestPermission(host, notGrantedPermissionArray, hostRequestJson)
                    .observe(host.getActivity(), new ResultCallback(2, jsApiCallback));
            } else {
                // Not a JSONException, so an unknown type propagates to the caller and the
                // callback is never invoked.
                throw new IllegalArgumentException("type is not implemented");
            }
        } catch (JSONException e) {
            invokeFailed(jsApiCallback, e);
        }
    }

}
