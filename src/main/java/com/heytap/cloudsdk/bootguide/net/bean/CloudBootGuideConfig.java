/*
 * Carries the boot guide settings: whether to show the guide, which double checks to run, the two
 * agreement URLs and the default toggle states. The nested Request holds the device brand, model,
 * OS version and the exp flag. Any field that is never set keeps Java's default, false or null, so
 * a reader sees an unset switch as off and an unset URL or nested object as null.
 */
package com.heytap.cloudsdk.bootguide.net.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public class CloudBootGuideConfig {

    // 是否弹出开机引导
    public boolean openGuidePage;

    // 是否打开手机号码和设备名双重校验
    public boolean openDoubleCheck;

    // 是否打开手机号+账号的双重校验
    public boolean openAccountDoubleCheck;

    // 用户协议
    public String userAgreementUrl;

    // 隐私协议
    public String privacyAgreementUrl;

    // 功能状态默认勾选开关
    public CloudDefaultSwitch functionDefaultSwitchVO;

    /**
     * Request fields have no initial values. toString wraps each string in quotes, so a null brand
     * prints as 'null', while exp prints without quotes.
     */
    @Keep
    public static class Request {
        // 品牌
        public String brand;
        // 设备型号
        public String deviceBuildModel;
        // 系统版本
        public String osVersion;
        //true会走实验表策略，false不会走实验表策略
        public boolean exp;

        @NonNull
        @Override
        public String toString() {
            return "CloudBootGuideConfig.Request{" +
                    "brand='" + brand + '\'' +
                    ", deviceBuildModel='" + deviceBuildModel + '\'' +
                    ", osVersion='" + osVersion + '\'' +
                    ", exp=" + exp +
                    '}';
        }
    }

    /**
     * functionDefaultSwitchVO prints through CloudDefaultSwitch.toString, which nests its three
     * flags inside this string. A null value prints as null.
     */
    @NonNull
    @Override
    public String toString() {
        return "CloudBootGuideConfig{" +
                "openGuidePage=" + openGuidePage +
                ", openDoubleCheck=" + openDoubleCheck +
                ", openAccountDoubleCheck=" + openAccountDoubleCheck +
                ", userAgreementUrl='" + userAgreementUrl + '\'' +
                ", privacyAgreementUrl='" + privacyAgreementUrl + '\'' +
                ", functionDefaultSwitchVO=" + functionDefaultSwitchVO +
                '}';
    }
}
