/*
 * Shared local config for the login/register entries. Most answers branch on type, with 0
 * selecting email resources and the EMAIL type id and any other value the phone ones; several
 * switches return the same thing in both branches. Feature checks and request filling are handed
 * to LoginRegisterHooks, passing this config.
 */
package com.jalrovik.loginregister;

import android.content.Context;

import com.oplus.account.R;
import com.jalrovik.loginhooks.LoginRegisterHooks;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.config.bean.LoginRegisterValidType;

import java.util.Map;

public abstract class LoginRegisterBaseConfig implements ILoginRegisterLocalConfig {
    /**
     * Chosen by the subclass constructor; only 0 is treated as email, so any unexpected value
     * behaves as phone.
     */
    public final int type;
    public LoginRegisterBaseConfig(int type) {
        this.type = type;
    }

    @Override
    public final void fillRequestParam(Context context, LoginRegisterSourceInfo info, Map map) {
        int i = this.type;
        LoginRegisterHooks.onRegisterPrepare(this, context, info, map);
    }

    @Override
    public final int getSecondLoginIcon() {
        switch (this.type) {
            case 0:
                return R.drawable.ac_component_email;
            default:
                return R.drawable.ac_component_mobile;
        }
    }

    @Override
    public final int getSecondTextString() {
        switch (this.type) {
            case 0:
                return R.string.ac_string_ui_email;
            default:
                return R.string.ac_string_ui_mobile;
        }
    }

    /**
     * The only non-final method here, so PhoneLoginRegisterConfig replaces it while the email
     * entry keeps this hook call.
     */
    @Override
    public int getValidTypeText(final String validType) {
        int i = this.type;
        return LoginRegisterHooks.getRetryCount(this, validType);
    }

    @Override
    public final boolean isCollectionTelEntity(final String validType) {
        switch (type) {
            case 0:
                return LoginRegisterHooks.isSupportedType(this, validType);
            default:
                // Compared on the constant side, so a null validType gives false rather than an
                // exception.
                return LoginRegisterValidType.VERIFICATIONCODE.getType().equals(validType);
        }
    }

    @Override
    public final boolean isLocalSupport(final Context context) {
        // Both branches return true, so the context is never consulted.
        switch (type) {
            case 0:
                return true;
            default:
                return true;
        }
    }

    @Override
    public final boolean isSupportMain() {
        switch (type) {
            case 0:
                return LoginRegisterHooks.isValidTypeEnabled(this);
            default:
                return LoginRegisterHooks.isValidTypeEnabled(this);
        }
    }

    @Override
    public final boolean isSupportSecond() {
        switch (type) {
            case 0:
                return LoginRegisterHooks.isLocalValidEnabled(this);
            default:
                return LoginRegisterHooks.isLocalValidEnabled(this);
        }
    }

    @Override
    public final boolean isThirdAppAuthType() {
        switch (type) {
            case 0:
                return LoginRegisterHooks.isAutoLoginDisabled(this);
            default:
                return LoginRegisterHooks.isAutoLoginDisabled(this);
        }
    }

    /**
     * Decided by the hook from map alone, regardless of type.
     */
    @Override
    public final boolean isUseDefaultConfig(final Map map) {
        return LoginRegisterHooks.shouldInterceptLogin(this, map);
    }

    @Override
    public final String loginRegisterTypeId() {
        switch (type) {
            case 0:
                return LoginRegisterTypeId.EMAIL.getType();
            default:
                return LoginRegisterTypeId.PHONE.getType();
        }
    }
}
