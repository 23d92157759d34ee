/*
 * Supplies the local login configuration for SSOID login. Most hooks keep the interface defaults
 * or report no second entry. fillRequestParam chooses which credential goes into the request: the
 * stored ssoid for a token-invalid re-login, or else the login ticket. It records that choice in
 * mIsTokenInvalid, and getMainFragment later reads that flag to pick the screen. For the screen to
 * match the request, fillRequestParam must run before getMainFragment.
 */
package com.platform.account.sign.login.ssoid.bean;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LocalSupportValidTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.jalrovik.login.LoginTicketFragment;
import com.jalrovik.login.TokenInvalidLoginFragment;

import java.util.Map;

/**
 * SSOID 登录的本地登录注册配置
 */
public class SsoIdLoginLocalConfig implements ILoginRegisterLocalConfig {
    private final String TAG = "SsoIdLoginLocalConfig";

    /**
     * Starts as true. If fillRequestParam never runs, or neither of its branches matches,
     * getMainFragment returns TokenInvalidLoginFragment.
     */
    private boolean mIsTokenInvalid = true;

    public SsoIdLoginLocalConfig() {
    }

    @Override
    public String loginRegisterTypeId() {
        return LoginRegisterTypeId.SSOID.getType();
    }

    @Override
    public boolean isLocalSupport(Context context) {
        // SSOID login is reported as supported on every device.
        return true;
    }

    @Override
    public boolean isSupportMain() {
        return ILoginRegisterLocalConfig.super.isSupportMain();
    }

    @Override
    public boolean isSupportSecond() {
        // There is no second entry, so getSecondTextString and getSecondLoginIcon return 0 as
        // placeholders.
        return false;
    }

    @Override
    public int getSecondTextString() {
        return 0;
    }

    @Override
    public int getSecondLoginIcon() {
        return 0;
    }

    @Override
    public int getValidTypeText(String validType) {
        return ILoginRegisterLocalConfig.super.getValidTypeText(validType);
    }

    @Override
    public boolean isCollectionTelEntity(String validType) {
        return ILoginRegisterLocalConfig.super.isCollectionTelEntity(validType);
    }

    /**
     * token 失效重新登录时传 reLoginSsoid，否则有 loginTicket 时传 ticket，
     * 并据此决定主界面使用哪个 Fragment
     */
    @Override
    public void fillRequestParam(Context context, LoginRegisterSourceInfo loginParam, Map<String, Object> requestParam) {
        // Without login extras nothing is added and the flag keeps its previous value.
        if (loginParam.getLoginExtra() == null) {
            return;
        }

        AcPrimaryTokenInfo tokenTable = AcTokenManager.getInstance().getPrimaryToken();
        // The re-login branch needs all three conditions: a stored primary token, a non-empty
        // ssoid on it, and a token-invalid extra. If any one is missing, the ticket branch is
        // tried instead.
        if (tokenTable != null && !TextUtils.isEmpty(tokenTable.getSsoid()) && loginParam.getLoginExtra().getTokenInvalidExtra() != null) {
            requestParam.put("reLoginSsoid", tokenTable.getSsoid());
            AccountLogUtil.i(TAG, "fillRequestParam use reLoginSsoId");
            mIsTokenInvalid = true;
        } else if (!TextUtils.isEmpty(loginParam.getLoginTicket())) {
            // When there is no ticket either, requestParam is left unchanged and the flag is not
            // reset.
            requestParam.put("ticket", loginParam.getLoginTicket());
            mIsTokenInvalid = false;
            AccountLogUtil.i(TAG, "fillRequestParam use loginParam ticket");
        }
    }

    @Override
    public boolean isUseDefaultConfig(Map validateCodes) {
        return ILoginRegisterLocalConfig.super.isUseDefaultConfig(validateCodes);
    }

    @Override
    public Class<? extends Fragment> getMainFragment(String validType) {
        // Reads the flag set in fillRequestParam; validType is ignored.
        if (mIsTokenInvalid) {
            return TokenInvalidLoginFragment.class;
        } else {
            return LoginTicketFragment.class;
        }
    }

    @Override
    public LocalSupportValidTypeConfig getLocalSupportValidTypeConfig() {
        return ILoginRegisterLocalConfig.super.getLocalSupportValidTypeConfig();
    }

    @Override
    public boolean isThirdAppAuthType() {
        return ILoginRegisterLocalConfig.super.isThirdAppAuthType();
    }
}
