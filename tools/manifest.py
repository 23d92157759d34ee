"""Writes src/main/AndroidManifest.xml: each component of the code whose class is in the build
(not in excluded-sources.txt); the Application once it and AccountInitProvider are in."""
import os, sys
root = sys.argv[1] if len(sys.argv) > 1 else os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(root)
excl = set(l.split()[0] for l in open('excluded-sources.txt') if l.strip() and not l.startswith('#'))
def built(cls):
    base = 'src/main/java/' + cls.replace('.', '/')
    for ext in ('.java', '.kt'):
        if os.path.exists(base + ext):
            return (base + ext) not in excl
    return os.path.exists('stubs/' + cls.replace('.', '/') + '.java')
acts = """com.platform.account.userinfo.ui.AcUserCenterActivity LAUNCHER
com.platform.account.userinfo.ui.AcThirdAuthBindActivity
com.heytap.cloudsdk.bootguide.CloudBootGuideActivity
com.heytap.webview.extension.activity.WebExtActivity
com.platform.account.acwebview.activity.AccountLinkInfoActivity ACTION=com.platform.usercenter.intent.action.acount_web_loading
com.platform.account.acwebview.activity.AccountWebViewActivity
com.platform.account.acwebview.activity.AccountMagicWindowsWebViewActivity
com.platform.account.avatar.ui.AcAvatarPreviewActivity
com.platform.account.country.ui.CountryActivity
com.platform.account.recovery.ui.RecoveryActivity
com.platform.account.security.ui.AcFingerprintLockscreenActivity
com.platform.account.security.ui.AcLoggedDeviceAuthActivity
com.platform.account.security.ui.AcLoginRecordDetailActivity
com.platform.account.security.ui.AcLoginRecordListActivity
com.platform.account.userinfo.verification.UserVerificationDialogActivity
com.platform.account.trustdevice.ui.AcTrustDeviceCodeActivity ACTION=com.usercenter.action.activity.START_TRUST_DEVICE_CODE_ACTIVITY
com.platform.account.settings.ui.AccountAppSettingActivity
com.platform.account.settings.ui.AccountFeatureManageActivity
com.platform.account.settings.ui.AccountOpenSourceActivity
com.platform.account.sign.boot.AcBootGuideActivity
com.platform.account.sign.login.activity.AccountLoginMainActivity ACTION=com.usercenter.action.activity.open.guide.login
com.platform.account.sign.register.activity.AccountRegisterMainActivity
com.platform.account.sign.logout.AcLogoutMainActivity
com.platform.account.sign.invalid.AcLoginTokenInvalidActivity ACTION=com.platform.account.intent.action.LOGIN_TOKEN_INVALID
com.platform.account.sign.refresh.ui.refreshtoken.RefreshTokenDispatchActivity EXPORTED ACTION=com.usercenter.action.activity.open.interface
com.platform.account.third.weixin.WXEntryActivity EXPORTED ALIAS=com.oplus.account.wxapi.WXEntryActivity
com.platform.account.third.weixin.WXPixelActivity
com.platform.account.userinfo.dialog.SelectPictureActivity
com.platform.account.userinfo.ui.AcOnlineDeviceListActivity
com.platform.account.userinfo.ui.AcUserInfoDetailActivity
com.platform.account.userinfo.ui.AcUserInfoItemActivity
com.platform.account.userinfo.ui.AcUserSettingSafeInsideActivity
com.customer.feedback.sdk.activity.FeedbackActivity
com.platform.account.userinfo.ui.AccountCaptureActivity
com.platform.account.userinfo.ui.ErrorTipsActivity
com.platform.account.userinfo.ui.OmojiContainerActivity
com.platform.account.userinfo.ui.modifypwd.AcModifyPasswordActivity
com.platform.account.userinfo.ui.modifypwd.AcModifySuccessActivity
com.platform.account.verify.compatible.VerifyCompatibleActivity EXPORTED
com.platform.account.verify.teenage.ui.TeenageWebViewActivity
com.platform.account.verify.verifysystembasic.ui.VerifySystemBasicMainActivity
com.platform.account.wallet.ui.JalroVikApiActivity EXPORTED
com.platform.account.wallet.ui.VerifyMainActivity ACTION=com.usercenter.action.activity.START_WALLET_REAL_NAME
com.platform.account.zxing.AcCaptureActivity
com.platform.usercenter.old.safe.SafeVerificationActivity2
com.platform.usercenter.old.safe.SafeVerificationMainActivity2
com.platform.usercenter.support.webview.UcLoadingWebActivity
com.platform.usercenter.support.webview.WebviewLoadingActivity
com.platform.usercenter.user.credits.BussnissPreLoadWebActivity
com.platform.account.captcha.UCCaptchaDialogActivity3 ACTION=com.platform.account.captcha.VERIFY
com.platform.account.deeplink.ui.MarketDialogActivity
com.platform.account.deeplink.ui.AccountDeepLinkActivity SCHEME=account
com.normelia.fido2sdk.common.Fido2SdkActivity
com.platform.account.upgrade.ui.AcUpgradeActivity
com.platform.account.sign.login.record.AcManagerAccountActivity
com.platform.account.sign.boot.activity.AcBootGuideAgreementActivity
com.platform.account.userinfo.ui.AcThirdAccountChangeActivity
com.platform.account.family.ui.AcFamilyMainActivity
com.platform.account.verify.teenage.ui.TeenageLinkInfoActivity
com.platform.account.open.GameCenterSwitchActivity EXPORTED
com.platform.account.push.SplashActivity
com.platform.usercenter.old.webview.UserSecurityWebActivity""".splitlines()
services = ["com.platform.usercenter.service.UserInfoService EXPORTED",
            "com.platform.account.deeplink.ui.service.AccountDeepLinkService",
            "com.platform.account.upgrade.ui.AcUpgradeMonitorService",
            "com.platform.account.push.AcPushMessageService EXPORTED"]
