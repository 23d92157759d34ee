/*
 * Keeps a single registry that maps each login or register type id to a local config object, and
 * that object decides whether the device can offer that method. The private constructor fills the
 * registry once, and the lazy holder runs it on the first getInstance call. Callers then look up
 * one id, ask whether an id is supported, or take the whole map to walk every type in registration
 * order. A support check on an id resolves to false when no config is registered for it. Otherwise
 * the registered config's own answer is used.
 */
package com.platform.account.sign.config;

import android.content.Context;

import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.login.biometric.bean.BiometricLoginLocalConfig;
import com.platform.account.sign.login.email.bean.EmailLoginLocalConfig;
import com.platform.account.sign.login.findphone.bean.FindPhoneLoginLocalConfig;
import com.platform.account.sign.login.passkey.bean.PassKeyLoginLocalConfig;
import com.platform.account.sign.login.phone.bean.PhoneLoginConfig;
import com.platform.account.sign.login.phoneonekey.bean.SmsDownLoginLocalConfig;
import com.platform.account.sign.login.scan.bean.ScanLoginLocalConfig;
import com.platform.account.sign.login.sms.bean.SmsUpLoginLocalConfig;
import com.platform.account.sign.login.ssoid.bean.SsoIdLoginLocalConfig;
import com.platform.account.sign.login.traffic.bean.AcTrafficLoginLocalConfig;
import com.platform.account.sign.third.bean.envcreator.FacebookLoginRegisterLocalConfig;
import com.platform.account.sign.third.bean.envcreator.GoogleLoginRegisterLocalConfig;
import com.platform.account.sign.third.bean.envcreator.KoukouLoginRegisterLocalConfig;
import com.platform.account.sign.third.bean.envcreator.LineLoginRegisterLocalConfig;
import com.platform.account.sign.third.bean.envcreator.WechatLoginRegisterLocalConfig;

import java.util.LinkedHashMap;

public class LocalSupportLoginTypeMgr {

    /**
     * The map is static but is filled from the instance constructor, so it is populated only once
     * the singleton exists. The order of the puts sets the order in which callers see the types
     * when iterating.
     */
    private static final LinkedHashMap<String, ILoginRegisterLocalConfig> localSupportLoginTypeMap = new LinkedHashMap<>();

    /**
     * The Holder class is initialised by the JVM on the first call, so the constructor and the map
     * fill run once, even when threads race.
     */
    public static LocalSupportLoginTypeMgr getInstance() {
        return Holder.localSupportLoginTypeMgr;
    }


    /**
     * Each entry is keyed by the type string of its LoginRegisterTypeId constant, so lookups must
     * use that same string.
     */
    private void initLocalSupportLoginTypes() {
        //扫码登录
        localSupportLoginTypeMap.put(LoginRegisterTypeId.SCAN.getType(), new ScanLoginLocalConfig());
        //生物识别登录
        localSupportLoginTypeMap.put(LoginRegisterTypeId.BIOMETRIC.getType(), new BiometricLoginLocalConfig());
        //手机号登录
        localSupportLoginTypeMap.put(LoginRegisterTypeId.PHONE.getType(), new PhoneLoginConfig());
        //卡流量
        localSupportLoginTypeMap.put(LoginRegisterTypeId.TRAFFIC.getType(), new AcTrafficLoginLocalConfig());
        //运营商本机认证
        localSupportLoginTypeMap.put(LoginRegisterTypeId.SMS_DOWN.getType(), new SmsDownLoginLocalConfig());
        //运营商短信认证
        localSupportLoginTypeMap.put(LoginRegisterTypeId.SMS_UP.getType(), new SmsUpLoginLocalConfig());
        //邮箱登录
        localSupportLoginTypeMap.put(LoginRegisterTypeId.EMAIL.getType(), new EmailLoginLocalConfig());
        //微信登录
        localSupportLoginTypeMap.put(LoginRegisterTypeId.WECHAT.getType(), new WechatLoginRegisterLocalConfig());
        //koukou登录
        localSupportLoginTypeMap.put(LoginRegisterTypeId.KOUKOU.getType(), new KoukouLoginRegisterLocalConfig());
        //facebook登录
        localSupportLoginTypeMap.put(LoginRegisterTypeId.FACKBOOK.getType(), new FacebookLoginRegisterLocalConfig());
        //google登录
        localSupportLoginTypeMap.put(LoginRegisterTypeId.GOOGLE.getType(), new GoogleLoginRegisterLocalConfig());
        //line登录
        localSupportLoginTypeMap.put(LoginRegisterTypeId.LINE.getType(), new LineLoginRegisterLocalConfig());
        //寻回
        localSupportLoginTypeMap.put(LoginRegisterTypeId.FIND_PHONE.getType(), new FindPhoneLoginLocalConfig());
        //passKey
        localSupportLoginTypeMap.put(LoginRegisterTypeId.PASSKEY.getType(), new PassKeyLoginLocalConfig());

        //扫码（再次放入，替换前面的实例）
        localSupportLoginTypeMap.put(LoginRegisterTypeId.SCAN.getType(), new ScanLoginLocalConfig());
        //ssoId登录
        localSupportLoginTypeMap.put(LoginRegisterTypeId.SSOID.getType(), new SsoIdLoginLocalConfig());
    }

    /**
     * Returns null for any id that was never registered here, including a null id, since no null
     * key is stored.
     */
    public ILoginRegisterLocalConfig getLocalSupport(String id) {
        return localSupportLoginTypeMap.get(id);
    }

    /**
     * Returns the shared map itself rather than a copy, so a change made by one caller is seen by
     * all callers.
     */
    public LinkedHashMap<String, ILoginRegisterLocalConfig> getLocalSupportLoginTypes() {
        return localSupportLoginTypeMap;
    }

    /**
     * An unregistered id gives false without touching the context. A registered id defers to that
     * config's own device check.
     */
    public boolean isLocalSupport(Context context, String id) {
        ILoginRegisterLocalConfig localSupportLoginTypeConfig = localSupportLoginTypeMap.get(id);
        if (localSupportLoginTypeConfig == null) {
            return false;
        }
        return localSupportLoginTypeConfig.isLocalSupport(context);
    }

    /**
     * Lazy-holder idiom: the instance is built only when Holder is first touched.
     */
    private static class Holder {
        private static final LocalSupportLoginTypeMgr localSupportLoginTypeMgr = new LocalSupportLoginTypeMgr();
    }

    private LocalSupportLoginTypeMgr() {
        initLocalSupportLoginTypes();
    }
}
