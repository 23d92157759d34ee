/*
 * Holds the fallback table that maps login and register type ids to their local config objects:
 * phone, email and five third-party providers. The table is filled once, in the static block of
 * the nested Holder class, so CONFIGS stays empty until Holder is first touched; reading CONFIGS
 * alone does not trigger the fill. LinkedHashMap keeps entries in the order written.
 */
package com.jalrovik.account.localconfig;

import com.jalrovik.loginregister.EmailLoginRegisterConfig;
import com.jalrovik.loginconfig2.CodeOnlyLoginConfig;
import com.jalrovik.thirdparty.GoogleLoginConfig;
import com.jalrovik.thirdparty.LineLoginConfig;
import com.jalrovik.thirdparty.QqLoginConfig;
import com.jalrovik.thirdparty.WauthLoginConfig;
import com.jalrovik.thirdparty.WeChatLoginConfig;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;

import java.util.LinkedHashMap;

/**
 * 登录注册相关兜底配置
 *
 */
public final class LoginRegisterFallbackConfigs {

    public static final LinkedHashMap<String, ILoginRegisterLocalConfig> CONFIGS = new LinkedHashMap<>();

    public static final class Holder {
        public static final LoginRegisterFallbackConfigs INSTANCE;

        static {
            // The instance carries no state of its own; the table lives in the static CONFIGS.
            LoginRegisterFallbackConfigs configs = new LoginRegisterFallbackConfigs();

            // 手机号-验证码/密码
            CONFIGS.put(LoginRegisterTypeId.PHONE.getType(), new CodeOnlyLoginConfig(1));

            // 邮箱
            CONFIGS.put(LoginRegisterTypeId.EMAIL.getType(), new EmailLoginRegisterConfig(0));

            // 微信
            CONFIGS.put(LoginRegisterTypeId.WECHAT.getType(), new WeChatLoginConfig());

            // QQ
            CONFIGS.put(LoginRegisterTypeId.KOUKOU.getType(), new QqLoginConfig());

            // GOOGLE
            CONFIGS.put(LoginRegisterTypeId.GOOGLE.getType(), new GoogleLoginConfig());

            // LINE
            CONFIGS.put(LoginRegisterTypeId.LINE.getType(), new LineLoginConfig());

            // W-AUTH
            CONFIGS.put(LoginRegisterTypeId.W_AUTH.getType(), new WauthLoginConfig());

            INSTANCE = configs;
        }
    }
}
