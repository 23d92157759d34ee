/*
 * Implements two logout steps selected by mode: mode 0 logs the account out locally, passing on
 * the clear-data flag, and any other mode reports the logout entry conditions and classifies the
 * account by token validity and find-phone switch. The entry-check mode always returns a result
 * with needNext true; mode 0 does so only when clearing succeeds, so a failed clear stops later
 * default-skipping steps. Step name and skip trace event follow the same mode split, so one mode
 * value decides the name, the skip event and the work.
 */
package com.jalrovik.logout;

import com.jalrovik.account.util.AccountUtils;
import com.jalrovik.base.BaseHelper;
import com.jalrovik.common.TraceMaps;
import com.jalrovik.compat.MiscCompatUtils;
import com.jalrovik.log.Logger2;
import com.jalrovik.feedback.support.SdkUtils;
import com.jalrovik.session.LogoutContext;
import com.jalrovik.step.LogoutStepBase;
import com.jalrovik.trace2.TraceManager;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.external.business.findphone.data.FindPhoneSwitchStatusBean;
import com.platform.account.sign.logout.data.AcLogoutStepResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import com.platform.account.base.constant.CodeConstant;

/**
 * 清除数据step
 */
public final class ClearDataStep extends LogoutStepBase {

    /**
     * Fixed at construction; 0 selects the clear-data step, every other value the entry-check step
     * named "invalid".
     */
    public final int mode;

    public ClearDataStep(int mode) {
        super(0);
        this.mode = mode;
    }

    @Override
    public final String getStepName() {
        switch (mode) {
            case 0:
                return "clearData";
            default:
                return "invalid";
        }
    }

    @Override
    public final AcLogoutStepResult skipStep(LogoutContext logoutContext, AcSourceInfo sourceInfo, AcLogoutStepResult preStepResult) {
        // The skip event differs by mode but both use code -322076.
        switch (mode) {
            case 0:
                TraceManager.InstanceHolder.INSTANCE.reportEvent(sourceInfo, null, BaseHelper.buildClearDataStepLog("fail", String.valueOf(-322076), "skip", ""));
                break;
            default:
                TraceManager.InstanceHolder.INSTANCE.reportEvent(sourceInfo, null, BaseHelper.buildInvalidStepLog("fail", String.valueOf(-322076), "skip"));
                break;
        }

        // Skipping leaves the previous result unchanged for the next step.
        return preStepResult;
    }

    @Override
    public final AcLogoutStepResult performStep(LogoutContext logoutContext, AcLogoutStepResult preStepResult) {
        AcLogoutStepResult result;
        FindPhoneSwitchStatusBean bean;

        switch (mode) {
            case 0:
                Logger2.info("f", "clearData");
                AcSourceInfo acSourceInfo = logoutContext.sourceInfo;
                String needClear = MiscCompatUtils.appendBoolean(new StringBuilder(), logoutContext.clearData, "");
                HashMap clearMap = TraceMaps.newMap("log_tag", "account_exist", 4, "event_id", "clear_data");
                clearMap.put("type", "network");
                clearMap.put("need_clear", needClear);
                TraceManager.InstanceHolder.INSTANCE.reportEvent(acSourceInfo, null, Collections.unmodifiableMap(clearMap));
                // The context's clearData flag is passed on with the source info; the returned
                // boolean becomes needNext and picks the code, -322071 on success and -322072 on
                // failure.
                boolean clearRes = SdkUtils.logoutAndClearAccount(logoutContext.sourceInfo, logoutContext.clearData, "logout");
                result = new AcLogoutStepResult(clearRes, false,
                        clearRes ? -322071 : -322072, "clear data");
                TraceManager.InstanceHolder.INSTANCE.reportEvent(logoutContext.sourceInfo, null, BaseHelper.buildClearDataStepLog(result.isNeedNext() ? "success" : "fail", String.valueOf(result.getCode()), result.getMsg(), String.valueOf(logoutContext.clearData)));
                break;
            default:
                bean = logoutContext.findPhoneStatus;
                String text = AccountUtils.switchStatusText(bean);
                String freePdStr = MiscCompatUtils.appendBoolean(new StringBuilder(), logoutContext.freePwd, "");
                // acct_valid records the negation of isTokenInvalid as text.
                String lowerCase = MiscCompatUtils.appendBoolean(new StringBuilder(), !LogoutContext.isTokenInvalid(), "");
                String clearDataStr = MiscCompatUtils.appendBoolean(new StringBuilder(), logoutContext.clearData, "");
                String fromId = logoutContext.fromId;
                HashMap entranceMap = TraceMaps.newMap("log_tag", "account_exist", 8, "event_id", "exit_entrance");
                entranceMap.put("type", "view");
                entranceMap.put("free_pd", freePdStr);
                entranceMap.put("find_phone", text);
                entranceMap.put("acct_valid", lowerCase);
                entranceMap.put("clear_data", clearDataStr);
                entranceMap.put("from_id", fromId);
                Map map = Collections.unmodifiableMap(entranceMap);
                // The unmodifiable entry map is copied so external_check can be added before
                // reporting.
                HashMap checkMap = new HashMap<>(map);
                checkMap.put("external_check", "TRUE");
                Map reportMap = Collections.unmodifiableMap(checkMap);
                TraceManager.InstanceHolder.INSTANCE.reportEvent(logoutContext.sourceInfo, null, reportMap);
                // A valid token gives -322017; an invalid one is classed by find-phone status:
                // really open uses LOGOUT_TOKEN_INVALID_AND_CLOSE_FIND_PHONE, really closed
                // -322018, and a null status or one neither open nor closed -322043. Every branch
                // continues the flow.
                if(!LogoutContext.isTokenInvalid()) {
                    result = new AcLogoutStepResult(true, false, -322017, "account valid,continue next step");
                }
                else if (bean != null && bean.isSwitchRealOpen()) {
                    Logger2.info("f", "account is token invalid and open find phone");
                    result = new AcLogoutStepResult(true, false, CodeConstant.LogoutCode.LOGOUT_TOKEN_INVALID_AND_CLOSE_FIND_PHONE, "account invalid  and find phone is open,continue next step");
                }
                else if (bean != null && bean.isSwitchRealClose()) {
                    Logger2.info("f", "account is token invalid and close find phone");
                    result = new AcLogoutStepResult(true, false, -322018, "account invalid and find phone is close,continue next step");
                }
                else {
                    Logger2.info("f", "account is token invalid and unknow find phone");
                    result = new AcLogoutStepResult(true, false, -322043, "account invalid  and find phone is unknow,continue next step");
                }
                // The end event uses the entry-check step log, matching the name this mode
                // returns.
                TraceManager.InstanceHolder.INSTANCE.reportEvent(logoutContext.sourceInfo, null, BaseHelper.buildInvalidStepLog(result.isNeedNext() ? "success" : "fail", String.valueOf(result.getCode()), result.getMsg()));
        }
        return result;
    }
}
