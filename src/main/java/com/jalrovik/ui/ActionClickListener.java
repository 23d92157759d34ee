/*
 * Routes clicks for many unrelated screens through one listener class. The constructor stores an
 * integer type and a target object, and onClick switches on that type, casts the target to the
 * class that case expects and runs that screen's action. Each construction site must pair a case
 * number with the matching target type, or the click fails with a ClassCastException. The cases
 * close or go back from a screen, hand the click to a listener held by a widget, start an activity
 * from an Intent, or start a login step. Any type without its own case reaches the default, which
 * treats the target as an Activity.
 */
package com.jalrovik.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garberex.appcompat.input.COUILockScreenPwdInputLayout;
import com.garberex.appcompat.input.COUILockScreenPwdInputView;
import com.garberex.appcompat.poplist.COUIPopupMenuRootView;
import com.garberex.appcompat.poplist.COUIPopupMenuRootView$a;
import com.customer.feedback.sdk.activity.FeedbackActivity;
import com.heytap.webview.extension.activity.BaseStyleFragment;
import com.jalrovik.camera.LoginChainListener;
import com.jalrovik.navigation.FragmentHost;
import com.jalrovik.compat.CallbackAdapter;
import com.jalrovik.identity.OsVersionHelper;
import com.jalrovik.log.Logger2;
import com.jalrovik.account.login.LoginHelper;
import com.jalrovik.logout.RemindStep;
import com.jalrovik.callback.LogoutCallback;
import kotlin.jvm.internal.Intrinsics;
import com.platform.account.sign.login.sms.fragment.AccountSmsUpVerifyFragment;
import com.jalrovik.thirdauth.ThirdBindFragment;
import com.jalrovik.tokenclone.TokenCloneLoginFragment;
import com.jalrovik.account.callback.TipsActionListener;
import com.jalrovik.account.callback.UserCenterFragment;
import com.jalrovik.userinfo.UserCenterAdapter;
import com.jalrovik.url.UrlPathUtils;
import com.platform.account.base.widget.AccountCardSingleInputView;
import com.platform.account.security.ui.AcFingerprintLockscreenActivity;
import com.platform.account.sign.R;
import com.platform.account.sign.boot.AcBootGuideActivity;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.login.record.bean.AcMatchParameters;
import com.platform.account.sign.logout.data.AcLogoutStepResult;
import com.platform.account.sign.logout.fragment.AcLogoutRemindFragment;
import com.platform.account.userinfo.ui.ErrorTipsActivity;
import com.platform.account.webview.fragment.BaseWebViewFragment;
import com.platform.account.zxing.AcCaptureActivity;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the switch case in onClick. Values 0 through 14 have their own branch, and any other
     * value goes to the default.
     */
    public final int clickType;
    /**
     * The object that receives the action. Its runtime class must match the cast in the case that
     * clickType selects.
     */
    public final Object target;

    public ActionClickListener(int clickType, Object target) {
        this.clickType = clickType;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (clickType) {
            case 0: {
                BaseStyleFragment page = (BaseStyleFragment) target;
                // Throws at once on a null target, before the host is looked up.
                Intrinsics.checkNotNullParameter(page, "");
                FragmentHost host = page.getFragmentHost();
                // A null host is reported as a lateinit property read before assignment, and the
                // helper throws. The throw null after it is never reached; it only marks the
                // branch as ending.
                if (host == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("fragmentHost");
                    throw null;
                }
                host.pop(page);
                return;
            }

            case 1: {
                // With a remind listener set, the click is reported into the logout step chain
                // instead of closing the screen. The listener is cast to LoginChainListener, so a
                // listener of any other type throws here.
                AcLogoutRemindFragment.OnRemindListener remindListener = ((AcLogoutRemindFragment) target).remindListener;
                if (remindListener != null) {
                    // The step's remindIndex is set to 2 before the callback runs. The callback
                    // then receives a result built from false, true, the code -322041 and a
                    // message naming the back click.
                    LoginChainListener chainListener = (LoginChainListener) remindListener;
                    ((RemindStep) chainListener.step).remindIndex = 2;
                    AcLogoutStepResult result = new AcLogoutStepResult(false, true, -322041, "remind logout_back click");
                    ((LogoutCallback) chainListener.callback).onResponse(result);
                } else {
                    // Opened by the logout screen itself: cancel closes it, cancelled.
                    ((AcLogoutRemindFragment) target).requireActivity().finish();
                }
                return;
            }

            case 2:
                BaseWebViewFragment.onNavigationClick((BaseWebViewFragment) target, view);
                return;

            case 3: {
                Fragment fragment = (AcFingerprintLockscreenActivity.FingerprintLockscreenFragment) target;
                // getClass() serves only as a null check: a null target throws here.
                fragment.getClass();
                // The action string depends on whether the OS is supported and, if so, whether its
                // version is at least 22. Each of the three branches resolves a path through
                // UrlPathUtils.
                String s = OsVersionHelper.isSupportedOs()
                        ? OsVersionHelper.getOsVersion() >= 22 ? UrlPathUtils.resolve("")
                        : UrlPathUtils.resolve("")
                        : UrlPathUtils.resolve("");
                // Starting the activity throws ActivityNotFoundException when nothing handles the
                // action. The exception is logged under the callAddLockscreen prefix and the click
                // is dropped.
                try {
                    fragment.startActivity(new Intent(s));
                } catch (Exception e) {
                    CallbackAdapter.logErrorMessage(e, new StringBuilder("callAddLockscreen "), "AcFingerprintLockscreenActivity");
                }
                return;
            }

            case 4: {
                ((AcCaptureActivity) target).onActionClick();
                return;
            }

            case 5: {
                AccountCardSingleInputView.OnActionClickListener listener = ((AccountCardSingleInputView) target).actionClickListener;
                // The widget forwards the click, with the same view, to its registered listener.
                // With no listener registered, the click does nothing.
                if (listener != null) {
                    listener.onClick(view);
                }
                return;
            }

            case 6: {
                // The header listener is reached through the view holder's adapter. It is cast to
                // TipsActionListener so that its owning fragment can be read.
                UserCenterAdapter.HeaderClickListener clickListener = ((UserCenterAdapter.HeaderViewHolder) target).adapter.headerClickListener;
                if (clickListener != null) {
                    UserCenterFragment fragment = ((TipsActionListener) clickListener).fragment;
                    // requireActivity throws if the fragment is detached. Otherwise the view model
                    // gets the activity and the fragment's source info.
                    fragment.viewModel.handleHeaderClick(fragment.requireActivity(), fragment.getSourceInfo());
                }
                return;
            }

            case 7: {
                COUILockScreenPwdInputLayout layout = (COUILockScreenPwdInputLayout) target;
                COUILockScreenPwdInputView inputView = layout.b;
                if (inputView.c) {
                    inputView.getMinInputCount();
                    layout.b.getInputCount();
                }
                return;
            }

            case 8: {
                String s = FeedbackActivity.A0;
                ((FeedbackActivity) target).onBackPressed();
                return;
            }

            case 9: {
                AccountSmsUpVerifyFragment fragment = (AccountSmsUpVerifyFragment) target;
                fragment.getClass();
                try {
                    String s = ((TextView) fragment.requireView().findViewById(R.id.tv_sms_content)).getText().toString();
                    // The addressee text is added to smsto:, so 12345 becomes smsto:12345.
                    // requireView throws when the fragment has no view, and that throw also lands
                    // in the catch.
                    Uri uri = Uri.parse("smsto:" + ((TextView) fragment.requireView().findViewById(R.id.tv_addressee)).getText().toString());
                    Intent intent = new Intent("android.intent.action.SENDTO", uri);
                    intent.putExtra("sms_body", s);
                    fragment.startActivity(intent);
                } catch (Exception e) {
                    // Any failure, including no app that handles SENDTO, is only logged, and no
                    // message is shown.
                    Logger2.error("AccountSmsUpVerifyFragment", "no sms");
                }
                return;
            }

            case 10:
                ((AcBootGuideActivity) target).onBackPressed();
                return;

            case 11: {
                COUIPopupMenuRootView rootView = ((COUIPopupMenuRootView$a) target).this$0;
                rootView.d(true);
                rootView.e.setOnClickListener(null);
                return;
            }

            case 12: {
                TokenCloneLoginFragment fragment = (TokenCloneLoginFragment) target;
                if (fragment.accountViewModel.shouldMatch()) {
                    fragment.accountViewModel.match(fragment, fragment.getSourceInfo(),
                            new AcMatchParameters("", LoginRegisterTypeId.TOKEN_CLONE.getType(), true));
                } else {
                    LoginHelper.gotoDefaultLogin(fragment.sourceManager, fragment.registerViewModel.sourceInfo);
                }
                return;
            }

            case 13:
                ((ThirdBindFragment) target).requireActivity().onBackPressed();
                return;

            case 14: {
                ErrorTipsActivity activity = (ErrorTipsActivity) target;
                activity.getClass();
                // The date settings screen opens first. The activity then finishes, so going back
                // from settings does not return to this screen.
                activity.startActivity(new Intent("android.settings.DATE_SETTINGS"));
                activity.finish();
                return;
            }

            default:
                // The target is cast to Activity and passed, with the clicked view, to a static
                // helper. A target that is not an Activity throws ClassCastException.
                com.heytap.msp.sdk.brand.a.b.b((Activity) target, view);
                return;
        }
    }
}
