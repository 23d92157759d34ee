/*
 * Defines the result codes the account module uses, grouped into nested holder classes by area:
 * network, token, user info, backup and restore, sign-in, login status, URL fetch, H5 pages,
 * verification, logout, token-invalid dialogs, birthday and server responses. The file contains no
 * logic, only constants. Callers compare a code they receive against these values. Each nested
 * class acts as a namespace, so one simple name can carry different values in different classes.
 * Most negative codes share a leading digit group per class, such as -318 for sign-in and -321 for
 * backup and restore.
 */
package com.platform.account.base.constant;

/**
 * code值
 */
public class CodeConstant {

    /**
     * The top-level codes are positive and lie outside the per-class negative ranges.
     * ERROR_CODE_11207 carries its value in its name, so the name and the value change together.
     */
    public static final int LOGIN_VALIDATE_FAIL = 200006;
    public static final int ERROR_CODE_CAPTCHA = 11205;
    public static final int ERROR_CODE_11207 = 11207;

    // ac切换子账号 后，当前账号与之前的账号不一致时的 提示code码
    public static final int CROSS_USER_CODE = 2210723;

    private CodeConstant() {
    }

    /**
     * Network failure codes come in two widths, six-digit -317001 to -317006 and seven-digit
     * -3170xxx. Both start with -317, so a new code should match the width of the group it joins.
     */
    public static final class NetWorkConstans{
        //网络异常
        public static final int AC_NETWORK_IO_ERROR_CODE = -317001;
        public static final int AC_NETWORK_CERTIFICATE_ERROR_CODE = -317002;
        public static final int AC_NETWORK_FAIL_ERROR_CODE = -317003;
        public static final int AC_NETWORK_NULL_ERROR_CODE = -317004;
        public static final int AC_NETWORK_UNKNOWN_ERROR_CODE = -317005;
        // 设备上不支持使用 AC 网络
        public static final int AC_NETWORK_DISABLE_CODE = -317006;
        //服务器或网络异常导致超时，请稍后再试
        public static final int NETWORK_TIME_OUT_CODE = -3170103;
        //服务器或网络异常导致解析异常，请稍后再试
        public static final int NETWORK_JSON_SYNTAX_ERROR_CODE = -3170102;
        //服务器或网络异常导致解析异常，请稍后再试
        public static final int NETWORK_JSON_SYNTAX_NUMBER_CODE = -3170101;
        /**
         * This code (-3170001) is distinct from AC_NETWORK_UNKNOWN_ERROR_CODE (-317005), so a
         * check against one unknown-error code does not catch the other.
         */
        public static final int NETWORK_UNKNOWN_ERROR_CODE = -3170001;
        // 当前网络不可用
        public static final int NETWORK_CONNECT_ERROR_CODE = -3170104;
        public static final int NETWORK_UNKNOWN_HOST_CODE = -3170105;
    }

    /**
     * Token codes run consecutively from -319001 to -319013, each naming which piece of login
     * state was missing, so the next free value is -319014.
     */
    public static final class Token {

        //token
        public static final int RESPONSE_DATA_NULL = -319001;
        public static final int RESPONSE_ERROR_NULL = -319002;
        public static final int PRIMARY_TOKEN_NULL = -319003;  //登录态一级数据为空
        public static final int REFRESH_TICKET_NULL = -319004; //刷新 ticket 为空
        public static final int ACCOUNT_TOKEN_NULL = -319005;
        /**
         * Codes -319005 to -319008 separate a missing whole account token from a missing ID,
         * access or refresh token inside it.
         */
        public static final int ACCOUNT_TOKEN_ID_TOKEN_NULL = -319006;
        public static final int ACCOUNT_TOKEN_ACCESS_TOKEN_NULL = -319007;
        public static final int ACCOUNT_TOKEN_REFRESH_TOKEN_NULL = -319008;
        public static final int DEVICE_ID_NULL = -319009;
        public static final int SECONDARY_TOKEN_NULL = -319010;
        public static final int SSOID_NULL = -319011;
        public static final int REMOTE_ACCOUNT_TOKEN_NULL = -319012;
        public static final int RESPONSE_RESET_PWD_FAIL = -319013; //重置密码响应失败

    }
    /**
     * 获取用户信息
     */
    public static final class UserInfo {

