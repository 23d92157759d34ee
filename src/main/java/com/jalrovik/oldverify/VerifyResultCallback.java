/*
 * Observer whose handling of a changed value depends on a mode fixed at construction. Mode 0 turns
 * a logout outcome into a verify result reply. Mode 1 opens a teenage-auth web page from a
 * received URL and relays its result into a ResultLiveData, or gives a preset result when the URL
 * is empty. Every other mode sends a password validation request for an invite binding. The
 * untyped fields mean different things in each mode.
 */
package com.jalrovik.oldverify;

import android.content.Intent;
import android.os.Messenger;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.callback.ResultCallback;
import com.jalrovik.common.LiveValue;
import androidx.lifecycle.Observer;
import com.jalrovik.invite.InviteBinding;
import com.jalrovik.response.ResponseCallback;
import com.jalrovik.result.ResultLiveData;
import com.jalrovik.safeverify.PswValidateRequester;
import com.jalrovik.strings.StringHelper;
import com.jalrovik.userinfo.ResultHandler;
import com.jalrovik.web.WebViewCallback;
import com.platform.account.support.ui.BaseCommonActivity;
import com.platform.account.verify.teenage.data.TeenageAuthResultData;
import com.platform.account.verify.teenage.ui.TeenageWebViewActivity;
import com.platform.account.verify.verifysystembasic.data.InnerVerifyResultData;
import com.platform.account.webview.api.WebViewManager;
import com.platform.account.webview.api.config.WebViewConfig;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;

public final class VerifyResultCallback implements Observer {
    /**
     * 0 and 1 pick their own branches; any other value, including the 2 set by the InviteBinding
     * constructor, takes the default branch.
     */
    public final int mode;

    /**
     * Used only by the default branch, as the InviteBinding whose params supply the process token.
     */
    public final Object owner;
    public final FragmentActivity activity;
    public final Object arg;
    public final Object data;
    public final Object extra;

    /**
     * Sets up the default branch. arg and data become the second and third validate arguments. The
     * listener is cast to ResponseCallback there, so it must implement that type.
     */
    public VerifyResultCallback(InviteBinding inviteBinding, String arg, String data, InviteBinding.Listener listener, BaseCommonActivity baseCommonActivity) {
        this.mode = 2;
        this.owner = inviteBinding;
        this.arg = arg;
        this.data = data;
        this.extra = listener;
        this.activity = baseCommonActivity;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.mode) {
            case 0:
                // The value must be a Boolean; a null value fails on unboxing.
                boolean logoutSuccess = ((Boolean) value).booleanValue();
                BaseCommonActivity baseCommonActivity = (BaseCommonActivity) this.activity;
                Messenger messenger = (Messenger) this.arg;
                InnerVerifyResultData innerVerifyResultData = (InnerVerifyResultData) this.data;
                VerifyBusinessParamConfig verifyBusinessParamConfig = (VerifyBusinessParamConfig) this.extra;
                if (logoutSuccess) {
                    // A null error code marks a successful logout; the failure case below passes a
                    // fixed logout error code instead.
                    VerifyFinisher.sendVerifyResult(messenger, baseCommonActivity, innerVerifyResultData, verifyBusinessParamConfig, null);
                    return;
                } else {
                    VerifyFinisher.sendVerifyResult(messenger, baseCommonActivity, innerVerifyResultData, verifyBusinessParamConfig, "LOGOUT_RESULT_CODE_ERR");
                    return;
                }
            case 1:
                String str = (String) value;
                ResultLiveData resultLiveData = (ResultLiveData) this.data;
                // An empty or null URL skips the web page entirely and sets the preset result.
                if (!TextUtils.isEmpty(str)) {
                    FragmentActivity fragmentActivity = this.activity;
                    // The query separator depends on whether the URL already has a query. For
                    // example, "page?x=1" becomes
                    // "page?x=1&appPkg=<package>&appScene=editbirthday", while "page" becomes
                    // "page?appPkg=<package>&appScene=editbirthday".
                    if (str.contains("?")) {
                        str = StringHelper.concatToBuilder(str, "&appPkg=").append(fragmentActivity.getPackageName()).append("&appScene=editbirthday").toString();
                    } else {
                        str = StringHelper.concatToBuilder(str, "?appPkg=").append(fragmentActivity.getPackageName()).append("&appScene=editbirthday").toString();
                    }
                    String processToken = (String) this.arg;
                    if (!TextUtils.isEmpty(processToken)) {
                        // Always joined with "&", which is safe because the step above has already
                        // started a query.
                        str = StringHelper.concat(str, "&processToken=", processToken);
                    }
                    LiveValue liveValue = new LiveValue<>();
                    WebViewConfig webViewConfig = new WebViewConfig();
                    webViewConfig.setUrl(str);
                    webViewConfig.setIsPanel(true);
                    // The page reports back through a Messenger around a ResultHandler, which
                    // feeds liveValue; that is how the web result reaches this code.
                    Intent webContainerIntent = WebViewManager.getInstance("account").getWebContainerIntent(fragmentActivity, TeenageWebViewActivity.class, webViewConfig, null, new WebViewCallback(new Messenger(new ResultHandler(liveValue)), null));
                    // When no intent comes back, nothing is started, but liveValue is still
                    // observed below.
                    if (webContainerIntent != null) {
                        webContainerIntent.addFlags(67108864);
                        fragmentActivity.startActivity(webContainerIntent);
                    }
                    // The web result is relayed into the shared ResultLiveData through a
                    // ResultCallback bound to the activity.
                    liveValue.observe(fragmentActivity, new ResultCallback(3, resultLiveData));
                    return;
                }
                // In this mode extra must hold a TeenageAuthResultData, which is passed through as
                // the result.
                resultLiveData.setResult((TeenageAuthResultData) this.extra);
                return;
            default:
                String changedValue = (String) value;
                // The changed value is the last input to validate before the caller's package
                // name. The process token comes from the binding's params.
                new PswValidateRequester().validate(((InviteBinding) this.owner).params.processToken, (String) this.arg, (String) this.data, (ResponseCallback) this.extra, changedValue, ((BaseCommonActivity) this.activity).getSourceInfo().getPackageName());
                return;
        }
    }

    /**
     * General constructor: mode chooses the branch, and the caller must pass field values of the
     * types that branch casts to.
     */
    public VerifyResultCallback(Object owner, FragmentActivity activity, Object arg, Object data, Parcelable extra, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.activity = activity;
        this.arg = arg;
        this.data = data;
        this.extra = extra;
    }
}
