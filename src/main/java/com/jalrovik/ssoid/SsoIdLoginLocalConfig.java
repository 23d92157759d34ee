/*
 * Local login-register configuration for the SSOID login type. Most queries delegate to
 * LoginRegisterHooks with this config as argument, while second-login support is off and its icon
 * and text ids are 0. fillRequestParam chooses between a re-login using the stored primary token's
 * ssoid and a login using the source's ticket, and records the choice in useReLogin.
 * getMainFragment reads that flag to pick the fragment, so fillRequestParam must run first for the
 * choice to take effect.
 */
package com.jalrovik.ssoid;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.jalrovik.log.Logger2;
import com.jalrovik.login.LoginTicketFragment;
import com.jalrovik.login.TokenInvalidLoginFragment;
import com.jalrovik.loginhooks.LoginRegisterHooks;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LocalSupportValidTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.token.manager.AcTokenManager;

import java.util.Map;

public final class SsoIdLoginLocalConfig implements ILoginRegisterLocalConfig {
    /**
     * Only fillRequestParam sets this flag, and it stays false until then, so getMainFragment
     * defaults to LoginTicketFragment. It keeps its previous value when fillRequestParam adds
     * neither parameter.
     */
    public boolean useReLogin;

    @Override
    public String loginRegisterTypeId() {
        return LoginRegisterTypeId.SSOID.getType();
    }

    @Override
    public boolean isSupportSecond() {
        return false;
    }

    @Override
    public int getSecondLoginIcon() {
        return 0;
    }

    @Override
    public int getSecondTextString() {
        return 0;
    }

    @Override
    public boolean isSupportMain() {
        return LoginRegisterHooks.isValidTypeEnabled(this);
    }

    @Override
    public LocalSupportValidTypeConfig getLocalSupportValidTypeConfig() {
        return LoginRegisterHooks.getLocalSupportValidType(this);
    }

    @Override
    public int getValidTypeText(String validType) {
        return LoginRegisterHooks.getRetryCount(this, validType);
    }

    @Override
    public boolean isUseDefaultConfig(Map map) {
        return LoginRegisterHooks.shouldInterceptLogin(this, map);
    }

    @Override
    public boolean isLocalSupport(Context context) {
        return true;
    }

    @Override
    public void fillRequestParam(Context context, LoginRegisterSourceInfo loginRegisterSourceInfo, Map<String, Object> map) {
        // Without login extras neither parameter is added and useReLogin is left as it was.
        if (loginRegisterSourceInfo.getLoginExtra() == null) {
            return;
        }
        AcPrimaryTokenInfo primaryToken = AcTokenManager.getInstance().getPrimaryToken();
        // Re-login needs all three: a stored primary token, a non-empty ssoid on it, and a
        // token-invalid extra. If any is missing, control falls through to the ticket check.
        if (!(primaryToken == null || TextUtils.isEmpty(primaryToken.getSsoid()) || loginRegisterSourceInfo.getLoginExtra().getTokenInvalidExtra() == null)) {
            map.put("reLoginSsoid", primaryToken.getSsoid());
            Logger2.info("SsoIdLoginLocalConfig", "fillRequestParam use reLoginSsoId");
            this.useReLogin = true;
            return;
        }
        // An empty ticket adds nothing, so the map can end up with neither key.
        if (!TextUtils.isEmpty(loginRegisterSourceInfo.getLoginTicket())) {
            map.put("ticket", loginRegisterSourceInfo.getLoginTicket());
            this.useReLogin = false;
            Logger2.info("SsoIdLoginLocalConfig", "fillRequestParam use loginParam ticket");
        }
    }

    @Override
    public Class<? extends Fragment> getMainFragment(String apkPackageName) {
        // For example, after fillRequestParam put reLoginSsoid this returns
        // TokenInvalidLoginFragment, and after it put ticket it returns LoginTicketFragment.
        if (this.useReLogin) {
            return TokenInvalidLoginFragment.class;
        }
        return LoginTicketFragment.class;
    }

    @Override
    public boolean isCollectionTelEntity(String validType) {
        return LoginRegisterHooks.isSupportedType(this, validType);
    }

    @Override
    public boolean isThirdAppAuthType() {
        return LoginRegisterHooks.isAutoLoginDisabled(this);
    }
}
