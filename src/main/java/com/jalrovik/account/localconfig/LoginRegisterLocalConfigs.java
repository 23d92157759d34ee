/*
 * Holds the main table that maps each login and register type id to the local config object
 * describing it. The nested Holder's static block fills CONFIGS once, when Holder is first
 * initialized, and only then assigns INSTANCE, so touching INSTANCE guarantees a full table, while
 * reading CONFIGS directly before that sees it empty. Several classes serve more than one type and
 * are told apart only by the int given to their constructor. SCAN is put twice: the second put
 * replaces the first instance, but because LinkedHashMap keeps a key's first insertion position,
 * SCAN stays first in iteration order.
 */
package com.jalrovik.account.localconfig;

import com.jalrovik.localconfig.MoveHomeLoginConfig;
import com.jalrovik.loginlocal.LocalLoginConfig;
import com.jalrovik.loginregister.PhoneLoginRegisterConfig;
import com.jalrovik.loginconfig2.PasswordAndCodeLoginConfig;
import com.jalrovik.prelogin.PreTokenLocalConfig;
import com.jalrovik.account.scan.ScanLoginLocalConfig;
import com.jalrovik.ssoid.SsoIdLoginLocalConfig;
import com.jalrovik.thirdparty.GoogleLoginConfig;
import com.jalrovik.thirdparty.LineLoginConfig;
import com.jalrovik.thirdparty.QqLoginConfig;
import com.jalrovik.thirdparty.WauthLoginConfig;
import com.jalrovik.thirdparty.WeChatLoginConfig;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.login.biometric.bean.BiometricLoginLocalConfig;

import java.util.LinkedHashMap;

/**
 * 登录注册相关配置
 *
 */
public final class LoginRegisterLocalConfigs {

    /**
     * The map is public and mutable, and iteration follows insertion order, so callers walking the
     * table see the order listed in the static block.
     */
    public static final LinkedHashMap<String, ILoginRegisterLocalConfig> CONFIGS = new LinkedHashMap<>();

    /**
     * A separate holder class means the table is built lazily and only once, under the JVM's
     * class-initialization lock, even when several threads reach it first at the same time.
     */
    public static final class Holder {
        public static final LoginRegisterLocalConfigs INSTANCE;

        static {
            // The instance itself carries no state; the table lives in the static CONFIGS.
            LoginRegisterLocalConfigs configs = new LoginRegisterLocalConfigs();

            // 扫码登录
            CONFIGS.put(LoginRegisterTypeId.SCAN.getType(), new ScanLoginLocalConfig());

            // 生物认证登录
            CONFIGS.put(LoginRegisterTypeId.BIOMETRIC.getType(), new BiometricLoginLocalConfig());

            // 手机号-验证码/密码
            CONFIGS.put(LoginRegisterTypeId.PHONE.getType(), new PasswordAndCodeLoginConfig(1));

            // 流量
            CONFIGS.put(LoginRegisterTypeId.TRAFFIC.getType(), new PreTokenLocalConfig(0));

            // 本机号码校验
            CONFIGS.put(LoginRegisterTypeId.SMS_DOWN.getType(), new PreTokenLocalConfig(1));

            // 上行短信
            CONFIGS.put(LoginRegisterTypeId.SMS_UP.getType(), new MoveHomeLoginConfig(0));

            // 邮箱
            CONFIGS.put(LoginRegisterTypeId.EMAIL.getType(), new PhoneLoginRegisterConfig(0));

            // 微信
            CONFIGS.put(LoginRegisterTypeId.WECHAT.getType(), new WeChatLoginConfig());

            // QQ
            CONFIGS.put(LoginRegisterTypeId.KOUKOU.getType(), new QqLoginConfig());

            // GOOGLE
            CONFIGS.put(LoginRegisterTypeId.GOOGLE.getType(), new GoogleLoginConfig());

            // LINE
            CONFIGS.put(LoginRegisterTypeId.LINE.getType(), new LineLoginConfig());

            // 找回手机
            CONFIGS.put(LoginRegisterTypeId.FIND_PHONE.getType(), new LocalLoginConfig(0));

            // PASS_KEY
            CONFIGS.put(LoginRegisterTypeId.PASSKEY.getType(), new LocalLoginConfig(1));

            // 扫码登录
            CONFIGS.put(LoginRegisterTypeId.SCAN.getType(), new ScanLoginLocalConfig());

            // SSOID
            String ssoIdType = LoginRegisterTypeId.SSOID.getType();
            // useReLogin is set before the put, so readers of the map never see this config
            // without the flag.
            SsoIdLoginLocalConfig ssoIdConfig = new SsoIdLoginLocalConfig();
            ssoIdConfig.useReLogin = true;
            CONFIGS.put(ssoIdType, ssoIdConfig);

            // 设备移植
            CONFIGS.put(LoginRegisterTypeId.TOKEN_CLONE.getType(), new MoveHomeLoginConfig(2));

            // W-AUTH
            CONFIGS.put(LoginRegisterTypeId.W_AUTH.getType(), new WauthLoginConfig());

            // GOOGLE_PASSKEY
            CONFIGS.put(LoginRegisterTypeId.GOOGLE_PASSKEY.getType(), new MoveHomeLoginConfig(1));

            // Assigned after the last put, so any thread that reads INSTANCE sees every entry
            // already in CONFIGS.
            INSTANCE = configs;
        }
    }
}
