/*
 * Adapts one wrapped object to many callback and helper interfaces. Each constructor picks what
 * delegate holds, and most methods cast delegate to the type they need, so an instance supports
 * only the methods that match its delegate; the others throw ClassCastException. A PrivacyManager
 * delegate serves the privacy methods, a plugin or item list serves lookup and strategy creation,
 * a Context serves the upgrade-check callbacks, an AvatarSelectDialogFragment serves the avatar
 * callbacks, and a PswValidateRequester serves the safe-verification requests. Those requests are
 * tagged with the requester's hash code, which cancelRequests later matches.
 */
package com.jalrovik.account.controller;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.action.ActivityAction;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.apiservice.AccountApi;
import com.jalrovik.apiservice.AccountService;
import com.jalrovik.app.AppCommon;
import com.jalrovik.avatar2.AvatarSelectDialogFragment;
import com.jalrovik.avatar.AvatarResponseCallback;
import com.jalrovik.compat.MiscCompatUtils;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.jalrovik.av.CallbackDispatcher;
import com.jalrovik.install.InstallCallback;
import com.jalrovik.liveplugin.StrategySource;
import com.jalrovik.log.Logger2;
import com.jalrovik.account.login.LoginHelper;
import com.jalrovik.callback.LogoutCallback;
import com.jalrovik.marker.Marker;
import com.jalrovik.monitor.MonitorState;
import com.jalrovik.network.NetworkClient;
import com.jalrovik.plugin.Plugin;
import com.jalrovik.pluginitem.PluginItem;
import com.jalrovik.privacy.AgreeClickListener;
import com.jalrovik.privacy.DisagreeClickListener;
import com.jalrovik.privacy.PolicyLinkAction;
import com.jalrovik.privacy.PrivacyManager;
import com.jalrovik.privacy.RegistrationLinkAction;
import com.jalrovik.privacybridge.AgreementCallbackWrapper;
import com.jalrovik.privacybridge.ListenerWrapper;
import com.jalrovik.privacybridge.RegisterCallbackWrapper;
import com.jalrovik.identity.DeviceInfoUtil;
import com.jalrovik.response.ResponseCallback;
import com.jalrovik.safeverify.ForwardingResponseCallback;
import com.jalrovik.safeverify.PswValidateRequester;
import com.jalrovik.safeverify.SafeVerifyCallbackSetter;
import com.jalrovik.span.LinkSpan;
import com.jalrovik.strategy.GroupStrategy;
import com.jalrovik.strategy.LivePluginStrategy;
import com.jalrovik.strategy.StandaloneStrategy;
import com.jalrovik.transfer.TaskDispatcher;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.heytap.upgrade.exception.UpgradeException;
import com.heytap.upgrade.model.UpgradeInfo;
import com.oplus.account.R;
import com.platform.account.avatar.data.AcAvatarResponse;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.upgrade.ui.AcUpgradeMonitorService;
import com.platform.usercenter.old.LogoutVerifyPwdProtocol;
import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.old.net.toolbox.BaseProtocol;
import com.platform.usercenter.old.net.toolbox.INetParam;
import com.platform.usercenter.old.safe.parser.SafeGetEmailVerificationCodeProtocol;
import com.platform.usercenter.old.safe.parser.SafeGetMobileVerificationCodeProtocol;
import com.platform.usercenter.old.safe.parser.SafeGetVerificationStatusProtocol;
import com.platform.usercenter.old.safe.parser.SafeValidateBoundMobileVerificationCodeProtocol;
import com.platform.usercenter.old.safe.parser.SafeValidateEmailVerificationCodeProtocol;
import com.platform.usercenter.old.safe.parser.SafeValidateEmergencyVerificationCodeProtocol;

import java.security.Provider;
import java.security.Security;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

import org.spongycastle.jce.provider.BouncyCastleProvider;