        //用户信息
        public static final int USER_INFO_NULL = -320001;
        /**
         * The two user-info codes separate a missing user-info object (-320001) from a missing
         * status within it (-320002).
         */
        public static final int USER_INFO_STATUS_NULL = -320002;
    }

    /**
     * 备份场景
     */
    public static final class Backup {
        //备份
        public static final int DO_NOT_BACKUP = -321001;
        /**
         * Backup codes run from -321001 to -321018 with no gaps. Restore starts at -321030, so the
         * two classes share the -321 prefix without overlapping.
         */
        public static final int PERMISSION_NOT_GRANTED = -321002; //没有相应权限
        public static final int VERSION_LOWER_R = -321003; //需要api版本大于等于30才有的功能
        public static final int BACKUP_SRC_NULL = -321004;
        public static final int BACKUP_ENCRYPT_KEY_NULL = -321005;
        public static final int BACKUP_FILE_NULL = -321006;
        public static final int BACKUP_ENCRYPT_DATA_NULL = -321007;
        public static final int SERIAL_ENCRYPT_KEY_NULL = -321008;
        public static final int BACKUP_SAVE_FILE_ERROR = -321009; //写入文件流异常
        public static final int BACKUP_SAVE_FILE_NOT_EXIST = -321010;
        public static final int BACKUP_URI_NULL = -321011;
        public static final int BACKUP_URI_WRITE_ERROR = -321012; //执行写入操作出错
        public static final int BACKUP_URI_RELATIVE_PATH_NULL = -321013;
        public static final int BACKUP_DOWNLOAD_COLUMN_DISPLAY_NAME_NULL = -321014;
        public static final int BACKUP_DOWNLOAD_COLUMN_TITLE_NULL = -321015;

        /**
         * The BLOCK_STORE_* names here (-321016 to -321018) reappear in Restore as -321041 to
         * -321043. A reference must be qualified with Backup or Restore to get the right value.
         */
        public static final int BLOCK_STORE_CN_IS_NOT_SUPPORT = -321016; //不是 cn 不支持分块存储
        public static final int BLOCK_STORE_PROVIDER_NULL = -321017;
        public static final int BLOCK_STORE_REMOTE_DATA_NULL = -321018;
    }

    /**
     * 恢复与 OTA 场景
     */
    public static final class Restore {
        //恢复
        public static final int RESTORE_ENCRYPT_KEY_NULL = -321031;
        public static final int RESTORE_FILE_NULL = -321032;
        public static final int RESTORE_FILE_NOT_EXIST = -321033;
        public static final int RESTORE_IO_EXCEPTION = -321034;
        public static final int RESTORE_DATA_NULL = -321035;
        public static final int RESTORE_FILE_ALL_FAILURE = -321036; //全部资源表恢复失败
        public static final int RESTORE_URI_RELATIVE_PATH_NULL = -321037;
        //下载管理 URI
        public static final int RESTORE_DOWNLOAD_COLUMN_DISPLAY_NAME_NULL = -321038;
        public static final int RESTORE_DOWNLOAD_COLUMN_TITLE_NULL = -321039;

        public static final int RESTORE_PRIVATE_FILE_DATA_NULL = -321040;
        /**
         * RESTORE_HAS_PRIMARY_TOKEN (-321030) is the lowest Restore value even though it is
         * declared midway. The rest of the class counts from -321031 to -321054, so the next free
         * value is -321055.
         */
        public static final int RESTORE_HAS_PRIMARY_TOKEN = -321030;

