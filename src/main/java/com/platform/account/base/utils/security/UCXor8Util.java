/*
 * Supplies the account module's package names, intent actions, property keys and brand strings,
 * each held in source as a literal that is passed through a byte-wise XOR with 8 before use. Many
 * getters also pick between candidate values by checking whether a package is installed, which
 * host flavor is running, or which OS version is present. Those checks get their Context from the
 * BizAgent singleton, so it must hold an app context before any install-check getter runs. A small
 * group of cloud helpers reads the cloud app's version code and yields its display name, or a
 * formatted resource string, only for versions of 101 and up.
 */
package com.platform.account.base.utils.security;

import android.content.Context;
import android.text.TextUtils;

import com.platform.account.base.BizAgent;
import com.platform.account.base.constant.PackageConstant;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.os.OSVersionUtil;

public class UCXor8Util {

    /**
     * encrypt applies the literal 8 directly rather than reading this field, so the two must be
     * kept equal by hand.
     */
    public static final int XOR_ENCRYPT_K = 8;

    /**
     * Computed once during class initialization; the OS-version getters below return these cached
     * values on their newer-OS branches instead of recomputing them on every call.
     */
    private static final String CLASS_NAME_COLOR_SYS_BUILD_ON_RED = encrypt("");
    private static final String METHOD_NAME_GET_OS_VERSION_ON_RED = encrypt("");
    private static final String PROPERTY_SYSTEM_REGION_MARK_GREEN_RED = encrypt("");
    private static final String PROPERTY_SYSTEM_REGION_MARK_12_1 = encrypt("");

    //每个字节与 8 异或，加密与解密相同
    public static String encrypt(String s) {
        // TextUtils.isEmpty covers both null and zero length, so a null input yields an empty
        // string instead of a NullPointerException, and callers never receive null from this
        // method.
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        // getBytes and new String both use the platform default charset (UTF-8 on Android). XOR
        // with 8 only flips bit 3, so ASCII input stays ASCII and round-trips exactly, for example
        // 'a' (0x61) becomes 'i' (0x69) and back. Non-ASCII input can produce invalid UTF-8 that
        // is replaced during decoding and will not round-trip.
        byte[] bytes = s.getBytes();
        int length = bytes.length;
        for (int i = 0; i < length; i++) {
            bytes[i] ^= 8;
        }
        return new String(bytes);
    }

    //根据包名获取中间页 wifi
    public static String getOverSeaOpWifiPackageName(){
        // Returns the package constant only when that package is installed, otherwise an empty
        // string that callers can test with TextUtils.isEmpty; the two sibling getters below
        // follow the same pattern.
        return AppInfoUtil.hasAPK(getContext(), PackageConstant.HT_OP_WIFI_PKGNAME) ?  PackageConstant.HT_OP_WIFI_PKGNAME: "";
    }

    public static String getOverSeaOpGalleryPackageName(){
        return AppInfoUtil.hasAPK(getContext(), PackageConstant.HT_OP_GALLERY_PKGNAME) ?  PackageConstant.HT_OP_GALLERY_PKGNAME: "";
    }

    public static String getOverSeaOpNotePackageName(){
        return AppInfoUtil.hasAPK(getContext(), PackageConstant.HT_OP_NOTE_PKGNAME) ?  PackageConstant.HT_OP_NOTE_PKGNAME: "";
    }

    public static String getSecurityOperateSuccess() {
        return encrypt("");
    }

    public static String getOpenDescriptorRepair(){
        return encrypt("");
    }

    public static String getGuideOperate() {
        // When the install check succeeds the first literal is returned unchanged; otherwise the
        // literal is run through encrypt first.
        return AppInfoUtil.hasAPK(getContext(), "") ? "" : encrypt("");
    }

    public static String getAtionFirstin(){
        return encrypt("");
    }

    public static String getAtionVipLogin(){
        return encrypt("");
    }

    public static String getAuthority(){
        // encrypt never returns null, so calling equals on its result is safe even if the host
        // package name lookup returns null.
        if (getUCPackageName().equals(AppInfoUtil.getPackageName(getContext()))){
            return encrypt("");
        }
        return "";
    }

    public static String getAescoderKey(){
        return encrypt("");
    }

    public static String getWalletPackage(){
        return encrypt("");
    }

    public static String getCloudStorageSetting(){
        // When the checked package is installed the literal is returned unchanged, otherwise its
        // XOR form; getCleanData and getCloudStorageUp use the same branching.
        if (AppInfoUtil.hasAPK(getContext(), "")){
            return "";
        }
        return encrypt("");
    }

    /**
     * 功能导航
     *
     */
    public static String getFunctionNavigation() {
        return encrypt("");
    }


