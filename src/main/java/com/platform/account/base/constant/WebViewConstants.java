/*
 * Declares the string keys and int codes that native screens and H5 pages share: intent extra keys
 * for launching a web page, JS bridge method names, message and result codes, and header and
 * product names. Nothing here holds state or behaviour. Every member is a compile-time constant,
 * so Java inlines its value into the classes that read it, and changing a value means rebuilding
 * those classes too. The nested JsbConstants group holds the bridge method names, which must match
 * the strings the web side calls exactly, including case.
 */
package com.platform.account.base.constant;

import androidx.annotation.Keep;

public class WebViewConstants {

    /**
     * Private, so no instance can be created; every member is static.
     */
    private WebViewConstants() {
    }

    /**
     * 启动H5页面时传递的参数Key：目标Intent
     */
    public static final String EXTRA_TARGET_INTENT = "targetIntent";

    /**
     * 是否需要返回主界面
     */
    public static final String EXTRA_NEED_BACK_MAIN = "needBackMain";

    /**
     * H5触发'返回主界面'JS桥的定义
     */
    public static final String ON_FINISH_ALL = "onFinishAll";

    /**
     * Plain string values: a sender and a receiver only match while both use the same literal, so
     * change them together.
     */
    public static final String BROADCAST_INTENT_RESULT_COUNTRY = "RECEIVE_DEFAULT_COUNTRY";
    public static final String BROADCAST_INTENT_RESULT_CANCELED = "RESULT_CANCELED";

    /**
     * 上报上下文的头部key
     */
    public static final String REPORT_CONTEXT = "Report-Context";

    /**
     * 设置StatusBar颜色的命令
     */
    public static final int COMMAND_SET_STATUSBAR_COLOR = 604;

    /**
     * 设置显隐ActionBar的命令
     */
    public static final int COMMAND_SHOWORHIDE_ACTIONBAR = 603;

    public static final String PUBLIC_KEY = "";

    /**
     * 加密参数存放的KEY
     */
    public static final String PARAM_STR_KEY = "@ParamStr";

    /**
     * 启动H5页面的参数的Key：URl参数名称
     */
    public static final String EXTRA_URL = "extra_url";

    /**
     * URL的KEY 值
     */
    public static final String KEY_WEB_URL = "url";

    /**
     * msg what - 退出
     */
    public static final int MSG_WHAT_LOGOUT_DEVICE = 4;

    /**
     * msg what - 修改密码
     */
    public static final int MSG_WHAT_MODIFY_PASSWORD = 5;

    /**
     * 用户取消webview的错误码
     */
    public static final int WEB_VIEW_CANCEL_CODE = 2;

    /**
     * 选择国家码的诉求 key
     */
    public static final String KEY_EXTRA_SELECT_COUNTRYCODE = "EXTRA_SELECT_COUNTRYCODE";

    /**
     * 选择国家码request code
     */
    public static final int REQUESTCODE_SELECT_COUNTRYCODE = 0x3B6;

    /**
     * 找回密码后退出登录KEY
     */
    public static final String KEY_FINDPSD_2_LOGOUT = "FINDPSD_2_LOGOUT";

    /**
     * 面板标识
     */
    public static final String IS_PANLE = "is_panel";

    /**
     * H5 下一步按钮点击的js方法
     */
    public static final String JS_H5_NEXT_BTN_PRESS = "javascript:if(window.next){next()}";


    /**
     * 找回用户密码返回码
     */
    public static final int RESULT_CODE_FIND_FREEUSER_PSD = 0x1C4;

    /**
     * 扩展字段
     */
    public static final String KEY_LINK_PARAM = "extra_key_param";

    /**
     * 是否以模态透明activity的形式拉起h5
     */
    public static final String KEY_EXTRA_LAUNCHER_IN_MODAL = "EXTRA_OPEN_IN_MODAL";

    // 业务模块
    public static final String BUSINESS_MODULE = "account";

    /**
     * Same value as BUSINESS_MODULE and JsbConstants.PRODUCT_ACCOUNT; the three are separate
     * fields, so changing one leaves the others at "account".
     */
    public static final String PRODUCT = "account";

    /**
     * JS BRIDGE 常量
     */
    @Keep
    public static class JsbConstants {
        private JsbConstants() {
        }

