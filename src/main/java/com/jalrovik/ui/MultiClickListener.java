/*
 * Dispatches clicks for many unrelated screens through one listener class. Each instance pairs an
 * integer type with a target, and onClick casts the target to the class that its case expects.
 * Several cases start background work: they show a loading dialog, then observe a task's LiveData
 * through a dispatcher object tied to a lifecycle owner. Other cases check typed input before
 * acting, report tracking events, or forward the click to a widget's own listener. A target whose
 * class does not match its case fails with a ClassCastException on click.
 */
package com.jalrovik.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.garberex.appcompat.searchview.COUISearchBar;
import com.garberex.appcompat.snackbar.COUINotificationSnackBar;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.jalrovik.avatar2.AvatarDialogClickListener;
import com.jalrovik.base.BaseHelper;
import com.jalrovik.camera.ResultDispatcher;
import com.jalrovik.common.AuthCallbackHelper;
import com.jalrovik.viewmodel.LoginSecurityViewModel;
import com.jalrovik.deviceauth.LoggedDeviceAuthTask;
import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.family.AcceptSuccessFragment;
import com.jalrovik.family.FamilyInviteListFragment;
import com.jalrovik.family.FamilyInviteMemberFragment;
import com.jalrovik.family.InviteSuccessFragment;
import com.platform.account.family.viewmodel.FamilyShareViewModel;
import com.jalrovik.invite.InviteMemberTask;
import com.jalrovik.dialog.LoadingDialogBuilder;
import com.jalrovik.log.Logger2;
import com.jalrovik.logout.ActionRunnable;
import com.jalrovik.profile.CancellableTask;
import com.jalrovik.callback2.ResultCallback;
import com.jalrovik.userinfo.UserInfoViewModel;
import com.jalrovik.guidance2.BiometricRemoteTask;
import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.smsup.SmsUpVerifyFragment;
import com.jalrovik.toast.ToastHelper;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.smslogin.SmsLoginViewModel;
import com.oplus.account.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.family.widget.AcFamilyInviteMessagePreference;
import com.platform.account.security.ui.AcLoggedDeviceAuthActivity;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.login.record.AcLoginRecordPanelFragment;

import java.util.Collections;
import java.util.HashMap;
import java.util.regex.Pattern;

public final class MultiClickListener implements View.OnClickListener {
    /**
     * Selects the switch case. Values 0 through 10 have branches, and any other value reaches the
     * default, which does nothing.
     */
    public final int clickType;
    /**
     * The object that each case casts. Its class must match the case chosen by clickType.
     */
    public final Object target;