public final class AccountController implements InstallCallback, Marker, AvatarResponseCallback, StrategySource, RemoteCall<Object, Object> {
    /**
     * Created on the first getInstance call, under the class lock, and reused after that.
     */
    public static AccountController instance;
    /**
     * Provider cached by case 4 of the int constructor when no "SC" provider is registered with
     * Security; volatile so that a value written by one thread is visible to others.
     */
    public static volatile BouncyCastleProvider bouncyCastleProvider;
    // The wrapped object; its type depends on the constructor used
    public Object delegate;

    /**
     * Stores the object as given, with no copy or type check; its type decides which methods of
     * this class can be called.
     */
    public AccountController(Object delegate) {
        this.delegate = delegate;
    }

    /**
     * The shared instance wraps the PrivacyManager, so its privacy methods reach the CTA store.
     */
    public static synchronized AccountController getInstance() {
        if (instance == null) {
            instance = new AccountController(PrivacyManager.getInstance());
        }

        return instance;
    }

    /**
     * Joins the simple class names of the plugins in the controller's list, with " | " only
     * between names. For example, plugins of classes FooPlugin and BarPlugin give "FooPlugin |
     * BarPlugin", one plugin gives its bare name, and an empty list gives "". The controller's
     * delegate must be an ArrayList of Plugin.
     */
    public static String joinClassNames(AccountController controller) {
        List<String> strings = new ArrayList<>();
        for (Plugin plugin : (ArrayList<Plugin>) controller.delegate) {
            strings.add(plugin.getClass().getSimpleName());
        }

        StringBuilder stringBuilder = new StringBuilder();
        Iterator iterator = strings.iterator();
        // The hasNext check before the loop keeps an empty list from reading a first element;
        // inside the loop, the separator is added only after confirming that another name follows.
        if (iterator.hasNext()) {
            while (true) {
                stringBuilder.append((CharSequence) iterator.next());

                if (!iterator.hasNext()) {
                    break;
                }

                stringBuilder.append((CharSequence) " | ");
            }
        }

        return stringBuilder.toString();
    }

    public void registerCallback(
            Context context,
            String packageName,
            String areaCode,
            LogoutCallback callback
    ) {
        // A null delegate skips registration, while a non-null delegate that is not an
        // AccountCallback makes this cast throw ClassCastException. The other privacy methods open
        // with the same guard.
        if ((AccountCallback) delegate != null) {
            PrivacyManager manager = PrivacyManager.getInstance();
            RegisterCallbackWrapper wrapper = new RegisterCallbackWrapper(callback);
            // The callback reaches PrivacyManager only inside a RegisterCallbackWrapper; the
            // registration call is static and takes the context, package name and area code as
            // given.
            PrivacyManager.register(context, packageName, areaCode, wrapper);
        }
    }

    @Override
    public void accept(Object client, Object completionSource) {
        // The body sent the RetrieveBytesRequest held in delegate through the Blockstore
        // client's internal service proxy and result stub; those gms classes are not public, so
        // nothing is sent here.
    }

    @Override
    public LivePluginStrategy createStrategy() {
        // Needs a non-empty list whose first element is a PluginItem. Only that first item decides
        // between the standalone and group strategies, and both strategies receive the whole list.
        // An empty list makes get(0) throw.
        List items = (List) delegate;
        if (((PluginItem) items.get(0)).isStandalone()) {
            return new StandaloneStrategy(items);
        }
        return new GroupStrategy(items);
    }

    @Override
    public List getItems() {
        // Returns the delegate list itself, so changes made through it also change what
        // createStrategy and isSingleStandalone see.
        return (List) delegate;
    }

    @Override
    public boolean isSingleStandalone() {
        List items = (List) delegate;
        // The size check runs first, so an empty list returns false without reading an element; a
        // list of two standalone items also returns false.
        return items.size() == 1 && ((PluginItem) items.get(0)).isStandalone();
    }