        /**
         * Product identifiers for the bridge; PRODUCT_ACCOUNT repeats the outer PRODUCT value.
         */
        public final static String PRODUCT_VERIFY_SYS = "verify_sys";
        public final static String PRODUCT_ACCOUNT = "account";
        public final static String PRODUCT_VIP = "vip";

        public final static String COMPLETE_SUCCESS = "completeSuccess";
        /**
         * This bridge name differs from the outer ON_FINISH_ALL literal "onFinishAll"; the two are
         * distinct names and can't be swapped.
         */
        public final static String METHOD_FINISH_ALL_WEBVIEW = "onFinishAllWebView";
        public final static String METHOD_GET_CAPTCHA_EXECUTOR = "getCaptcha";
        public final static String METHOD_START_SMS_CODE = "onStartSmsCode";
        public final static String METHOD_SHOW_LOGIN = "showLogin";
        public final static String METHOD_GET_COUNTRY_CALLING_CODE = "getCountryCallingCode";

        public final static String METHOD_GET_HEADER_JSON = "getHeaderJson";
        /**
         * The literal differs from the field name; a caller on the web side has to use the literal
         * exactly as written.
         */
        public final static String METHOD_GET_PACKAGE_BIZ_KEY = "getPackageBizk";
        public final static String METHOD_GET_TOKEN = "getToken";
        public final static String METHOD_GET_CLIENT_CONTEXT = "getClientContext";
        public final static String METHOD_REFRESH_TOKEN = "refreshToken";
        public final static String METHOD_GET_ENV_INFO = "getEnvInfo";
        public final static String METHOD_CHECK_APP_VERIFY_IDENTITY_ABILITY = "checkAppVerifyIdentityAbility";
        public final static String METHOD_GET_DEVICE_INFO = "getDeviceInfo";
        public final static String METHOD_GET_ID_TOKEN = "getIdToken";
        public final static String METHOD_REFRESH_USERINFO = "refreshUserinfo";
        public final static String METHOD_OPEN_OAPS_URL = "openOapsUrl";
        public final static String METHOD_OPEN_FEEDBACK = "openFeedback";
        public final static String METHOD_UPDATE_DOMAIN_BY_REGION = "updateDomainByRegion";
        /**
         * Bridge names are case-sensitive strings and mix styles: this one, WalletRealName and
         * CancelAccount start upper-case, while call_face_task and call_biometric_task use
         * underscores, so keep each literal exactly as written.
         */
        public final static String METHOD_CALL_METHOD = "CallMethodExecutor";
        public final static String METHOD_THIRD_PARTY_AUTH = "thirdPartyAuth";
        public final static String METHOD_MANAGE_PERMISSION = "managePermission";
        public final static String METHOD_STATISTICS_DCS = "statisticsDCS";
        public final static String METHOD_WALLET_REAL_NAME = "WalletRealName";
        public final static String METHOD_LAUNCH_ACTIVITY = "launchActivity";

        public final static String METHOD_CANCEL_ACCOUNT = "CancelAccount";
        public final static String METHOD_CLOSE_WEB_CONTAINER_PULL_LOGIN = "closeWebContainerPullLogin";
        public final static String METHOD_FULL_LOGIN = "fullLogin";
        public final static String METHOD_CALL_FACE_TASK = "call_face_task";
        public final static String METHOD_CALL_BIOMETRIC_TASK = "call_biometric_task";
        public final static String METHOD_APPLICATION_IS_ENABLED = "applicationIsEnabled";
        /**
         * From here the fields use public static final instead of final static; the modifier order
         * has no effect.
         */
        public static final String METHOD_RECOVERY = "recover";
        public static final String METHOD_MODIFY_PASSWORD = "modifyPassword";
        public static final String METHOD_DECRYPT_TICKET_NO = "decryptTicketNo";
        public static final String METHOD_ENCRYPT_QID = "encryptQid";
        public static final String METHOD_SHOW_DIALOG = "showDialog";
        public static final String METHOD_GET_CURRENT_DOMAIN = "getCurrentDomain";
        public static final String METHOD_SCAN_SECURITY_RESULT = "scanSecurityResult";

        /**
         * A new bridge name must not repeat an existing literal, or two methods would share one
         * bridge string.
         */
        public static final String METHOD_OPEN_WEBVIEW = "openWebView";
    }
}
