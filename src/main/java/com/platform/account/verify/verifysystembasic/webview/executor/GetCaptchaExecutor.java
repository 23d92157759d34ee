/*
 * Handles the web page's getCaptcha call: it requests captcha HTML for the page's process token
 * through a task's LiveData, shows that HTML in a headless fragment, and returns the fragment's
 * result to the page. handleJsApi observes the task with the activity as lifecycle owner and, once
 * data arrives, calls startCaptcha. startCaptcha swaps in a new CaptchaFragment under a fixed tag
 * and listens for its result under the key "verify_captcha_result". That listener passes the
 * result to extracted, which builds the callback JSON and sends report logs, and then the listener
 * removes the fragment. The type "0" selects verification report parameters, and any other type
 * value selects bind parameters, both in extracted and in the fragment's view log.
 */
package com.platform.account.verify.verifysystembasic.webview.executor;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.jalrovik.base.BaseHelper;
import com.jalrovik.bindreport.BindResultPresenter;
import com.jalrovik.common.AuthCallbackHelper;
import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiExecutorInfo;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.jsapi.JsApiRequest;
import com.jalrovik.source.SourceInfoProvider;
import com.jalrovik.task.AcceptInviteTask;
import com.jalrovik.verifyreport.VerifyResultPresenter;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.verify.verifysystembasic.data.bean.AcCaptchaHtmlResponse;
import com.platform.account.verify.verifysystembasic.observer.VerifyCaptchaObserver;
import com.platform.account.verify.verifysystembasic.viewmodel.VerifySysBasicViewModel;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import java.util.Collections;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description：根据网页需要，获取验证码
 */
@JsApiExecutorInfo(product = "verify_sys",method = "getCaptcha")
@Keep
public class GetCaptchaExecutor extends BaseJsApiExecutor {

    private static final String TAG = "GetCaptchaExecutor";
    /**
     * A fixed tag lets startCaptcha find an earlier captcha fragment and remove it before it adds
     * a new one.
     */
    private static final String VERIFY_CAPTCHA_FRAGMENT_TAG = "VERIFY_CAPTCHA_FRAGMENT_TAG";

    /**
     * The page sends this type value for the verification flow; any other value, including an
     * empty one, takes the bind branches.
     */
    static final String GUARDER_VERIFICATION = "0";
    static final String GUARDER_BIND = "1";

    public GetCaptchaExecutor() {
    }

    @Override
    public void handleJsApi(JsApiHost jsApiHost, JsApiRequest jsApiRequest, JsApiCallback jsApiCallback) {
        FragmentActivity activity = jsApiHost.getActivity();
        JSONObject paramsObj = jsApiRequest.params;
        // optString gives "" when the key is absent, so a missing token is passed to the task as
        // an empty string.
        String processToken = paramsObj.optString("processToken");
        // The ViewModel is scoped to the activity, so every call within one activity lifetime
        // reuses the same instance.
        VerifySysBasicViewModel verifySysBasicViewModel = new ViewModelProvider(activity).get(VerifySysBasicViewModel.class);
        // A missing "type" becomes "", which later counts as the bind flow.
        String captchaType = paramsObj.optString("type");

        AcSourceInfo acSourceInfo = SourceInfoProvider.getSourceInfo(jsApiHost);
        AcceptInviteTask acceptInviteTask = new AcceptInviteTask(verifySysBasicViewModel, processToken, acSourceInfo, 2);
        LiveData captchaLiveData = acceptInviteTask.getLiveData();
        // The observer is tied to the activity: it receives values only while the activity is at
        // least started, and it is dropped when the activity is destroyed.
        captchaLiveData.observe(activity, rsp -> {
            AcNetResponse<AcCaptchaHtmlResponse, Object> result = (AcNetResponse<AcCaptchaHtmlResponse, Object>) rsp;
            if (result.isSuccess()) {
                AcCaptchaHtmlResponse data = result.getData();
                if (data != null) {
                    startCaptcha(activity, data, jsApiCallback, captchaType);
                } else {
                    invokeFailed(jsApiCallback);
                }
            } else {
                // A failed request is still returned through invokeSuccess with the server code
                // and message, so the page decides how to handle it; only a JSON error turns into
                // invokeFailed.
                try {
                    JSONObject objectCallback = new JSONObject();
                    objectCallback.put("code", result.getCode());
                    objectCallback.put("message", result.getErrorMessage());
                    invokeSuccess(jsApiCallback, objectCallback);
                } catch (JSONException e) {
                    invokeFailed(jsApiCallback);
                }
            }
        });
    }

