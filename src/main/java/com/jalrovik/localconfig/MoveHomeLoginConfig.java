/*
 * Local login/register configuration for three entry types, chosen by mode, each answering the
 * same interface queries. Mode 0 turns off the main and second entries and adds no request data.
 * Mode 1 shows a second entry with passkey text and icon and defers its checks to
 * LoginRegisterHooks. Other modes supply TokenCloneLoginFragment as the main fragment and attach a
 * stored clone token and timestamp to requests. Answers not fixed per mode come from
 * LoginRegisterHooks, called with this instance; only the token-clone mode also reads and resets
 * move-home preference keys.
 */
package com.jalrovik.localconfig;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.jalrovik.common.CommonHelper;
import com.jalrovik.loginhooks.LoginRegisterHooks;
import com.jalrovik.dr.AccountPrefs;
import com.jalrovik.tokenclone.TokenCloneLoginFragment;
import com.oplus.account.R;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LocalSupportValidTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;

import java.util.Map;

public final class MoveHomeLoginConfig
    implements ILoginRegisterLocalConfig {
    // 0: SMS up, 1: Google passkey, otherwise: token clone
    public final int mode;

    public MoveHomeLoginConfig(int mode) {
        this.mode = mode;
    }

    @Override
    public final Class<? extends Fragment> getMainFragment(String apkPackageName) {
        // Only the token-clone mode names a main fragment. Modes 0 and 1 return null, which pairs
        // with isSupportMain returning false for them.
        switch (this.mode) {
            case 0:
            case 1:
                return null;
            default:
                return TokenCloneLoginFragment.class;
        }
    }

    @Override
    public final boolean isSupportMain() {
        switch (this.mode) {
            case 0:
            case 1:
                return false;
            default:
                return LoginRegisterHooks.isValidTypeEnabled(this);
        }
    }

    @Override
    public final String loginRegisterTypeId() {
        switch (this.mode) {
            case 0:
                return LoginRegisterTypeId.SMS_UP.getType();
            case 1:
                return LoginRegisterTypeId.GOOGLE_PASSKEY.getType();
            default:
                return LoginRegisterTypeId.TOKEN_CLONE.getType();
        }
    }

    @Override
    public final int getSecondTextString() {
        // Mode 0 returns 0 in place of a string resource id, as getSecondLoginIcon does for its
        // icon, which matches isSupportSecond being false for that mode.
        switch (this.mode) {
            case 0:
                return 0;
            case 1:
                return com.oplus.account.R.string.ac_string_third_passkey_name;
            default:
                return com.oplus.account.R.string.ac_move_home_login_type;
        }
    }

    private final void applyNothing(Context context, LoginRegisterSourceInfo loginRegisterSourceInfo, Map<String, String> map) {}

    @Override
    public final int getSecondLoginIcon() {
        switch (this.mode) {
            case 0:
                return 0;
            case 1:
                return com.oplus.account.R.drawable.ac_component_passkey;
            default:
                return com.oplus.account.R.drawable.ac_component_clone;
        }
    }

    @Override
    public final void fillRequestParam(
        Context context,
        LoginRegisterSourceInfo loginRegisterSourceInfo,
        Map<String, Object> map) {
        // Mode 0 adds nothing and mode 1 leaves filling to the hooks. Other modes add
        // clonedTimestamp and clonedUserToken, but only when isLocalSupport finds a stored access
        // token.
        switch (this.mode) {
            case 0:
                return;
            case 1:
                LoginRegisterHooks.onRegisterPrepare(
                    this, context, loginRegisterSourceInfo, map);
                return;
            default:
                if (!isLocalSupport(context)) {
                    return;
                }
                StringBuilder sb = new StringBuilder();
                // Stored save time, with 0L passed as the fallback value.
                long savedTime = AccountPrefs.getValue(context, "key_move_home_save_token_time", 0L).longValue();
                // A non-positive save time resets all four move-home keys, so a token stored
                // without a valid time is dropped. For example, with time 0 the token is cleared,
                // and clonedUserToken below is read back as an empty string.
                if (savedTime <= 0L) {
                    AccountPrefs.putValue(context, "key_move_home_access_token", "");
                    AccountPrefs.putValue(context, "key_move_home_save_token_time", 0L);
                    AccountPrefs.putValue(context, "key_move_home_biz_trace_id", "");
                    AccountPrefs.putValue(
                        context, "key_move_home_is_quick_setup", false);
                }
                map.put("clonedTimestamp", CommonHelper.appendLongAndGet(sb, savedTime, ""));
                // Read after the reset, so it reflects any clearing above rather than the token
                // that isLocalSupport saw.
                map.put("clonedUserToken", AccountPrefs.getValue(context, "key_move_home_access_token", ""));
                return;
        }
    }

    @Override
    public final int getValidTypeText(String validType) {
        int mode = this.mode;
        return LoginRegisterHooks.getRetryCount(this, validType);
    }

    @Override
    public final LocalSupportValidTypeConfig getLocalSupportValidTypeConfig() {
        switch (this.mode) {
            case 0:
                return LoginRegisterHooks.getLocalSupportValidType(this);
            case 1:
                return LoginRegisterHooks.getLocalSupportValidType(this);
            default:
                return LoginRegisterHooks.getLocalSupportValidType(this);
        }
    }

    @Override
    public final boolean isCollectionTelEntity(String validType) {
        // Mode 0 and the token-clone default return true whatever validType is; only mode 1 asks
        // the hooks.
        switch (this.mode) {
            case 0:
                return true;
            case 1:
                return LoginRegisterHooks.isSupportedType(this, validType);
            default:
                return true;
        }
    }

    @Override
    public final boolean isLocalSupport(Context context) {
        // Modes 0 and 1 are always locally supported. Token clone needs a non-empty stored access
        // token, so it turns false after fillRequestParam's reset clears that token.
        switch (this.mode) {
            case 0:
                return true;
            case 1:
                return true;
            default:
                return true ^ com.jalrovik.webext.CommonHelper.isEmptyText(AccountPrefs.getValue(context, "key_move_home_access_token", ""));
        }
    }

    @Override
    public final boolean isUseDefaultConfig(Map map) {
        int mode = this.mode;
        return LoginRegisterHooks.shouldInterceptLogin(this, map);
    }

    @Override
    public final boolean isSupportSecond() {
        // Mode 0 never offers a second entry; the other modes depend on
        // LoginRegisterHooks.isLocalValidEnabled.
        switch (this.mode) {
            case 0:
                return false;
            case 1:
                return LoginRegisterHooks.isLocalValidEnabled(this);
            default:
                return LoginRegisterHooks.isLocalValidEnabled(this);
        }
    }

    @Override
    public final boolean isThirdAppAuthType() {
        switch (this.mode) {
            case 0:
                return LoginRegisterHooks.isAutoLoginDisabled(this);
            case 1:
                return LoginRegisterHooks.isAutoLoginDisabled(this);
            default:
                return LoginRegisterHooks.isAutoLoginDisabled(this);
        }
    }
}