        public static final int BLOCK_STORE_CN_IS_NOT_SUPPORT = -321041; //不是 cn 不支持分块存储
        public static final int BLOCK_STORE_PROVIDER_NULL = -321042;
        public static final int BLOCK_STORE_REMOTE_DATA_NULL = -321043;
        /**
         * The OTA_*, OP_* and QUICK_LOGIN_* codes continue the same Restore sequence, matching the
         * class doc that covers both restore and OTA.
         */
        public static final int OTA_URI_NULL = -321044;
        public static final int OTA_OLD_DB_OPEN_FAIL = -321045;
        public static final int OTA_OLD_DB_DATA_NULL = -321046;
        public static final int OP_PROVIDER_NULL = -321047;
        public static final int OP_TOKEN_NULL = -321048;
        public static final int NOT_OP_TOKEN = -321049;
        /**
         * RESTORE_RESULT_DATA_SOURCE_ALL_FAILURE (-321052) is separate from
         * RESTORE_FILE_ALL_FAILURE (-321036), so matching on total failure means checking which of
         * the two a caller reports.
         */
        public static final int RESTORE_RESULT_DATA_SOURCE_NULL = -321050;
        public static final int RESTORE_RESULT_DATA_NULL = -321051;
        public static final int RESTORE_RESULT_DATA_SOURCE_ALL_FAILURE = -321052;
        public static final int QUICK_LOGIN_PROVIDER_NULL = -321053;
        public static final int QUICK_LOGIN_TICKET_NULL = -321054;
    }


    /**
     * SUCCESS (0) and CANCEL (1) are the only non-negative sign-in results, and every other code
     * is -318xxx. Zero means success, but a non-zero result is not always an error, because 1
     * means the user cancelled.
     */
    public static final class SignInCode {

        public static final int SUCCESS = 0;                       //成功
        public static final int CANCEL = 1;                       //用户取消

        /**
         * Values here are declared out of numeric order and span -318001 to -318075 with gaps,
         * such as -318021 to -318023. Scan the whole class for a free value before adding one.
         */
        public static final int AGREEMENT_NOT_AGREE = -318012;     //协议未同意
        public static final int LOGIN_1PLUS_AUTH_FAIL = -318035; //1+ 登录验证失败
        public static final int LOGIN_TRAFFIC_FETCH_PHONE_FAIL = -318036;
        public static final int LOGIN_TRAFFIC_PRE_TOKEN_FAIL = -318037;
        /**
         * CANCEL_TRANSFORM, CANCEL_AREA_DISABLE and the later CANCEL_* codes are negative even
         * though they describe cancellation, so they never equal the positive CANCEL value.
         */
        public static final int CANCEL_TRANSFORM = -318028;        //切换大区域取消
        public static final int CANCEL_AREA_DISABLE = -318032;        //chooseArea: 大区域已禁止登录注册
        public static final int SEND_VALIDTYPECODE_EMPTY_FAIL = -318027;        //ValidTypeCode 的值为空
        public static final int AGREEMENT_ACTIVITY_FINISH = -318013;
        public static final int SEND_VALIDCODE_HTTP_FAIL = -318019;
        public static final int TICKET_2_TOKEN_HTTP_FAIL = -318017;
        public static final int FRAGMENT_DESTROY_LOGIN_REGISTER_CANCEL = -318064;

        //第三方绑定失败
        public static final int THIRD_BIND_NO_ACCOUNT = -318038;

