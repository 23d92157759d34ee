/*
 * Supplies the register variant of the config that LoginRegisterBaseConfigRepo loads: the ways in
 * the page may show, a fallback config JSON and the register title. The map of ways in copies the
 * sign-in types that are supported locally and replaces phone and email with their register
 * versions. Support checks still go to LocalSupportLoginTypeMgr.
 */
package com.platform.account.sign.config.repository;

import android.content.Context;

import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.sign.R;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.LocalSupportLoginTypeMgr;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LoginRegisterTitleInfo;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.login.email.bean.EmailRegisterLocalConfig;
import com.platform.account.sign.login.phone.bean.PhoneRegisterConfig;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The register page's config: registering goes by a verification code, to a phone number at home
 * and to an email address abroad, when the server gives no config.
 */
public class RegisterConfigRepo extends LoginRegisterBaseConfigRepo {

    /** The ways in of the register page: those of sign-in, but a phone or an email registers by its code. */
    private static final HashMap<String, ILoginRegisterLocalConfig> REGISTER_TYPES = registerTypes();

    /**
     * Built once when the class is initialized. Copying into a LinkedHashMap keeps the source's
     * order. put on a key that already exists replaces its value in the same place, and a key that
     * is missing is added at the end.
     */
    private static HashMap<String, ILoginRegisterLocalConfig> registerTypes() {
        HashMap<String, ILoginRegisterLocalConfig> types = new LinkedHashMap<>(LocalSupportLoginTypeMgr.getInstance().getLocalSupportLoginTypes());
        types.put(LoginRegisterTypeId.PHONE.getType(), new PhoneRegisterConfig());
        types.put(LoginRegisterTypeId.EMAIL.getType(), new EmailRegisterLocalConfig());
        return types;
    }

    @Override
    protected String getLocalDefaultConfigJson(Map<String, Object> requestParam, LoginRegisterSourceInfo source) {
        // When isExp is false, phone is the main way in and email the second. Otherwise the two
        // swap places. Either way the only valid type is verificationCode.
        if (!DeviceUtil.isExp()) {
            return "{\"mainValidationConfig\":{\"id\":\"phone\",\"validateTypes\":[\"verificationCode\"]},\"secondValidationConfigs\":[{\"id\":\"email\",\"validateTypes\":[\"verificationCode\"]}]}";
        }
        return "{\"mainValidationConfig\":{\"id\":\"email\",\"validateTypes\":[\"verificationCode\"]},\"secondValidationConfigs\":[{\"id\":\"phone\",\"validateTypes\":[\"verificationCode\"]}]}";
    }

    @Override
    public ILoginRegisterLocalConfig getLocalSupport(String id) {
        // Returns null for an id that is not in REGISTER_TYPES.
        return REGISTER_TYPES.get(id);
    }

    @Override
    public HashMap<String, ILoginRegisterLocalConfig> getLocalSupportLoginRegisterTypes() {
        // Returns the shared static map itself, so a change made by a caller is seen by every
        // instance.
        return REGISTER_TYPES;
    }

    @Override
    public boolean isLocalSupport(Context context, String id) {
        // Support is checked through the manager and not through REGISTER_TYPES, so phone and
        // email count as supported exactly as they do for sign-in.
        return LocalSupportLoginTypeMgr.getInstance().isLocalSupport(context, id);
    }

    @Override
    public void setLocalTitleDescText(LoginRegisterTitleInfo loginTitleInfo) {
        loginTitleInfo.setBrandTextRes(R.string.ac_string_register_account);
        loginTitleInfo.setDescTextRes(R.string.ac_string_register_account_desc);
    }

    @Override
    protected String getTag() {
        return "RegisterConfigRepo";
    }

    @Override
    public boolean isLogin() {
        // Marks the register variant; LoginRegisterConfigViewModel.isLogin returns this value.
        return false;
    }
}
