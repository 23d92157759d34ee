/*
 * Runs one click action per page, picked by the actionType fixed at construction. Case 0 returns
 * from the scan-confirm page to scan login, case 1 starts binding a confirmed email on a
 * third-party bind confirm page, and any other value asks a third-party bind page to send an SMS
 * code. run() casts the stored fragment to the type its case expects, so a mismatched pair throws
 * ClassCastException when run() executes.
 */
package com.jalrovik.account.signin2;

import com.jalrovik.common.TraceMaps;
import android.text.TextUtils;

import com.jalrovik.av.TraceableFragment;
import com.jalrovik.log.Logger2;
import com.jalrovik.thirdauth.ThirdBindConfirmEmailFragment;
import com.jalrovik.thirdauth.ThirdBindFragment;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.uiutil.ActionClickListener;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeStartParam;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeType;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidateCodeContent;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;

import java.util.Collections;
import java.util.HashMap;

public final class ThirdBindConfirmTask extends ActionClickListener {

    /**
     * Only 0 and 1 have cases; every other value takes the default branch.
     */
    public final int actionType;

    public final TraceableFragment target;

    public ThirdBindConfirmTask(TraceableFragment traceableFragment, int actionType) {
        this.actionType = actionType;
        this.target = traceableFragment;
    }

    @Override
    public final void run() {
        int i = this.actionType;
        TraceableFragment fragment = this.target;
        switch (i) {
            case 0: {
                // Unlike cancel in SignInActionTask, return queues no background work for the qid;
                // it only traces confirm_return and goes back.
                ScanConfirmFragment scanConfirmFragment = (ScanConfirmFragment) fragment;
                AcSourceInfo sourceInfo = scanConfirmFragment.getSourceInfo();
                HashMap map = TraceMaps.newMap("log_tag", "account_login_register", 3, "event_id",
                        "confirm_return");
                map.put("type", "click");
                TraceManager.InstanceHolder.instance.trace(sourceInfo, null, Collections.unmodifiableMap(map));
                scanConfirmFragment.returnToScanLogin();
                return;
            }
            case 1: {
                ThirdBindConfirmEmailFragment confirmFragment = (ThirdBindConfirmEmailFragment) fragment;
                AcSourceInfo sourceInfo = confirmFragment.getSourceInfo();
                String thirdType = confirmFragment.thirdType;
                HashMap map = TraceMaps.newMap("log_tag", "account_login_register", 5, "event_id",
                        "third_bind_confirm_btn");
                map.put("type", "click");
                map.put("third_type", thirdType);
                map.put("bind_type", confirmFragment.bindType);
                TraceManager.InstanceHolder.instance.trace(sourceInfo, null, Collections.unmodifiableMap(map));
                Logger2.debug("AccountThirdBindConfirmEmailFragment", "bindAccount");
                // Both bindEmail and verifyCode must be non-empty. Otherwise the bind is skipped
                // with a warning, after the click has already been traced and logged.
                if (!TextUtils.isEmpty(confirmFragment.bindEmail)
                        && !TextUtils.isEmpty(confirmFragment.verifyCode)) {
                    LoginRegisterSourceInfo loginSourceInfo = confirmFragment.sharedViewModel.sourceInfo;
                    String validType = confirmFragment.validType;
                    SendValidCodeType validCodeType = confirmFragment.sendCodeType;
                    String bindType = confirmFragment.bindType;
                    // The SendValidCodeStartParam carries the page's send-code type along with the
                    // bind and valid types. The email becomes the account id and the verify code
                    // the validate content; no country calling code is set.
                    LoginRegisterStartParam loginRegisterStartParam = new SendValidCodeStartParam(
                            false, loginSourceInfo, bindType, validType, validCodeType);
                    loginRegisterStartParam.setAccountId(confirmFragment.bindEmail);
                    loginRegisterStartParam.setValidContent(
                            new LoginRegisterValidateCodeContent(confirmFragment.verifyCode));
                    // An empty checkExtendInfo only triggers a warning; the param still gets that
                    // value and the chain starts.
                    if (TextUtils.isEmpty(confirmFragment.checkExtendInfo)) {
                        Logger2.warn("AccountThirdBindConfirmEmailFragment",
                                "bindAccount CheckExtendInfo is empty");
                    }
                    loginRegisterStartParam.setCheckExtendInfo(confirmFragment.checkExtendInfo);
                    confirmFragment.bindChain.start(loginRegisterStartParam);
                    return;
                }
                Logger2.warn("AccountThirdBindConfirmEmailFragment",
                        "bindAccount fail: email or verifyCode is empty");
                return;
            }
            default: {
                ThirdBindFragment thirdBindFragment = (ThirdBindFragment) fragment;
                // Default branch: the bind page is asked to send a code of the SMS valid-code
                // type.
                thirdBindFragment.sendValidCode(SendValidCodeType.SMS.getValidCodeType());
                return;
            }
        }
    }
}