    public static String getCleanData(){
        if (AppInfoUtil.hasAPK(getContext(),"")){
            return "";
        }
        return encrypt("");
    }

    public static String getIntentAccountLogin(){
        return encrypt("");
    }

    public static String getAccountLogin(){
        // The value depends on the host build flavor rather than on installed packages;
        // getAccountLogout makes the same choice.
        return AppInfoUtil.isHostPkgGreenFlavor()
                ? encrypt("") : "";
    }

    public static String getModifyAccountName(){
        return encrypt("");
    }

    public static String getUcWebGlipayRepair(){
        return encrypt("");
    }

    /**
     * The second argument is checked first: componentName wins when that package exists, and
     * packageName is only the fallback, without its own install check.
     */
    public static String getExsitePackage(String packageName, String componentName) {
        if (AppInfoUtil.isExistPackage(getContext(), componentName)) {
            return componentName;
        } else {
            return packageName;
        }
    }

    public static String getModifyName(){
        return encrypt("");
    }

    public static String getBindInfo(){
        return encrypt("");
    }

    public static  String getModifyFullName(){
        return encrypt("");
    }

    public static String getNoteMultPackageName(){
        return AppInfoUtil.hasAPK(getContext(), "")
                ? "" : "";
    }

    public static String getBrowserMultPackageName(){
        return AppInfoUtil.hasAPK(getContext(), PackageConstant.PACKAGE_BROWSER1) ?  PackageConstant.PACKAGE_BROWSER1 : "";
    }

    public static String getCalendarMultPackageName(){
        return AppInfoUtil.hasAPK(getContext(), "")
                ? "" : "";
    }

    public static String getGallery3DMultPackageName() {
        // Falls back to the old gallery package constant when the install check fails.
        return AppInfoUtil.hasAPK(getContext(), "") ? "" : PackageConstant.HT_GALLERY3D_OLD_PKGNAME;
    }

    public static String getBrickMode(){
        return encrypt("");
    }

    public static String getComponentSafe(){
        return encrypt("");
    }

    public static String getLoginData(){
        return encrypt("");
    }

    public static String getFindMyPhone(){
        return encrypt("");
    }

    public static String getOpSoundRecorder(){
        return encrypt("");
    }

    //系统录音
    public static String getOverSeaOpRecordPackageName(){
        // getOpSoundRecorder is evaluated twice, once for the check and once for the result, and
        // each call redoes the XOR.
        return AppInfoUtil.hasAPK(getContext(), getOpSoundRecorder()) ? getOpSoundRecorder() : "";
    }

    public static String getForums(){
        return encrypt("");
    }

    public static String getStore(){
        return encrypt("");
    }

    public static String getMall(){
        return encrypt("");
    }

    public static String getCloudStorageUp(){
        if (AppInfoUtil.hasAPK(getContext(), "")){
            return "";
        } else {
            return encrypt("");
        }
    }

    public static String getQuery(){
        return encrypt("");
    }

    public static String getRequestBindMessengerKey(){
        return encrypt("");
    }


    public static String getSoundRecorder(){
        return encrypt("");
    }

    public static String getAvatarChange(){
        return encrypt("");
    }

    public static String getAvatarData(){
        return encrypt("");
    }

    /**
     * Returns null, not an empty string, when no cloud app name is available, so callers must
     * null-check. Otherwise the name is passed as the first format argument of the string
     * resource.
     */
    public static String getFormatCloudStr(Context context,int resId){
        String str = getCloudAppName(context);
        if (!TextUtils.isEmpty(str)) {
            String values = context.getString(resId, str);
            return values;
        }
        return null;
    }

    public static String getCloudAppName(Context context){
        // Yields a name only for cloud versions that pass isNewCloudVersion; older versions give
        // null.
        if (isNewCloudVersion(context)) {
            return AppInfoUtil.getAppName(context, PackageConstant.HT_CLOUD_PKGNAME);
        } else {
            return null;
        }
    }

    public static boolean isNewCloudVersion(Context context) {
        // Inclusive threshold: version code 100 gives false, 101 gives true.
        return getCloudVersion(context) >= 101;
    }

    public static int getCloudVersion(Context context) {
        return AppInfoUtil.getVersionCode(context, PackageConstant.HT_CLOUD_PKGNAME);
    }

    public static String regionPropertySystemName(){
        return encrypt("");
    }

    public static String expPropertySystemNameXor8(){
        return encrypt("");
    }

    //获取包名
    public static String getPkgnameUcPlusXor8(){
        return encrypt("");
    }
    public static String getPkgnameOPlusXor8(){
        return encrypt("");
    }
    public static String getPkgnameUcHtXor8(){
        return encrypt("");
    }
    public static String getPkgnameOpHtXor8(){
        return encrypt("");
    }
    public static String getExtraThirdpartRegisterXor8() {
        return encrypt("");
    }