receivers = ["com.heytap.upgrade.install.InstallEventReceiver",
             "com.platform.account.init.CloseBroadCastReceiver",
             "com.platform.account.push.notification.NotificationClearReceiver",
             "com.platform.account.push.notification.NotificationClickReceiver",
             "com.platform.account.sign.refresh.broadcasts.PackageAddedRefreshTokenReceiver ACTION=android.intent.action.PACKAGE_ADDED SCHEME=package"]
providers = ["com.oplus.epona.internal.EponaProvider com.oplus.account.epona EXPORTED",
             "com.oplus.tingle.ipc.internal.TingleProvider com.oplus.account.tingle EXPORTED",
             "com.jalrovik.cloudsp.CloudAcrossProcDataProvider com.oplus.account.CloudAcrossProcDataProvider",
             "com.oplus.nearx.track.internal.storage.db.common.dao.TrackCommonProvider com.oplus.account.nearx.track.common",
             "com.oplus.nearx.track.internal.storage.db.app.track.dao.TrackEventProvider com.oplus.account.nearx.track.event",
             "com.oplus.nearx.track.internal.storage.db.app.balance.dao.BalanceEventProvider com.oplus.account.nearx.track.balance",
             "androidx.core.content.FileProvider com.oplus.account.usercenter.fileprovider;com.oplus.account.fileprovider PATHS=ac_usercenter_file_paths"]
out = []
for a in acts:
    p = a.split(); c = p[0]
    if not built(c): continue
    if 'LAUNCHER' in p:
        out.append(f'''        <activity android:name="{c}" android:exported="true">
            <intent-filter>
                <action android:name="android.intent.action.MAIN" />
                <category android:name="android.intent.category.LAUNCHER" />
            </intent-filter>
        </activity>''')
    elif any(x.startswith('SCHEME=') for x in p):
        scheme = next(x for x in p if x.startswith('SCHEME='))[7:]
        out.append(f'''        <activity android:name="{c}" android:exported="true">
            <intent-filter>
                <action android:name="android.intent.action.VIEW" />
                <category android:name="android.intent.category.DEFAULT" />
                <category android:name="android.intent.category.BROWSABLE" />
                <data android:scheme="{scheme}" />
            </intent-filter>
        </activity>''')
    elif any(x.startswith('ACTION=') for x in p):
        action = next(x for x in p if x.startswith('ACTION='))[7:]
        out.append(f'''        <activity android:name="{c}" android:exported="{"true" if "EXPORTED" in p else "false"}">
            <intent-filter>
                <action android:name="{action}" />
                <category android:name="android.intent.category.DEFAULT" />
            </intent-filter>
        </activity>''')
    else:
        out.append(f'        <activity android:name="{c}" android:exported="{"true" if "EXPORTED" in p else "false"}" />')
    for alias in (x[6:] for x in p if x.startswith('ALIAS=')):
        # The name an outside SDK calls back by (package + its fixed class path), kept on the class.
        out.append(f'        <activity-alias android:name="{alias}" android:targetActivity="{c}" android:exported="true" />')
for s in services:
    p = s.split()
    if built(p[0]): out.append(f'        <service android:name="{p[0]}" android:exported="{"true" if "EXPORTED" in p else "false"}" />')
for r in receivers:
    p = r.split(); f = dict(x.split('=', 1) for x in p[1:])
    if not built(p[0]): continue
    if not f: out.append(f'        <receiver android:name="{p[0]}" android:exported="false" />'); continue
    out.append(f'''        <receiver android:name="{p[0]}" android:exported="false">
            <intent-filter>
                <action android:name="{f['ACTION']}" />
                <data android:scheme="{f['SCHEME']}" />
            </intent-filter>
        </receiver>''')
for pv in providers:
    p = pv.split(); c, auth = p[0], p[1]
    paths = next((x[6:] for x in p if x.startswith('PATHS=')), None)
    if paths:  # the library's FileProvider, sharing the files that the paths resource names
        out.append(f'''        <provider android:name="{c}" android:authorities="{auth}" android:exported="false" android:grantUriPermissions="true">
            <meta-data android:name="android.support.FILE_PROVIDER_PATHS" android:resource="@xml/{paths}" />
        </provider>''')
    elif built(c): out.append(f'        <provider android:name="{c}" android:authorities="{auth}" android:exported="{"true" if "EXPORTED" in p else "false"}" />')
app = 'com.oplus.account.AccountApplication'
name = f'\n        android:name="{app}"' if built(app) and built('com.platform.account.init.AccountInitProvider') else ''
m = f'''<?xml version="1.0" encoding="utf-8"?>
<manifest xmlns:android="http://schemas.android.com/apk/res/android"
    package="com.oplus.account">

    <uses-sdk android:minSdkVersion="26" android:targetSdkVersion="34" />

    <uses-permission android:name="android.permission.INTERNET" />
    <uses-permission android:name="android.permission.ACCESS_NETWORK_STATE" />

    <application{name}
        android:allowBackup="false"
        android:label="@string/app_name"
        android:theme="@style/AppTheme"
        android:usesCleartextTraffic="true">
        <!-- The Play services version the app was built with (play-services-basement's manifest entry, read by the Google sign-in) -->
        <meta-data android:name="com.google.android.gms.version" android:value="@integer/google_play_services_version" />
{chr(10).join(out)}
    </application>
</manifest>
'''
open('src/main/AndroidManifest.xml', 'w').write(m)
print(len(out), 'components;', 'application' if name else 'no application class yet')
