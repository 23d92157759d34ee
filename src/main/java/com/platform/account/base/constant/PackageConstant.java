/*
 * Holds the account module's string constants: intent actions, broadcast names, extra keys,
 * package names, system property keys and brand tokens, plus one helper that checks whether an
 * action matches the host's flavor. Most fields are literals. Others are computed once during
 * class initialization through UCXor8Util (encrypt, getBrandGreen, getCloudPackage,
 * getBrowserPackage, getExsitePackage), so those calls run the first time any member of the class
 * is touched. Static fields initialize in textual order, which matters for the array fields that
 * read other fields.
 */
package com.platform.account.base.constant;

import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.security.UCXor8Util;

public class PackageConstant {

    public static final String COMMUNITY_PACKAGE_NAME = "";

    public static final String OPEN_DESCRIPTOR_REPAIR = "";

    private static final String PKGNAME_FIND_MY_PHONE = "";


    public static final String PKGNAME_UC_XOR_8 = "";

    public static final String PKGNAME_UC_PLUS_XOR_8 = "";

    public static final String PKGNAME_O_PLUS_XOR_8 = "";

    public static final String PKGNAME_OP_XOR_8 = "";

    public static final String PKGNAME_UC_HT_XOR_8 = "";

    /**
     * A plain literal initializer makes this a compile-time constant, so the compiler copies its
     * value into every class that reads it, and changing it means recompiling those callers too.
     */
    public static final String ACTION_CREDITS_HISTORY = "com.usercenter.action.activity.credits.history";
    // 跳转积分记录
    public static final String ACTION_JUMP_CREDITS_HISTORY_XOR8 = "";

    public static final String ACTION_MODIFY_NAME_XOR8 = "";

    public static final String LOGOUT_BROADCAST_NAME = "";
    // 监听登录状态的广播接收器
    public static final String OPLUS_LOGIN_BROADCAST_NAME = "";

    public static final String ACTIVITY_MODIFY_ACCOUNT_NAME = "com.usercenter.action.activity.modify_accountname";
    public static final String ACTIVITY_MODIFY_FULL_NAME = "com.usercenter.action.activity.modify_fullname";

    public static final String ACTIVITY_OUT_APP_LOGIN = "com.usercenter.action.activity.open.guide.login";

    public static final String ACTION_MODIFY_FULLNAME_XOR8 = "";

    public static final String ACTION_MODIFY_ACCOUNTNAME_XOR8 = "";

    public static final String ACTION_USERCENTER_FUC_ACTIVITY_XOR8 = "";

    public static final String ACTION_USERCENTER_VIP_LOGIN_ACTIVITY_XOR8 = "";

    public static final String ACTION_USERCENTER_VIP_MAIN_ACTIVITY = "com.usercenter.action.activity.vip_main";

    // 登录广播
    public static final String BROADCAST_LOGIN_DATA_XOR8 = "";


    // 头像变更的广播
    public static final String ACTION_AVATAR_CHANGE_XOR8 = "";
    // 头像数据的广播
    public static final String ACTION_AVATAR_DATA_XOR8 = "";

    // 开机完成广播
    public static final String BOOT_CREATE_ACTION_XOR8 = "";
    public static final String ACTION_ACCOUNT_LOGIN_XOR8 = "";

    public static final String ACTION_FROM_PUSH = "com.usercenter.action.activity.FROM_PUSH";

    public static final String BROADCAST_SECURITY_OPERATE_SUCCESS_XOR8 = "";

    public static final String ACTION_ACTION_FIRSTIN_XOR8 = "";
    // 更换用户昵称
    public static final String ACTION_INTENT_MODIFY_NAME_XOR8 = "";

    // 注销
    public static final String ACTION_INTENT_ACCOUNT_LOGOUT_XOR8 = "";

    // 第三方应用注册同步协议 intent extra KEY
    public static final String EXTRA_THIRDPART_REGISTER_XOR8 = "";

    public static final String PK_ACCOUNT = "com.oplus.account";
    public static final String PK_HT_MEMBER = "com.heytap.member";
    public static final String PK_OP_MEMBER = "com.oplus.member";
    public static final String PK_ONE_MEMBER = "com.oneplus.member";
    /**
     * The value comes from UCXor8Util.encrypt at class initialization. A method call is not a
     * constant expression, so unlike the literal fields this one is read at run time and is never
     * inlined into callers.
     */
    public static final String BROADCAST_OLD_LOGOUT = UCXor8Util.encrypt("");

