/*
 * Loads the login or register type configuration and keeps it usable on this device.
 * loadLoginConfig lets every registered local config add request parameters, fetches the remote
 * config, and checks the main type in a fixed sequence: request success, a non-null main type,
 * local support, main capability, then supported validation types. The first failure uploads a
 * trace with its reason and falls back to a default built from the subclass's local JSON. On
 * success, the title text is set locally and the secondary types are filtered down to those this
 * device can show. Subclasses supply the tag, the local support lookups and the default JSON.
 */
package com.platform.account.sign.config.repository;

import android.app.Application;
import android.content.Context;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.sign.LoginRegisterCoreTrace;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.config.bean.GetLoginRegisterConfigData;
import com.platform.account.sign.config.bean.GetLoginRegisterConfigResult;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LocalSupportValidTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterTitleInfo;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.sign.config.bean.RemoteLoginRegisterTypeConfig;
import com.platform.account.support.trace.AcTraceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class LoginRegisterBaseConfigRepo implements ILoginRegisterConfigRepo {


    /**
     * getTag runs here, during the base constructor and before subclass fields are set. A subclass
     * must therefore return a value that does not depend on its own instance fields.
     */
    private final String TAG = getTag();

    /**
     * Returns null when the subclass JSON does not parse, and loadLoginConfig then passes that
     * null on to its caller.
     */
    private GetLoginRegisterConfigData getLocalDefaultLoginConfig(Application application,
                                                                  Map<String, Object> requestParam,
                                                                  LoginRegisterSourceInfo source) {
        String defaultLoginConfigJson = getLocalDefaultConfigJson(requestParam, source);
        GetLoginRegisterConfigData getLoginRegisterConfigData =
                JsonUtil.stringToClass(defaultLoginConfigJson, GetLoginRegisterConfigData.class);
        if (getLoginRegisterConfigData == null) {
            AccountLogUtil.e(TAG, "getLocalDefaultLoginConfig JsonUtil.stringToClass null");
            AcTraceManager.getInstance().upload(source.getSourceInfo(),
                    LoginRegisterCoreTrace.defaultConfigError());
            return null;
        }
        // A fresh title info is built because the default JSON carries no title. It holds only
        // local text resources and no logo URLs.
        LoginRegisterTitleInfo loginTitleInfo = new LoginRegisterTitleInfo();
        setLocalTitleDescText(loginTitleInfo);
        getLoginRegisterConfigData.setLoginTitleInfo(loginTitleInfo);

        // The default types are only filled, not checked for local support, main or second
        // capability, or valid types.
        LoginRegisterTypeConfig loginRegisterTypeConfig = getLoginRegisterConfigData.getMainLoginTypeConfig();
        fillLoginTypeConfig(application, loginRegisterTypeConfig);
        getLoginRegisterConfigData.setMainLoginTypeConfig(loginRegisterTypeConfig);

        List<LoginRegisterTypeConfig> secondLoginTypeConfigs = getLoginRegisterConfigData.getSecondLoginTypeConfigs();

        for (LoginRegisterTypeConfig loginTypeConfig : secondLoginTypeConfigs) {
            fillLoginTypeConfig(application, loginTypeConfig);
        }
        getLoginRegisterConfigData.setSecondLoginTypeConfigs(secondLoginTypeConfigs);
        return getLoginRegisterConfigData;
    }

    /**
     * Returns true without checking when the local config opts out, and clears the server's valid
     * types in that case. Otherwise at least one server type must match a locally supported type.
     * Example: server [password, verificationCode] with local [verificationCode] gives one match,
     * so the result is true.
     */
    private boolean isValidTypesSupport(LoginRegisterTypeConfig loginTypeConfig) {
        LocalSupportValidTypeConfig localSupportValidTypeConfig = loginTypeConfig.getLocalSupportValidTypeConfig();
        if(!localSupportValidTypeConfig.isCheckLocalValidType()) {
            loginTypeConfig.setLoginValidTypes(new ArrayList<String>());
            return true;
        }
        List<String> serverValidTypes = loginTypeConfig.getValidTypes();
        // An empty server list counts as unsupported when checking is on, which sends the main
        // type to the fallback.
        if (serverValidTypes == null || serverValidTypes.isEmpty()) {
            AccountLogUtil.e(TAG, "isValidTypesSupport serverValidTypes is null or empty serverValidTypes:" + serverValidTypes);
            return false;
        }
        String[] supportValidTypes = localSupportValidTypeConfig.getSupportValidTypes();
        // Counts every match, but only zero versus non-zero affects the result.
        int supportSize = 0;
        for (String serverValidType : serverValidTypes) {
            for (String s : supportValidTypes) {
                if (s.equals(serverValidType)) {
                    supportSize++;
                }
            }
        }
        if (supportSize == 0) {
            AccountLogUtil.e(TAG, "isValidTypesSupport supportSize == 0 validTypes:" + serverValidTypes);
            return false;
        }
        return true;
    }

    /**
     * Keeps at most the first two valid types. For example, [a, b, c] becomes [a, b], and a list
     * of two or fewer stays unchanged.
     */
    protected void fillLoginTypeConfig(Application application, LoginRegisterTypeConfig loginTypeConfig) {
        List<String> validTypes = loginTypeConfig.getValidTypes();
        if (validTypes.size() > 2) {
            ArrayList<String> newValidTypes = new ArrayList<>();
            newValidTypes.add(validTypes.get(0));
            newValidTypes.add(validTypes.get(1));
            loginTypeConfig.setLoginValidTypes(newValidTypes);
        }

        // An id with no local config is logged and left without one. The support checks that come
        // later then decide its fate.
        ILoginRegisterLocalConfig localSupportTypeConfig = getLocalSupport(loginTypeConfig.getId());
        if (localSupportTypeConfig == null) {
            AccountLogUtil.e(TAG, "fillLoginTypeConfig localSupportTypeConfig == null, "
                    + "loginTypeConfig:" + loginTypeConfig.getId());
            return;
        }
        loginTypeConfig.setLocalConfig(localSupportTypeConfig);
    }

    @Override
    public GetLoginRegisterConfigData loadLoginConfig(Application application,
                                                      LoginRegisterSourceInfo source) {
        // The third-app key is seeded with an empty list before the local configs run, so the
        // request always carries it.
        Map<String, Object> requestParam = new HashMap<String, Object>();
        requestParam.put(RemoteLoginRegisterTypeConfig.KEY_AVAILABLE_THIRDAPPS, new ArrayList<String>());

        HashMap<String, ILoginRegisterLocalConfig> mainLoginRegisterSupportMap = getLocalSupportLoginRegisterTypes();
        // Every registered local config gets a turn, in registration order, to add parameters to
        // the shared map.
        for (Map.Entry<String, ILoginRegisterLocalConfig> entry : mainLoginRegisterSupportMap.entrySet()) {
            ILoginRegisterLocalConfig loginRegisterTypeConfig = entry.getValue();
            loginRegisterTypeConfig.fillRequestParam(application, source, requestParam);
        }

        // Only the network call is timed, and the cost is sent with every trace below.
        long requestConfigStartTime = System.currentTimeMillis();
        GetLoginRegisterConfigResult getLoginConfigResult = LoginRegisterConfigNetSource.
                getLoginRegisterConfig(isLogin(), requestParam, source.getSourceInfo());
        long requestCostTime = System.currentTimeMillis() - requestConfigStartTime;
        AccountLogUtil.i(TAG, "requestCostTime = " + requestCostTime);

        LoginRegisterChainError loginRegisterChainError = getLoginConfigResult.getLoginRegisterChainError();
        // A failed or timed-out request is traced with the server code and inner message, then
        // replaced by the local default.
        if (!loginRegisterChainError.isSuccess()) {
            AccountLogUtil.e(TAG, "loadLoginConfig getLoginConfigResult is null, or timeout ");
            AcTraceManager.getInstance().upload(source.getSourceInfo(),
                    LoginRegisterCoreTrace.loadConfigResult("fail", "false",
                            "request_fail", String.valueOf(loginRegisterChainError.getServerErrorCode()),
                            loginRegisterChainError.getInnerErrorMsg(),
                            String.valueOf(requestCostTime)));
            return getLocalDefaultLoginConfig(application, requestParam, source);
        }
        GetLoginRegisterConfigData data = getLoginConfigResult.getGetLoginRegisterConfigData();
        if (data.getMainLoginTypeConfig() == null) {
            AccountLogUtil.e(TAG, "loadLoginConfig getLoginConfigResult.getMainLoginTypeConfig() is null");
            AcTraceManager.getInstance().upload(source.getSourceInfo(),
                    LoginRegisterCoreTrace.loadConfigResult("fail", "false",
                            "main_null", "", "",
                            String.valueOf(requestCostTime)));
            return getLocalDefaultLoginConfig(application, requestParam, source);
        }
        LoginRegisterTypeConfig mainLoginRegisterTypeConfig = data.getMainLoginTypeConfig();
        // Filling happens before the checks, so the valid types are already trimmed and the local
        // config attached when they run.
        fillLoginTypeConfig(application, mainLoginRegisterTypeConfig);
        if (!isLocalSupport(application, mainLoginRegisterTypeConfig.getId())) {
            AccountLogUtil.e(TAG, "loadLoginConfig mainLoginRegisterTypeConfig not support "
                    + mainLoginRegisterTypeConfig.getId());
            AcTraceManager.getInstance().upload(source.getSourceInfo(),
                    LoginRegisterCoreTrace.loadConfigResult("fail", "false",
                            "main_local_not_support", "", "",
                            String.valueOf(requestCostTime)));
            return getLocalDefaultLoginConfig(application, requestParam, source);
        }
        if (!mainLoginRegisterTypeConfig.isSupportMain()) {
            AccountLogUtil.e(TAG, "loadLoginConfig mainLoginRegisterTypeConfig.isSupportMain not support "
                    + mainLoginRegisterTypeConfig.getId());
            AcTraceManager.getInstance().upload(source.getSourceInfo(),
                    LoginRegisterCoreTrace.loadConfigResult("fail", "false",
                            "main_supportmain_false", "", "",
                            String.valueOf(requestCostTime)));
            return getLocalDefaultLoginConfig(application, requestParam, source);
        }
        if (!isValidTypesSupport(mainLoginRegisterTypeConfig)) {
            AccountLogUtil.e(TAG, "loadLoginConfig mainLoginRegisterTypeConfig ValidTypes not support "
                    + mainLoginRegisterTypeConfig.getValidTypes());
            AcTraceManager.getInstance().upload(source.getSourceInfo(),
                    LoginRegisterCoreTrace.loadConfigResult("fail", "false",
                            "main_validate_not_support", "", "",
                            String.valueOf(requestCostTime)));
            return getLocalDefaultLoginConfig(application, requestParam, source);
        }

        // The success trace goes up before the secondary types are filtered, so dropped secondary
        // types do not change it.
        AcTraceManager.getInstance().upload(source.getSourceInfo(),
                LoginRegisterCoreTrace.loadConfigResult("success", "false",
                        "", "", "",
                        String.valueOf(requestCostTime)));

        // The server supplies the logo URLs, and the text resources, which are transient, are
        // always set here.
        setLocalTitleDescText(getLoginConfigResult.getGetLoginRegisterConfigData().getLoginTitleInfo());

        List<LoginRegisterTypeConfig> secondLoginRegisterTypeConfigs = getLoginConfigResult.getGetLoginRegisterConfigData().getSecondLoginTypeConfigs();
        List<LoginRegisterTypeConfig> secondLoginTypeConfigs = new ArrayList<>();
        // Each secondary type is kept only if it is supported locally, its validation types pass,
        // and it allows second position. Others are dropped with no trace. Short-circuiting means
        // isValidTypesSupport, and its possible clearing of valid types, runs only for locally
        // supported ids.
        for (LoginRegisterTypeConfig onLoginRegisterTypeConfig : secondLoginRegisterTypeConfigs) {
            fillLoginTypeConfig(application, onLoginRegisterTypeConfig);
            if (isLocalSupport(application, onLoginRegisterTypeConfig.getId())
                    && isValidTypesSupport(onLoginRegisterTypeConfig)
                    && onLoginRegisterTypeConfig.isSupportSecond()) {
                secondLoginTypeConfigs.add(onLoginRegisterTypeConfig);
            }
        }
        // The filtered list replaces the server's list, and may be empty.
        getLoginConfigResult.getGetLoginRegisterConfigData().setSecondLoginTypeConfigs(secondLoginTypeConfigs);
        return getLoginConfigResult.getGetLoginRegisterConfigData();
    }

    /**
     * Called from the base constructor to initialise TAG.
     */
    protected abstract String getTag();

    @Override
    public abstract boolean isLogin();

    public abstract ILoginRegisterLocalConfig getLocalSupport(String id);

    public abstract HashMap<String, ILoginRegisterLocalConfig> getLocalSupportLoginRegisterTypes();

    public abstract boolean isLocalSupport(Context context, String id);

    /**
     * The returned JSON must parse as GetLoginRegisterConfigData, or getLocalDefaultLoginConfig
     * gives up and returns null.
     */
    protected abstract String getLocalDefaultConfigJson(Map<String, Object> requestParam, LoginRegisterSourceInfo source);
}
