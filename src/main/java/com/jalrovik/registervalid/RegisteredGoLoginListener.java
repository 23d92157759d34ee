/*
 * Handles the go-to-login button of the already-registered dialog in register validation. A click
 * logs, then reports the click with code 0 and action login. It then runs the presenter's account
 * status check on the stored validation result, which shows a freeze or auditing dialog or ends
 * the step with success.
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
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidResult;

/**
 * 已注册，前往登录流程处理，继续走登录
 *
 */
public final class RegisteredGoLoginListener implements DialogInterface.OnClickListener {
    /**
     * Stored but not read; onClick calls the static check directly.
     */
    public final RegisterValidProcessPresenter presenter;
    public final ILoginRegisterStartParam startParam;
    public final String sourceTag;
    public final Fragment fragment;
    public final LoginRegisterViewModel viewModel;
    public final LoginRegisterValidResult validResult;
    public final ChainCallback callback;

    public RegisteredGoLoginListener(
            @NonNull RegisterValidProcessPresenter presenter,
            @NonNull ILoginRegisterStartParam startParam,
            @NonNull String sourceTag,
            @NonNull Fragment fragment,
            @NonNull LoginRegisterViewModel viewModel,
            @NonNull LoginRegisterValidResult validResult,
            @NonNull ChainCallback callback
    ) {
        this.presenter = presenter;
        this.startParam = startParam;
        this.sourceTag = sourceTag;
        this.fragment = fragment;
        this.viewModel = viewModel;
        this.validResult = validResult;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Unlike the allocation listener, no process data is changed before the check.
        AppHelper.logLoginInfo("RegisterValidProcessViewPresenter", startParam, "doValidResult Registered go login");
        LoginRegisterTrace.reportChainEvent(
                startParam,
                CloudUtil.logExistDialogClick(startParam.getLoginRegisterTypeId(), startParam.validateType(), "0", sourceTag, "login")
        );
        // The clicked index is not used; the stored fragment must still have a context, or the
        // check returns without reaching the callback.
        RegisterValidProcessPresenter.handleAccountStatus(fragment, viewModel, validResult, callback);
    }
}
