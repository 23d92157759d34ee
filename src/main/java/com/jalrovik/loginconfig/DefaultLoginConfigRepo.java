/*
 * Supplies the default login and register configuration on top of the base repository, and reports
 * itself as logged in. Type lookups, local support checks and the config map itself all come from
 * the one singleton CONFIGS map, so an entry there decides which types exist, which fallback JSON
 * is chosen and whether stored move-home token data is kept. Default JSON is picked by a fixed
 * priority: a find-phone config first, then what the token-invalid extras say is bound, then a
 * region-based common default.
 */
package com.jalrovik.loginconfig;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.jalrovik.log.Logger2;
import com.jalrovik.account.localconfig.LoginRegisterLocalConfigs;
import com.jalrovik.dr.AccountPrefs;
import com.jalrovik.identity.DeviceInfoUtil;
import com.oplus.account.R;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.LoginRegisterTitleInfo;
import com.platform.account.sign.config.bean.GetLoginRegisterConfigData;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.signin.entity.AcLoginExtra;

import java.util.HashMap;
import java.util.LinkedHashMap;

public final class DefaultLoginConfigRepo extends BaseLoginConfigRepo {
	@Override // com.jalrovik.loginconfig.LoginConfigRepo
	public final GetLoginRegisterConfigData getLoginRegisterConfig(Application application, LoginRegisterSourceInfo sourceInfo) {
		// The base result is computed before the move-home prefs are cleared below, so it reflects
		// their values as they were on entry.
		GetLoginRegisterConfigData loginRegisterConfig = super.getLoginRegisterConfig(application, sourceInfo);
		HashMap configMap = getConfigMap();
		String readValue = AccountPrefs.readValue(AccountPrefs.getPrefs(application), "key_move_home_access_token", "");
		// Stored move-home data is discarded only when no TOKEN_CLONE type is registered locally
		// and a token is actually stored. All four related keys are reset together, leaving an
		// empty token, a save time of 0, an empty trace id and quick setup off.
		if (!configMap.containsKey(LoginRegisterTypeId.TOKEN_CLONE.getType()) && !TextUtils.isEmpty((CharSequence) readValue)) {
			AccountPrefs.putValue(application, "key_move_home_access_token", "");
			AccountPrefs.putValue(application, "key_move_home_save_token_time", 0L);
			AccountPrefs.putValue(application, "key_move_home_biz_trace_id", "");
			AccountPrefs.putValue(application, "key_move_home_is_quick_setup", Boolean.FALSE);
		}
		return loginRegisterConfig;
	}

	@Override // com.jalrovik.loginconfig.LoginConfigRepo
	public final void fillTitleInfo(Context context, LoginRegisterTitleInfo titleInfo) {
		titleInfo.setBrandTextRes(R.string.ac_string_account_boot_login_account);
		titleInfo.setDescTextRes(R.string.ac_string_login_account_desc);
	}

	@Override // com.jalrovik.loginconfig.BaseLoginConfigRepo
	public final void fillTypeConfig(Application application, LoginRegisterTypeConfig typeConfig) {
		super.fillTypeConfig(application, typeConfig);
		// Defaults to an empty string when the key is absent, so no type with a non-empty id is
		// marked as last login.
		Object readValue = AccountPrefs.readValue(AccountPrefs.getPrefs(application), "key_last_login_type_id", "");
		Logger2.info("LoginConfigRepo", "fillLoginTypeConfig lastLoginTypeId:" + readValue);
		typeConfig.setLastLogin(typeConfig.getId().equals(readValue));
	}