        //登录页一账号页面
        public static final int LOGIN_CHECK_HTTP_FAIL = -318003;            //账号 http 错误
        public static final int LOGIN_CHECK_HTTP_DATA_NULL = -318004;
        public static final int LOGIN_CHECK_FAIL_ACCOUNTID_EMPTY = -318001; //账号信息获取异常
        public static final int LOGIN_CHECK_ONEPLUSUPDATE_H5 = -318002;     //走 ota 修复页面
        public static final int LOGIN_CHECK_CAPTCHA_FAIL = -318014;
        public static final int LOGIN_CHECK_DEVICE_TOKEN_FAIL = -318034;  //DeviceToken 返回空
        public static final int LOGIN_CHECK_PROCESSTOKEN_EMPTY = -318008; //密码页 processToken  为空
        public static final int LOGIN_COMPLETE_HTTP_FAIL = -318015;
        public static final int LOGIN_COMPLETE_HTTP_DATA_NULL = -318016;
        //登录页一密码页面
        public static final int LOGIN_VALID_HTTP_FAIL = -318005;
        public static final int LOGIN_VALID_HTTP_DATA_NULL = -318006;
        public static final int LOGIN_VALID_HTTP_TICKET_EMPTY = -318007;   //密码页 ticket 为空
        public static final int LOGIN_VALID_ALLPROCESSRESULT_EMPTY = -318009;
        public static final int LOGIN_VALID_VALIDCONTENT_EMPTY = -318010;  // validContent 为空
        public static final int LOGIN_VALID_RESULT_EMPTY = -318025;
        public static final int LOGIN_LOCAL_BIOMETRIC_VALID_FAIL = -318011;
        /**
         * Login (-318050 to -318052) and register (-318053 to -318055) each have their own freeze,
         * unfreeze and under-review codes. The same dialog outcome therefore yields a different
         * value depending on the flow that raised it.
         */
        public static final int LOGIN_VALID_FREEZE_CANCEL = -318050;             //冻结取消提示
        public static final int LOGIN_VALID_JUMP_UNFREEZE = -318051;             //去解冻
        public static final int LOGIN_VALID_AUDING_CANCEL = -318052;             //审核中取消提示
        public static final int LOGIN_VALID_NO_REGISTER_CANCEL = -318024;

        //注册页一账号页面
        public static final int SEND_VALIDCODE_VIEWMODEL_FAIL = -318026;

        public static final int SEND_VALIDCODE_HTTP_DATA_NULL = -318020;
        public static final int REGISTER_VALID_FREEZE_CANCEL = -318053;            //冻结取消提示
        public static final int REGISTER_VALID_JUMP_UNFREEZE = -318054;            //去解冻
        public static final int REGISTER_VALID_AUDING_CANCEL = -318055;            //审核中取消提示
        public static final int REGISTER_SECONDARY_ALLOCATION_CANCEL = -318056;        //提示二次分配取消

        public static final int PASSKEY_PROVIDER_NULL = -318074;        //provider 为 null
        public static final int PASSKEY_AUTH_FAIL = -318075;

        public static final int BIOMETRIC_ENCRYPT_VALIDATE_KEY_FAIL = -318047;
        public static final int SMS_DOWN_GET_SMS_FAIL = -318048;
        public static final int SEND_VALIDCODE_LOCAL_TOO_FAST = -318049;        //客户端发送验证码过快
        public static final int BIOMETRIC_DECRYPT_SERVER_KEY_FAIL = -318046;        //解密云端key失败
        public static final int BIOMETRIC_AUTHENTICATION_CANCEL = -318045;        //用户取消指纹弹框
        public static final int BIOMETRIC_CIPHER_IS_NULL = -318044;        //Cipher 对象为null
        public static final int BIOMETRIC_VALIDATE_FAIL = -318043;        //校验指纹失败
        public static final int BIOMETRIC_ANDROID_VERSION_NOT_SUPPORT = -318042;        //系统版本不支持指纹登录
        public static final int BIOMETRIC_AUTHENTICATION_ERROR = -318041;        //认证错误
        public static final int BIOMETRIC_CIPHER_OTHER_ERROR = -318040;
        public static final int BIOMETRIC_CHANGE_FAIL = -318039;

        //token 失效
        public static final int TICKET_2_TOKEN_HTTP_DATA_NULL = -318018;
        public static final int LOGIN_SUCCESS_LOCAL_DATA_NULL = -318033;
        public static final int TOKEN_INVALID_HTTP_ERROR = -318057;//token 失效，http数据异常

