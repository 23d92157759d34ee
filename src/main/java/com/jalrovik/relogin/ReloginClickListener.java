package com.jalrovik.relogin;

import android.view.View;
import android.widget.Button;

import com.jalrovik.log.Logger2;
import com.jalrovik.trace2.TraceManager;
import com.platform.account.sign.invalid.AcLoginTokenInvalidActivity;
import com.platform.account.signin.entity.AcLoginExtra;
import com.platform.account.support.newnet.bean.TokenStatusBean;

import java.util.Collections;
import java.util.HashMap;

/**
 * The positive button of the token-invalid dialog. Its text follows the cause: logout for a self
 * freeze or another login, retry for an unknown cause, and acknowledge for the rest. type 1 marks
 * the positive button in the click trace.
 */
public final class ReloginClickListener implements View.OnClickListener {
    public final AcLoginTokenInvalidActivity activity;
    public final Button button;
    public final int type;

    public ReloginClickListener(AcLoginTokenInvalidActivity activity, Button button, int type) {
        this.activity = activity;
        this.button = button;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        TokenStatusBean.Response tokenStatus = activity.tokenStatus;
        HashMap<String, String> map = new HashMap<>(4);
        map.put("log_tag", "account_login_register");
        map.put("event_id", "relogin_dialog_btn");
        map.put("type", "click");
        map.put("btn_index", String.valueOf(type));
        map.put("btn_text", button.getText().toString());
        TraceManager.Holder.INSTANCE.reportEvent(activity.getSourceInfo(), null, Collections.unmodifiableMap(map));
        switch (tokenStatus.expiredCauseCode) {
            case "VIA_SELF_FREEZE":
            case "OTHER_RELOGIN":
                Logger2.i("AcLoginTokenInvalidActivity", "onPositiveButtonClick logout");
                activity.jumpToLogout();
                break;
            case "VIA_UNKNOW":
                Logger2.i("AcLoginTokenInvalidActivity", "onPositiveButtonClick retry login");
                activity.jumpToLogin(new AcLoginExtra.TokenInvalidExtra(tokenStatus.boundMobile,
                        tokenStatus.boundEmail, tokenStatus.countryCallingCode));
                break;
            default:
                Logger2.i("AcLoginTokenInvalidActivity", "onPositiveButtonClick know");
                // A forced logout also opens the login page; the dismissed dialog closes this page.
                activity.reportExpiredCause();
                activity.dismissDialogs();
                break;
        }
    }
}
