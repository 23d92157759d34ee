/*
 * Login flavour of the config repository. Support questions go to the LocalSupportLoginTypeMgr
 * singleton. When the remote config is unusable, this class picks the fallback JSON in a fixed
 * order: the find-phone config if that type asks for it, then a config built from token-expiry
 * data, then a default based on region. It also marks the type the user last logged in with, using
 * a saved preference.
 */
package com.platform.account.sign.config.repository;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.base.utils.preference.SPreferenceCommonHelper;
import com.platform.account.sign.R;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.LocalSupportLoginTypeMgr;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LoginRegisterTitleInfo;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.signin.entity.AcLoginExtra;

import java.util.HashMap;
import java.util.Map;

public class LoginConfigRepo extends LoginRegisterBaseConfigRepo {

    /**
     * DeviceUtil.isExp selects the variant. The non-exp JSON puts phone main with email second,
     * both allowing password and verificationCode. The exp JSON puts email main with phone second,
     * and phone there allows password only.
     */
    private String getCommDefaultConfig() {
        if (!DeviceUtil.isExp()) {
            AccountLogUtil.i((getTag()), "getCommDefaultConfig use cn");
            return "{\"mainValidationConfig\":{\"id\":\"phone\",\"validateTypes\":[\"password\",\"verificationCode\"]},\"secondValidationConfigs\":[{\"id\":\"email\",\"validateTypes\":[\"password\",\"verificationCode\"]}]}";
        }
        AccountLogUtil.i((getTag()), "getCommDefaultConfig use exp");
        return "{\"mainValidationConfig\":{\"id\":\"email\",\"validateTypes\":[\"password\",\"verificationCode\"]},\"secondValidationConfigs\":[{\"id\":\"phone\",\"validateTypes\":[\"password\"]}]}";
    }

    /**
     * Returns an empty string to mean "no opinion", and the caller then moves on to the common
     * default. That happens when there is no login extra, or when the extra carries no
     * token-invalid data.
     */
    private String getTokenTimeOutDefaultConfig(LoginRegisterSourceInfo source) {
        AcLoginExtra loginExtra = source.getLoginExtra();
        if (loginExtra == null) {
            AccountLogUtil.e((getTag()), "getTokenTimeOutDefaultConfig loginExtra == null");
            return "";
        }
        boolean shouldTokenDialog = loginExtra.getTokenInvalidExtra() != null;
        if (!shouldTokenDialog) {
            return "";
        } else {
            boolean hasPhone = !TextUtils.isEmpty(loginExtra.getTokenInvalidExtra().getBoundMobile());
            boolean hasEmail = !TextUtils.isEmpty(loginExtra.getTokenInvalidExtra().getBoundEmail());
            AccountLogUtil.i((getTag()), "getTokenTimeOutDefaultConfig hasPhone:" + hasPhone + ", hasEmail:" + hasEmail);

            // Example: a bound mobile with no bound email skips the first branch and returns the
            // phone-only JSON, so no secondary types are offered.
            if (hasPhone && hasEmail) {
                // 都存在使用原来的默认配置
                return getCommDefaultConfig();
            } else if (hasPhone) {
                // 仅展示已绑定手机
                return "{\"mainValidationConfig\":{\"id\":\"phone\",\"validateTypes\":[\"password\",\"verificationCode\"]}}";
            } else if (hasEmail) {
                return "{\"mainValidationConfig\":{\"id\":\"email\",\"validateTypes\":[\"password\",\"verificationCode\"]}}";
            } else {
                // Neither contact is bound, so only ssoid is offered and no validation types are
                // listed for it.
                return "{\"mainValidationConfig\":{\"id\":\"ssoid\"}}";
            }
        }
    }

    @Override
    protected void fillLoginTypeConfig(Application application, LoginRegisterTypeConfig config) {
        // The parent runs first, so the valid types are trimmed and the local config is attached
        // before the last-login flag is set.
        super.fillLoginTypeConfig(application, config);

        // Falls back to an empty string when no last login type has been saved.
        Object lastLoginTypeId = SPreferenceCommonHelper.get(application, "key_last_login_type_id", "");

        AccountLogUtil.i(getTag(), "fillLoginTypeConfig lastLoginTypeId:" + lastLoginTypeId);
        // The flag is true only when the stored value equals this config's id, so at most one type
        // per saved value can be marked.
        config.setLastLogin(config.getId().equals(lastLoginTypeId));
    }

    @Override
    protected String getLocalDefaultConfigJson(Map<String, Object> requestParam, LoginRegisterSourceInfo source) {
        // The precedence is find-phone first, then token expiry, then the common default; the
        // first one that yields JSON wins.
        HashMap<String, ILoginRegisterLocalConfig> mainLoginRegisterMap = getLocalSupportLoginRegisterTypes();
        if (mainLoginRegisterMap.containsKey(LoginRegisterTypeId.FIND_PHONE.getType())) {
            ILoginRegisterLocalConfig findPhoneLoginRegisterTypeConfig = mainLoginRegisterMap.get(LoginRegisterTypeId.FIND_PHONE.getType());
            // The find-phone config decides from the request parameters, which the local configs
            // filled during loadLoginConfig, whether the forced default applies.
            if (findPhoneLoginRegisterTypeConfig != null && findPhoneLoginRegisterTypeConfig.isUseDefaultConfig(requestParam)) {
                AccountLogUtil.i(getTag(), "getLocalDefaultConfigJson use findPhone");
                return "{\"mainValidationConfig\":{\"id\":\"findPhone\"}}";
            }
        }

        String tokenTimeOutDefaultConfigJson = getTokenTimeOutDefaultConfig(source);
        if (!TextUtils.isEmpty(tokenTimeOutDefaultConfigJson)) {
            AccountLogUtil.i(getTag(), "getLocalDefaultConfigJson use tokenTimeOutDefaultConfig");
            return tokenTimeOutDefaultConfigJson;
        }

        return getCommDefaultConfig();
    }

    @Override
    public ILoginRegisterLocalConfig getLocalSupport(String id) {
        return LocalSupportLoginTypeMgr.getInstance().getLocalSupport(id);
    }

    @Override
    public HashMap<String, ILoginRegisterLocalConfig> getLocalSupportLoginRegisterTypes() {
        // The manager's LinkedHashMap is returned through the HashMap type, so iteration still
        // follows registration order.
        return LocalSupportLoginTypeMgr.getInstance().getLocalSupportLoginTypes();
    }

    @Override
    public boolean isLocalSupport(Context context, String id) {
        return LocalSupportLoginTypeMgr.getInstance().isLocalSupport(context, id);
    }

    @Override
    public void setLocalTitleDescText(LoginRegisterTitleInfo loginTitleInfo) {
        // These resource ids fill the transient fields, and this runs for both server-supplied and
        // default configs.
        loginTitleInfo.setBrandTextRes(R.string.ac_string_account_boot_login_account);
        loginTitleInfo.setDescTextRes(R.string.ac_string_login_account_desc);
    }

    @Override
    protected String getTag() {
        return "LoginConfigRepo";
    }

    @Override
    public boolean isLogin() {
        // Passed to the network source to mark this as a login request rather than a register
        // request.
        return true;
    }

}