    public static final String VIP_APPSERCET = "";

    public static final String VIP_APPKEY = "";

    /**
     * PACKAGE_CALENDAR and PACKAGE_CALENDAR1 are two separate package names for the same kind of
     * app, and nothing here picks between them.
     */
    public static final String PACKAGE_CALENDAR = "com.android.calendar";
    public static final String PACKAGE_CALENDAR1 = "com.coloros.calendar";

    public static final String PACKAGE_BROWSER = "com.android.browser";

    /**
     * Both notes package names also appear in CLOUT_PKG_NAMES below.
     */
    public static final String PACKAGE_NOTES = "com.nearme.note";
    public static final String PACKAGE_NOTES1 = "com.coloros.note";

    public static final String HEYTAP_USERCENTER_ACCOUNT_LOGIN = "com.heytap.usercenter.account_login";

    public static final String HTOS_BOOT_GUIDE_PKGNAME = "com.coloros.bootreg";
    /**
     * The concatenation includes a method call, so it runs at class initialization: the result is
     * whatever getBrandGreen() returns, followed by ".bootreg".
     */
    public static final String HT_BOOT_GUIDE_PKGNAME = "" + UCXor8Util.getBrandGreen() + ".bootreg";
    public static final String HT_FINDPHONE_PKGNAME = UCXor8Util.encrypt("");
    public static final String HT_OP_GALLERY_PKGNAME = UCXor8Util.encrypt("");
    public static final String HT_OP_NOTE_PKGNAME = UCXor8Util.encrypt("");
    public static final String HT_OP_WIFI_PKGNAME = UCXor8Util.encrypt("");
    public static final String HT_GALLERY3D_NEW_PKGNAME = "";
    /**
     * Built the same way as HT_BOOT_GUIDE_PKGNAME, with ".usercenter.intent.close" appended to
     * getBrandGreen(). It is fixed for the life of the process once the class loads.
     */
    public static final String BROADCAST_APP_CLOSE = "" + UCXor8Util.getBrandGreen() + ".usercenter.intent.close";
    public static final String EXTRA_FROM_BASE_SDK_KEY = "EXTRA_FROM_BASE_SDK_KEY";

    /**
     * getExsitePackage receives the package from getCloudPackage() and a fallback literal that
     * equals HT_PKGNAME_OCLOUD's value. The result is taken once at class initialization, so a
     * later install or removal of either package does not change this field.
     */
    public static final String HT_CLOUD_PKGNAME = UCXor8Util.getExsitePackage(UCXor8Util.getCloudPackage(), "com.heytap.cloud");
    /**
     * Begins with a dot and is not a complete package name on its own.
     */
    public static final String HT_GAME_SUFFIX = ".nearme.gamecenter";
    public static final String HT_PKGNAME_BROWSER = "com.heytap.browser";
    /**
     * Resolved once at class load like HT_CLOUD_PKGNAME. The fallback literal equals
     * HT_PKGNAME_BROWSER's value.
     */
    public static final String PACKAGE_BROWSER1 = UCXor8Util.getExsitePackage(UCXor8Util.getBrowserPackage(), "com.heytap.browser");
    public static final String HT_PKGNAME_OCLOUD = "com.heytap.cloud";
    public static final String HT_SYSTEM_SETTINGS = "com.android.settings";
    public static final String HT_PKGNAME_WALLET = "com.jalrovik.wallet";
    public static final String HT_GALLERY3D_OLD_PKGNAME = UCXor8Util.encrypt("");

    public static final String OP_ACTION_TO_SDK_CANCEL = "";
    public static final String PKG_GALLERY3D = "";
    public static final String UC_WEB_GLIPAY_REPAIR = "";

    public static final String HT_FILEMANAGER = UCXor8Util.encrypt("");
    public static final String HT_FINDMYPHONE = UCXor8Util.encrypt("");

    /**
     * Each of the three elements comes from an encrypt call at class initialization. final fixes
     * only the array reference, not the element slots.
     */
    public static final String[] PRE_APK_PAY_PKG_ARR = {
            UCXor8Util.encrypt(""),
            UCXor8Util.encrypt(""),
            UCXor8Util.encrypt("")
    };