	@Override // com.jalrovik.loginconfig.BaseLoginConfigRepo
	public final String getDefaultConfigJson(HashMap typeConfigs, LoginRegisterSourceInfo sourceInfo) {
		String str = "";
		// Overseas common fallback: email is the main type with password or code, and phone with
		// password is the secondary type.
		String str2 = "{\"mainValidationConfig\":{\"id\":\"email\",\"validateTypes\":[\"password\",\"verificationCode\"]},\"secondValidationConfigs\":[{\"id\":\"phone\",\"validateTypes\":[\"password\"]}]}";
		if (getConfigMap().containsKey(LoginRegisterTypeId.FIND_PHONE.getType())) {
			ILoginRegisterLocalConfig iLoginRegisterLocalConfig = (ILoginRegisterLocalConfig) getConfigMap().get(LoginRegisterTypeId.FIND_PHONE.getType());
			// A registered find-phone config that accepts the given type configs wins over
			// everything else and yields a find-phone-only config.
			if (iLoginRegisterLocalConfig != null && iLoginRegisterLocalConfig.isUseDefaultConfig(typeConfigs)) {
				Logger2.info("LoginConfigRepo", "getLocalDefaultConfigJson use findPhone");
				return "{\"mainValidationConfig\":{\"id\":\"findPhone\"}}";
			}
		}
		// Token-invalid extras pick a config from what the account has bound. With no extras, str
		// stays empty and the regional fallback below is used.
		AcLoginExtra loginExtra = sourceInfo.getLoginExtra();
		if (loginExtra == null) {
			Logger2.error("LoginConfigRepo", "getTokenTimeOutDefaultConfig loginExtra == null");
		} else if (loginExtra.getTokenInvalidExtra() != null) {
			boolean z = !TextUtils.isEmpty(loginExtra.getTokenInvalidExtra().getBoundMobile());
			boolean z2 = !TextUtils.isEmpty(loginExtra.getTokenInvalidExtra().getBoundEmail());
			Logger2.info("LoginConfigRepo", "getTokenTimeOutDefaultConfig hasPhone:" + z + ", hasEmail:" + z2);
			// Example: a bound mobile with an empty bound email gives the phone-only config, and
			// both empty gives the ssoid-only config.
			if (z && z2) {
				if (DeviceInfoUtil.isOverseas()) {
					Logger2.info("LoginConfigRepo", "getCommDefaultConfig use exp");
					str = "{\"mainValidationConfig\":{\"id\":\"email\",\"validateTypes\":[\"password\",\"verificationCode\"]},\"secondValidationConfigs\":[{\"id\":\"phone\",\"validateTypes\":[\"password\"]}]}";
				} else {
					Logger2.info("LoginConfigRepo", "getCommDefaultConfig use cn");
					str = "{\"mainValidationConfig\":{\"id\":\"phone\",\"validateTypes\":[\"password\",\"verificationCode\"]},\"secondValidationConfigs\":[{\"id\":\"email\",\"validateTypes\":[\"password\",\"verificationCode\"]}]}";
				}
			} else if (z) {
				str = "{\"mainValidationConfig\":{\"id\":\"phone\",\"validateTypes\":[\"password\",\"verificationCode\"]}}";
			} else if (z2) {
				str = "{\"mainValidationConfig\":{\"id\":\"email\",\"validateTypes\":[\"password\",\"verificationCode\"]}}";
			} else {
				str = "{\"mainValidationConfig\":{\"id\":\"ssoid\"}}";
			}
		}
		// Any non-empty choice based on token extras takes precedence over the region default.
		if (!TextUtils.isEmpty((CharSequence) str)) {
			Logger2.info("LoginConfigRepo", "getLocalDefaultConfigJson use tokenTimeOutDefaultConfig");
			return str;
		} else if (DeviceInfoUtil.isOverseas()) {
			Logger2.info("LoginConfigRepo", "getCommDefaultConfig use exp");
			return str2;
		} else {
			Logger2.info("LoginConfigRepo", "getCommDefaultConfig use cn");
			return "{\"mainValidationConfig\":{\"id\":\"phone\",\"validateTypes\":[\"password\",\"verificationCode\"]},\"secondValidationConfigs\":[{\"id\":\"email\",\"validateTypes\":[\"password\",\"verificationCode\"]}]}";
		}
	}

	@Override // com.jalrovik.loginconfig.LoginConfigRepo
	public final boolean isLogin() {
		// Always true for this repository, whatever is stored.
		return true;
	}

	@Override // com.jalrovik.loginconfig.BaseLoginConfigRepo
	public final ILoginRegisterLocalConfig getLocalConfig(String typeId) {
		// Returns null for type ids that have no local config.
		return LoginRegisterLocalConfigs.Holder.INSTANCE.CONFIGS.get(typeId);
	}

	@Override // com.jalrovik.loginconfig.BaseLoginConfigRepo
	public final LinkedHashMap getConfigMap() {
		return LoginRegisterLocalConfigs.Holder.INSTANCE.CONFIGS;
	}

	@Override // com.jalrovik.loginconfig.BaseLoginConfigRepo
	public final String getTag() {
		return "LoginConfigRepo";
	}

	@Override // com.jalrovik.loginconfig.BaseLoginConfigRepo
	public final boolean isLocalSupport(Context context, String typeId) {
		// Unknown type ids are reported as unsupported instead of failing.
		ILoginRegisterLocalConfig iLoginRegisterLocalConfig = LoginRegisterLocalConfigs.Holder.INSTANCE.CONFIGS.get(typeId);
		if (iLoginRegisterLocalConfig != null) {
			return iLoginRegisterLocalConfig.isLocalSupport(context);
		}
		return false;
	}
}
