/*
 * Listener for the button on a frozen-account dialog that leads to unfreezing. On click it logs,
 * then opens the self-unfreeze link from the valid result in a web view when that link is
 * non-empty, and otherwise only logs that the link is missing. Either way it then finishes the
 * chain step with FREEZE_GO_UNFREEZE, so the flow ends the same whether or not a page opened.
 */
package com.jalrovik.loginvalid;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.jalrovik.chain.ChainCallback;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.jalrovik.misc.AppHelper;
import com.platform.account.acwebview.api.WebViewLauncher;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidResult;

/**
 * 冻结，前往解冻页
 */
public final class FreezeUnfreezeClickListener implements DialogInterface.OnClickListener {

    public final LoginRegisterValidResult validResult;
    public final Context context;
    public final ILoginRegisterStartParam startParam;
    public final ChainCallback callback;

    public FreezeUnfreezeClickListener(ILoginRegisterStartParam startParam, LoginRegisterValidResult validResult, Context context, ChainCallback callback) {
        this.startParam = startParam;
        this.validResult = validResult;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ILoginRegisterStartParam startParam = this.startParam;
        AppHelper.logLoginInfo("LoginValidProcessViewPresenter", startParam, "doValidResult login Freeze go unFreeze");
        String selfUnfreezeLinkUrl = validResult.getSelfUnfreezeLinkUrl();
        // TextUtils.isEmpty treats both null and "" as empty, so a missing link never reaches the
        // web view launcher.
        if (!TextUtils.isEmpty(selfUnfreezeLinkUrl)) {
            WebViewLauncher.openUrl(context, selfUnfreezeLinkUrl, null);
        } else {
            AppHelper.logLoginDebug("LoginValidProcessViewPresenter", startParam, "doValidResult login Freeze go unFreeze url is empty");
        }
        callback.onStepFinished(LoginRegisterErrorConstants.FREEZE_GO_UNFREEZE);
    }
}
