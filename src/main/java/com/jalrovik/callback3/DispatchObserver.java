/*
 * Routes LiveData and event-bus values to one of many screens. The integer kind, fixed at
 * construction, picks a branch in onChanged. Each branch casts the incoming value and the stored
 * target to the types it expects, then updates views, view-model state, starts a request or opens
 * another screen. The only state shared across branches is the two final fields. A kind paired
 * with a target or value of the wrong type shows up as a ClassCastException at that branch's cast,
 * not at construction. Kinds 0 through 22 have branches; every other kind returns with no effect.
 */
package com.jalrovik.callback3;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.preference.PreferenceScreen;
import androidx.preference.PreferenceManager;

import com.garberex.appcompat.preference.COUIBottomPreference;
import com.garberex.appcompat.preference.COUIPreferenceCategory;
import com.jalrovik.account.signin.action.BiometricLoginFragment;
import com.platform.usercenter.webview.FragmentSecurityWebViewLoading;
import com.jalrovik.theme.AttrColorUtil;
import com.jalrovik.common.AuthCallbackHelper;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import com.jalrovik.dialog.ItemClickListener;
import com.jalrovik.family.FamilyMemberListHost;
import com.jalrovik.findphone2.OldTokenLiveDataProvider;
import com.jalrovik.identity.DeviceInfoUtil;
import com.platform.account.sign.login.sms.fragment.AccountSmsUpVerifyFragment;
import com.jalrovik.log.Logger2;
import com.jalrovik.login.AbstractLoginFragment;
import com.jalrovik.account.login.LoginHelper;
import com.jalrovik.loginregister2.LoginRegisterViewModel;
import com.jalrovik.loginregister3.BaseLoginRegisterFragment;
import com.jalrovik.loginverify.VerifyCallback;
import com.platform.account.sign.login.fragment.AccountPwdLoginChildFragment;
import com.jalrovik.host.SafeVerifyHostActivity;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.jalrovik.thirdauth.ThirdBindConfirmEmailFragment;
import com.jalrovik.thirdauth.ThirdBindFragment;
import androidx.core.graphics.drawable.DrawableCompat;
import com.jalrovik.tokenclone.TokenCloneLoginFragment;
import com.jalrovik.trace2.TraceManager;
import com.platform.account.base.utils.ui.KeyboardUtils;
import com.jalrovik.toast.ToastHelper;
import com.jalrovik.urlapi.UrlApiProvider;
import com.jalrovik.urlapi.UrlCallback;
import com.jalrovik.transfer.TaskDispatcher;
import com.jalrovik.account.callback.AvatarResultCallback;
import com.jalrovik.account.callback.UserCenterFragment;
import com.jalrovik.account.callback.UserInfoDetailFragment;
import com.jalrovik.viewmodel.UserCenterViewModel;
import androidx.core.util.Pair;
import com.platform.account.sign.common.fragment.AccountBaseVerifyFragment;
import com.jalrovik.webmenu.RightMenuClickListener;
import com.oplus.account.R;
import com.platform.account.acwebview.api.WebViewLauncher;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.basic.Status;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.eventbus.JSFinishEvent;
import com.platform.account.support.ui.BaseCommonActivity;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.glide.ImageLoader;
import com.platform.account.security.ui.AcLoginRecordDetailActivity;
import com.platform.account.settings.ui.AccountAppSettingActivity;
import com.platform.account.settings.ui.AccountFeatureManageActivity;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeType;
import com.platform.account.sign.common.activity.AccountSignInBaseActivity;
import com.platform.account.sign.common.bean.AccountLoginRegisterState;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.config.bean.LoginUserInfoResponse;
import com.platform.account.sign.login.movehome.bean.AcQueryAcNameByTokenResponse;
import com.platform.account.sign.login.record.AcManagerAccountActivity;
import com.platform.account.sign.login.record.bean.AcSelectOtherBean;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.api.bean.AcBindResponse;
import com.platform.account.userinfo.ui.AcThirdAuthBindActivity;
import com.platform.account.userinfo.widget.AcThirdAuthBindButtonPreference;
import com.platform.usercenter.old.safe.SafeVerificationActivity2;
import com.platform.usercenter.old.safe.event.DialogValidateResultEvent;
import com.platform.usercenter.old.webview.UserSecurityWebActivity;
import com.platform.usercenter.support.eventbus.JSClientTitleEvent;
import com.platform.usercenter.support.webview.UcLoadingWebActivity;
import com.platform.usercenter.support.webview.WebviewPanelFragment;
import com.platform.usercenter.user.credits.BussnissPreLoadWebActivity;
import com.platform.usercenter.user.credits.bean.GetUrlRequest;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Observer shared by several screens; {@code kind} selects which handler runs for {@code target}.
 */
public final class DispatchObserver implements Observer {
    /**
     * Selects the branch in onChanged. Values 0 to 22 each have their own case, and any other
     * value reaches the default case and does nothing.
     */
    public final int kind;
    /**
     * Object the selected branch acts on. Its required runtime type depends on kind: kind 0 needs
     * a UserSecurityWebActivity, kind 20 a TextView, kind 6 a LoginRegisterViewModel, and so on.
     */
    public final Object target;