        /**
         * TOKEN_INVALID_* codes split an invalid token by cause. TOKEN_INVALID_CLEAR_ACCOUNT
         * (-318059) and TOKEN_INVALID_LOGOUT_ACCOUNT (-318073) carry the same deleted-account note
         * but are different values, so a handler for one misses the other.
         */
        public static final int TOKEN_INVALID_FREEZE_ACCOUNT = -318058;//账号冻结
        public static final int TOKEN_INVALID_CLEAR_ACCOUNT = -318059;//账号已注销
        public static final int TOKEN_INVALID_TICK_ACCOUNT = -318060;//账号被挤下线

        // 注册页二次提示用户是否需要重新输入验证码注册
        public static final int REGISTER_EXIST_TIP_CANCEL = -318061;

        // 大区域配置失败
        public static final int LOGIN_REGISTER_CONFIG_RSP_FAIL = -318062;
        public static final int LOGIN_REGISTER_LOAD_CONFIG_DATA_NULL = -318063;
        public static final int THIRD_AUTH_CANCEL = -318066; //第三方扫码登录点击返回
        //第三方获取参数失败
        public static final int THIRD_AUTH_NO_API = -318065; //第三方获取参数失败
        public static final int THIRD_AUTH_RESUME = -318067; //第三方扫码登录取回应用

        public static final int LOGIN_AGREEMENT_DIALOG_CANCEL = -318068; // 登录 协议弹窗 取消
        public static final int LOGIN_AGREEMENT_DIALOG_DISAGREE = -318069; //登录 协议弹框 不同意
        public static final int LOGIN_ACCOUNT_EMPTY = -318070; //登录 账号UI输入框无内容
        public static final int LOGIN_ACCOUNT_FORMAT_ERROR = -318071; //登录 账号UI输入特定格式
        public static final int THIRD_AUTH_FAIL = -318072;

        public static final int CANCEL_CTA_NOT_PASS = -318031;        // CTA 不通过
        public static final int CANCEL_USER = -318029;                // 用户取消
        public static final int CANCEL_UNKNOWN_REASON = -318030;      //未知原因
        public static final int TOKEN_INVALID_LOGOUT_ACCOUNT = -318073; //账号已注销

        private SignInCode() {
        }
    }

    /**
     * Login-status results are positive eight-digit codes: 30001xxx for request outcomes and
     * 30003xxx for login-state problems. They cannot collide with the negative SignInCode values.
     */
    public static final class LoginStatusCode {

        //登录状态返回
        public static final int REQ_SUCCESS = 30001001;//请求成功
        public static final int REQ_FAILED = 30001002;//请求失败

        public static final int REQ_CANCLE = 30001004;//用户取消

        public static final int REQ_EXCEPTION = 30001006;//异常
        public static final int REQ_APK_NOT_EXIST = 30001007;

        public static final int REQ_TOKEN_NOT_EXIST = 30003040;//登录状态失效
        public static final int REQ_NONE_ACCOUNT = 30003042;//当前用户不存在
        public static final int REQ_TOKEN_INVALID_NO_SHOW_LOGIN = 30003047;//登录状态失效 不弹窗
        public static final int REQ_NO_SHOW_LOGIN = 30003046;//不能弹窗
        private LoginStatusCode() {
        }
    }

    /**
     * URL fetch fails with -302000 when no token is available and with -302001 when the result is
     * empty.
     */
    public static final class GetUrlCode {

        public static final int GET_URL_TOKEN_NULL = -302000;
        public static final int GET_URL_RESULT_NULL = -302001;
    }

    /**
     * H5 page outcomes separate a user cancel (-324001) from a failure (-324002) and from a JSON
     * problem in the result (-324003).
     */
    public static final class WebOperateCode {

        public static final int H5_RESULT_CANCEL = -324001;
        public static final int H5_RESULT_FAIL = -324002;
        public static final int H5_RESULT_JSON_FAIL = -324003;
    }

    /**
     * Verification codes -323000 to -323004 concern face verification, and -323005 to -323009
     * concern biometric verification.
     */
    public static final class VerifyCode {

