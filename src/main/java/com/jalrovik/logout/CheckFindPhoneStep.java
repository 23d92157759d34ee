/*
 * Decides whether the find-phone switch must be turned off before logout, tries to turn it off
 * when needed, and passes the previous step's ticket, verification id and url on in its result. It
 * reads the switch status that InitStep stored on the LogoutContext. If the switch is reported
 * closed, or it is open under an ssoid other than the local user's, nothing is closed. Every other
 * case, including a null or unsuccessful status, calls FindPhoneManager.closeFindPhone. Every
 * result is built with true as its first argument, whatever the close call returned.
 */
package com.jalrovik.logout;

import android.text.TextUtils;

import com.jalrovik.base.BaseHelper;
import com.jalrovik.common.AuthCallbackHelper;
import com.jalrovik.session.LogoutContext;
import com.jalrovik.findphone3.FindPhoneManager;
import com.jalrovik.log.Logger2;
import com.jalrovik.accountservice.AccountServices;
import com.jalrovik.steps.BaseLogoutStep;
import com.jalrovik.trace2.TraceManager;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.external.business.findphone.data.AcCloseFindPhoneBean;
import com.platform.account.external.business.findphone.data.FindPhoneSwitchStatusBean;
import com.platform.account.sign.logout.data.AcLogoutVerifyStepResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CheckFindPhoneStep extends BaseLogoutStep<AcLogoutVerifyStepResult, AcLogoutVerifyStepResult> {

    /**
     * Only used to read the local database user's ssoid, which is compared with the ssoid in the
     * find-phone status.
     */
    public final AccountServices helper;
    /**
     * Whether this run tried to close find-phone; execute resets it and reports it in the final
     * step trace.
     */
    public boolean closeFindPhoneIs;
    // 查找设备状态
    public String findPhoneStatus;

    public CheckFindPhoneStep() {
        super(0);
        this.helper = new AccountServices();
    }

    @Override
    public String getStepName() {
        return "findphone";
    }

    @Override
    public AcLogoutVerifyStepResult onSkip(LogoutContext context, AcSourceInfo sourceInfo, AcLogoutVerifyStepResult previousResult) {
        String msg = "skip";
        TraceManager.Holder.INSTANCE.report(sourceInfo, null, BaseHelper.buildFindPhoneStepLog("fail", String.valueOf(-322076), msg, "", "", ""));
        return previousResult;
    }

    @Override
    public AcLogoutVerifyStepResult execute(LogoutContext context, AcLogoutVerifyStepResult previousResult) {
        AcLogoutVerifyStepResult logoutVerifyStepResult;
        Logger2.info("l", "checkFindPhoneNeedClose");
        // Both fields are reset first so values from an earlier run on this instance never reach
        // the final trace.
        this.closeFindPhoneIs = false;
        this.findPhoneStatus = "";
        // Filled by InitStep.execute; it may be null here, and a null status takes the close
        // branch below.
        FindPhoneSwitchStatusBean statusBean = context.findPhoneStatus;

        // The only branch that skips closing because of the status itself; the result keeps the
        // previous ticket, verification id and url.
        if (statusBean != null && statusBean.isSwitchRealClose()) {
            // 不需要关闭查找设备
            this.closeFindPhoneIs = false;
            this.findPhoneStatus = "查找未开启";
            TraceManager.Holder.INSTANCE.report(context.sourceInfo, null, BaseHelper.buildFindPhoneCheckLog("false", this.findPhoneStatus, ""));
            logoutVerifyStepResult = new AcLogoutVerifyStepResult(true, false, -322023, "find phone is closed",
                    previousResult.getTicket(), previousResult.getVerificationId(), previousResult.getUrl());
        } else {
            boolean quitAccountDirectly = false;
            // The ssoid check only runs for a successful status; an unsuccessful one falls through
            // to the close attempt.
            if (statusBean != null && statusBean.isSuccess()) {
                String ssoid = statusBean.getSsoid();
                // The comparison ignores case, and a null status ssoid never triggers a direct
                // quit.
                if (statusBean.isSwitchRealOpen() && ssoid != null && !ssoid.equalsIgnoreCase(this.helper.coreProvider.getDbUserInfo().ssoid)) {
                    quitAccountDirectly = true;
                }
                AuthCallbackHelper.logWithBoolean("checkFindPhoneNeedClose quitAccountDirectly=", "l", quitAccountDirectly);
            }
            if (quitAccountDirectly) {
                this.closeFindPhoneIs = false;
                this.findPhoneStatus = "ssoid不一致";
                TraceManager.Holder.INSTANCE.report(context.sourceInfo, null, BaseHelper.buildFindPhoneCheckLog("false", this.findPhoneStatus, ""));
                logoutVerifyStepResult = new AcLogoutVerifyStepResult(true, false, -322023, "find phone is open and ssoid not equals",
                        previousResult.getTicket(), previousResult.getVerificationId(), previousResult.getUrl());
            } else {
                // 查找设备是开启的，需要关闭查找设备
                this.closeFindPhoneIs = true;
                this.findPhoneStatus = "查找开启";
                Logger2.info("l", "closeFindPhone");
                // The ticket from the previous verify step travels in the close request's
                // description.
                String desc = "【accountValidateType=1】" + previousResult.getTicket();
                TraceManager.Holder.INSTANCE.report(context.sourceInfo, null, BaseHelper.buildFindPhoneCheckLog("true", this.findPhoneStatus, "type1"));
                AcCloseFindPhoneBean response = FindPhoneManager.getInstance().closeFindPhone(desc, "", context.sourceInfo);
                AcSourceInfo acSourceInfo = context.sourceInfo;
                String resultId = response.isSuccess() ? "success" : "fail";
                String errorCode = "" + response.getCode();
                String msg4 = response.getMsg();
                // A null message is replaced only for the trace map; the results below still use
                // response.getMsg() directly.
                if (msg4 == null) {
                    msg4 = "";
                }
                HashMap logMap = AuthCallbackHelper.newLogMap("log_tag", "account_exist", 6, "event_id", "find_phone_result");
                logMap.put("type", "background");
                logMap.put("result_id", resultId);
                logMap.put("error_code", errorCode);
                logMap.put("error_msg", msg4);
                TraceManager.Holder.INSTANCE.report(acSourceInfo, null, Collections.unmodifiableMap(logMap));
                // Three outcomes: success gives code -322024, code -3 keeps -3 with an ssoid note
                // added to the message, and any other failure keeps the response code and message.
                if (response.isSuccess()) {
                    logoutVerifyStepResult = new AcLogoutVerifyStepResult(true, false, -322024, "close find phone success",
                            previousResult.getTicket(), previousResult.getVerificationId(), previousResult.getUrl());
                } else if (response.getCode() == -3) {
                    // 不成功，因为ssoid不一致
                    logoutVerifyStepResult = new AcLogoutVerifyStepResult(true, false, -3, response.getMsg() + "_find phone is open and ssoid not equals",
                            previousResult.getTicket(), previousResult.getVerificationId(), previousResult.getUrl());
                } else {
                    // 其他异常 不影响  退出帐号的逻辑
                    String msg5 = response.getMsg();
                    // Pulls a signed number out of the message, for example "err subErrCode:-17
                    // retry" yields "-17".
                    Matcher matcher = Pattern.compile("subErrCode:(-?\\d+)").matcher(msg5 == null ? "" : msg5);
                    String group = matcher.find() ? matcher.group(1) : "";
                    // With no subErrCode match the whole message is used, so subErrorCode may end
                    // up null when the message is null.
                    if (TextUtils.isEmpty(group)) {
                        group = msg5;
                    }
                    // Left on the shared context so later steps can read the close failure's
                    // sub-code.
                    context.subErrorCode = group;
                    logoutVerifyStepResult = new AcLogoutVerifyStepResult(true, false, response.getCode(), response.getMsg(),
                            previousResult.getTicket(), previousResult.getVerificationId(), previousResult.getUrl());
                }
            }
        }
        AcSourceInfo traceSourceInfo = context.sourceInfo;
        // All results in this method are built with true as their first argument.
        String statusCode = logoutVerifyStepResult.isNeedNext() ? "success" : "fail";
        String resultCode = String.valueOf(logoutVerifyStepResult.getCode());
        String resultMsg = logoutVerifyStepResult.getMsg();
        String closeFindPhoneIs = String.valueOf(this.closeFindPhoneIs);
        String status = this.findPhoneStatus;
        if (status == null) {
            status = "";
        }
        TraceManager.Holder.INSTANCE.report(traceSourceInfo, null, BaseHelper.buildFindPhoneStepLog(statusCode, resultCode, resultMsg, closeFindPhoneIs, status, "【accountValidateType=1】"));
        return logoutVerifyStepResult;
    }
}
