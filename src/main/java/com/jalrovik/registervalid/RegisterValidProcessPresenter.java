/*
 * Turns the result of the register-flow account check into the next step of the chain.
 * onValidResult ends the step with the chain error on failure and shows a choice dialog when the
 * account is secondarily allocated. It shows a go-to-login dialog when the account is already
 * registered, and otherwise ends with success. Both go-to-login listeners end in
 * handleAccountStatus, which shows a freeze or auditing dialog for those statuses and reports
 * success for any other status. Once a dialog is shown, its listeners decide how the step ends.
 */
package com.jalrovik.registervalid;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.jalrovik.authdialog.AuthDialogs;
import com.jalrovik.authdialog.CancelDispatcher;
import com.jalrovik.biometricguide.MultiActionClickListener;
import com.jalrovik.chain.ChainCallback;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.jalrovik.cloud.util.CloudUtil;
import com.jalrovik.dialog.SettingsDialogClickListener;
import com.jalrovik.lockscreen.DialogButtonListener;
import com.jalrovik.lockscreen.DialogClickListener;
import com.jalrovik.misc.AppHelper;
import com.jalrovik.loginvalid.AuditingClickListener;
import com.jalrovik.loginvalid.ValidRegisterDialogListener;
import com.jalrovik.logintrace.LoginRegisterTrace;
import com.jalrovik.login.valid.LoginRegisterValidPresenter;
import com.jalrovik.account.viewmodel.LoginRegisterViewModel;
import com.oplus.account.R;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.component.bean.LoginRegisterProcessResult;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidResult;
import com.platform.account.sign.common.bean.AccountStatusType;

/**
 * 注册流程账号校验
 *
 */
public final class RegisterValidProcessPresenter extends LoginRegisterValidPresenter {
    /**
     * Static so the dialog listeners can call it without going through the presenter. With no
     * context it logs and returns without calling the callback.
     */
    public static void handleAccountStatus(
            @NonNull Fragment fragment,
            @NonNull LoginRegisterViewModel viewModel,
            @NonNull LoginRegisterValidResult validResult,
            @NonNull ChainCallback callback
    ) {
        String logTag = "RegisterValidProcessViewPresenter";
        Context context = fragment.getContext();
        ILoginRegisterStartParam startParam = viewModel.startParam;
        if (context == null) {
            AppHelper.logLoginDebug(logTag, startParam, "doAccountState is null");
            return;
        }
        AppHelper.logLoginInfo(logTag, startParam, "doAccountState accountStatus:" + validResult.getAccountStatus());
        // The constant is on the left of equals, so a null status matches neither check and falls
        // through to the normal case.
        if (AccountStatusType.SELF_FREEZE.getAccountStatus().equals(validResult.getAccountStatus())) {
            //账号被冻结
            AuthDialogs.showFreezeDialog(
                    context,
                    validResult.getAccountName(),
                    new MultiActionClickListener(startParam, validResult, context, callback, 2),
                    new DialogButtonListener(2, startParam, callback),
                    viewModel.startParam, viewModel.isRegisteredUser());
            return;
        }
        // Both auditing buttons use the same listener class, told apart by the last argument, 0 or
        // 1.
        if (AccountStatusType.AUDITING.getAccountStatus().equals(validResult.getAccountStatus())) {
            //账号审核中
            AuthDialogs.showAuditingDialog(
                    context,
                    validResult.getAccountName(),
                    new AuditingClickListener(startParam, callback, 0),
                    new AuditingClickListener(startParam, callback, 1),
                    viewModel.startParam, viewModel.isRegisteredUser());
            return;
        }
        //账号状态正常
        AppHelper.logLoginInfo(logTag, startParam, "doAccountState SUCCESS");
        callback.onStepFinished(LoginRegisterErrorConstants.SUCCESS);
    }