    public static final String PKG_SOUND_RECORDER = "";

    public static final String PKG_OP_SOUND_RECORDER = "";
    public static final String PKG_OP_MALL = "";
    public static final String PKG_OP_FORUMS = "";
    public static final String PKG_OP_HEALTH = "";
    public static final String PKG_OP_ZEN_MODE = "";
    public static final String PKG_OP_EU_MALL = "";
    public static final String PKG_OP_RCC = "";

    public static final String PKG_FB = UCXor8Util.encrypt("");
    public static final String PKG_GG = UCXor8Util.encrypt("");
    public static final String PKG_WX = UCXor8Util.encrypt("");
    public static final String PKG_KK = UCXor8Util.encrypt("");

    public static final String FINGER_ACTION = "";
    // 指纹的action（7.2平台）
    public static final String FINGER_ACTION_COLOR_OS_7_2 = "";
    /**
     * This field is not final, so the whole array can be replaced at run time. HT_FILEMANAGER,
     * HT_FINDMYPHONE and HT_GALLERY3D_OLD_PKGNAME are computed fields declared above this line, so
     * they are already set when this array is built; moved below it, they would still be null
     * here. PKGNAME_MMS and PKGNAME_CONTACTS are declared later, but they are literal constants,
     * and the qualified PackageConstant. form lets the forward reference compile.
     */
    public static String[] CLOUT_PKG_NAMES = {UCXor8Util.getCloudPackage(), HT_PKGNAME_OCLOUD, "com.coloros.filemanager",
            "com.coloros.findmyphone", HT_FILEMANAGER, HT_FINDMYPHONE,
            "com.nearme.sync", "com.nearme.ocloud", HT_GALLERY3D_OLD_PKGNAME, PACKAGE_NOTES, PACKAGE_NOTES1, PackageConstant.PKGNAME_MMS, PackageConstant.PKGNAME_CONTACTS};
    // 云空间的申请空间的intent
    public static final String ACTION_STORAGE_SETTING_XOR8 = "";
    /**
     * A literal counterpart to ACTION_STORAGE_SETTING_XOR8 above. It is not derived from that
     * field, and being a literal it is inlined into callers.
     */
    public static final String ACTION_STORAGE_SETTING_HEYTAP = "com.heytap.cloud.action.STORAGE_SETTING";
    // 云空间的存储不足intent
    public static final String ACTION_STORAGE_UP_XOR8 = "";
    public static final String ACTION_STORAGE_UP_HEYTAP = "com.heytap.cloud.STORAGE_UP";
    public static final String ACTION_ACCOUNT_REMOTE_GUIDE_OPERATE_XOR8 = "";
    public static final String ACTION_ACCOUNT_REMOTE_GUIDE_OPERATE_HEYTAP = "heytap.cloud.intent.action.servcie.account_remote_guide_operate";
    /**
     * Referenced earlier by CLOUT_PKG_NAMES. As a constant variable it already holds its value
     * there, so its declaration position does not affect that array.
     */
    public static final String PKGNAME_CONTACTS = "com.android.contacts";
    public static final String PKGNAME_MMS = "com.android.mms";
    public static final String AUTHORITY_XOR8 = "";
    public static final String PKGNAME_OCLOUD_XOR8 = "";
    public static final String PKGNAME_BROWSER_XOR8 = "";
    public static final String PKGNAME_WALLET_XOR8 = "";
    public static final String ACTION_FIND_MY_PHONE_HEYTAP = "";
    public static final String ACTION_BIND_INFO_XOR8 = "";
    public static final String ACTION_CLEAN_DATA_XOR8 = "";
    public static final String ACTION_CLEAN_DATA_HEYTAP = "com.heytap.usercenter.clean_data";
    public static final String PROPERTY_SYSTEM_RO_VERSION_XOR8 = "";
    public static final String PROPERTY_SYSTEM_ROM_VERSION_XOR8 = "";
    public static final String PROPERTY_SYSTEM_OPLUS_REGION_XOR8 = "";
    public static final String PROPERTY_SYSTEM_REGION_XOR8 = "";
    public static final String PROPERTY_SYSTEM_REGION_MARK_GREEN_OLD_XOR8 = "";
    public static final String PROPERTY_SYSTEM_REGION_MARK_GREEN_XOR8 = "";
    // 手机型号
    public static final String PROPERTY_SYSTEM_PRODUCT_NAME_XOR8 = "";
    public static final String PROPERTY_SYSTEM_BUILD_OTA_VERSION_XOR8 = "";
    public static final String PROPERTY_OPLUS_SYSTEM_ROM_VERSION_XOR8 = "";
    public static final String PROPERTY_DOUBLESIM_PREFERENCE_XOR8 = "";
    public static final String ACTION_INTENT_ACCOUNT_LOGIN_XOR8 = "";
    public static final String ACTION_REQUEST_BIND_MESSENGER_KEY_XOR8 = "";
    /**
     * 退出登录
     */
    public static final String ACTION_ACCOUNT_LOGOUT_XOR8 = "";
    /**
     * 用户中心SDK封装-UCShared  登录成功的广播接收
     */
    public static final String BROADCAST_USERCENTER_ACCOUNT_SUPPORT_LOGIN = "com.usercenter.action.receiver.SUPPORT_LOGIN";
    /**
     * 收到退出登录的广播
     */
    public static final String ACTION_RECEIVE_ACCOUNT_LOGOUT = "com.usercenter.action.receive.account_logout";
    public static final String ACTION_HEYTAP_ACCOUNT_LOGOUT = "com.heytap.usercenter.account_logout";
    /**
     * 手机+登录回调
     */
    public static final String ACTION_HEYTAP_ACCOUNT_LOGIN = "com.usercenter.action.receiver.account_login";
    public static final String EXTRA_BROADCAST_ACTION_USERENTITY_KEY = "extra_broadcast_action_userentity_key";
    /**
     * This key is the previous key with "_need_callback" appended, so the two never collide.
     */
    public static final String EXTRA_BROADCAST_ACTION_USERENTITY_KEY_NEEDCALLBACK = "extra_broadcast_action_userentity_key_need_callback";
    public static final String ACTION_AESCODER_KEY_XOR8 = "";
    public static final String STRING_QUERY_XOR8 = "";
    public static final String CLASS_NAME_COLOR_SYS_BUILD_XOR8 = "";
    public static final String PERMISSION_COMPONENT_SAFE_XOR8 = "";
    public static final String EXP_SYSTEM_FEATURE_NAME_XOR8 = "";
    public static final String PROPERTY_FEATURE_RED_XOR8 = "";
    public static final String PROPERTY_SPECIALVERSION_SELLMODE_XOR8 = "";
    public static final String PROVIDER_AUTHORITY = "com.usercenter.authorities.provider.open";
    public static final String URL_CONN1_GENERATE_204_XOR8 = "";
    public static final String URL_CONN2_GENERATE_204_XOR8 = "";
    public static final String METHOD_NAME_GET_OS_VERSION_XOR8 = "";
    public static final String LOGIN_REMIND_BROADCAST_ACTION_XOR8 = "";