    public static String getCloudPackage() {
        return AppInfoUtil.hasAPK(getContext(), "") ? "" : encrypt("");
    }

    public static String getGallery3d(){
        return encrypt("");
    }

    public static String getInternational(){
        return encrypt("");
    }

    /**
     * 会员中心
     */
    public static String getMemberShip(){
        return encrypt("");
    }

    public static String getCreditsHistory(){
        return encrypt("");
    }

    public static String getExpSystemFeatureNameXor8() {
        return encrypt("");
    }

    public static String getBroadcastBootGuide(){
        return encrypt("");
    }

    public static String getProviderHomeKeyXor8(){
        return encrypt("");
    }

    public static String getPropertyDoublesimPreferenceXor8(){
        return encrypt("");
    }

    public static String getPropertySpecialversionSellmodeXor8(){
        return encrypt("");
    }

    public static String getPropertyFeatureRedXor8(){
        return encrypt("");
    }

    /**
     * Case-insensitive match against the decoded brand; a null brand gives false, because
     * equalsIgnoreCase(null) is false. isBrandGreen and isBrandOrange behave the same way.
     */
    public static boolean isBrandRed(String brand){
        return (encrypt("").equalsIgnoreCase(brand));
    }

    public static String getBrandRed(){
        return encrypt("");
    }

    public static String getBrandRedUppercase(){
        return encrypt("");
    }

    public static String getBrandGreen(){
        return encrypt("");
    }

    public static String getBrandGreenUppercase(){
        return encrypt("");
    }

    public static boolean isBrandGreen(String brand){
        return (encrypt("").equalsIgnoreCase(brand));
    }

    public static String getBrandOrange(){
        return encrypt("");
    }

    public static String getBrandOrangeUppercase(){
        return encrypt("");
    }

    public static boolean isBrandOrange(String brand){
        return (encrypt("").equalsIgnoreCase(brand));
    }

    public static String getBrandExpRed(){
        return encrypt("");
    }

    public static String getColorSysName() {
        return encrypt("");
    }

    public static String clazzColorSysBuild() {
        // On R and later the cached class-initialization value is returned; on earlier versions
        // the fallback literal is decoded on each call. methodColorSysVersion follows the same
        // split.
        if (OSVersionUtil.hasR()) {
            return CLASS_NAME_COLOR_SYS_BUILD_ON_RED;
        }
        return encrypt("");
    }

    public static String methodColorSysVersion() {
        if (OSVersionUtil.hasR()) {
            return METHOD_NAME_GET_OS_VERSION_ON_RED;
        }
        return encrypt("");
    }

    public static String buildOtaVersionSystemName() {
        return encrypt("");
    }

    public static String productNameSystemName() {
        return encrypt("");
    }

    public static String regionMarkGreenOldSystemName() {
        return encrypt("");
    }

    //按系统版本选择对应的地区属性名
    public static String regionMarkGreenSystemName() {
        // The order of checks matters: a version code of 24 or higher takes the first branch even
        // where hasR is also true. Code 24 gives the 12_1 field, code 23 with hasR gives the
        // GREEN_RED field, and anything else decodes the fallback literal.
        if (OSVersionUtil.getOSVersionCode() >= 24) {
            return PROPERTY_SYSTEM_REGION_MARK_12_1;
        }
        if (OSVersionUtil.hasR()) {
            return PROPERTY_SYSTEM_REGION_MARK_GREEN_RED;
        }
        return encrypt("");
    }

    public static String regionOPlusPropertySystemName() {
        return encrypt("");
    }

    public static String romVersionPropertyOPlusSystemName() {
        return encrypt("");
    }

    public static String romVersionPropertySystemName() {
        return encrypt("");
    }

    public static String getIntentAccountLogout() {
        return encrypt("");
    }

    public static String getIntentModifyName() {
        return encrypt("");
    }

    public static String getAccountLogout() {
        return AppInfoUtil.isHostPkgGreenFlavor()
                ? encrypt("") : "";
    }

    public static String getBrowserPackage() {
        return encrypt("");
    }

    public static String getUCPackageName() {
        return encrypt("");
    }

    public static String getReceiverLoginRemind() {
        return encrypt("");
    }

    public static String getUrlConn1Generate204Xor8(){
        return encrypt("");
    }

    public static String getUrlConn2Generate204Xor8(){
        return encrypt("");
    }

    /**
     * Throws if BizAgent has no app context yet. getApplicationContext makes the install checks
     * always use the application-wide context, whatever kind of context was stored.
     */
    private static Context getContext() {
        return BizAgent.getInstance().getAppContext().getApplicationContext();
    }
}
