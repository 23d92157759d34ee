/*
 * Static helpers build trace maps for the login and register chain and send them through
 * TraceManager. The chain methods copy the caller's map and add a trigger_id from the start
 * parameter's single process id. They then pick the start parameter's source info or a default
 * one. The click and start-error methods join config ids and valid types into strings before
 * reporting, and each join helper puts a semicolon after every item.
 */
package com.jalrovik.logintrace;

import android.util.Log;

import com.jalrovik.common.AuthCallbackHelper;
import com.jalrovik.log.AccountLogUtil;
import com.jalrovik.session.AccountSession;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.cloud.util.CloudUtil;
import com.jalrovik.log.Logger2;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LoginRegisterTrace {
    /**
     * 上报登录注册链路异常
     *
     * @param startParam 启动参数
     * @param e          异常
     * @param traceMap   额外信息
     */
    public static void reportChainException(ILoginRegisterStartParam startParam, Exception e, Map<String, String> traceMap) {
        // traceMap must not be null; it is copied, so the caller's map is left unchanged.
        Map<String, String> params = new HashMap<>(traceMap);
        params.put("trigger_id", String.valueOf(startParam.getSingleProcessId()));
        // Only a null source info selects the default; unlike reportChainEvent, the login extras
        // are not checked here.
        TraceManager.Holder.INSTANCE.reportEvent(startParam.getSourceInfo() == null
                ? AccountSession.getDefaultSourceInfo() : startParam.getSourceInfo().getSourceInfo(), e, params);
    }

    /**
     * 登录注册操作埋点
     *
     * @param startParam 启动参数
     * @param traceMap   埋点内容
     */
    public static void reportChainEvent(ILoginRegisterStartParam startParam, Map<String, String> traceMap) {
        Map<String, String> params = new HashMap<>(traceMap);
        params.put("trigger_id", String.valueOf(startParam.getSingleProcessId()));
        // Falls back when the source info, its login extra or that extra's source extra is null.
        if ((startParam.getSourceInfo() == null) || (startParam.getSourceInfo().getLoginExtra() == null)
                || (startParam.getSourceInfo().getLoginExtra().getSourceExtra() == null)) {
            Logger2.warn("AcLoginRegisterCommonTrace", "chainEventUpload but startParam.getSourceInfo() = " + startParam.getSourceInfo());
            // Attaches the current call stack so the event shows which caller sent incomplete
            // source info; the Throwable only captures the stack and is never thrown.
            params.put("stack_msg", Log.getStackTraceString(new Throwable()));
            TraceManager.Holder.INSTANCE.reportEvent(AccountSession.getDefaultSourceInfo(), null, params);
            return;
        }
        TraceManager.Holder.INSTANCE.reportEvent(startParam.getSourceInfo().getSourceInfo(), null, params);
    }

    public static void traceSendValidCodeClick(AcSourceInfo sourceInfo, LoginRegisterTypeConfig mainConfig,
                                               List<LoginRegisterTypeConfig> otherConfigList,
                                               String validCodeType, boolean isSuccess, String errorMsg) {
        // With no main config nothing is reported; only a warning is logged.
        if (null == mainConfig) {
            Logger2.warn("AcLoginRegisterCommonTrace", "clickSendValidCodeBtn mainConfig is null");
            return;
        }
        String mainConfigId = mainConfig.getId();
        String mainConfigValidTypes = joinValidTypes(mainConfig);
        String otherConfigIds = joinConfigIds(otherConfigList);
        AccountLogUtil.info("AcLoginRegisterCommonTrace", "clickSendValidCodeBtn "
                + mainConfig.getId() + ", validCodeType:" + validCodeType
                + ", isSuccess:" + isSuccess + ", errorMsg:" + errorMsg);
        TraceManager traceManager = TraceManager.Holder.INSTANCE;
        String result = resultName(isSuccess);
        HashMap params = AuthCallbackHelper.newMapWithEntries(
                "log_tag", "account_login_register",
                9,
                "event_id", "receive_code");
        params.put("type", "click");
        params.put("main_type", mainConfigId);
        params.put("verify_type", mainConfigValidTypes);
        params.put("other_type", otherConfigIds);
        params.put("validcode_type", validCodeType);
        params.put("result_id", result);
        params.put("error_msg", errorMsg);
        // validCodeType and errorMsg go into the map as given, including null, before it is
        // wrapped read-only and reported.
        traceManager.reportEvent(sourceInfo, null, Collections.unmodifiableMap(params));
    }

    public static String loginOrRegister(boolean isLogin) {
        return isLogin ? "login" : "register";
    }

    public static String resultName(boolean success) {
        return success ? "success" : "fail";
    }

    /**
     * 将其他登录方式 id，拼接成字符串
     */
    public static String joinConfigIds(List<LoginRegisterTypeConfig> otherConfigList) {
        // Example: configs with ids "a" and "b" give "a;b;"; a null or empty list gives "".
        StringBuilder configIds = new StringBuilder();
        if (null != otherConfigList) {
            for (LoginRegisterTypeConfig typeConfig : otherConfigList) {
                configIds.append(typeConfig.getId()).append(";");
            }
        }
        return configIds.toString();
    }

    /**
     * 将验证方式的各项数据，拼接成字符串
     *
     * @param config 登录方式配置
     */
    public static String joinValidTypes(LoginRegisterTypeConfig config) {
        // A null config gives "" after a warning, so callers always get a string to put in the
        // map.
        if (null == config) {
            Logger2.warn("AcLoginRegisterCommonTrace", "getValidTypes error: config is null");
            return "";
        }
        StringBuilder types = new StringBuilder();
        List<String> typeList = config.getValidTypes();
        if (null != typeList) {
            for (String item : typeList) {
                // Example: valid types "x" and "y" give "x;y;"; a null type list gives "".
                types.append(item).append(";");
            }
        }
        return types.toString();
    }

    /**
     * 登录/注册，责任链启动 失败原因
     *
     * @param sourceInfo     数据传递
     * @param mainTypeConfig 主要登录方式配置
     * @param otherConfigs   其他登录方式配置列表
     * @param errorMsg       错误信息
     */
    public static void traceChainStartError(AcSourceInfo sourceInfo, LoginRegisterTypeConfig mainTypeConfig,
                                            List<LoginRegisterTypeConfig> otherConfigs, String errorMsg) {
        // A null main config only logs at info level and reports no event, unlike
        // traceNewRegisterClick.
        if (null == mainTypeConfig) {
            AccountLogUtil.info("AcLoginRegisterCommonTrace", "loginRegisterChainStartError  mainConfig == null");
            return;
        }
        final String loginRegisterTypeId = mainTypeConfig.getId();
        final String validTypes = joinValidTypes(mainTypeConfig);
        final String otherConfigIds = joinConfigIds(otherConfigs);
        AccountLogUtil.info("AcLoginRegisterCommonTrace", "loginRegisterChainStartError loginRegisterTypeId:"
                + mainTypeConfig.getId() + ", validTypes:" + validTypes + ", errorMsg:" + errorMsg);
        TraceManager.Holder.INSTANCE
                .reportEvent(sourceInfo, null,
                        CloudUtil.logChainStartError(loginRegisterTypeId, validTypes, otherConfigIds, errorMsg));
    }

    /**
     * 点击新注册按钮时上报
     */
    public static void traceNewRegisterClick(AcSourceInfo sourceInfo, LoginRegisterTypeConfig registerTypeConfig,
                                             List<LoginRegisterTypeConfig> otherRegisterTypeConfig) {
        if (null == registerTypeConfig) {
            Logger2.warn("AcLoginRegisterCommonTrace", "newRegisterBtn mainType == null");
            // A null register config still reports the click, with empty ids, result "fail" and
            // the reason as the error message.
            TraceManager.Holder.INSTANCE
                    .reportEvent(sourceInfo, null,
                            CloudUtil.logNewRegisterClick("", "", "",
                                    "fail", "newRegisterBtn mainType == null"));
            return;
        }
        final String registerTypeId = registerTypeConfig.getId();
        final String validTypes = joinValidTypes(registerTypeConfig);
        final String otherRegisterTypeIds = joinConfigIds(otherRegisterTypeConfig);
        // A non-null config always reports result "success" with an empty error message.
        TraceManager.Holder.INSTANCE
                .reportEvent(sourceInfo, null,
                        CloudUtil.logNewRegisterClick(registerTypeId, validTypes, otherRegisterTypeIds,
                                resultName(true), ""));
    }
}