        public static final int VERIFY_FACE_API_IS_NULL = -323000;
        public static final int VERIFY_FACE_NOT_SUPPORT_EXP = -323001;
        public static final int VERIFY_FACE_ONLY_SUPPORT_TENCENT_YUN = -323002;
        public static final int VERIFY_FACE_EXCEPTION = -323003;
        public static final int VERIFY_FACE_INPUT_DATA_ERROR = -323004;
        public static final int VERIFY_BIOMETRIC_API_IS_NULL = -323005;
        public static final int VERIFY_BIOMETRIC_FINGERPRINT_NOT_SUPPORT = -323006;
        public static final int VERIFY_BIOMETRIC_VERMETHOD_NOT_SUPPORT = -323007;
        public static final int VERIFY_BIOMETRIC_METHOD_CALL_BIOMETRIC_TASK_EXCEPTION = -323008;
        public static final int VERIFY_BIOMETRIC_CANCEL_LOCK_SCREEN_PASSWORD = -323009;
    }

    /**
     * Every logout code is negative, including LOGOUT_RESULT_SUCCESS (-322000), so compare against
     * the constant rather than testing the sign. Values -322004 to -322006 are not declared here.
     */
    public static final class LogoutCode {

        public static final int LOGOUT_RESULT_SUCCESS = -322000;
        public static final int LOGOUT_IS_PROTECT_ACCOUNT = -322001;
        public static final int LOGOUT_TOKEN_INVALID_AND_CLOSE_FIND_PHONE = -322002;
        public static final int LOGOUT_SCENEID_IS_EMPTY = -322003;
        public static final int LOGOUT_TICKET_OR_VERIFICATIONID_IS_NULL = -322007;
        public static final int LOGOUT_JSON_EXCEPTION = -322008;
        public static final int LOGOUT_FAIL_OF_FINDPHONE_ERROR = -322009;
        public static final int LOGOUT_RESULT_CANCEL = -322010;
        public static final int LOGOUT_RESULT_NULL = -322011;
    }

    /**
     * ACCOUNT_FREEZE here (-301003) differs from Net.ACCOUNT_FREEZE (3018) and from
     * Net.SERVER_FREEZE_CODE (3012). The qualifying class decides which one a comparison uses.
     */
    public static final class TokenInvalidDialog {

        public static final int ACCOUNT_LOG_OFF = -301001;
        public static final int ACCOUNT_SECURITY_TICK_OUT = -301002;
        public static final int ACCOUNT_FREEZE = -301003;
        public static final int ACCOUNT_RE_LOGIN = -301004;
        public static final int ACCOUNT_OTHER_REASON = -301005;
    }

    /**
     * Birthday codes are positive seven-digit values, and three of them embed their number in the
     * name, so the name and the value change together.
     */
    public static final class Birthday {

        public static final int NEED_BIND_PARENTS_FOR_BIRTHDAY = 1012406;
        public static final int UPDATE_BIRTHDAY_ERROR_CODE_1012407 = 1012407;
        public static final int UPDATE_BIRTHDAY_ERROR_CODE_1012408 = 1012408;
        public static final int UPDATE_BIRTHDAY_ERROR_CODE_1012411 = 1012411;
    }

    /**
     * Server-side codes are positive. Success is STATUS_OK (1001) rather than 0, and
     * STATUS_NOT_MODIFY reuses 304, the HTTP Not Modified status.
     */
    public static final class Net {

        // 成功
        public static final int STATUS_OK = 1001;
        // 表示服务端资源未改变或未修改
        public static final int STATUS_NOT_MODIFY = 304;
        //token 过期,自动刷新成功
        public static final int TOKEN_QUERY_RESULT_ALREADY_VALID = 102700;
        //token 无效 全局token失效码
        public static final int TOKEN_INVALIDATE = 4010000;
        // 账号冻结错误码
        public static final int ACCOUNT_FREEZE = 3018;