    public static final String BRAND_ORANGE = "";
    public static final String BRAND_ORANGE_UPPERCASE = "";
    public static final String BRAND_GREEN = "";
    public static final String BRAND_RED = "";
    public static final String BRAND_EXP_RED = "";
    // 大写
    public static final String BRAND_GREEN_UPPERCASE = "";
    public static final String BRAND_RED_UPPERCASE = "";

    /**
     * Matches the action case-insensitively against flavor-specific strings. Example: on a
     * green-flavor host, an action equal to greenStr apart from letter case returns true. On any
     * other host the same action returns false unless it also equals redStr. A null action always
     * yields false, because equalsIgnoreCase(null) is false.
     */
    public static boolean isActionFlavor(String action, String greenStr, String redStr) {
        // Checked on every call, not cached, so the answer follows whatever AppInfoUtil reports at
        // that moment.
        if (AppInfoUtil.isHostPkgGreenFlavor()) {
            // The || short-circuits, so redStr is compared only when greenStr does not match. Both
            // strings must be non-null on this path, because a method is called on each.
            return (greenStr.equalsIgnoreCase(action)) || (redStr.equalsIgnoreCase(action));
        } else {
            // greenStr is never read on this path, so a caller may pass null for it here, but
            // redStr must not be null.
            return redStr.equalsIgnoreCase(action);
        }
    }
}
