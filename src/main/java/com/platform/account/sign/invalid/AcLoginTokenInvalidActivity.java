/*
 * Handles a login token that is no longer valid. onCreate reads the invalid type from the intent,
 * observes the token-status LiveData and calls loadUserInfo, which shows a loading dialog and then
 * either replays a cached successful response or runs the query again on the IO executor. Given a
 * status response, showInvalidDialog stores it, clears any passkey, hides the loading dialog and
 * builds a relogin dialog whose buttons depend on expiredCauseCode. VIA_CLEAR and
 * VIA_SECURITY_KICKOUT count as forced logout and also restart sign-in. The logout screen opens
 * with request code 1111, and its OK result sets chainError to RELOGIN_SUCCESS and closes every
 * dialog.
 */
package com.platform.account.sign.invalid;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import com.garberex.appcompat.imageview.COUIRoundImageView;
import com.jalrovik.account.AccountUtils;
import com.jalrovik.camera.ResultDispatcher;
import com.jalrovik.upgrade.dialog.CancelDialogListener;
import com.jalrovik.login.history.ClickActionListener;
import com.jalrovik.dispatch.ExecuteTask;
import com.jalrovik.dispatch.Fido2Helper;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.jalrovik.dialog.LoadingDialogBuilder;
import com.jalrovik.ds.DialogDismissListener;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.common.CommonHelper;
import com.jalrovik.common.AuthCallbackHelper;
import com.jalrovik.log.Logger2;
import com.jalrovik.relogin.ReloginClickListener;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.router.Router;
import com.jalrovik.tokeninvalid.TokenInvalidDialogClickListener;
import com.jalrovik.tokeninvalid.TokenStatusViewModel;
import com.platform.account.sign.AccountTokenInvalidLoginTrace;
import com.jalrovik.a.AcUserInfoSync;
import com.jalrovik.account.viewmodel.LoginRegisterGlobalViewModel;
import com.jalrovik.webview.MultiActionClickListener;
import com.jalrovik.webview.PromptCancelListener;
import com.oplus.account.R;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.api.IPasskeyProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.glide.ImageLoader;
import com.platform.account.sign.common.activity.AccountSignInBaseActivity;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.signin.entity.AcLoginExtra;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.support.newnet.bean.TokenStatusBean;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Description : token 失效弹框
 */
public class AcLoginTokenInvalidActivity extends AccountSignInBaseActivity {

    /**
     * Same value as the default that onCreate passes when reading key_token_invalid_type from the
     * intent.
     */
    public static final int DEFAULT_INVALID_TYPE = 0;

    /**
     * Starts as NO_ERROR; onActivityResult sets it to RELOGIN_SUCCESS when the logout screen
     * returns OK.
     */
    public LoginRegisterChainError chainError = LoginRegisterErrorConstants.NO_ERROR;
    /** Which way the invalid-token dialog sent the user: CODE_RELOGIN or CODE_SELF_FREEZE, 0 before a choice. */
    public int resultCode;
    public TokenStatusViewModel viewModel;
    /**
     * Stays null until showInvalidDialog stores a response. isForcedLogout handles null, but
     * reportExpiredCause reads the cause code directly and needs it to be set.
     */
    public TokenStatusBean.Response tokenStatus;
    /**
     * The three dialogs are kept in fields so that dismissDialogs can close whichever ones are
     * still showing.
     */
    public AlertDialog loadingDialog = null;
    public AlertDialog reloginDialog = null;
    public AlertDialog invalidDialog = null;

    @Override
    public final String getPageName() {
        return "TG";
    }

    @Override
    public final Class<? extends Fragment> getFragmentClass() {
        return null;
    }

    public final List<Object> getInterceptors() {
        return null;
    }

    /**
     * Reports that the relogin dialog closed, using the cause code mapped by cause2Code. For a
     * forced logout it then opens login with no token-invalid extra. tokenStatus must already be
     * set.
     */
    public final void reportExpiredCause() {

        TraceManager.Holder.INSTANCE.reportEvent(getSourceInfo(), null, AccountTokenInvalidLoginTrace.reloginDialogClose(
                cause2Code(tokenStatus.expiredCauseCode)));

        // 强制登出的
        if (isForcedLogout()) {
            jumpToLogin(null);
        }
    }