        public static final int ACCOUNT_DELETE_REVIEW = 1012108;

        //第二步token失效-需要重新登录
        public static final int ACCOUNT_TOKEN_EXPIRED = 4041;
        //第三步refreshtoken失效-需要重新登录
        public static final int ACCOUNT_REFRESH_TOKEN_EXPIRED = 4042;
        //第四步刷新token失败-需要重新登录
        public static final int ACCOUNT_TOKEN_INVALID = 4043;
        //idtoken失效
        public static final int ACCOUNT_TOKEN_ID_TOKEN_INVALID = 4044;
        /**
         * Token codes cluster from 4039 to 4046, with ILLEGAL_TOKEN taking 4040 further down.
         * ID-token problems have two separate values, 4044 and 4045.
         */
        public static final int ACCOUNT_ID_TOKEN_EXPIRED = 4045;
        //refreshtoken失效
        public static final int ACCOUNT_ID_REFRESH_TOKEN_ERROR = 4046;
        //需要清除一级数据 accesstoken校验非法
        public static final int ACCOUNT_TOKEN_ACCESS_TOKEN_FORMAT_ERROR = 4039;

        //token 无效 usercenter 对应的token失效校验码
        public static final int RESULT_ERROR_USER_TOKEN_EXPIRED = 12423;        //token过期,需要重新登录
        /**
         * SSO_TOKEN_EXPIRED_NEW (20010) and SSO_TOKEN_EXPIRED (3041) are different values, so a
         * check against one does not catch the other.
         */
        public static final int SSO_TOKEN_EXPIRED_NEW = 20010;
        //token 无效 服务端校验sso对应的token异常的校验码
        public static final int SSO_TOKEN_EXPIRED = 3041;        //SSO过期
        public static final int SSO_TOKEN_NOT_EXIST = 3040;        //SSO不存在
        public static final int ILLEGAL_TOKEN = 4040;            //非法令牌
        public static final int REFRESH_TOKEN_INVALIDATE = 101105;
        /**
         * Both refresh codes concern token refresh but differ: REFRESH_HIGH_RISK (1117001) marks a
         * refresh blocked by risk control, while 101105 marks an invalid refresh token.
         */
        public static final int REFRESH_HIGH_RISK = 1117001;  //刷新token被风控
        // 温馨提示 web 二维码失效
        public static final int QRCODE_TIME_OUT = 2310503;

        /**
         * These three verification codes are Strings, not ints, so they are compared with equals
         * against a string code rather than with == against an int.
         */
        public static final String VERIFICATION_SHOW_CAPTCHA = "12502";        //需要验证图片验证码
        public static final String VERIFICATION_TOKEN_EXPIRED = "12501";        //Token失效
        public static final String VERIFICATION_PSW_ERROR = "12412";        //密码错误

        /**
         * SSO_USERID_NOT_EXISTS (3031) and RESULT_ERROR_USER_NOT_EXISTS (3005) both mean the user
         * does not exist, so handling a missing user has two values to check.
         */
        public static final int SSO_USERID_NOT_EXISTS = 3031;        //用户不存在
        public static final int RESULT_ERROR_USER_NOT_EXISTS = 3005;        //用户不存在
        public static final int SSO_PASSWORD_ERROR = 3008;        //用户密码错误
        public static final int SSO_SESSION_NOT_EXIST = 3009;        //未登录过
        public static final int NEED_PARAM = 1400;        //需要参数
        public static final int SERVER_ERROR = 5001;        //服务器故障
        public static final int SERVER_FREEZE_CODE = 3012;    //冻结
        /**
         * Codes 101000 and 101001 are adjacent, the second naming a captcha check. Both are
         * separate from the top-level ERROR_CODE_CAPTCHA (11205).
         */
        public static final int REQ_LOGIN_REGISTER_CHECK_OP = 101000;
        public static final int REQ_LOGIN_REGISTER_CHECK_CAPTCHA = 101001;

    }
}