    /**
     * 拉起验证码页面
     */
    private void startCaptcha(FragmentActivity activity, AcCaptchaHtmlResponse captchaInfo, JsApiCallback jsApiCallback, String captchaType){
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // The old fragment is removed in the same transaction that adds the new one, so repeated
        // calls do not stack captcha fragments under the tag.
        Fragment preFragment = fragmentManager.findFragmentByTag(VERIFY_CAPTCHA_FRAGMENT_TAG);
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if(preFragment != null){
            transaction.remove(preFragment);
        }

        String captchaHtml = captchaInfo.captchaHtml;
        final CaptchaFragment captchaFragment = new CaptchaFragment();
        Bundle bundle = new Bundle();
        bundle.putString("CAPTCHA_HTML",captchaHtml);
        bundle.putString("CAPTCHA_TYPE",captchaType);
        captchaFragment.setArguments(bundle);
        // The fragment is added with no container, so it has no view of its own.
        // commitAllowingStateLoss commits even after the activity saved its state, but the change
        // may then be lost if the activity is recreated.
        transaction.add(captchaFragment,VERIFY_CAPTCHA_FRAGMENT_TAG);
        transaction.commitAllowingStateLoss();


        String requestKey = "verify_captcha_result";
        // The listener is bound to captchaFragment's lifecycle, so it is cleared when that
        // fragment is destroyed and delivers results only while the fragment is at least started.
        fragmentManager.setFragmentResultListener(requestKey, captchaFragment, (requestKey1, result) -> {
            // If the key is absent, "{}" reaches extracted's JSON branch, where
            // getBoolean("success") throws, so the page gets invokeFailed.
            String captchaCode = result.getString("verify_captcha_result","{}");
            String scene = "";
            String packages = "";
            // Scene and package come from the launching intent's extras; null or empty values
            // become "", so the report maps never carry null.
            if (activity.getIntent() != null) {
                scene = activity.getIntent().getStringExtra("KEY_SCENE_PARAM");
                if (TextUtils.isEmpty(scene)) {
                    scene = "";
                }
                packages = activity.getIntent().getStringExtra("KEY_PACKAGE_PARAM");
                if (TextUtils.isEmpty(packages)) {
                    packages = "";
                }
            }
            // The callback and logs run first, and then the fragment is removed in its own
            // transaction.
            extracted(captchaInfo, jsApiCallback, captchaType, captchaCode, scene, packages);
            FragmentManager fragmentManager2 = activity.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager2.beginTransaction();
            fragmentTransaction.remove(captchaFragment);
            fragmentTransaction.commitAllowingStateLoss();
        });
    }

