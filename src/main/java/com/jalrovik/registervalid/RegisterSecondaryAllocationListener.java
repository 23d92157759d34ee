/*
 * Handles the login choice in the secondary allocation dialog shown during register validation. A
 * click clears the re-register flag on the process result, logs, and reports the click with code 1
 * and action login. It then hands over to the presenter's account status check, which shows a
 * freeze or auditing dialog or ends the step with success.
 */
package com.jalrovik.registervalid;

import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.jalrovik.chain.ChainCallback;
import com.jalrovik.cloud.util.CloudUtil;
import com.jalrovik.misc.AppHelper;
import com.jalrovik.logintrace.LoginRegisterTrace;
import com.jalrovik.account.viewmodel.LoginRegisterViewModel;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.component.bean.LoginRegisterProcessResult;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidResult;

/**
 * 二次分配流程弹框确认监听
 *
 */
public final class RegisterSecondaryAllocationListener implements DialogInterface.OnClickListener {
    public final String sourceTag;
    /**
     * Stored but not read in onClick; the status check is reached through the static method
     * instead.
     */
    public final RegisterValidProcessPresenter presenter;
    public final ILoginRegisterStartParam startParam;
    public final LoginRegisterValidResult validResult;
    public final Fragment fragment;
    public final LoginRegisterViewModel viewModel;
    public final LoginRegisterProcessResult processResult;
    public final ChainCallback callback;

    public RegisterSecondaryAllocationListener(
            @NonNull RegisterValidProcessPresenter presenter,
            @NonNull LoginRegisterProcessResult processResult,
            @NonNull ILoginRegisterStartParam startParam,
            @NonNull String sourceTag,
            @NonNull Fragment fragment,
            @NonNull LoginRegisterViewModel viewModel,
            @NonNull LoginRegisterValidResult validResult,
            @NonNull ChainCallback callback
    ) {
        this.presenter = presenter;
        this.processResult = processResult;
        this.startParam = startParam;
        this.sourceTag = sourceTag;
        this.fragment = fragment;
        this.viewModel = viewModel;
        this.validResult = validResult;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cleared before the status check, so the process data no longer asks for a re-register
        // whatever the check then decides.
        processResult.getValidProcessData().setReRegister(false);
        AppHelper.logLoginInfo("RegisterValidProcessViewPresenter", startParam, "doValidResult SecondaryAllocation login");
        LoginRegisterTrace.reportChainEvent(
                startParam,
                CloudUtil.logExistDialogClick(startParam.getLoginRegisterTypeId(), startParam.validateType(), "1", sourceTag, "login")
        );
        // The clicked index is ignored; any click on this listener leads to the same check, which
        // needs the fragment to still have a context.
        RegisterValidProcessPresenter.handleAccountStatus(fragment, viewModel, validResult, callback);
    }
}
