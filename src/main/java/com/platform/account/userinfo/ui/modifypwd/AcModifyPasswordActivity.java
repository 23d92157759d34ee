/*
 * Runs a change-password screen with three input cards: current, new and confirmation. Each card's
 * text watcher re-checks whether the submit button should be enabled. On submit, the new and
 * confirmation values must match, and a bottom list dialog then picks a via mode that is sent with
 * both passwords through SettingUserInfoViewModel. On success the success screen opens and this
 * one finishes. On the oversea path the old password is encrypted first by a DecryptEncryptUtil
 * kept in a field so later failure codes can be intercepted. The forgot-password link instead
 * starts a logged-in verification flow, whose callback can close this screen through
 * handleLoginVerityEvent.
 */
package com.platform.account.userinfo.ui.modifypwd;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.garberex.appcompat.edittext.COUICardSingleInputView;
import com.garberex.appcompat.edittext.COUIEditText;
import com.jalrovik.button.ButtonStateHelper;
import com.jalrovik.router.ArouterRouter;
import com.jalrovik.text.TextViewStyleUtil;
import com.jalrovik.verify.ModifyPasswordVerifyCallback;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.AcScreenUtils;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.security.DecryptEncryptUtil;
import com.platform.account.base.utils.ui.CustomToast;
import com.platform.account.base.utils.ui.KeyboardUtils;
import com.platform.account.base.widget.TextWatcherAdapter;
import com.platform.account.support.eventbus.UserLoginVerityEvent;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.support.trace.AccountTrace;
import com.platform.account.support.ui.AcBaseBizActivity;
import com.platform.account.userinfo.R;
import com.platform.account.userinfo.TechnologyTrace;
import com.platform.account.userinfo.UpdataPasswordTrace;
import com.platform.account.userinfo.viewmodel.SettingUserInfoViewModel;
import com.platform.account.verify.verifysystembasic.observer.VerifyCall;
import com.platform.account.verify.verifysystembasic.observer.VerifySDKHelper;

/**
 * Registers the activity under this router path so other modules can open it by path.
 */
@Route(path = "/user_info/modify/password", name = "修改密码")
public class AcModifyPasswordActivity extends AcBaseBizActivity implements View.OnClickListener {
    private static final String TAG = "AcModifyPasswordActivity";

    /**
     * Values of the via argument. Dialog item 0 yields VIA_RESET_PASSWORD_REFRESH_TOKEN, which
     * also makes the success screen hide its summary. Item 1 yields VIA_RESET_PASSWORD, which
     * shows the summary.
     */
    public static final String VIA_RESET_PASSWORD_REFRESH_TOKEN = "VIA_RESET_PASSWORD_REFRESH_TOKEN";
    public static final String VIA_RESET_PASSWORD = "VIA_RESET_PASSWORD";

    private SettingUserInfoViewModel mSettingUserInfoViewModel;

    private COUICardSingleInputView mOldPwdInputView;
    private COUICardSingleInputView mNewPwdInputView;
    private COUICardSingleInputView mConfirmPwdInputView;
    private TextView mPasswordTipsView;
    private COUIButton mModifyPasswordButton;
    private ButtonStateHelper mModifyPasswordBtnWrap;