    /**
     * Turns the captcha result string into the page callback: "captcha_fail" gives code -999, the
     * cancel marker gives code -998 plus a cancel report, and any other string is parsed as a JSON
     * object and extended. A result report then follows for every branch that reaches it.
     */
    private void extracted(AcCaptchaHtmlResponse captchaInfo, JsApiCallback jsApiCallback, String captchaType, String captchaCode, String scene, String packages) {
        JSONObject objectCallback;
        boolean success = false;
        try {
            if("captcha_fail".equals(captchaCode)) {
                objectCallback = new JSONObject();
                objectCallback.put("code", -999);
            } else if("CAPTCHA_VERIFY_FAIL_REASON_CANCLE".equals(captchaCode)) {
                objectCallback = new JSONObject();
                objectCallback.put("code", -998);
                Map<String, String> params = null;
                if(GUARDER_VERIFICATION.equals(captchaType)) {
                    params = VerifyResultPresenter.buildCancelParams(scene, packages);
                }else {
                    params = BindResultPresenter.buildCancelParams(scene, packages);
                }
                BaseHelper.reportAccountLog(params);
            }else {
                // Example: the string {"success":true} becomes
                // {"success":true,"code":0,"nextProcessToken":<processToken from the
                // response>,"captchaCode":"{\"success\":true}"}, and the report records "success".
                // A string that is not a JSON object throws here, so neither the result report nor
                // invokeSuccess runs.
                objectCallback = new JSONObject(captchaCode);
                objectCallback.put("code", 0);
                objectCallback.put("nextProcessToken", captchaInfo.processToken);
                objectCallback.put("captchaCode", captchaCode);
                // getBoolean throws if "success" is missing or is not a boolean or "true"/"false",
                // which ends in invokeFailed.
                success = objectCallback.getBoolean("success");
            }

            Map<String, String> params = null;
            if(GUARDER_VERIFICATION.equals(captchaType)) {
                // In the -999 and -998 branches success stays false, so the report carries the raw
                // marker string itself.
                params = VerifyResultPresenter.buildResultParams(scene, success ? "success" : captchaCode, packages);
            }else {
                params = BindResultPresenter.buildResultParams(scene, success ? "success" : captchaCode, packages);
            }
            BaseHelper.reportAccountLog(params);
            invokeSuccess(jsApiCallback, objectCallback);
        } catch (Exception e) {
            invokeFailed(jsApiCallback);
        }
    }

    /**
     * 验证码加载页面
     */
    public static class CaptchaFragment extends Fragment {

        /**
         * FragmentManager needs this public no-argument constructor to re-create the fragment; the
         * HTML and type then come back from the saved arguments.
         */
        public CaptchaFragment() {
        }

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The arguments are the Bundle set in startCaptcha. onCreate runs again after
            // recreation, so the captcha is shown again from the same HTML.
            String captchaHtml = getArguments().getString("CAPTCHA_HTML");
            String captchaType = getArguments().getString("CAPTCHA_TYPE");
            VerifyCaptchaObserver observer = new VerifyCaptchaObserver(this);
            // The observer is registered on the fragment's lifecycle before showCaptcha is called
            // with the HTML.
            getLifecycle().addObserver(observer);
            observer.showCaptcha(captchaHtml);

            String scene = "";
            String packageName = "";
            // The view log is sent only when the activity has an intent. Both branches build the
            // same map except for log_tag.
            if (requireActivity().getIntent() != null) {
                scene = requireActivity().getIntent().getStringExtra("KEY_SCENE_PARAM");
                if (TextUtils.isEmpty(scene)) {
                    scene = "";
                }
                packageName = requireActivity().getIntent().getStringExtra("KEY_PACKAGE_PARAM");
                if (TextUtils.isEmpty(packageName)) {
                    packageName = "";
                }
                Map<String, String> params = null;
                if(GUARDER_VERIFICATION.equals(captchaType)) {
                    params = AuthCallbackHelper.createReportParams("type", "view", 7, "event_result", "empty");
                    params.put("page_mode", "native_dialog");
                    params.put("event_id", "safety_verify_dialog");
                    params.put("scene", scene);
                    params.put("apppkg", packageName);
                    params.put("log_tag", "guarder_verification");
                    // The map is wrapped only after all the puts, so reportAccountLog receives a
                    // map it cannot modify.
                    params = Collections.unmodifiableMap(params);
                }else {
                    params = AuthCallbackHelper.createReportParams("type", "view", 7, "event_result", "empty");
                    params.put("page_mode", "native_dialog");
                    params.put("event_id", "safety_verify_dialog");
                    params.put("scene", scene);
                    params.put("apppkg", packageName);
                    params.put("log_tag", "guarder_bind");
                    params = Collections.unmodifiableMap(params);
                }
                BaseHelper.reportAccountLog(params);
            }
        }
    }
}
