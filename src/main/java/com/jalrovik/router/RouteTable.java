/*
 * Lists the routes as pairs of path and fully qualified class name, which ArouterRouter.init loads
 * by reflection. Callers pass these paths to build as plain strings, so a renamed path or class
 * shows up only at run time, when the lookup returns null.
 */
package com.jalrovik.router;

/**
 * The app's routes: each path of a @Route annotation with its class. ARouter's annotation is not
 * kept at run time and no route index is generated, so the start registers these (see
 * {@link ArouterRouter#init}). A class that is not in the build is skipped.
 */
final class RouteTable {
    /**
     * No instances; the table is read only through the static array.
     */
    private RouteTable() {
    }

    /**
     * Each row must hold two entries, path first, since init reads indexes 0 and 1. IProvider
     * classes are handed out as providers, activity classes are started, and any other class
     * registers but resolves to null. A path repeated here would keep only the later row's class,
     * because register replaces by key. Both the array and the class are package-private, so only
     * this package reads the table.
     */
    static final String[][] ROUTES = {
            {"/Vip/splash", "com.platform.account.push.SplashActivity"},
            {"/acBackup/quickLogin", "com.platform.account.quick.provider.QuickSetupProvider"},
            {"/acDataCenter/DataCenterProvider", "com.platform.account.datacenter.DataCenterProvider"},
            {"/account/user_profile", "com.platform.account.sign.refresh.provider.UserCenterProvider"},
            {"/account_acwebview/account_link_info", "com.platform.account.acwebview.activity.AccountLinkInfoActivity"},
            {"/account_acwebview/provider", "com.platform.account.acwebview.api.AccountWebViewProvider"},
            {"/account_init/account_init", "com.platform.account.init.AccountInitProvider"},
            {"/credential/passkey", "com.platform.account.credentialmanager.ICredentialProviderImpl"},
            {"/diff_account/account_liscense", "com.platform.account.settings.ui.AccountOpenSourceActivity"},
            {"/diff_account/account_setting", "com.platform.account.settings.ui.AccountAppSettingActivity"},
            {"/family/family_share_provider", "com.platform.account.family.provider.FamilyShareProvider"},
            {"/family/home", "com.platform.account.family.ui.AcFamilyMainActivity"},
            {"/login_security/fingerprint_lockscreen", "com.platform.account.security.ui.AcFingerprintLockscreenActivity"},
            {"/login_security/logged_device_auth", "com.platform.account.security.ui.AcLoggedDeviceAuthActivity"},
            {"/login_security/login_record", "com.platform.account.security.ui.AcLoginRecordListActivity"},
            {"/login_security/login_record_detail", "com.platform.account.security.ui.AcLoginRecordDetailActivity"},
            {"/logout/main", "com.platform.account.sign.logout.AcLogoutMainActivity"},
            {"/passkey/passkey", "com.jalrovik.passkey2.PasskeyHelper"},
            {"/sign_in/provider", "com.platform.account.sign.provider.AcSignInProvider"},
            {"/support/protocolHelper", "com.platform.account.support.provider.ProtocolConfigProvider"},
            {"/user_info/bind_error_tips", "com.platform.account.userinfo.ui.ErrorTipsActivity"},
            {"/user_info/detail", "com.platform.account.userinfo.ui.AcUserInfoDetailActivity"},
            {"/user_info/home", "com.platform.account.userinfo.ui.AcUserCenterActivity"},
            {"/user_info/modify", "com.platform.account.userinfo.ui.AcUserInfoItemActivity"},
            {"/user_info/modify/password", "com.platform.account.userinfo.ui.modifypwd.AcModifyPasswordActivity"},
            {"/user_info/recovery", "com.platform.account.recovery.ui.RecoveryActivity"},
            {"/user_info/scan", "com.platform.account.userinfo.ui.AccountCaptureActivity"},
            {"/user_info/user_info/provider", "com.platform.account.userinfo.provider.UserInfoProvider"},
            {"/verify/old_activity2", "com.platform.usercenter.old.safe.SafeVerificationActivity2"},
            {"/wallet/provider", "com.platform.account.wallet.WalletProvider"},
            {"/webloading/innerbrowser", "com.platform.usercenter.support.webview.UcLoadingWebActivity"},
    };
}