    /**
     * Set once in initViewModel. It stays false if the lookup throws, which sends the old password
     * unencrypted.
     */
    private boolean mIsOverseaOp;
    /**
     * Created only on the oversea path in updateNewPwdByOldPwd. While it is null, the response
     * observer skips interception and shows a toast for every failure.
     */
    private DecryptEncryptUtil mDecryptEncryptUtil;

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The helper is created in initView during onCreate, so this relies on onCreate having
        // already run.
        mModifyPasswordBtnWrap.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.ac_string_userinfo_activity_set_loginpwd_title);
        // initView must come first because initViewModel writes to mPasswordTipsView, which
        // initView looks up.
        initView();
        initViewModel();
        AccountTrace.INSTANCE.upload(UpdataPasswordTrace.changePassword());
    }

    private void initView() {
        setContentView(R.layout.ac_layout_activity_userinfo_modify_password);

        mOldPwdInputView = findViewById(R.id.old_password);
        COUIEditText oldPwdEditText = mOldPwdInputView.getEditText();
        oldPwdEditText.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                updateModifyPasswordBtn();
            }
        });
        // Focus and the soft keyboard are requested 300 ms later from the view's message queue,
        // not directly inside onCreate.
        oldPwdEditText.postDelayed(() -> {
            oldPwdEditText.requestFocus();
            KeyboardUtils.showSoftInput(oldPwdEditText);
        }, 300);

        mNewPwdInputView = findViewById(R.id.new_password);
        mNewPwdInputView.getEditText().addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                updateModifyPasswordBtn();
            }
        });
        ((COUICardListSelectedItemLayout) mNewPwdInputView.findViewById(R.id.single_card)).setPositionInGroup(1);

        mConfirmPwdInputView = findViewById(R.id.confirm_password);
        mConfirmPwdInputView.getEditText().addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Typing in the confirmation field clears any mismatch error that
                // callModifyPasswordBtn put there.
                mConfirmPwdInputView.setEnableError(false);
                updateModifyPasswordBtn();
            }
        });
        // Error display starts off and is turned on only when callModifyPasswordBtn finds a
        // mismatch.
        mConfirmPwdInputView.setEnableError(false);
        ((COUICardListSelectedItemLayout) mConfirmPwdInputView.findViewById(R.id.single_card)).setPositionInGroup(3);

        TextView forgetPasswordTv = findViewById(R.id.forget_password);
        TextViewStyleUtil.applyStyle(forgetPasswordTv);
        forgetPasswordTv.setOnClickListener(this);

        mModifyPasswordButton = findViewById(R.id.modify_password_btn);
        mModifyPasswordButton.setOnClickListener(this);
        // Wraps the submit button. The wrapper is told about configuration changes and released in
        // onDestroy.
        mModifyPasswordBtnWrap = new ButtonStateHelper(mModifyPasswordButton, 0);

        mPasswordTipsView = findViewById(R.id.password_tips);
    }

    private void initViewModel() {
        mSettingUserInfoViewModel = ViewModelProviders.of(this).get(SettingUserInfoViewModel.class);
        // A failure in the oversea check is only logged and leaves mIsOverseaOp false.
        try {
            mIsOverseaOp = AppInfoUtil.isOverseaOp(this);
            AccountLogUtil.i(TAG, "mIsOverseaOp =" + mIsOverseaOp);
        } catch (Exception e) {
            AccountLogUtil.e(TAG, e.getMessage());
        }
        if (mIsOverseaOp) {
            mPasswordTipsView.setText(R.string.ac_string_ui_quick_register_set_psw_format_op);
        } else {
            mPasswordTipsView.setText(R.string.ac_string_ui_quick_register_set_psw_format_op);
        }
    }

    /**
     * Enables submit when all three fields are non-empty; content and equality are not checked
     * here, so a mismatch surfaces only on click. Example: old "a", new "b" and an empty
     * confirmation give false.
     */
    private void updateModifyPasswordBtn() {
        String oldPwd = mOldPwdInputView.getEditText().getCouiEditTexttNoEllipsisText();
        String newPwd = mNewPwdInputView.getEditText().getCouiEditTexttNoEllipsisText();
        String confirmPwd = mConfirmPwdInputView.getEditText().getCouiEditTexttNoEllipsisText();
        boolean notNullFlag = !TextUtils.isEmpty(oldPwd) && !TextUtils.isEmpty(newPwd) && !TextUtils.isEmpty(confirmPwd);
        mModifyPasswordButton.setEnabled(notNullFlag);
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        if (viewId == R.id.forget_password) {
            callForgetPassword();
        } else if (viewId == R.id.modify_password_btn) {
            callModifyPasswordBtn();
        }
    }

    /**
     * Fetches the verification config for the calling package. It launches the logged verification
     * only if that fetch succeeds with data and the core provider, found by router path, returns a
     * non-null access token. Any other outcome does nothing visible to the user.
     */
    private void callForgetPassword() {
        AccountTrace.INSTANCE.upload(UpdataPasswordTrace.changePasswordForgetBtn());
        VerifyCall.getVerifyConfig(getSourceInfo().getPackageName()).observe(this, verifyConfigBeanResource -> {
            if (Resource.isSuccessed(verifyConfigBeanResource.status) && verifyConfigBeanResource.data != null) {
                ICoreProvider iCoreProvider = (ICoreProvider) ArouterRouter.getInstance().build(
                        "/acDataCenter/DataCenterProvider").navigation();
                String at = iCoreProvider.getAccessToken();
                if (at != null) {
                    VerifySDKHelper verifySDKHelper = new VerifySDKHelper(AcModifyPasswordActivity.this, new ModifyPasswordVerifyCallback(this));
                    verifySDKHelper.launchLoggedVerify(at, verifyConfigBeanResource, "RESET-PD");
                }
            }
        });
    }

    /**
     * Only the new and confirmation values are compared, case-sensitively by TextUtils.equals. For
     * example, "Abc1" against "abc1" shows the error on the confirmation card and sends nothing to
     * the server.
     */
    private void callModifyPasswordBtn() {
        KeyboardUtils.hideSoftInput(this);
        AccountTrace.INSTANCE.upload(UpdataPasswordTrace.savePasswordBtn());
        String newPwd = mNewPwdInputView.getEditText().getCouiEditTexttNoEllipsisText();
        String confirmPwd = mConfirmPwdInputView.getEditText().getCouiEditTexttNoEllipsisText();
        if (!TextUtils.equals(newPwd, confirmPwd)) {
            mConfirmPwdInputView.setEnableError(true);
            mConfirmPwdInputView.showError(getString(R.string.ac_string_userinfo_activity_local_pwd_same_error));
        } else {
            showBottomModifyAlertDialog();
        }
    }

    private void showBottomModifyAlertDialog() {
        AccountTrace.INSTANCE.upload(UpdataPasswordTrace.selectLoginStatusDialog());
        // which is the tapped list index. Any index other than 0 or 1 leaves via empty, so no
        // update request is made.
        DialogInterface.OnClickListener listener = (dialog, which) -> {
            AccountLogUtil.i(TAG, "showBottomModifyAlertDialog which = " + which);
            String via = "";
            if (which == 0) {
                AccountTrace.INSTANCE.upload(UpdataPasswordTrace.selectLoginStatusDialogBtn("2"));
                via = VIA_RESET_PASSWORD_REFRESH_TOKEN;
            } else if (which == 1) {
                AccountTrace.INSTANCE.upload(UpdataPasswordTrace.selectLoginStatusDialogBtn("1"));
                via = VIA_RESET_PASSWORD;
            }
            if (!TextUtils.isEmpty(via)) {
                updateNewPwdByOldPwd(via);
            }
        };
        new COUIAlertDialogBuilder(this, R.style.COUIAlertDialog_Bottom)
                .setTitle(R.string.ac_string_dialog_logout_other_devices_title)
                .setMessage(R.string.ac_string_dialog_logout_other_devices_message)
                .setItems(R.array.ac_update_password_list_dialog_array, listener)
                .show();
    }

    /**
     * Reads both passwords again at call time. One observer serves both paths: success opens the
     * success screen and finishes, and failure logs the code, lets mDecryptEncryptUtil consume it
     * if present, and otherwise shows the server message.
     */
    private void updateNewPwdByOldPwd(String via) {
        String oldPwd = mOldPwdInputView.getEditText().getCouiEditTexttNoEllipsisText();
        String newPwd = mNewPwdInputView.getEditText().getCouiEditTexttNoEllipsisText();
        Observer<AcApiResponse> observer = acApiResponse -> {
            if (acApiResponse.isSuccess()) {
                AccountLogUtil.i(TAG, "updateUserLoginPasswordByOldPwd success");
                AccountTrace.INSTANCE.upload(TechnologyTrace.handleResource("success", ""));
                AcModifySuccessActivity.launch(AcModifyPasswordActivity.this, !TextUtils.equals(via, VIA_RESET_PASSWORD_REFRESH_TOKEN));
                finish();
            } else {
                AccountTrace.INSTANCE.upload(TechnologyTrace.handleResource("success", "set password fail and error data is null " + acApiResponse.code));
                AccountLogUtil.e(TAG, "updateUserLoginPasswordByOldPwd code=" + acApiResponse.code + ",message=" + acApiResponse.message);
                // interceptCode returning true suppresses the toast.
                if (mDecryptEncryptUtil != null) {
                    if (mDecryptEncryptUtil.interceptCode(acApiResponse.code)) {
                        AccountLogUtil.i(TAG, "mOverseaOPPdStrategy interceptCode");
                        return;
                    }
                }
                CustomToast.showToast(AcModifyPasswordActivity.this.getApplicationContext(),acApiResponse.message);
            }
        };
        // Each oversea attempt replaces any earlier DecryptEncryptUtil. The request is made inside
        // the handler passed to doEncryptPd, using the encrypted old password it receives. The new
        // password is sent as typed.
        if (mIsOverseaOp) {
            mDecryptEncryptUtil = new DecryptEncryptUtil();
            DecryptEncryptUtil.OverseaOPPdHandler overseaOPPdHandler = encryptOldPwd -> mSettingUserInfoViewModel.updateUserLoginPasswordByOldPwd(encryptOldPwd,
                    newPwd, via, getSourceInfo().getPackageName()).observe(this, observer);

            mDecryptEncryptUtil.doEncryptPd(oldPwd, overseaOPPdHandler);
        } else {
            mSettingUserInfoViewModel.updateUserLoginPasswordByOldPwd(oldPwd,
                    newPwd, via, getSourceInfo().getPackageName()).observe(this, observer);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the button wrapper created in initView.
        mModifyPasswordBtnWrap.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Screenshots are blocked from onResume until onPause, covering the time the password
        // fields are on screen.
        AcScreenUtils.setAllowScreenShot(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AcScreenUtils.setDisableScreenShot(this);
    }

    /**
     * Any non-null event closes the screen as a back press would; a null event is ignored.
     */
    private void onLoginVerityEvent(UserLoginVerityEvent userLoginVerityEvent) {
        if (userLoginVerityEvent != null) {
            onBackPressed();
        }
    }

    // Entry point for the verify callback created in callForgetPassword.
    public static void handleLoginVerityEvent(AcModifyPasswordActivity activity, UserLoginVerityEvent userLoginVerityEvent) {
        activity.onLoginVerityEvent(userLoginVerityEvent);
    }
}
