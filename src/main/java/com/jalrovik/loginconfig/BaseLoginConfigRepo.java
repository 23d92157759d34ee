package com.jalrovik.loginconfig;

import android.app.Application;
import android.content.Context;

import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.GetLoginRegisterConfigData;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LoginRegisterTitleInfo;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.sign.config.repository.LoginRegisterBaseConfigRepo;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The glue's login config repos on the sign-in config loading of {@link LoginRegisterBaseConfigRepo}:
 * the server's config checked against the local ones, or the local default. Subclasses give the
 * local configs, the default JSON and the title text under the glue's names.
 */
public abstract class BaseLoginConfigRepo extends LoginRegisterBaseConfigRepo implements LoginConfigRepo {
    /** The application of the running load, for the title text. */
    private Context context;

    public GetLoginRegisterConfigData getLoginRegisterConfig(Application application, LoginRegisterSourceInfo sourceInfo) {
        context = application;
        return loadLoginConfig(application, sourceInfo);
    }

    public void fillTypeConfig(Application application, LoginRegisterTypeConfig typeConfig) {
        super.fillLoginTypeConfig(application, typeConfig);
    }

    @Override
    protected void fillLoginTypeConfig(Application application, LoginRegisterTypeConfig loginTypeConfig) {
        fillTypeConfig(application, loginTypeConfig);
    }

    @Override
    public void setLocalTitleDescText(LoginRegisterTitleInfo loginTitleInfo) {
        fillTitleInfo(context, loginTitleInfo);
    }

    @Override
    public ILoginRegisterLocalConfig getLocalSupport(String id) {
        return getLocalConfig(id);
    }

    @Override
    public HashMap<String, ILoginRegisterLocalConfig> getLocalSupportLoginRegisterTypes() {
        return getConfigMap();
    }

    @Override
    protected String getLocalDefaultConfigJson(Map<String, Object> requestParam, LoginRegisterSourceInfo source) {
        return getDefaultConfigJson(new HashMap<>(requestParam), source);
    }

    public abstract ILoginRegisterLocalConfig getLocalConfig(String typeId);

    public abstract LinkedHashMap getConfigMap();

    public abstract String getDefaultConfigJson(HashMap typeConfigs, LoginRegisterSourceInfo sourceInfo);
}