    public MultiClickListener(int clickType, Object target) {
        this.clickType = clickType;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.clickType) {
            case 0: {
                com.heytap.webview.extension.activity.DebugStyleFragment page = (com.heytap.webview.extension.activity.DebugStyleFragment) this.target;
                // Throws on a null target before the input field is read.
                Intrinsics.checkNotNullParameter(page, "");
                EditText editText = page.urlInput;
                // With no input field, String.valueOf(null) gives the four letters null. That
                // string is not empty, so loadUrl receives it.
                String editTextString = String.valueOf(editText != null ? editText.getText() : null);
                if (!TextUtils.isEmpty(editTextString)) {
                    WebView webView = page.getWebView(WebView.class);
                    // Nothing loads when the page has no WebView.
                    if (webView != null) {
                        webView.loadUrl(editTextString);
                    }
                }
                return;
            }

            case 1: {
                // Delegated to the fragment's static handler, together with the clicked view.
                AcLoginRecordPanelFragment.onPanelClick((AcLoginRecordPanelFragment) this.target, view);
                return;
            }

            case 2: {
                AcLoggedDeviceAuthActivity activity = (AcLoggedDeviceAuthActivity) this.target;
                activity.getClass();
                Logger2.info("AcLoggedDeviceAuthActivity", "callLoggedDeviceAuth");
                // A ResultDispatcher of type 3 wrapping the activity receives the task's results.
                ResultDispatcher observer = new ResultDispatcher(3, activity);
                String string = activity.getString(R.string.ac_string_ui_loading);
                // The dialog is stored in the activity's loadingDialog field and shown before the
                // task starts.
                activity.loadingDialog = new LoadingDialogBuilder(activity, string).create();
                activity.loadingDialog.show();
                LoginSecurityViewModel viewModel = activity.viewModel;
                AcSourceInfo sourceInfo = activity.getSourceInfo();
                // Serves only as a null check on the view model, which the task takes as its first
                // argument.
                viewModel.getClass();
                // With the activity as lifecycle owner, results arrive only while the activity is
                // started, and the observer is removed when the activity is destroyed.
                new LoggedDeviceAuthTask(viewModel, sourceInfo, 0).getLiveData().observe(activity, observer);
                return;
            }

            case 3: {
                TextView textView = ((COUISearchBar) this.target).g;
                if (textView != null) {
                    // A TextView given null text shows an empty string. A null field leaves
                    // nothing to clear.
                    textView.setText((CharSequence) null);
                }
                return;
            }

            case 4: {
                COUINotificationSnackBar bar = (COUINotificationSnackBar) this.target;
                View.OnClickListener listener = bar.E0;
                if (listener != null) {
                    // The click goes to the snack bar's stored listener, but it passes a view held
                    // by the snack bar instead of the clicked one.
                    listener.onClick(bar.L);
                }
                return;
            }

            case 5: {
                CancellableTask dialogFragment = (CancellableTask) this.target;
                dialogFragment.getClass();
                String bizAppKey = TraceManager.bizAppKeyName;
                TraceManager traceManager = TraceManager.TraceManagerHolder.INSTANCE;
                AcSourceInfo sourceInfo = dialogFragment.sourceInfo;
                // The helper builds the base map from the event_id and type entries. Three more
                // keys are added, and an unmodifiable view is reported with the dialog's source
                // info.
                HashMap map = AuthCallbackHelper.newMapWithEntries("event_id", "modify_nickname_dialog_btn", 5, "type", "click");
                map.put("event_result", "page");
                map.put("page_mode", "native_page");
                map.put("log_tag", "self_page");
                traceManager.reportEvent(sourceInfo, null, Collections.unmodifiableMap(map));
                String nickname = dialogFragment.nicknameInput.getEditText().getText().toString();
                // An empty nickname shows an error toast, puts focus back on the input and
                // returns, so the dialog stays open.
                if (TextUtils.isEmpty(nickname)) {
                    ToastHelper.show(dialogFragment.getActivity(), R.string.ac_string_userinfo_user_profile_modify_error_empty_formatargs_account);
                    dialogFragment.nicknameInput.requestFocus();
                    return;
                } else {
                    View inputView = dialogFragment.nicknameInput;
                    if (inputView != null) {
                        // The keyboard is hidden only after the empty check passes, and only if
                        // the input method manager reports it is active.
                        InputMethodManager systemService = (InputMethodManager) inputView.getContext().getSystemService("input_method");
                        if (systemService.isActive()) {
                            systemService.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
                        }
                    }
                    // Refuses names made only of digits, 1 to 12 of them. For example, 123456
                    // matches and gets the pure-digits toast, while abc123 or a 13-digit string
                    // does not match and is allowed.
                    Pattern pattern = Pattern.compile("^[0-9]{1,12}$");
                    if (nickname == null || !pattern.matcher(nickname).find()) {
                        // An unchanged nickname skips the request and falls through to cancel the
                        // dialog. A changed one starts the task and returns, leaving the dialog
                        // open.
                        if (!TextUtils.equals(dialogFragment.currentNickname, nickname)) {
                            UserInfoViewModel viewModel = dialogFragment.viewModel;
                            AcSourceInfo currentSourceInfo = dialogFragment.sourceInfo;
                            viewModel.getClass();
                            // The result goes to a ResultCallback of type 3 that holds the dialog
                            // fragment and the new nickname, observed with the dialog fragment as
                            // lifecycle owner.
                            new BiometricRemoteTask(nickname, currentSourceInfo).getLiveData().observe(dialogFragment, new ResultCallback(3, dialogFragment, nickname));
                            return;
                        }
                    } else {
                        dialogFragment.nicknameInput.requestFocus();
                        ToastHelper.show(dialogFragment.requireActivity(), R.string.ac_string_userinfo_activity_register_username_pure_no_error);
                        return;
                    }
                }
                // Reached only when the nickname is neither empty nor all digits and equals the
                // current one.
                dialogFragment.dialog.cancel();
                return;
            }

            case 6: {
                SmsUpVerifyFragment fragment = (SmsUpVerifyFragment) this.target;
                SmsLoginViewModel viewModel = fragment.viewModel;
                LoginRegisterSourceInfo sourceInfo = fragment.sourceHolder.sourceInfo;
                String requestId = fragment.requestId;
                String processToken = fragment.processToken;
                viewModel.getClass();
                // The runnable executes on the executor held by ExecutorProvider's holder, so this
                // click handler only queues it. Note that the runnable takes the process token
                // before the request id.
                ExecutorProvider.Holder.INSTANCE.executor.execute(new ActionRunnable(viewModel, processToken, requestId, sourceInfo));
                return;
            }

            // Both this case and case 9 close their success screen with a back press on the
            // hosting activity.
            case 7: {
                ((AcceptSuccessFragment) this.target).requireActivity().onBackPressed();
                return;
            }

            case 8: {
                FamilyInviteMemberFragment fragment = (FamilyInviteMemberFragment) this.target;
                fragment.getClass();
                Logger2.info("AcFamilyInviteMemberFragment", "invite");
                String countryCallingCode = fragment.inputView.getCountryCallingCode();
                String couiEditTexttNoEllipsisText = fragment.inputView.getEditText().getCouiEditTexttNoEllipsisText();
                // Empty account text shows a toast and returns early, so no dialog is shown and no
                // task starts.
                if (TextUtils.isEmpty(couiEditTexttNoEllipsisText)) {
                    ToastHelper.show(fragment.getContext(), R.string.ac_string_family_share_invite_toast_please_input_correct_account);
                } else {
                    Context context = fragment.requireContext();
                    String string = fragment.getString(R.string.ac_string_family_sending);
                    fragment.dialog = new LoadingDialogBuilder(context, string).create();
                    fragment.dialog.show();
                    // A single observer of type 14 serves both branches below.
                    com.jalrovik.callback.ResultDispatcher observer = new com.jalrovik.callback.ResultDispatcher(14, fragment);
                    if (couiEditTexttNoEllipsisText.contains("@")) {
                        FamilyShareViewModel stateHolder = fragment.viewModel;
                        AcSourceInfo sourceInfo = fragment.getSourceInfo();
                        stateHolder.getClass();
                        // Observing with the view lifecycle owner stops delivery once the
                        // fragment's view is destroyed, even if the fragment itself remains.
                        new InviteMemberTask(stateHolder, countryCallingCode, "", couiEditTexttNoEllipsisText, sourceInfo).getLiveData().observe(fragment.getViewLifecycleOwner(), observer);
                    } else {
                        FamilyShareViewModel stateHolder = fragment.viewModel;
                        AcSourceInfo sourceInfo = fragment.getSourceInfo();
                        stateHolder.getClass();
                        new InviteMemberTask(stateHolder, countryCallingCode, couiEditTexttNoEllipsisText, "", sourceInfo).getLiveData().observe(fragment.getViewLifecycleOwner(), observer);
                    }
                }
                return;
            }

            case 9: {
                ((InviteSuccessFragment) this.target).requireActivity().onBackPressed();
                return;
            }

            case 10: {
                AcFamilyInviteMessagePreference preference = (AcFamilyInviteMessagePreference) this.target;
                AcFamilyInviteMessagePreference.FamilyInviteMessageClickListener clickListener = preference.clickListener;
                // A listener that implements the preference's own interface gets onAccept.
                // Otherwise any non-null listener is cast to the invite list fragment, which
                // throws for any other type. A null listener does nothing.
                if (clickListener instanceof AcFamilyInviteMessagePreference.OnFamilyInviteMessagePreferenceClickListener) {
                    ((AcFamilyInviteMessagePreference.OnFamilyInviteMessagePreferenceClickListener) clickListener).onAccept(preference);
                    return;
                }
                if (clickListener != null) {
                    FamilyInviteListFragment.InviteMessageListFragment fragment = (FamilyInviteListFragment.InviteMessageListFragment) clickListener;
                    Logger2.info("AcFamilyInviteMessageFragment", "onAccept " + preference.getTitle());
                    // The logged user type follows isCurrentManager: admin when true, normal
                    // otherwise.
                    String userType = fragment.isCurrentManager ? "admin" : "normal";
                    // As in case 5, the helper builds the base map, here from method_id and
                    // log_tag. Four keys are added before the unmodifiable view is reported.
                    HashMap map = AuthCallbackHelper.newMapWithEntries("method_id", "accept_invite", 6, "log_tag", "104");
                    map.put("event_id", "");
                    map.put("result", "accept");
                    map.put("user_type", userType);
                    map.put("className", "AcFamilyInviteMessageFragment");
                    BaseHelper.reportAccountLog(Collections.unmodifiableMap(map));
                    // A non-manager accepts at once. A manager first sees a confirm dialog whose
                    // positive button runs an AvatarDialogClickListener of type 2 with the
                    // fragment and the preference.
                    if (!fragment.isCurrentManager) {
                        fragment.acceptInvite(preference);
                    } else {
                        Context context = fragment.requireContext();
                        COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(context);
                        builder.setTitle(R.string.ac_string_family_manager_switch_family_title);
                        builder.setMessage(R.string.ac_string_family_manager_switch_family_message);
                        builder.setPositiveButton(R.string.ac_string_ui_update_ac, new AvatarDialogClickListener(2, fragment, preference));
                        // A null listener on the negative button only dismisses the dialog.
                        builder.setNegativeButton(R.string.ac_string_ui_cancel, null);
                        builder.show();
                    }
                }
                return;
            }

            default: {
                // The target is the LINE SDK's LoginButton, whose click handler is that SDK's own
                // internal step; it is left out.
            }
        }
    }
}