    @Override
    public void onValidResult(
            @NonNull Fragment fragment,
            @NonNull LoginRegisterViewModel viewModel,
            @NonNull LoginRegisterValidResult validResult,
            @NonNull ChainCallback callback
    ) {
        String logTag = "RegisterValidProcessViewPresenter";
        ILoginRegisterStartParam startParam = viewModel.startParam;
        // A failed check ends the step at once with its own chain error, and no dialog is shown.
        if (!validResult.isSuccess()) {
            AppHelper.logLoginDebug(logTag, startParam, "doValidResult fail " + validResult.getLoginRegisterChainError());
            callback.onStepFinished(validResult.getLoginRegisterChainError());
            return;
        }

        // Derived from whether the user is registered, and passed to every trace call and listener
        // below.
        String sourceTag = LoginRegisterTrace.loginOrRegister(viewModel.isRegisteredUser());

        // Checked before isRegistered, so a result with both flags set gets the allocation dialog.
        if (validResult.isSecondaryAllocation()) {
            //二次分配
            LoginRegisterTrace.reportChainEvent(
                    startParam,
                    CloudUtil.logExistDialogView(startParam.getLoginRegisterTypeId(), startParam.validateType(), "1", sourceTag)
            );

            FragmentActivity activity = fragment.requireActivity();
            LoginRegisterProcessResult processResult = viewModel.processResult;
            // The unbind, login and cancel listeners are built first and then routed through one
            // item listener on the dialog.
            MultiActionClickListener unbindListener = new MultiActionClickListener(processResult, startParam, sourceTag, callback, 1);
            RegisterSecondaryAllocationListener loginListener = new RegisterSecondaryAllocationListener(this, processResult, startParam, sourceTag, fragment, viewModel, validResult, callback);
            DialogClickListener cancelListener = new DialogClickListener(2, startParam, sourceTag, callback);
            COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(activity);
            builder.setTitle(R.string.ac_string_account_already_exists_unbind);
            // The items are unbind, then go to login, in that order; the item listener chooses
            // among the three listeners built above.
            builder.setItems(new CharSequence[]{activity.getString(R.string.ac_string_account_already_exists_unbind), activity.getString(R.string.ac_string_account_already_exists_goto_login)}, new SettingsDialogClickListener(3, unbindListener, loginListener, cancelListener));
            builder.setCancelable(true);
            // Dismissal without a choice goes to the same cancel listener as the cancel choice.
            builder.setOnCancelListener(new CancelDispatcher(0, cancelListener));
            builder.show();
            return;
        } else if (validResult.isRegistered()) {
            AppHelper.logLoginInfo(logTag, startParam, "doValidResult isRegistered true");
            // Reported with code 0, against code 1 in the allocation branch.
            LoginRegisterTrace.reportChainEvent(
                    startParam,
                    CloudUtil.logExistDialogView(startParam.getLoginRegisterTypeId(), startParam.validateType(), "0", sourceTag)
            );
            FragmentActivity activity = fragment.getActivity();
            RegisteredGoLoginListener loginListener = new RegisteredGoLoginListener(this, startParam, sourceTag, fragment, viewModel, validResult, callback);
            ValidRegisterDialogListener cancelListener = new ValidRegisterDialogListener(startParam, sourceTag, callback, 1);
            COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(activity);
            builder.setTitle(R.string.ac_string_account_already_exists_goto_login);
            builder.setNegativeButton(R.string.ac_string_ui_cancel, cancelListener);
            // The positive button leads to the account status check, while the negative button and
            // a cancel both go to the same cancel listener.
            builder.setPositiveButton(R.string.ac_string_login_in_now, loginListener);
            builder.setCancelable(true);
            builder.setOnCancelListener(new CancelDispatcher(1, cancelListener));
            builder.show();
        } else {
            // Neither allocated nor registered, so the register flow continues with success.
            AppHelper.logLoginInfo(logTag, startParam, "doValidResult success");
            callback.onStepFinished(LoginRegisterErrorConstants.SUCCESS);
        }
    }

    @NonNull
    @Override
    public String getLogTag() {
        // Matches the literal tag used for logging in this class and its two dialog listeners.
        return "RegisterValidProcessViewPresenter";
    }
}