    @Override
    public void onCompleteCheck(UpgradeInfo upgradeInfo) {
        String infoText = upgradeInfo.toString();
        Log.i("AutoCheckListener", "upgradeInfo:" + infoText);
        // Today's date as eight digits (year, month, day) in the default locale; it is compared
        // with the stored show day and saved as the last check day.
        String checkDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Calendar.getInstance().getTime());
        // The delegate must be a Context; every preference read and write below goes to its
        // default shared preferences.
        Context c = (Context) delegate;
        // Flag 0 may remind. Flag 1 and any unlisted value reset the stored version and the
        // reminder count to 0. Flag 2 notifies without counting, and flag 3 changes nothing. Every
        // case then records the check day.
        switch (upgradeInfo.upgradeFlag) {
            case 0:
                // When the offered version code differs from the stored one, the new code is
                // stored. The "p.remind.times" entry of the default preferences is then removed.
                if (PreferenceManager.getDefaultSharedPreferences(c).getInt(
                        "p.last.upgrade.version", 0) != upgradeInfo.versionCode) {
                    PreferenceManager.getDefaultSharedPreferences(c).edit().putInt("p.last.upgrade.version",
                            upgradeInfo.versionCode).apply();
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(c).edit();
                    editor.remove("p.remind.times");
                    editor.apply();
                }

                // Trace with stored version 5, offered version 6 and no show day saved: the
                // version becomes 6 and the count is removed, so it reads 0. The show day differs
                // from today, so today is saved, the count becomes 1 and the user is notified. A
                // second check on the same day finds the saved day equal to today and takes the
                // else branch.
                int remindTimes = PreferenceManager.getDefaultSharedPreferences(c).getInt(
                        "p.remind.times", 0);
                // The show-day key is built from the context by
                // MiscCompatUtils.buildPackageString, while the version and count keys are used as
                // written.
                String key = MiscCompatUtils.buildPackageString(c, new StringBuilder(), "p.last.show.day");
                String lastShowDay = PreferenceManager.getDefaultSharedPreferences(c).getString(key, "");
                // Remind at most three times, and at most once a day
                if (remindTimes < 3 && !checkDate.equals(lastShowDay)) {
                    key = MiscCompatUtils.buildPackageString(c, new StringBuilder(), "p.last.show.day");
                    PreferenceManager.getDefaultSharedPreferences(c).edit().putString(
                            key, checkDate
                    ).apply();
                    PreferenceManager.getDefaultSharedPreferences(c).edit().putInt(
                            "p.remind.times", remindTimes + 1
                    ).apply();
                    AcUpgradeMonitorService.notifyUpgrade(c);
                } else {
                    // Reached when three reminders have been counted or one was already shown
                    // today; instead of notifying, the monitor service is launched with command
                    // 11.
                    MonitorState state = AcUpgradeMonitorService.state;
                    Intent intent = new Intent(c.getApplicationContext(), AcUpgradeMonitorService.class);
                    intent.putExtra("extra.cmd", 11);
                    AcUpgradeMonitorService.launch(c, intent);
                }
                break;
            case 1:
                Log.i("AutoCheckListener", "no upgrade");
                PreferenceManager.getDefaultSharedPreferences(c).edit().putInt("p.last.upgrade.version",
                        0).apply();
                PreferenceManager.getDefaultSharedPreferences(c).edit().putInt("p.remind.times",
                        0).apply();
                break;
            case 2:
                // Notifies directly, without touching the reminder count or the show day.
                AcUpgradeMonitorService.notifyUpgrade(c);
                break;
            case 3:
                break;
            default:
                Log.i("AutoCheckListener", "no upgrade with upgradeInfo = " + infoText);
                PreferenceManager.getDefaultSharedPreferences(c).edit().putInt("p.last.upgrade.version",
                        0).apply();
                PreferenceManager.getDefaultSharedPreferences(c).edit().putInt("p.remind.times",
                        0).apply();
        }
        // Runs after every branch, including case 3, so the check day is recorded whatever the
        // flag.
        String key = MiscCompatUtils.buildPackageString(c, new StringBuilder(), "p.last.auto.ckeck.day");
        PreferenceManager.getDefaultSharedPreferences(c).edit().putString(
                key, checkDate
        ).apply();
    }

    @Override
    public boolean isAttached() {
        // The delegate must be an AvatarSelectDialogFragment; returns true only while that
        // fragment is added.
        return ((AvatarSelectDialogFragment) delegate).isAdded();
    }

    @Override
    public void onAvatarResult(AcApiResponse acApiResponse) {
        AvatarSelectDialogFragment fragment = (AvatarSelectDialogFragment) delegate;
        Logger2.info("g", "avatarResult notify");
        Object data;
        // Success needs all three conditions: a successful response, non-null data, and a
        // non-empty avatar in that data, which is cast to AcAvatarResponse. A successful response
        // with an empty avatar falls into the else branch.
        if (acApiResponse.isSuccess() && (data = acApiResponse.data) != null
                && !TextUtils.isEmpty(((AcAvatarResponse) data).avatar)) {
            Logger2.info("g", "avatarResult notify success");
            AvatarSelectDialogFragment.AvatarDialogCallback dialogCallback = fragment.dialogCallback;
            if (dialogCallback != null) {
                dialogCallback.onPickResult(-327001);
            }
        } else {
            // -327002 and -327004 are passed on unchanged; any other code, including that of a
            // success with no avatar, is reported as -327003.
            int code = acApiResponse.code;
            if (-327002 == code) {
                Logger2.info("g", "avatarResult notify cancel");
                AvatarSelectDialogFragment.AvatarDialogCallback dialogCallback = fragment.dialogCallback;
                if (dialogCallback != null) {
                    dialogCallback.onPickResult(-327002);
                }
            } else if (-327004 == code) {
                Logger2.info("g", "avatarResult notify denied");
                AvatarSelectDialogFragment.AvatarDialogCallback dialogCallback = fragment.dialogCallback;
                if (dialogCallback != null) {
                    dialogCallback.onPickResult(-327004);
                }
            } else {
                AvatarSelectDialogFragment.AvatarDialogCallback dialogCallback = fragment.dialogCallback;
                if (dialogCallback != null) {
                    dialogCallback.onPickResult(-327003);
                }
            }
        }
        // Runs on every path, so the picker closes even when no dialog callback is set.
        fragment.dismissPickerDialog();
    }

    public boolean hasPlugin(Class pluginClass) {
        for (Plugin plugin : (ArrayList<Plugin>) delegate) {
            // isAssignableFrom also matches subclasses. With a plugin of class SubPlugin that
            // extends BasePlugin, hasPlugin(BasePlugin.class) is true while
            // findPlugin(BasePlugin.class) returns null.
            if (pluginClass.isAssignableFrom(plugin.getClass())) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onCheckError(UpgradeException e) {
        // Only logs; the stored reminder state and the last check day stay as they were.
        Log.w("AutoCheckListener", "error code is " + e.getErrorCode() + "msg is " + e.getMessage());
    }

    @Override
    public void onStartCheck() {
        Log.i("AutoCheckListener", "onStartCheck----------->");
    }

    /**
     * @param context    在Activity中获取隐私协议UI信息
     */
    public void notifyPrivacy(Context context) {
        // The notice is shown only while the agreement is not accepted; getPrivacyStatus applies
        // the same delegate guard.
        if ((AccountCallback) delegate != null && getPrivacyStatus(context) != 1) {
            PrivacyManager.getInstance().showNotice(context);
        }
    }

    public Plugin findPlugin(Class pluginClass) {
        for (Plugin plugin : (ArrayList<Plugin>) delegate) {
            // Needs an exact class match and returns the first one; returns null when no plugin
            // has that class or the list is empty.
            if (plugin.getClass() == pluginClass) {
                return plugin;
            }
        }

        return null;
    }

    public String getPrivacyMessage(Context context) {
        AccountCallback accountCallback = (AccountCallback) delegate;
        // The message resource follows DeviceInfoUtil.isOverseas here, while showPrivacyAgreement chooses by the
        // publishArea meta-data.
        if (accountCallback != null) {
            // The format arguments, in order, are the app label taken from the application info,
            // the privacy policy title and the registration title. A null delegate returns the
            // empty string instead.
            return context.getString(DeviceInfoUtil.isOverseas() ? R.string.ac_diff_cta_privacy_agreement_message_os_v12
                    : R.string.ac_diff_cta_privacy_agreement_message_cn_v12,
                    context.getResources().getString(context.getApplicationInfo().labelRes),
                    context.getString(R.string.ac_diff_cta_uc_guide_privacy_policy_title),
                    context.getString(R.string.ac_diff_cta_activity_registration_title));
        }
        return "";
    }

    /**
     * @param context    在Activity中获取隐私协议状态
     *
     * @return 1 已同意，0 未同意
     */
    public int getPrivacyStatus(Context context) {
        if ((AccountCallback) delegate != null) {
            PrivacyManager.getInstance();
            // The answer comes from PrivacyManager.isAgreed for the given context; a null delegate
            // reports 0 without asking.
            return PrivacyManager.isAgreed(context) ? 1 : 0;
        }
        return 0;
    }

    /** 1 when the running app is the user centre app itself, 0 when the account code runs inside another app. */
    public int getAppType(Context context) {
        return com.platform.account.base.utils.app.AppInfoUtil.getUserCenterPackageName(context).equals(context.getPackageName()) ? 1 : 0;
    }

    public void queryVerificationStatus(String key, String traceId, ResponseCallback callback, String hintValue, String nonce) {
        PswValidateRequester requester = (PswValidateRequester) delegate;
        boolean empty = TextUtils.isEmpty(key);
        AppCommon holder = AppCommon.Holder.INSTANCE;
        // key and traceId must both be non-empty, and then hintValue as well. Any missing value
        // returns the not-logged-in error through the callback, and no request is sent.
        if (!empty && !TextUtils.isEmpty(traceId)) {
            if (TextUtils.isEmpty(hintValue)) {
                callback.onResult(PswValidateRequester.errorResponse(holder.context.getString(R.string.ac_string_error_of_unlogin)));
            } else {
                ForwardingResponseCallback forwarding = new ForwardingResponseCallback(callback);
                SafeGetVerificationStatusProtocol.GetSafeVerificationStatusParam param = new SafeGetVerificationStatusProtocol.GetSafeVerificationStatusParam(hintValue,
                        key, traceId, nonce);
                // The requester's hash code is the request tag that cancelRequests matches. nonce
                // goes both into the parameters and in as the last argument.
                new SafeGetVerificationStatusProtocol().sendRequest(requester.hashCode(), param, forwarding, nonce);
            }
        } else {
            callback.onResult(PswValidateRequester.errorResponse(holder.context.getString(R.string.ac_string_error_of_unlogin)));
        }
    }

    public void verifyLogoutPassword(String password, ResponseCallback callback, String traceId, String verifyType) {
        PswValidateRequester requester = (PswValidateRequester) delegate;
        // Only traceId is checked; an empty password is still sent.
        if (TextUtils.isEmpty(traceId)) {
            callback.onResult(PswValidateRequester.errorResponse(AppCommon.Holder.INSTANCE.context.getString(R.string.ac_string_error_of_unlogin)));
        } else {
            LogoutVerifyPwdProtocol.LogoutVerifyPwdParam param = new LogoutVerifyPwdProtocol.LogoutVerifyPwdParam(traceId,
                    password);
            BaseProtocol<CommonResponse<LogoutVerifyPwdProtocol.LogoutVerifyPwdResult>> protocol = new LogoutVerifyPwdProtocol();
            ForwardingResponseCallback forwarding = new ForwardingResponseCallback(callback);
            // Tagged with the requester's hash code like the other requests, so cancelRequests can
            // cancel it; verifyType is passed as the last argument.
            protocol.sendRequest(requester.hashCode(), param, forwarding, verifyType);
        }
    }

    /**
     * Checks the password of a safe-verification step through the requester; the captcha token
     * is null when no captcha was shown.
     */
    public void validatePassword(String processToken, String password, String captchaToken, ResponseCallback callback,
                                 String userToken, String verifyType) {
        ((PswValidateRequester) delegate).validatePsw(processToken, password, captchaToken, callback, userToken, verifyType);
    }

    // Cancels the queued and running calls tagged with this requester's hash code
    public void cancelRequests() {
        PswValidateRequester requester = (PswValidateRequester) delegate;
        // An instance with no requester has nothing to cancel.
        if (requester != null) {
            NetworkClient networkClient = NetworkClient.getInstance();
            // Boxed to Integer so that equals compares it with the request's tag object; a request
            // with a different tag, or with none, keeps running.
            Integer tag = requester.hashCode();
            // Queued and running calls are scanned separately, so a tagged request is cancelled
            // whether or not it has started.
            for (Call call : networkClient.client.dispatcher().queuedCalls()) {
                if (tag.equals(call.request().tag(Object.class))) {
                    call.cancel();
                }
            }
            for (Call call : networkClient.client.dispatcher().runningCalls()) {
                if (tag.equals(call.request().tag(Object.class))) {
                    call.cancel();
                }
            }
        }
    }

    public void addListener(LogoutCallback callback) {
        if ((AccountCallback) delegate != null) {
            PrivacyManager manager = PrivacyManager.getInstance();
            ListenerWrapper wrapper = new ListenerWrapper(callback);
            // The wrapper is added straight to the manager's listeners collection rather than
            // through a registration call; a null delegate adds nothing.
            manager.listeners.add(wrapper);
        }
    }

    public void sendVerificationCode(String from, String type, LoginHelper callback, String traceId, String hintValue) {
        PswValidateRequester requester = (PswValidateRequester) delegate;
        // An empty from or type answers with a null result rather than an error response, unlike a
        // missing traceId.
        if (!TextUtils.isEmpty(from) && !TextUtils.isEmpty(type)) {
            if (TextUtils.isEmpty(traceId)) {
                callback.onResult(PswValidateRequester.errorResponse(AppCommon.Holder.INSTANCE.context.getString(R.string.ac_string_error_of_unlogin)));
            } else {
                // The callback is wrapped in a LoginHelper built with 16 before any protocol reply
                // reaches it.
                LoginHelper forwarding = new LoginHelper(16, callback);
                INetParam param;
                BaseProtocol protocol;
                // Only "validateMobile" picks the mobile protocol; any other non-empty type, known
                // or not, uses the email protocol.
                if ("validateMobile".equals(type)) {
                    param = new SafeGetMobileVerificationCodeProtocol.GetMobileVerificationCodeParam(from, traceId);
                    protocol = new SafeGetMobileVerificationCodeProtocol();
                } else {
                    param = new SafeGetEmailVerificationCodeProtocol.GetEmailVerificationCodeParam(from, traceId);
                    protocol = new SafeGetEmailVerificationCodeProtocol();
                }
                // Tagged with the requester's hash code, so cancelRequests can cancel it.
                protocol.sendRequest(requester.hashCode(), param, forwarding, hintValue);
            }
        } else {
            callback.onResult(null);
        }
    }

    public void showPrivacyAgreement(FragmentActivity activity, CallbackDispatcher callback) {
        if ((AccountCallback) delegate != null) {
            PrivacyManager manager = PrivacyManager.getInstance();
            String allowedText = activity.getString(R.string.ac_string_userinfo_trusted_device_allowed);
            String notAllowedText = activity.getString(R.string.ac_string_trusted_device_code_not_allowed);
            AgreementCallbackWrapper wrapper = new AgreementCallbackWrapper(callback);
            ActivityAction action = new ActivityAction(16, activity);
            AgreeClickListener agreeListener = new AgreeClickListener(0, manager, wrapper, activity);
            DisagreeClickListener disagreeListener = new DisagreeClickListener(0, wrapper);
            COUIAlertDialogBuilder dialogBuilder = new COUIAlertDialogBuilder(activity);
            // The dialog cannot be dismissed by back or by touching outside it, so the user must
            // press agree or disagree.
            dialogBuilder.setCancelable(false);
            dialogBuilder.setTitle(R.string.ac_cta_title);
            ArrayList linkTitles = new ArrayList<>();
            linkTitles.add(activity.getString(R.string.ac_diff_cta_uc_guide_privacy_policy_title));
            linkTitles.add(activity.getString(R.string.ac_diff_cta_activity_registration_title));
            ArrayList linkActions = new ArrayList<>();
            // The actions are added in the same order as the titles, so the span for title i
            // receives index i and with it the action at index i.
            linkActions.add(new PolicyLinkAction(manager, activity, allowedText, notAllowedText, action));
            linkActions.add(new RegistrationLinkAction(manager, activity, allowedText, notAllowedText, action));
            String packageName = activity.getPackageName();
            BaseBundle metaData;
            try {
                // NameNotFoundException is logged and treated like missing meta-data, which leaves
                // publishArea empty.
                metaData = activity.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData;
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("ApkInfoHelper", "getMetaData = " + e);
                metaData = null;
            }
            String publishArea = "";
            if (metaData == null) {
                Log.e("PackageUtil", "APP SDK could not found <meta-data>");
            } else {
                String value = String.valueOf(metaData.get("publishArea"));
                if (TextUtils.isEmpty(value)) {
                    Log.e("PackageUtil", "APP SDK found an invalid publishArea: null.");
                } else {
                    publishArea = value;
                }
            }
            // Only a publishArea of "oversea", in any letter case, selects the overseas message;
            // an empty or other value selects the cn message.
            String fullText = activity.getString(publishArea.equalsIgnoreCase("oversea")
                    ? R.string.ac_diff_cta_privacy_agreement_message_os_v12
                    : R.string.ac_diff_cta_privacy_agreement_message_cn_v12,
                    activity.getResources().getString(activity.getApplicationInfo().labelRes),
                    activity.getString(R.string.ac_diff_cta_uc_guide_privacy_policy_title),
                    activity.getString(R.string.ac_diff_cta_activity_registration_title));
            SpannableStringBuilder builder = new SpannableStringBuilder(fullText);
            // Turn each link title inside the message into a clickable span
            int index = 0;
            for (Object item : linkTitles) {
                int next = index + 1;
                String title = (String) item;
                // The message is formatted with both titles, so each title is found. indexOf
                // returns the first occurrence, and the span runs from there to start plus the
                // title length.
                int start = fullText.indexOf(title);
                int end = title.length() + start;
                // 33 is the value of Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either
                // edge does not become part of the span.
                builder.setSpan(new LinkSpan(activity, linkActions, index), start, end, 33);
                index = next;
            }
            dialogBuilder.setMessage(builder);
            dialogBuilder.setPositiveButton(R.string.cta_agree_and_use, agreeListener);
            dialogBuilder.setNegativeButton(R.string.cta_disagree, disagreeListener);
            // The message view exists only after show() has built the dialog; without
            // LinkMovementMethod the spans would not receive clicks.
            TextView view = (TextView) dialogBuilder.show().findViewById(android.R.id.message);
            if (view != null) {
                view.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    /**
     * The arguments go into validatePsw by position, in the same slots validatePassword uses:
     * loginName first, deviceId second, authKey third, then the callback, dispatcher fifth and
     * traceId sixth.
     */
    public void forwardRequest(String loginName, String deviceId, String authKey, ResponseCallback callback, String dispatcher, String traceId) {
        ((PswValidateRequester) delegate).validatePsw(loginName, deviceId, authKey, callback, dispatcher, traceId);
    }

    public void validateCode(String loginName, String action, String device, TaskDispatcher callback, String traceId, String hintValue) {
        PswValidateRequester requester = (PswValidateRequester) delegate;
        // loginName, action and device must all be non-empty, or the callback gets the parameter
        // error; after that, an empty traceId gives the not-logged-in error.
        if (!TextUtils.isEmpty(loginName) && !TextUtils.isEmpty(action) && !TextUtils.isEmpty(device)) {
            if (TextUtils.isEmpty(traceId)) {
                callback.onResult(PswValidateRequester.errorResponse(AppCommon.Holder.INSTANCE.context.getString(R.string.ac_string_error_of_unlogin)));
            } else {
                // Replies pass through a TaskDispatcher built with 18 before they reach the
                // callback.
                TaskDispatcher forwarding = new TaskDispatcher(18, callback);
                INetParam param;
                BaseProtocol protocol;
                if ("validateMobile".equals(action)) {
                    param = new SafeValidateBoundMobileVerificationCodeProtocol.ValidateBoundMobileCodeParam(loginName, device, traceId);
                    protocol = new SafeValidateBoundMobileVerificationCodeProtocol();
                } else if ("validateEmail".equals(action)) {
                    param = new SafeValidateEmailVerificationCodeProtocol.ValidateEmailVerificationCodeParam(loginName, device, traceId);
                    protocol = new SafeValidateEmailVerificationCodeProtocol();
                } else {
                    // An action other than the three known ones answers with the parameter error
                    // and returns before any request is sent.
                    if (!"validateEmergency".equals(action)) {
                        callback.onResult(PswValidateRequester.errorResponse("\u4f20\u5165\u53c2\u6570\u5f02\u5e38\u3002"));
                        return;
                    }
                    param = new SafeValidateEmergencyVerificationCodeProtocol.ValidateEmergencyVerificationCodeParam(loginName,
                            device, traceId);
                    protocol = new SafeValidateEmergencyVerificationCodeProtocol();
                }
                // Tagged with the requester's hash code, like the other safe-verification
                // requests.
                protocol.sendRequest(requester.hashCode(), param, forwarding, hintValue);
            }
        } else {
            callback.onResult(PswValidateRequester.errorResponse("\u4f20\u5165\u53c2\u6570\u5f02\u5e38\u3002"));
        }
    }

    public AccountController(SafeVerifyCallbackSetter builder) {
        // Registers this controller as the builder's operate callback before the delegate is set.
        // Each instance gets its own requester, so its hash code tags only that instance's
        // requests.
        builder.setOperateCallback(this);
        this.delegate = new PswValidateRequester();
    }

    public AccountController(int type) {
        switch (type) {
            case 4:
                {
                    Provider provider;
                    // A provider registered with Security under "SC" is used first. Otherwise the
                    // shared cached provider is used, and it is created the first time it is
                    // needed. A provider created here is only cached, not added to Security.
                    if (Security.getProvider("SC") != null) {
                        provider = Security.getProvider("SC");
                    } else if (bouncyCastleProvider != null) {
                        provider = bouncyCastleProvider;
                    } else {
                        bouncyCastleProvider = new BouncyCastleProvider();
                        provider = bouncyCastleProvider;
                    }
                    delegate = provider;
                    return;
                }
            case 10:
                {
                    // Service proxies come from the shared AcNetClient: 10 builds AccountApi, 12
                    // stores a requester, and any other value builds AccountService.
                    delegate = AcNetClient.Holder.INSTANCE.create(AccountApi.class);
                    return;
                }
            case 12:
                delegate = new PswValidateRequester();
                return;
            default:
                {
                    delegate = AcNetClient.Holder.INSTANCE.create(AccountService.class);
                    return;
                }
        }
    }

    public AccountController(List list) {
        // Copies into a new ArrayList. Later changes to the caller's list are therefore not seen,
        // and the methods that cast delegate to ArrayList work whatever List type was passed in.
        this.delegate = new ArrayList<>(list);
    }

    /**
     * Leaves delegate null, so the privacy methods and cancelRequests do nothing or return 0 or
     * the empty string.
     */
    public AccountController() {
    }

    /**
     * The cast to T is unchecked and erased, so any Throwable, checked ones included, is thrown
     * without being declared. The RuntimeException return type lets a caller write throw
     * rethrowUnchecked(e) to satisfy the compiler.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