    /**
     * Stores both values as given without checking that they belong together, so a mismatched pair
     * fails only when the first value arrives.
     */
    public DispatchObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Each case ends in its own return, so no case falls through into the next one. Apart from
     * case 6, a case's result is a side effect on its target or on something the target holds.
     */
    @Override
    public final void onChanged(Object obj) {
        // Declared outside the switch so case 6 can fall back to a null second element when its
        // LiveData has no value yet.
        Object obj2 = null;
        switch (kind) {
            case 0:
                // Case 0 builds a URL request from the incoming string and the fixed type
                // "bindMobile" and enqueues it. The response travels through UrlCallback to a
                // TaskDispatcher that wraps a second TaskDispatcher around the activity. The
                // activity therefore hears of the result later, asynchronously, and not within
                // this call.
                String str = (String) obj;
                UserSecurityWebActivity userSecurityWebActivity = (UserSecurityWebActivity) this.target;
                // Calling getClass on a null target throws NullPointerException here, before any
                // request is built. The same idiom appears in later cases and fails early in the
                // same way.
                userSecurityWebActivity.getClass();
                GetUrlRequest getUrlRequest = new GetUrlRequest(str, "bindMobile");
                TaskDispatcher urlResultHandler = new TaskDispatcher(15, new TaskDispatcher(1, userSecurityWebActivity));
                UrlApiProvider.API.getUrl(getUrlRequest).enqueue(new UrlCallback(urlResultHandler));
                return;
            case 1:
                AccountBaseVerifyFragment verifyFragment = (AccountBaseVerifyFragment) this.target;
                String str2 = (String) obj;
                verifyFragment.getClass();
                // Enum valueOf throws IllegalArgumentException for a string that names no constant
                // and NullPointerException for null. Only the three listed constants do anything;
                // every other constant returns through the default label.
                SendValidCodeType valueOf = SendValidCodeType.valueOf(str2);
                switch (valueOf) {
                    case VOICE:
                    case WHATSAPP:
                        // VOICE and WHATSAPP both resend the code with the same type string. They
                        // then close the bottom sheet registered under the tag, if one is present.
                        // When no fragment has that tag, findFragmentByTag gives null, the
                        // instanceof test fails, and nothing is dismissed.
                        verifyFragment.sendValidCode(str2);
                        Fragment C = verifyFragment.getChildFragmentManager().findFragmentByTag("AccountBaseVerifyFragment");
                        if (C instanceof com.garberex.appcompat.panel.COUIBottomSheetDialogFragment) {
                            ((com.garberex.appcompat.panel.COUIBottomSheetDialogFragment) C).dismiss();
                            return;
                        }
                        return;
                    case INBOUND_SMS:
                        // INBOUND_SMS hands the typed account and its calling-code prefix to the
                        // SMS-up verification screen through the bundle. The cast assumes the host
                        // activity is an AccountSignInBaseActivity; any other host throws
                        // ClassCastException.
                        Bundle bundle = new Bundle();
                        bundle.putString("EXTRA_PHONE_NUMBER_KEY", verifyFragment.getAccountInputText());
                        bundle.putString("EXTRA_CALLING_CODE_KEY", verifyFragment.getPhonePrefix());
                        ((AccountSignInBaseActivity) verifyFragment.requireActivity()).replaceFragment(AccountSmsUpVerifyFragment.class, true, bundle);
                        return;
                    default:
                        return;
                }
            case 2:
                BiometricLoginFragment biometricLoginFragment = (BiometricLoginFragment) this.target;
                AccountLoginRegisterState accountLoginRegisterState = (AccountLoginRegisterState) obj;
                biometricLoginFragment.getClass();
                // Case 2 sets the button text from whether the chain has started. Every non-start
                // state, including a finished one, restores the fingerprint login label.
                if (accountLoginRegisterState.isStart()) {
                    biometricLoginFragment.loginButton.setText(R.string.ac_string_ui_onekey_login_dialog_ing);
                } else {
                    biometricLoginFragment.loginButton.setText(R.string.ac_string_ui_finger_login);
                }
                // Only a finished state reaches the error check. An unfinished state, or a
                // finished and successful one, leaves nothing changed except the button text.
                if (accountLoginRegisterState.isFinish()) {
                    LoginRegisterChainError loginRegisterChainError = accountLoginRegisterState.getLoginRegisterResult().getLoginRegisterChainError();
                    // Throws NullPointerException if loginTypeManager is null, even though the
                    // manager itself is not used afterward.
                    biometricLoginFragment.loginTypeManager.getClass();
                    if (loginRegisterChainError.isFail()) {
                        int innerErrorCode = loginRegisterChainError.getInnerErrorCode();
                        // these failures switch the screen to the fallback login type
                        if (innerErrorCode == LoginRegisterErrorConstants.BIOMETRIC_NOT_SUPPORTED.getInnerErrorCode() || innerErrorCode == LoginRegisterErrorConstants.BIOMETRIC_NOT_ENROLLED.getInnerErrorCode() || innerErrorCode == LoginRegisterErrorConstants.BIOMETRIC_KEY_INVALID.getInnerErrorCode() || innerErrorCode == LoginRegisterErrorConstants.BIOMETRIC_LOCKOUT.getInnerErrorCode() || innerErrorCode == LoginRegisterErrorConstants.BIOMETRIC_LOCKOUT_PERMANENT.getInnerErrorCode() || innerErrorCode == LoginRegisterErrorConstants.BIOMETRIC_INFO_CHANGED.getInnerErrorCode()) {
                            // Removes the main login entry for the view model's source info.
                            // Failure codes outside the six listed ones return without changing
                            // anything.
                            biometricLoginFragment.accountHelper.removeMainLogin(biometricLoginFragment.signInViewModel.sourceInfo);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 3:
                String str3 = (String) obj;
                AcLoginRecordDetailActivity acLoginRecordDetailActivity = (AcLoginRecordDetailActivity) this.target;
                acLoginRecordDetailActivity.getClass();
                // TextUtils.isEmpty treats null and "" alike. In either case the branch only logs
                // a warning and opens no page.
                if (TextUtils.isEmpty(str3)) {
                    Logger2.warn("AcLoginRecordDetailActivity", "get modifyPassword is null");
                    return;
                } else {
                    WebViewLauncher.openUrl(acLoginRecordDetailActivity, str3, null);
                    return;
                }
            case 4:
                Resource resource = (Resource) obj;
                Fragment fragment = (AccountAppSettingActivity.AccountAppSettingFragment) this.target;
                fragment.getClass();
                // Comparing from the constant side means a null status takes the failure branch
                // instead of throwing. On success, data is cast to String and opened as a URL; on
                // failure, the resource's message is shown as a toast.
                if (Status.SUCCESS.equals(resource.status)) {
                    WebViewLauncher.openUrl(fragment.requireActivity(), (String) resource.data, null);
                    return;
                } else {
                    ToastHelper.show(fragment.requireActivity(), resource.message);
                    return;
                }
            case 5:
                List list = (List) obj;
                AccountFeatureManageActivity.AccountFeatureManageFragment featureManagerFragment = (AccountFeatureManageActivity.AccountFeatureManageFragment) this.target;
                // Case 5 refills the fragment's own list in place rather than replacing the
                // reference, so code holding the same list sees the new contents. If the incoming
                // list is null, addAll throws after clear has run, which leaves the list empty.
                CopyOnWriteArrayList copyOnWriteArrayList = featureManagerFragment.localFeatures;
                copyOnWriteArrayList.clear();
                copyOnWriteArrayList.addAll(list);
                featureManagerFragment.reloadFeatures();
                return;
            case 6:
                LoginRegisterTypeConfig loginRegisterTypeConfig = (LoginRegisterTypeConfig) obj;
                // Case 6 replaces only the config half of the pair and keeps the user info. For
                // example, a pair (oldConfig, info) becomes (newConfig, info). With no current
                // value, the result is (newConfig, null).
                MutableLiveData liveData = ((LoginRegisterViewModel) this.target).typeAndUserInfo;
                Pair valuePair = (Pair) liveData.getValue();
                if (valuePair != null) {
                    obj2 = valuePair.second;
                }
                // setValue must run on the main thread. Observers registered through
                // LiveData.observe are called on that thread.
                liveData.setValue(new Pair<>(loginRegisterTypeConfig, (LoginUserInfoResponse) obj2));
                return;
            case 7:
                JSClientTitleEvent titleEvent = (JSClientTitleEvent) obj;
                MutableLiveData<Boolean> mutableLiveData = UcLoadingWebActivity.loadingLiveData;
                UcLoadingWebActivity ucLoadingWebActivity = (UcLoadingWebActivity) this.target;
                ucLoadingWebActivity.getClass();
                // Case 7 drops a null event, and also any event whose subscribeHash differs from
                // the hash of this activity's own subscriber, so title events aimed at other web
                // screens are ignored. A matching event is stored before the toolbar check, so it
                // is kept even when the toolbar is missing.
                if (titleEvent != null && titleEvent.subscribeHash == ucLoadingWebActivity.eventHolder.subscriber.hashCode()) {
                    ucLoadingWebActivity.titleEvent = titleEvent;
                    if (ucLoadingWebActivity.toolbar == null) {
                        Logger2.warn("UcLoadingWebActivity", "mToolbar == null");
                        return;
                    }
                    // The title is written only when the override is exactly "". A null override
                    // or any non-empty override keeps the current title, because "".equals(null)
                    // is false.
                    if ("".equals(ucLoadingWebActivity.titleOverride)) {
                        ucLoadingWebActivity.toolbar.setTitle(titleEvent.title);
                    }
                    // With isCloseIcon false and no saved default icon, the navigation icon stays
                    // whatever it was before this event.
                    if (titleEvent.isCloseIcon) {
                        ucLoadingWebActivity.toolbar.setNavigationIcon(R.drawable.icon_login_exit);
                    } else {
                        Drawable drawable = ucLoadingWebActivity.defaultNavIcon;
                        if (drawable != null) {
                            ucLoadingWebActivity.toolbar.setNavigationIcon(drawable);
                        }
                    }
                    // Every step in this block, including the right menu item setup, is skipped
                    // when the activity has no support action bar.
                    androidx.appcompat.app.ActionBar supportActionBar = ucLoadingWebActivity.getSupportActionBar();
                    if (supportActionBar != null) {
                        // The up arrow needs both the event's request and the activity's own
                        // showBackIcon flag. Because this runs after the icon choice above, an
                        // event with isNeedBackIcon false clears even a close icon that was just
                        // set.
                        supportActionBar.setDisplayHomeAsUpEnabled(titleEvent.isNeedBackIcon && ucLoadingWebActivity.showBackIcon);
                        if (!titleEvent.isNeedBackIcon) {
                            ucLoadingWebActivity.toolbar.setNavigationIcon((Drawable) null);
                        }
                        MenuItem menuItem = ucLoadingWebActivity.backMenuItem;
                        if (menuItem != null) {
                            // The text back item is visible exactly when the event does not want
                            // the back icon, so the arrow and the text item replace each other.
                            menuItem.setVisible(!titleEvent.isNeedBackIcon);
                            ucLoadingWebActivity.backMenuItem.setTitle(titleEvent.backText);
                        }
                        MenuItem menuItem2 = ucLoadingWebActivity.rightMenuItem;
                        if (menuItem2 != null) {
                            // The right item is chosen in this order: an explicit rightIconID
                            // first, then isNeedRightIcon (which looks up an icon from nextText),
                            // and otherwise a text title with the icon cleared.
                            if (!TextUtils.isEmpty(titleEvent.rightIconID)) {
                                ucLoadingWebActivity.rightMenuItem.setIcon(JSClientTitleEvent.getRigitIconResId(titleEvent.rightIconID));
                                if (!TextUtils.isEmpty(titleEvent.rightIconColor)) {
                                    // A missing "#" is added and written back into the event, so
                                    // "FF0000" becomes "#FF0000". Unlike the next-text, toolbar,
                                    // status-bar and navigation-bar colors below, this parse has
                                    // no try block. An unparseable value therefore throws
                                    // IllegalArgumentException out of onChanged.
                                    if (!titleEvent.rightIconColor.startsWith("#")) {
                                        titleEvent.rightIconColor = "#" + titleEvent.rightIconColor;
                                    }
                                    Drawable icon = ucLoadingWebActivity.rightMenuItem.getIcon();
                                    int parseColor = Color.parseColor(titleEvent.rightIconColor);
                                    DrawableCompat.setTint(icon.mutate(), parseColor);
                                }
                            } else if (titleEvent.isNeedRightIcon) {
                                ucLoadingWebActivity.rightMenuItem.setIcon(JSClientTitleEvent.getRigitIconResId(titleEvent.nextText));
                                if (!TextUtils.isEmpty(titleEvent.rightIconColor)) {
                                    if (!titleEvent.rightIconColor.startsWith("#")) {
                                        titleEvent.rightIconColor = "#" + titleEvent.rightIconColor;
                                    }
                                    Drawable icon2 = ucLoadingWebActivity.rightMenuItem.getIcon();
                                    int parseColor2 = Color.parseColor(titleEvent.rightIconColor);
                                    DrawableCompat.setTint(icon2.mutate(), parseColor2);
                                }
                            } else {
                                // menuTextColor colors the action_next item found in the menu, a
                                // separate lookup from rightMenuItem. The span runs from 0 to the
                                // full length, so the whole title is colored.
                                if (!TextUtils.isEmpty(titleEvent.menuTextColor)) {
                                    MenuItem findItem = ucLoadingWebActivity.menu.findItem(R.id.action_next);
                                    SpannableString spannableString = new SpannableString(titleEvent.nextText);
                                    int parseColor3 = Color.parseColor("#" + titleEvent.menuTextColor);
                                    spannableString.setSpan(new ForegroundColorSpan(parseColor3), 0, spannableString.length(), 0);
                                    findItem.setTitle(spannableString);
                                } else if (!TextUtils.isEmpty(titleEvent.nextTextColor)) {
                                    if (!titleEvent.nextTextColor.startsWith("#")) {
                                        titleEvent.nextTextColor = "#" + titleEvent.nextTextColor;
                                    }
                                    try {
                                        int parseColor4 = Color.parseColor(titleEvent.nextTextColor);
                                        SpannableString spannableString2 = new SpannableString(titleEvent.nextText);
                                        spannableString2.setSpan(new ForegroundColorSpan(parseColor4), 0, spannableString2.length(), 0);
                                        ucLoadingWebActivity.rightMenuItem.setTitle(spannableString2);
                                    } catch (Exception e) {
                                        Logger2.error("UcLoadingWebActivity", e);
                                    }
                                } else {
                                    ucLoadingWebActivity.rightMenuItem.setTitle(titleEvent.nextText);
                                }
                                // The icon is cleared in text mode so that only the title shows.
                                ucLoadingWebActivity.rightMenuItem.setIcon((Drawable) null);
                            }
                        }
                        // The click listener is attached only once the right item exists and is
                        // visible after the setup above.
                        if (menuItem2 != null && ucLoadingWebActivity.rightMenuItem.isVisible()) {
                            ucLoadingWebActivity.rightMenuItem.setOnMenuItemClickListener(new RightMenuClickListener(ucLoadingWebActivity));
                        }
                    }
                    // Runs whether or not the action bar exists, and receives null in place of the
                    // action bar when the activity has none.
                    ucLoadingWebActivity.applyTitleStyle(supportActionBar, titleEvent.titleColor, titleEvent.statusbarTint, titleEvent.homeAsUpIndicator);
                    if (!TextUtils.isEmpty(titleEvent.backColor)) {
                        if (!titleEvent.backColor.startsWith("#")) {
                            titleEvent.backColor = "#" + titleEvent.backColor;
                        }
                        // Tints whichever navigation icon is current after the steps above: the
                        // close icon, the default icon, or none. When the icon was cleared, there
                        // is nothing to tint.
                        Drawable navigationIcon = ucLoadingWebActivity.toolbar.getNavigationIcon();
                        int parseColor5 = Color.parseColor(titleEvent.backColor);
                        if (navigationIcon != null) {
                            DrawableCompat.setTint(navigationIcon.mutate(), parseColor5);
                        }
                    }
                    if (!TextUtils.isEmpty(titleEvent.titleSize)) {
                        // Integer.parseInt accepts whole numbers only, so "18" gives a size of 18.
                        // A value such as "18.5" throws NumberFormatException, and no try block
                        // surrounds this call.
                        int parseInt = Integer.parseInt(titleEvent.titleSize);
                        ucLoadingWebActivity.toolbar.setTitleTextSize(parseInt);
                    }
                    if (!TextUtils.isEmpty(titleEvent.toolBarBackColor)) {
                        if (!titleEvent.toolBarBackColor.startsWith("#")) {
                            titleEvent.toolBarBackColor = "#" + titleEvent.toolBarBackColor;
                        }
                        // The normalized color string is stored on the activity before parsing, so
                        // it is kept even when the parse fails and only a log entry results.
                        ucLoadingWebActivity.toolBarBackColor = titleEvent.toolBarBackColor;
                        try {
                            int parseColor6 = Color.parseColor(titleEvent.toolBarBackColor);
                            ucLoadingWebActivity.toolbarContainer.setBackgroundColor(parseColor6);
                        } catch (Exception e2) {
                            Logger2.logException(e2);
                        }
                    }
                    // Only "light" and "dark" change the flag. Any other non-empty value keeps the
                    // flag left by an earlier event.
                    if (!TextUtils.isEmpty(titleEvent.statusBarModel)) {
                        if (TextUtils.equals("light", titleEvent.statusBarModel)) {
                            ucLoadingWebActivity.isLightStatusBar = true;
                        } else if (TextUtils.equals("dark", titleEvent.statusBarModel)) {
                            ucLoadingWebActivity.isLightStatusBar = false;
                        }
                    }
                    if (!TextUtils.isEmpty(titleEvent.statusBarBackColor)) {
                        if (!titleEvent.statusBarBackColor.startsWith("#")) {
                            titleEvent.statusBarBackColor = "#" + titleEvent.statusBarBackColor;
                        }
                        try {
                            ucLoadingWebActivity.getWindow().setStatusBarColor(Color.parseColor(titleEvent.statusBarBackColor));
                        } catch (Exception e3) {
                            Logger2.logException(e3);
                        }
                    }
                    // Applied on every matching event, so the stored flag is reapplied even when
                    // this event carries no statusBarModel.
                    ucLoadingWebActivity.applyStatusBarStyle(ucLoadingWebActivity.isLightStatusBar);
                    if (!TextUtils.isEmpty(titleEvent.navigationBarColor)) {
                        if (!titleEvent.navigationBarColor.startsWith("#")) {
                            titleEvent.navigationBarColor = "#" + titleEvent.navigationBarColor;
                        }
                        try {
                            ucLoadingWebActivity.getWindow().setNavigationBarColor(Color.parseColor(titleEvent.navigationBarColor));
                        } catch (Exception e4) {
                            Logger2.logException(e4);
                        }
                    }
                    // A toolbarType of 0 keeps the previous mode, so the mode carries over between
                    // events. For example, an event with type 3 followed by one with type 0 leaves
                    // the mode at 3, and the transparent setup below runs again.
                    int i6 = titleEvent.toolbarType;
                    if (i6 != 0) {
                        ucLoadingWebActivity.toolbarMode = i6;
                    }
                    int i7 = ucLoadingWebActivity.toolbarMode;
                    // Mode 1 hides the toolbar container. Mode 2 shows it and
                    // resets the status bar to the card background, replacing statusBarBackColor
                    // set above. Mode 3 shows it transparent. Any other mode leaves the container
                    // alone.
                    if (i7 == 1) {
                        ucLoadingWebActivity.toolbarContainer.setVisibility(View.GONE);
                        ucLoadingWebActivity.setToolbarShown(false);
                        return;
                    } else if (i7 == 2) {
                        ucLoadingWebActivity.toolbarContainer.setVisibility(View.VISIBLE);
                        ucLoadingWebActivity.setToolbarShown(true);
                        ucLoadingWebActivity.getWindow().setStatusBarColor(AttrColorUtil.getAttrColor(ucLoadingWebActivity, R.attr.couiColorBackgroundWithCard));
                        return;
                    } else if (i7 != 3) {
                        return;
                    } else {
                        ucLoadingWebActivity.toolbarContainer.setVisibility(View.VISIBLE);
                        ucLoadingWebActivity.toolbarContainer.setBackgroundColor(ucLoadingWebActivity.getResources().getColor(R.color.ac_transparent));
                        ucLoadingWebActivity.setToolbarShown(false);
                        return;
                    }
                } else {
                    // Reached for null events and for events meant for another subscriber.
                    return;
                }
            case 8:
                // Case 8 hands the finish event to the panel fragment's own static handler.
                WebviewPanelFragment.handleFinishEvent((WebviewPanelFragment) this.target, (JSFinishEvent) obj);
                return;
            case 9:
                // Case 9 hands the URL response to the preload fragment's own static handler.
                BussnissPreLoadWebActivity.PreLoadWebFragment.handleUrlResponse((BussnissPreLoadWebActivity.PreLoadWebFragment) this.target, (AcApiResponse) obj);
                return;
            case 10:
                JSClientTitleEvent jSClientTitleEvent = (JSClientTitleEvent) obj;
                FragmentSecurityWebViewLoading innerBrowserFragment = (FragmentSecurityWebViewLoading) this.target;
                innerBrowserFragment.getClass();
                // Case 10 forwards the title only when all four checks pass: the event is
                // non-null, its hash matches this fragment's WebView, the fragment is added, and
                // the host is a SafeVerifyHostActivity. Short-circuit order makes the null test
                // run before the event's fields are read.
                if (jSClientTitleEvent != null && jSClientTitleEvent.subscribeHash == innerBrowserFragment.getWebView().hashCode() && innerBrowserFragment.isAdded() && (innerBrowserFragment.getActivity() instanceof SafeVerifyHostActivity)) {
                    ((SafeVerifyHostActivity) innerBrowserFragment.getActivity()).onTitleChanged(jSClientTitleEvent.title);
                    return;
                }
                return;
            case 11:
                AcSelectOtherBean acSelectOtherBean = (AcSelectOtherBean) obj;
                AccountPwdLoginChildFragment passwordLoginFragment = (AccountPwdLoginChildFragment) this.target;
                passwordLoginFragment.getClass();
                // Case 11 handles "clear" and "other login" the same way: it empties both fields,
                // focuses the account field and opens the keyboard. Other selections are ignored.
                // requireActivity throws IllegalStateException if the fragment is detached.
                if (acSelectOtherBean.selectClear() || acSelectOtherBean.selectOtherLogin()) {
                    passwordLoginFragment.mInputAccount.setInputText("");
                    passwordLoginFragment.mInputPassword.setInputText("");
                    passwordLoginFragment.mInputAccount.getEditText().requestFocus();
                    KeyboardUtils.showSoftInput(passwordLoginFragment.requireActivity());
                    return;
                }
                return;
            case 12:
                String str6 = (String) obj;
                Fragment abstractLoginFragment = (AbstractLoginFragment) this.target;
                abstractLoginFragment.getClass();
                // Case 12 opens a non-empty URL. An empty or null one is ignored without logging,
                // unlike case 3.
                if (!TextUtils.isEmpty(str6)) {
                    WebViewLauncher.openUrl(abstractLoginFragment.requireContext(), str6, null);
                    return;
                }
                return;
            case 13:
                AcNetResponse acNetResponse = (AcNetResponse) obj;
                FamilyMemberListHost.FamilyMemberListFragment memberListFragment = (FamilyMemberListHost.FamilyMemberListFragment) this.target;
                memberListFragment.getClass();
                // Case 13 logs a failed response's code and message and keeps the current invite
                // list.
                if (!acNetResponse.isSuccess()) {
                    Logger2.warn("AcFamilyMemberListFragment", "queryInvite code=" + acNetResponse.getCode() + ",message=" + acNetResponse.getErrorMessage());
                    return;
                }
                memberListFragment.viewModel.setInviteList((List) acNetResponse.getData());
                // The count is read back from the view model after storing, so the badge matches
                // whatever list the view model now holds.
                memberListFragment.updateInviteCount(memberListFragment.viewModel.getInviteList().size());
                return;
            case 14:
                AcNetResponse acNetResponse2 = (AcNetResponse) obj;
                TokenCloneLoginFragment tokenCloneLoginFragment = (TokenCloneLoginFragment) this.target;
                tokenCloneLoginFragment.getClass();
                // Case 14 shows the name only when the response succeeded and carries data. Any
                // other response shows the load-failed text and hides the name and the
                // switch-account link. Both paths stop and hide the loading animation.
                if (acNetResponse2.isSuccess() && acNetResponse2.getData() != null) {
                    tokenCloneLoginFragment.loadStateText.setVisibility(View.GONE);
                    tokenCloneLoginFragment.statusAnimation.cancelAnimation();
                    tokenCloneLoginFragment.statusAnimation.setVisibility(View.GONE);
                    tokenCloneLoginFragment.userNameText.setVisibility(View.VISIBLE);
                    tokenCloneLoginFragment.switchAccountText.setVisibility(View.VISIBLE);
                    String str7 = ((AcQueryAcNameByTokenResponse) acNetResponse2.getData()).userName;
                    String str8 = ((AcQueryAcNameByTokenResponse) acNetResponse2.getData()).avatarUrl;
                    tokenCloneLoginFragment.userNameText.setText(str7);
                    // An empty avatar URL shows the default circle at once. Otherwise the image
                    // loader fetches the URL and uses the same default as its placeholder.
                    if (TextUtils.isEmpty(str8)) {
                        tokenCloneLoginFragment.avatarView.setImageResource(R.drawable.uc_default_avatar_circle);
                        return;
                    } else {
                        ImageLoader.getInstance(tokenCloneLoginFragment.getContext()).loadView(tokenCloneLoginFragment.getContext(), str8, R.drawable.uc_default_avatar_circle, tokenCloneLoginFragment.avatarView);
                        return;
                    }
                }
                tokenCloneLoginFragment.loadStateText.setText(R.string.ac_string_user_name_load_failed);
                tokenCloneLoginFragment.loadStateText.setVisibility(View.VISIBLE);
                tokenCloneLoginFragment.statusAnimation.cancelAnimation();
                tokenCloneLoginFragment.statusAnimation.setVisibility(View.GONE);
                tokenCloneLoginFragment.userNameText.setVisibility(View.GONE);
                tokenCloneLoginFragment.switchAccountText.setVisibility(View.GONE);
                return;
            case 15:
                AccountLoginRegisterState accountLoginRegisterState2 = (AccountLoginRegisterState) obj;
                ThirdBindConfirmEmailFragment thirdBindConfirmEmailFragment = (ThirdBindConfirmEmailFragment) this.target;
                thirdBindConfirmEmailFragment.getClass();
                Logger2.info("AccountThirdBindConfirmEmailFragment", "getLoginRegisterStateLiveData");
                // In case 15, only a finished, failed bind leaves the screen through a back press.
                // A finished, successful state skips this branch and goes on to the isStart check.
                if (accountLoginRegisterState2.isFinish() && !accountLoginRegisterState2.getLoginRegisterResult().isSuccess()) {
                    Logger2.info("AccountThirdBindConfirmEmailFragment", "observe isFinish");
                    thirdBindConfirmEmailFragment.requireActivity().onBackPressed();
                    return;
                } else if (accountLoginRegisterState2.isStart()) {
                    // The button is made unclickable while binding, so repeated taps cannot start
                    // a second bind.
                    thirdBindConfirmEmailFragment.confirmButton.setClickable(false);
                    thirdBindConfirmEmailFragment.confirmButton.setText(R.string.ac_string_half_screen_binding_in);
                    return;
                } else {
                    thirdBindConfirmEmailFragment.confirmButton.setClickable(true);
                    thirdBindConfirmEmailFragment.confirmButton.setText(R.string.ac_string_ui_next);
                    return;
                }
            case 16:
                AccountLoginRegisterState accountLoginRegisterState3 = (AccountLoginRegisterState) obj;
                ThirdBindFragment thirdBindFragment = (ThirdBindFragment) this.target;
                thirdBindFragment.getClass();
                Logger2.info("AccountThirdBindFragment", "getLoginRegisterStateLiveData");
                // The mask is visible only while the bind is in its started
                // state and hidden in every other state.
                thirdBindFragment.isBinding = accountLoginRegisterState3.isStart();
                thirdBindFragment.updateLoginButton();
                thirdBindFragment.maskView.setVisibility(thirdBindFragment.isBinding ? View.VISIBLE : View.GONE);
                return;
            case 17:
                List list2 = (List) obj;
                AcThirdAuthBindActivity.ThirdAuthBindContext thirdAuthBindContext = (AcThirdAuthBindActivity.ThirdAuthBindContext) this.target;
                thirdAuthBindContext.getClass();
                // In case 17, an empty list shows the empty view with its title and subtitle and
                // hides the list. This path returns before the trace event, so no event is
                // reported for an empty list.
                if (list2.isEmpty()) {
                    thirdAuthBindContext.emptyView.setVisibility(View.VISIBLE);
                    thirdAuthBindContext.emptyView.showEmpty(thirdAuthBindContext.getString(R.string.ac_string_userinfo_user_no_comments), thirdAuthBindContext.getString(R.string.ac_string_userinfo_third_auth_bind_empty_subtitle));
                    thirdAuthBindContext.listContainer.setVisibility(View.GONE);
                    return;
                }
                PreferenceManager preferenceManager = thirdAuthBindContext.getPreferenceManager();
                Context requireContext = thirdAuthBindContext.requireContext();
                preferenceManager.getClass();
                // A new screen is built on each emission, and setPreferenceScreen replaces the old
                // one, so repeated lists do not pile up entries.
                PreferenceScreen preferenceScreen = preferenceManager.createPreferenceScreen(requireContext);
                COUIPreferenceCategory cOUIPreferenceCategory = new COUIPreferenceCategory(thirdAuthBindContext.requireContext(), null);
                cOUIPreferenceCategory.setTopMarginType(1);
                preferenceScreen.addPreference(cOUIPreferenceCategory);
                StringBuilder sb = new StringBuilder();
                // Each bind entry becomes one preference whose clicks go to the context object,
                // and its type is appended with a trailing comma for the trace.
                for (AcBindResponse acBindResponse : (List<AcBindResponse>) list2) {
                    AcThirdAuthBindButtonPreference acThirdAuthBindButtonPreference = new AcThirdAuthBindButtonPreference(thirdAuthBindContext.requireContext());
                    acThirdAuthBindButtonPreference.setBindResponse(acBindResponse);
                    acThirdAuthBindButtonPreference.setOnPreferenceClickListener(thirdAuthBindContext);
                    cOUIPreferenceCategory.addPreference(acThirdAuthBindButtonPreference);
                    sb.append(acBindResponse.type);
                    sb.append(",");
                }
                preferenceScreen.addPreference(new COUIBottomPreference(thirdAuthBindContext.requireContext(), null));
                thirdAuthBindContext.setPreferenceScreen(preferenceScreen);
                thirdAuthBindContext.emptyView.setVisibility(View.GONE);
                thirdAuthBindContext.listContainer.setVisibility(View.VISIBLE);
                // Drops the last comma. For example, types "a" and "b" give "a,b," and then "a,b".
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                TraceManager traceManager = TraceManager.Holder.INSTANCE;
                AcSourceInfo sourceInfo = thirdAuthBindContext.getSourceInfo();
                // The event map starts from the helper's initial entries, adds the page mode, the
                // joined third-party types, the source and the log tag, and is reported as an
                // unmodifiable view.
                HashMap map = AuthCallbackHelper.newMapWithEntries("event_id", "page", 7, "type", "view");
                map.put("event_result", "empty");
                map.put("page_mode", "native_page");
                map.put("third_id", sb.toString());
                map.put("source", thirdAuthBindContext.source);
                map.put("log_tag", "third_auth_bind");
                traceManager.reportEvent(sourceInfo, null, Collections.unmodifiableMap(map));
                return;
            case 18:
                AcUserInfo acUserInfo = (AcUserInfo) obj;
                AvatarResultCallback avatarResultCallback = (AvatarResultCallback) this.target;
                // Case 18 stores a non-null user info in the view model and then asks it to
                // reload. A null value changes nothing.
                if (acUserInfo != null) {
                    UserCenterFragment userCenterFragment = avatarResultCallback.userCenterFragment;
                    UserCenterViewModel userCenterViewModel = userCenterFragment.viewModel;
                    // The result is discarded, but requireContext throws IllegalStateException if
                    // the fragment is detached. That happens before setUserInfo runs.
                    userCenterFragment.requireContext();
                    userCenterViewModel.setUserInfo(acUserInfo);
                    userCenterFragment.viewModel.loadUserInfo(userCenterFragment.requireContext());
                    return;
                }
                avatarResultCallback.getClass();
                return;
            case 19:
                // In case 19, the list's contents are not read. Any emission refreshes the red dot
                // and then has the adapter redraw all rows.
                List it2 = (List) obj;
                UserInfoDetailFragment userInfoDetailFragment = (UserInfoDetailFragment) this.target;
                userInfoDetailFragment.refreshRedPoint();
                userInfoDetailFragment.adapter.notifyDataSetChanged();
                return;
            case 20:
                LoginRegisterTypeConfig loginRegisterTypeConfig2 = (LoginRegisterTypeConfig) obj;
                // In case 20, the label is hidden when the config id equals the find-phone type.
                // Any other id leaves its visibility unchanged, so this branch never shows the
                // label again. A null id compares as not equal.
                if (LoginRegisterTypeId.FIND_PHONE.getType().equals(loginRegisterTypeConfig2.getId())) {
                    ((TextView) this.target).setVisibility(View.GONE);
                    return;
                }
                return;
            case 21:
                DialogValidateResultEvent dialogValidateResultEvent = (DialogValidateResultEvent) obj;
                BaseCommonActivity safeVerificationActivity2 = (SafeVerificationActivity2) this.target;
                safeVerificationActivity2.getClass();
                // In case 21, only a non-null, successful validation proceeds. It hides the
                // loading dialog, then observes the old-token LiveData with this activity as
                // lifecycle owner, passing the process token and a listener. Each successful event
                // registers one more observer on that LiveData.
                if (dialogValidateResultEvent != null && dialogValidateResultEvent.isSuccesss) {
                    safeVerificationActivity2.showLoadingDialog(false);
                    String str9 = dialogValidateResultEvent.processToken;
                    ItemClickListener listener = new ItemClickListener(20, safeVerificationActivity2);
                    OldTokenLiveDataProvider.getOldTokenLiveData().observe(safeVerificationActivity2, new VerifyCallback(1, safeVerificationActivity2, str9, listener));
                }
                return;
            case 22:
                AcSelectOtherBean acSelectOtherBean2 = (AcSelectOtherBean) obj;
                BaseLoginRegisterFragment baseLoginRegisterFragment = (BaseLoginRegisterFragment) this.target;
                baseLoginRegisterFragment.getClass();
                // In case 22, "manager account" opens the account manager through the fragment's
                // result launcher, with the login type and login config as extras.
                if (acSelectOtherBean2.selectManagerAccount()) {
                    Context context = baseLoginRegisterFragment.getContext();
                    Intent intent = new Intent(context, AcManagerAccountActivity.class);
                    intent.putExtra("key_trace_login_type", acSelectOtherBean2.getLoginType());
                    intent.putExtra("key_login_config", baseLoginRegisterFragment.recordViewModel.loginConfig);
                    baseLoginRegisterFragment.launcher.launch(intent);
                    return;
                } else if (acSelectOtherBean2.selectOtherLogin()) {
                    // "Other login" picks phone as the default type, or email on overseas devices.
                    // It switches only when the current main type differs. For example, an
                    // overseas device already on email stays where it is.
                    String type = LoginRegisterTypeId.PHONE.getType();
                    if (DeviceInfoUtil.isOverseas()) {
                        type = LoginRegisterTypeId.EMAIL.getType();
                    }
                    if (!type.equals(baseLoginRegisterFragment.loginViewModel.getMainTypeId())) {
                        LoginHelper.gotoDefaultLogin(baseLoginRegisterFragment.loginViewModel, baseLoginRegisterFragment.sourceInfo);
                        return;
                    }
                    return;
                } else {
                    return;
                }
            // Any kind without a case, such as a negative value or 23, returns without touching
            // either the value or the target.
            default:
                // Library internal: passed the error text to androidx.biometric's BiometricFragment through
                // its package-private members, out of reach; see README.
                // CharSequence charSequence = (CharSequence) obj;
                // androidx.biometric.d dVar = (androidx.biometric.d) this.target;
                // // A null value does nothing. A non-null value is passed on only when the check on
                // // the target passes, but the call that follows runs for every non-null value.
                // if (charSequence != null) {
                //     if (dVar.q()) {
                //         dVar.v(charSequence);
                //     }
                //     dVar.a.e(null);
                //     return;
                // }
                // dVar.getClass();
                return;
        }
    }
}