    /**
     * Each dialog is checked for null and for being shown, so this can run before any of them has
     * been created.
     */
    public final void dismissDialogs() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (reloginDialog != null && reloginDialog.isShowing()) {
            reloginDialog.dismiss();
        }
        if (invalidDialog != null && invalidDialog.isShowing()) {
            invalidDialog.dismiss();
        }
    }

    @NonNull
    private String cause2Code(String expiredCauseCode) {

        switch (expiredCauseCode) {
            case "VIA_SELF_FREEZE":
                return "1";

            case "VIA_CLEAR":
                return "2";

            case "VIA_SECURITY_KICKOUT":
                return "3";

            default:
                return "4";
        }
    }

    /**
     * 是否强制登出的状态
     *
     * @return true 强制登出
     */
    public final boolean isForcedLogout() {
        // Returns false while no status is stored. Putting the constant first in the equals calls
        // also makes a null cause code give false.
        return tokenStatus != null && ("VIA_CLEAR".equals(tokenStatus.expiredCauseCode) || "VIA_SECURITY_KICKOUT".equals(
                tokenStatus.expiredCauseCode));
    }


    /**
     * Combines the source extra held by LoginRegisterGlobalViewModel with the given token-invalid
     * extra, which may be null as it is from reportExpiredCause. It then starts login through the
     * router-resolved sign-in provider with request code 0.
     */
    public final void jumpToLogin(AcLoginExtra.TokenInvalidExtra tokenInvalidExtra) {
        Logger2.d("AcLoginTokenInvalidActivity", "jumpToLogin" + chainError.toString());

        AcLoginExtra.SourceExtra sourceExtra = new ViewModelProvider(this).get(LoginRegisterGlobalViewModel.class).sourceInfo.getLoginExtra()
                .getSourceExtra();

        AcLoginExtra loginParam = new AcLoginExtra(sourceExtra, tokenInvalidExtra);

        ((IAcSignInProvider) Router.getInstance().build("/sign_in/provider").navigation()).startLogin(this, loginParam, 0);
    }

    public final void loadUserInfo() {
        // dialog show
        if (loadingDialog == null) {
            // Created once and reused on later calls. Outside touches do not cancel it, and
            // CancelDialogListener handles a back-press cancel.
            loadingDialog = new LoadingDialogBuilder(
                    this, getString(R.string.ac_string_ui_loading)).create();
            loadingDialog.setCanceledOnTouchOutside(false);

            loadingDialog.setOnCancelListener(new CancelDialogListener(3, this));
        }
        // Skips show when the dialog is already visible, so repeated calls never stack it.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        TokenStatusViewModel statusViewModel = viewModel;
        AcSourceInfo sourceInfo = getSourceInfo();
        LiveData liveData = statusViewModel.tokenStatusLiveData;
        // Reads the last value already held by the view model's LiveData, which may be null when
        // no query has completed yet.
        AcNetResponse response = (AcNetResponse) liveData.getValue();
        // 已有成功结果时直接复用，否则重新查询
        if (response != null && response.isSuccess()) {
            Logger2.d("AcLoginTokenInvalidViewModel", "queryUserInfoByOvertimeToken local data");
            TraceManager.Holder.INSTANCE.reportEvent(sourceInfo, null,
                    AccountTokenInvalidLoginTrace.queryLocalTokenStatus("" + response.getCode(), "from cache"));
            // Setting the cached response again sends it to the observer registered in onCreate,
            // so the cached path reaches the same handling as a fresh result.
            statusViewModel.tokenStatusLiveData.setValue(response);
        } else {
            // Otherwise an ExecuteTask carrying the view model and source info runs on the IO
            // executor, off the main thread.
            ExecutorProvider.Holder.INSTANCE.ioExecutor.execute(new ExecuteTask(28, statusViewModel, sourceInfo));
        }
    }

    public final void jumpToLogout() {
        Logger2.d("AcLoginTokenInvalidActivity", "jump to logout");
        // Marks the logout as coming from "invalid" and uses request code 1111, the code that
        // onActivityResult checks.
        Router.getInstance().build("/logout/main")
                .withString("logout_from", "invalid")
                .navigation(this, 1111);
    }

    public final void showInvalidDialog(TokenStatusBean.Response response) {
        // 清除 passkey
        try {
            // A failure to clear the passkey is only logged, so the dialog still appears.
            Router.getInstance().getService(IPasskeyProvider.class).clearPasskey();
        } catch (Exception e) {
            Logger2.e("AcLoginTokenInvalidActivity", e.getMessage());
        }


        // Stored before isForcedLogout and the dialog code run, because both read this field
        // rather than the parameter.
        this.tokenStatus = response;

        // dialog dismiss
        if (loadingDialog != null && loadingDialog.isShowing()) {
            // Hides the loading dialog from loadUserInfo so that it does not stay on top of the
            // relogin dialog.
            loadingDialog.dismiss();
        }


        // 如果是强制退出
        if (isForcedLogout()) {
            // For a forced logout, sign-in is restarted with source "invalid" as well as showing
            // the dialog below. If the provider lookup returns null, this step is skipped.
            IAcSignInProvider provider = (IAcSignInProvider) CommonHelper.getService(IAcSignInProvider.class);
            if (provider != null) {
                Logger2.d("AcLoginTokenInvalidActivity", "updateUI exitAccount");
                provider.startSignIn(getSourceInfo(), false, "invalid");
            }
        }

        // 弹框逻辑
        COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(this);

        // Inflated with a null parent because the dialog takes ownership of the view. The loader
        // is given the default circle avatar drawable alongside the avatar URL.
        View view = getLayoutInflater().inflate(R.layout.ac_layout_fragment_sigin_login_token_invalid, null, false);
        COUIRoundImageView avatarView = view.findViewById(android.R.id.icon);
        TextView summaryView = view.findViewById(android.R.id.summary);
        ImageLoader.getInstance(this).loadView(this, tokenStatus.avatarUrl, R.drawable.ac_userinfo_uc_default_avatar_circle, avatarView);

        builder.setTitle(R.string.ac_string_common_login_token_invalid);
        summaryView.setText(tokenStatus.expiredCauseTitle);
        AcUserInfoSync.bindCauseText(summaryView, tokenStatus.expiredCauseTitle);

        builder.setView(view);
        PromptCancelListener cancelListener = new PromptCancelListener(2, this);
        builder.setOnCancelListener(cancelListener);
        builder.setOnDismissListener(new DialogDismissListener(this, 1));

        // 重登弹窗展示埋点上报
        String causeCode = Fido2Helper.appendTwo(new StringBuilder(), tokenStatus.expiredCauseCode, "");
        HashMap<String, String> maps = AuthCallbackHelper.buildMap("log_tag", "account_login_register", 4, "event_id", "relogin_dialog");
        maps.put("type", "view");
        maps.put("inverify_type", causeCode);
        TraceManager.Holder.INSTANCE.reportEvent(getSourceInfo(), null, Collections.unmodifiableMap(maps));

        // A String switch needs a non-null cause code. VIA_SELF_FREEZE and OTHER_RELOGIN get three
        // buttons and VIA_UNKNOW gets only retry. The forced-logout causes and any unknown value
        // get a single acknowledge button. Positive and neutral buttons are given null listeners
        // because their handlers are attached after show.
        switch (tokenStatus.expiredCauseCode) {
            case "VIA_SELF_FREEZE":
                builder.setPositiveButton(R.string.ac_string_userinfo_user_settings_user_logout_lable, null);

                builder.setNeutralButton(R.string.ac_string_common_go_to_thaw, null);
                builder.setNegativeButton(R.string.ac_string_ui_cancel, new MultiActionClickListener(2, this));
                break;


            case "VIA_UNKNOW":

                builder.setPositiveButton(R.string.ac_string_common_retry_login, null);
                break;


            case "OTHER_RELOGIN":

                builder.setPositiveButton(R.string.ac_string_userinfo_user_settings_user_logout_lable, null);

                builder.setNeutralButton(R.string.ac_string_common_retry_login, null);
                builder.setNegativeButton(R.string.ac_string_ui_cancel, new TokenInvalidDialogClickListener(this, 0));
                break;

            case "VIA_CLEAR":
            case "VIA_SECURITY_KICKOUT":
            default:
                builder.setPositiveButton(R.string.ac_string_ui_know, null);
                break;
        }

        // getButton only returns buttons once the dialog is shown, so the click listeners are
        // replaced here. A listener set directly on the button replaces the builder's click
        // handling, which would otherwise dismiss the dialog.
        reloginDialog = builder.show();
        reloginDialog.setCanceledOnTouchOutside(false);

        Button positiveButton = reloginDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // Stops early if there is no positive button. The neutral button copies the positive
        // button's text colours, so the positive button must exist first.
        if (positiveButton == null) {
            return;
        }
        positiveButton.setOnClickListener(new ReloginClickListener(this, positiveButton, 1));

        Button neutralButton = reloginDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        // VIA_UNKNOW and the single-button causes have no neutral button, so the method ends here
        // for them.
        if (neutralButton == null) {
            return;
        }
        neutralButton.setTextColor(positiveButton.getTextColors());
        neutralButton.setOnClickListener(new ClickActionListener(1, this, neutralButton));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1111 from the logout screen counts. Other results leave
        // chainError and the dialogs unchanged.
        if (requestCode == 1111 && resultCode == RESULT_OK) {
            chainError = LoginRegisterErrorConstants.RELOGIN_SUCCESS;
            dismissDialogs();
            AccountUtils.clearLoginState();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0 is a fully transparent colour, so the container draws no background behind the
        // dialogs.
        mListContainer.setBackgroundColor(0);
        Logger2.d("AcLoginTokenInvalidActivity", "showBottomDialogFragment");

        // Both ViewModelProvider lookups on this activity return the same TokenStatusViewModel
        // instance, so the errorCode set here can be seen through the viewModel field.
        TokenStatusViewModel statusViewModel = new ViewModelProvider(this).get(TokenStatusViewModel.class);
        statusViewModel.errorCode = getIntent().getIntExtra("key_token_invalid_type", 0);
        Logger2.d("AcLoginTokenInvalidViewModel", "initIntent errorCode=" + statusViewModel.errorCode);
        viewModel = new ViewModelProvider(this).get(TokenStatusViewModel.class);

        // Registered before loadUserInfo and bound to this activity's lifecycle, so both cached
        // and freshly queried responses reach the dispatcher.
        viewModel.tokenStatusLiveData.observe(this, new ResultDispatcher(15, this));

        loadUserInfo();
    }

    @Override
    public final void onResume() {
        super.onResume();
        Logger2.d("AcLoginTokenInvalidActivity", "onResume");
    }

    @Override
    public final void onPause() {
        super.onPause();
        Logger2.d("AcLoginTokenInvalidActivity", "onPause");
    }
}
