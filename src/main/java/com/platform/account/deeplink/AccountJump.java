package com.platform.account.deeplink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.jalrovik.router.ArouterRouter;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.api.ICoreProvider;
import com.platform.account.api.IUserInfoProvider;
import com.platform.account.base.BizAgent;
import com.platform.account.base.constant.PackageConstant;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.AppInfo;
import com.platform.account.base.exception.ComponentException;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.base.utils.data.StringUtil;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.base.utils.security.UCXor8Util;
import com.platform.account.deeplink.linkinfo.ILinkCheck;
import com.platform.account.deeplink.linkinfo.LinkCheckService;
import com.platform.account.deeplink.linkinfo.LinkConfig;
import com.platform.account.linkinfo.AcLinkInfoResponse.LinkDetail;
import com.platform.account.linkinfo.LinkInfoHelp;
import com.platform.account.deeplink.linkinfo.RouterOapsWrapper;
import com.platform.account.deeplink.ui.MarketDialogActivity;
import com.platform.account.deeplink.ui.service.AccountDeepLinkService;
import com.platform.account.mbaforceenabled.MbaAgent;
import com.platform.account.mbaforceenabled.entity.RecoverParam;
import com.platform.account.signin.entity.AcLoginExtra;
import com.platform.account.support.trace.AccountTrace;

import java.net.URISyntaxException;
import java.util.Map;

public class AccountJump {

  public static final int MAX_STACK_INT = 10;

  private static final String TAG = "AccountJump";

  private static final String PATH_MARTET = "/acMarket?needLogin=false";
  private static final String PATH_BROWSER = "/acBrowser?needLogin=false";
  private static final String PATH_WEBEXT = "/acWebext?needLogin=false";
  private String DI_NAME = "dl_name";

  private static final String PARAM_NEED_LOGIN = "needLogin";

  public static final String CALL_TYPE_NATIVE = "NATIVE";// 原生拉起
  public static final String TYPE_NATIVE = "NATIVE";// 原生
  public static final String TYPE_INSTANT = "FAST_APP";// 快应用
  public static final String TYPE_H5 = "WEBVIEW";// H5
  public static final String TYPE_BROWSER = "BROWSER";// 浏览器
  public static final String TYPE_DOWNLOAD = "DOWNLOAD";// 下载

  private static final String AC_LOIGIN = "/acLogin";
  private static final String AC_HALF_LOIGIN = "/acHalfLogin";
  private static final String AC_LICENSE = "/acLicense";
  private static final String AC_MARKET = "/acMarket";
  private static final String AC_LOGIN_RECORD = "/acLoginRecord";
  private static final String AC_SETTING_ENTER = "/acSetting";
  private static final String AC_USER_REFISTER = "/acUserRegister";
  private static final String AC_PD_LOGIN = "/acPdLogin";
  private static final String AC_RECOVERY = "/recovery";
  private static final String AC_WEBVIEW = "/acWebview";
  private static final String AC_WEBEXT = "/acWebext";
  private static final String AC_BROWSER = "/acBrowser";
  private static final String AC_USERINFO = "/acUserinfo?needLogin=true";
  private static final String AC_DETAILS = "/acDetails?needLogin=true";
  private static final String AC_SECURITY_CENTTER = "/acSecurityCenter?needLogin=true";
  private static final String AC_VERIFY_DEVICE = "/acVerifyDevice?needLogin=true";
  private static final String AC_LOGOUT = "/acLogout?needLogin=true";
  private static final String AC_CLOUDS_ERVICES = "/cloudServices?needLogin=true";
  private static final String AC_FAMILY_SHARE = "/acFamilyShare?needLogin=true";
  private static final String AC_CURRENT_DEVICE = "/acCurrentDevice?needLogin=true";
  private static final String AC_THIRD_LIST = "/acThirdList?needLogin=true";
  private static final String AC_MODIFY_FULLNAME = "/acModifyFullName?needLogin=true";
  private static final String AC_MODIFY_PD = "/acModifyPwd?needLogin=true";
  private static final String AC_MODIFY_NICKNAME = "/acModifyNickName?needLogin=true";
  private static final String AC_FIND_PHONE = "/findPhone?needLogin=true";
  private static final String AC_FINGERPRINT_LOCKSCREEN = "/acFingerprintLockscreen?needLogin=true";

  private Uri jumpUri;

  private AccountJump() {
  }

  private boolean checkHasAccount() {
    boolean isLogin = false;
    ICoreProvider iCoreProvider = (ICoreProvider) ArouterRouter
        .getInstance().build("/acDataCenter/DataCenterProvider").navigation();
    if (iCoreProvider != null) {
      isLogin = iCoreProvider.isLogin();
    }
    return isLogin;
  }

  private static AppInfo getAppInfoBySourceInfo(Context context, AcSourceInfo acSourceInfo) {
    AppInfo info = new AppInfo();
    info.setPackageName(acSourceInfo.getPackageName());
    int versionCode = AppInfoUtil.getVersionCode(context, acSourceInfo.getPackageName());
    info.setAppVersion(versionCode);
    info.setBizAppId(acSourceInfo.getBizAppId());
    info.setBizAppKey(acSourceInfo.getBizAppKey());
    info.setBizTraceId(acSourceInfo.getBizTraceId());
    return info;
  }

  public static AccountJump getInstance() {
    return JumpHolder.INSTANCE;
  }

  public static String getStackTraceString() {
    StringBuilder stringBuilder = new StringBuilder();
    Map<Thread, StackTraceElement[]> stackTrace = Thread.getAllStackTraces();
    if (stackTrace != null) {
      StackTraceElement[] stackTraceElements = stackTrace.get(Thread.currentThread());
      if (stackTraceElements != null) {
        int max = MAX_STACK_INT;
        if (stackTraceElements.length < max) {
          max = stackTraceElements.length;
        }
        for (int i = 0; i < max; i++) {
          StackTraceElement element = stackTraceElements[i];
          if (element != null && element.toString() != null) {
            stringBuilder.append(element);
          }
        }
      }
    }
    return stringBuilder.toString();
  }

  private String getUrl(Uri uri) {
    String uriText = uri.toString();
    String url = null;
    try {
      int index = uriText.indexOf("url=");
      if (uriText.contains("url=")) {
        url = uriText.substring(index + 4);
      }
    } catch (Exception e) {
      AccountLogUtil.e(TAG, e.getMessage());
    }
    return url;
  }

  private void jumpFingerprintLockscreen(Context context) {
    ArouterRouter.getInstance().build("/login_security/fingerprint_lockscreen").navigation(context);
  }

  private void jumpToRegisterWithDefaultSource(Context context) {
    jumpToUserRegister(context,
        new AcLoginExtra.SourceExtra(AppInfoUtil.getDefaultSourceInfo().getBizAppInfo()));
  }

  private void jumpToThirdList(final Context context, final String source) {
    IUserInfoProvider userInfoProvider = ArouterRouter.getInstance().navigation(IUserInfoProvider.class);
    if (userInfoProvider != null) {
      userInfoProvider.jumpThirdBindList(context, source);
    }
  }

  private void navigation(Context context, Uri uri) {
    final String path = uri.getPath();
    if (jumpToRecovery(context, path)) {
      return;
    }

    if (path.contains(AC_WEBVIEW)) {
      String intercept = uri.getQueryParameter("intercept");
      boolean isIntercept = (int) StringUtil.getLong(intercept) != 0 || "true".equals(intercept);
      if (!isIntercept) {
        jumpToWebview(context, uri);
      } else {
        jumpToWebext(context, uri);
      }
    } else if (path.contains(AC_WEBEXT)) {
      jumpToWebext(context, uri);
    } else if (path.contains(AC_BROWSER)) {
      jumpToBrowser(context, uri);
    } else if (path.contains(AC_MARKET)) {
      showUpdateTips(context);
    } else if (path.contains(AC_HALF_LOIGIN)) {
      jumpToLoginWithDefaultSource(context, 0);
    } else if (path.contains(AC_USER_REFISTER)) {
      jumpToRegisterWithDefaultSource(context);
    } else if (path.contains(AC_PD_LOGIN)) {
      jumpToLoginWithDefaultSource(context, 0);
    } else if (path.contains(AC_LOGIN_RECORD)) {
      jumpToLoginRecord(context, uri.getQueryParameter("deviceInfo"));
    } else if (path.contains(AC_LOIGIN)) {
      jumpToLoginWithDefaultSource(context, 0);
    } else if (path.contains(AC_SETTING_ENTER)) {
      jumpToSetting(context);
    } else if (path.contains(AC_LICENSE)) {
      jumpToLicense(context);
    } else {
      navigationLogined(context, uri, path);
    }
  }

  private void navigationLogined(Context context, Uri uri, String path) {
    String boutiquePath = path + "?needLogin=true";
    if (!TextUtils.isEmpty(boutiquePath)) {
      switch (boutiquePath) {
        case AC_USERINFO:
          jumpToUserinfo(context);
          break;
        case AC_MODIFY_NICKNAME:
          jumpToModifyNickName(context);
          break;
        case AC_DETAILS:
          jumpToAccountDetails(context);
          break;
        case AC_SECURITY_CENTTER:
          jumpToSecurityCenter(context);
          break;
        case AC_VERIFY_DEVICE:
          jumpToVerifyDevice(context);
          break;
        case AC_LOGOUT:
          jumpToLogout(context);
          break;
        case AC_CLOUDS_ERVICES:
          jumpToCloudServices(context);
          break;
        case AC_FAMILY_SHARE:
          jumpToFamilyShare(context);
          break;
        case AC_CURRENT_DEVICE:
          jumpToCurrentDevice(context);
          break;
        case AC_THIRD_LIST:
          jumpToThirdList(context, uri.getQueryParameter("source"));
          break;
        case AC_MODIFY_FULLNAME:
          jumpToModifyFullName(context);
          break;
        case AC_MODIFY_PD:
          jumpToModifyPwd(context);
          break;
        case AC_FIND_PHONE:
          jumpToFindPhone(context);
          break;
        case PATH_BROWSER:
          jumpToBrowser(context, uri);
          break;
        case PATH_MARTET:
          showUpdateTips(context);
          break;
        case PATH_WEBEXT:
          jumpToWebext(context, uri);
          break;
        case AC_FINGERPRINT_LOCKSCREEN:
          jumpFingerprintLockscreen(context);
          break;
        default:break;
      }
    }
  }

  private void navigationToDeeplinkService(final Context context, final Uri uri) {
    Intent intent = new Intent(context,
        AccountDeepLinkService.class);
    // 需要登录的情况，直接跳登录页即可
    intent.putExtra("extra_url", uri.toString());
    ContextCompat.startForegroundService(context, intent);
    jumpToLoginWithDefaultSource(context, 0);
  }

  @Deprecated
  public static void reqOldRefreshActivity(Context context, AcSourceInfo sourceInfo) {
    boolean isLogin = false;
    String ACTION_EXPORT_USER_CENTER = "com.usercenter.action.activity.open.interface";
    // 获取参数
    Intent insetntIntent = new Intent(ACTION_EXPORT_USER_CENTER);
    AppInfo appInfo = getAppInfoBySourceInfo(context, sourceInfo);
    insetntIntent.putExtra("extra_action_appinfo_key", JsonUtil.toJson(appInfo));
    try {
      isLogin = BizAgent.getInstance()
          .getProvider(ICoreProvider.class).isLogin();
    } catch (ComponentException e) {
      AccountLogUtil.e(TAG, e);
    }
    if (isLogin) {
      insetntIntent.putExtra("extra_request_type_key", 43690);
    } else {
      insetntIntent.putExtra("extra_request_type_key", 48059);
    }
    insetntIntent.putExtra("is_show_login_page", true);
    insetntIntent.setPackage(context.getPackageName());

    if (!(context instanceof Activity)) {
      insetntIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(insetntIntent);
  }

  private void startWebExtActivity(Context context, String url) {
    try {
      if (TextUtils.isEmpty(url)) {
        return;
      }
      url = Uri.decode(url);
      String scheme = Uri.parse(url).getScheme();
      if (("http".equals(scheme) || "https".equals(scheme))) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_key_param", url);
        if (context instanceof Activity) {
          Activity act = (Activity) context;
          bundle.putString("extra_source_info",
              act.getIntent().getStringExtra("extra_source_info"));
        }
        ArouterRouter.getInstance()
            .build(
            "/account_acwebview/account_link_info")
            .with(bundle)
            .navigation(context);
      }
    } catch (Exception e) {
      AccountLogUtil.e(TAG, "PATH_TRANSUCENT_WEB_WEBEXT error" + url);
    }
  }

  private String transformLinkInfoToUri(LinkDetail linkInfo) {
    return
        "account://deeplink.example/" +
            transformType(linkInfo.linkType) + "?url=" +
            linkInfo.linkUrl;
  }

  private String transformLinkInfoToUri(LinkConfig linkInfo) {
    return
        "account://deeplink.example/" +
            transformType(linkInfo.linkType) + "?url=" +
            linkInfo.linkUrl;
  }

  private String transformType(String type) {
    switch (type) {
      case TYPE_BROWSER:
        return "acBrowser";
      case TYPE_H5:
        return "acWebext";
      default:
    }
    return "acIntent";
  }

  /**
   * 获取加载web
   */
  public Intent getWebExtIntent(String url, AcSourceInfo sourceInfo, boolean isPanel) {
    return getWebExtIntent(url, sourceInfo, isPanel, null);
  }

  /**
   * 获取加载web
   */
  public Intent getWebExtIntent(String url, AcSourceInfo sourceInfo, boolean isPanel,
      String callbackId) {
    if (TextUtils.isEmpty(url)) {
      AccountLogUtil.e(TAG, "getWebExtIntent error: intent is null");
      return null;
    }
    url = Uri.decode(url);
    String scheme = Uri.parse(url).getScheme();
    if (!("http".equals(scheme) || "https".equals(scheme))) {
      AccountLogUtil.e(TAG, "getWebExtIntent error: scheme is error type");
      return null;
    }
    Intent webExtIntent = new Intent(
        "com.platform.usercenter.intent.action.acount_web_loading");
    webExtIntent.putExtra("extra_key_param", url);
    webExtIntent.putExtra("is_panel", isPanel);
    String sourceInfoStr = JsonUtil.toJson(sourceInfo);
    webExtIntent.putExtra("extra_source_info", sourceInfoStr);
    webExtIntent.putExtra("callback_id", callbackId);
    return webExtIntent;
  }

  public void jump(final Context context, Uri uri) {
    jumpUri = uri;
    String paramNeedLogin = uri.getQueryParameter(PARAM_NEED_LOGIN);
    if ("true".equalsIgnoreCase(paramNeedLogin)) {
      boolean hasAccount = checkHasAccount();
      if (hasAccount) {
        navigation(context, uri);
      } else {
        navigationToDeeplinkService(context, uri);
      }
    } else {
      navigation(context, uri);
    }
  }

  public void jumpLinkConfig(Context context, final LinkConfig linkinfo) {
    if (TYPE_BROWSER.equals(linkinfo.linkType)) {
      jumpToBrowser(context, Uri.parse(transformLinkInfoToUri(linkinfo)));
    } else if (TYPE_H5.equals(linkinfo.linkType)) {
      startWebExtActivity(context, linkinfo.linkUrl);
    } else {
      openIntentInner(context, CALL_TYPE_NATIVE, linkinfo.linkUrl, "", "");
    }
  }

  public void jumpLinkInfo(Context context, final LinkDetail linkinfo) {
    if (TYPE_BROWSER.equals(linkinfo.linkType)) {
      jumpToBrowser(context, Uri.parse(transformLinkInfoToUri(linkinfo)));
    } else if (TYPE_H5.equals(linkinfo.linkType)) {
      jumpToWebext(context, Uri.parse(transformLinkInfoToUri(linkinfo)));
    } else if (TYPE_NATIVE.equals(linkinfo.linkType)) {
      openNative(context, linkinfo.callType, linkinfo.linkUrl, linkinfo.packageName,
          linkinfo.enter_from, linkinfo.appVersion);
    } else if (TYPE_INSTANT.equals(linkinfo.linkType)) {
      openIntent(context, linkinfo.callType, linkinfo.linkUrl, linkinfo.packageName,
          linkinfo.enter_from);
    } else if (TYPE_DOWNLOAD.equals(linkinfo.linkType)) {
      openDownload(context, linkinfo.callType, linkinfo.linkUrl, linkinfo.packageName,
          linkinfo.enter_from);
    } else {
      openIntent(context, linkinfo.callType, linkinfo.linkUrl, linkinfo.packageName,
          linkinfo.enter_from);
    }
  }

  /**
   * 展示账号详情
   */
  public void jumpToAccountDetails(Context context) {
    ArouterRouter.getInstance().build("/user_info/home")
        .navigation(context);
  }

  /**
   * 调起指定浏览器访问对应url
   */
  public void jumpToBrowser(Context context, Uri uri) {
    String url = uri.getQueryParameter("url");
    if (url == null) {
      AccountLogUtil.e(TAG, "jumpToBrowser error: url is null");
      return;
    }
    uri = Uri.parse(url);
    String scheme = uri.getScheme();
    if (!("http".equals(scheme) || "https".equals(scheme))) {
      AccountLogUtil.e(TAG, "jumpToBrowser error: scheme is error type");
      return;
    }
    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    context.startActivity(intent);
  }

  public void jumpToCloudServices(Context context) {
    Intent intent = new Intent(Intent.ACTION_MAIN);
    intent.setPackage(PackageConstant.HT_CLOUD_PKGNAME);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.putExtra("enter_from", "setting\u0001account");
    try {
      context.startActivity(intent);
    } catch (Exception e) {
      AccountLogUtil.w(TAG, "open OCloud fail:" + e.getMessage());
    }
  }

  public void jumpToCloudServices(Context context, boolean hasRedDot) {
    Intent intent = new Intent(Intent.ACTION_MAIN);
    intent.setPackage(PackageConstant.HT_CLOUD_PKGNAME);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.putExtra("enter_from", "setting\u0001account");
    intent.putExtra("hasRedDot", hasRedDot);
    try {
      context.startActivity(intent);
    } catch (Exception e) {
      AccountLogUtil.w(TAG, "open OCloud fail:" + e.getMessage());
    }
  }

  public void jumpToCurrentDevice(final Context context) {
    IUserInfoProvider userInfoProvider = ArouterRouter.getInstance().navigation(IUserInfoProvider.class);
    if (userInfoProvider != null) {
      userInfoProvider.jumpOnlineDevice(context);
    }
  }

  public void jumpToFamilyShare(final Context context) {
    // 家庭账户
    ArouterRouter.getInstance().build("/family/home")
        .navigation(context);
  }

  public void jumpToFindPhone(Context context) {
    Intent intent = new Intent(UCXor8Util.getFindMyPhone());
    intent.setPackage(PackageConstant.HT_FINDPHONE_PKGNAME);
    intent.setFlags(
        Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    try {
      context.startActivity(intent);
    } catch (Exception e) {
      AccountLogUtil.w(TAG, "open FindPhone fail:" + e.getMessage());
    }
  }

  public void jumpToLicense(Context context) {
    ArouterRouter.getInstance().build("/diff_account/account_liscense")
        .navigation(context);
  }

  /**
   * 跳转登录页面
   */
  public void jumpToLogin(Context context, @NonNull AcLoginExtra.SourceExtra sourceExtra) {
    jumpToLogin(context, sourceExtra, 0);
  }

  /**
   * 跳转登录页面
   */
  public void jumpToLogin(Context context, @NonNull AcLoginExtra.SourceExtra sourceExtra, int loginType) {
    jumpToLogin(context, new AcLoginExtra(sourceExtra), loginType);
  }

  /**
   * 跳转登录页面
   */
  public void jumpToLogin(Context context, @NonNull AcLoginExtra acLoginExtra, int loginType) {
    IAcSignInProvider accountProvider = (IAcSignInProvider) ArouterRouter.getInstance()
        .build("/sign_in/provider").navigation();
    accountProvider.startLoginActivity(context, acLoginExtra, loginType);
  }

  public void jumpToLoginRecord(Context context, String info) {
    if (TextUtils.isEmpty(info)) {
      ArouterRouter.getInstance().build("/login_security/login_record").navigation(context);
    } else {
      ArouterRouter.getInstance().build("/login_security/login_record_detail").withString("deviceInfo", info)
          .navigation(context);
    }
  }

  public void jumpToLoginWithDefaultSource(Context context, int loginType) {
    AcLoginExtra.SourceExtra sourceExtra =
        new AcLoginExtra.SourceExtra(AppInfoUtil.getDefaultSourceInfo().getBizAppInfo());
    jumpToLogin(context, sourceExtra, loginType);
  }

  public void jumpToLogout(Context context) {
    IAcSignInProvider iAcSignInProvider = ArouterRouter.getInstance().navigation(IAcSignInProvider.class);
    if (iAcSignInProvider != null) {
      context.startActivity(iAcSignInProvider.getLogoutIntent(context));
    }
  }

  public void jumpToModifyFullName(Context context) {
    ArouterRouter.getInstance().build("/user_info/modify")
        .withString("from_tag", "modify_full_name")
        .navigation(context);
  }

  public void jumpToModifyNickName(Context context) {
    ArouterRouter.getInstance().build("/user_info/modify")
        .withString("from_tag", "modify_nick_name")
        .navigation(context);
  }

  public void jumpToModifyPwd(Context context) {
    ArouterRouter.getInstance().build("/user_info/modify/password")
        .navigation(context);
  }

  public boolean jumpToRecovery(Context context, String path) {
    if (path.contains(AC_RECOVERY) && (context instanceof Activity)) {
      Activity activity = (Activity) context;
      try {
        Uri uri = activity.getIntent().getData();
        if (uri == null) {
          return true;
        }
        String packageName = uri.getQueryParameter("packageName");
        String minVersion = uri.getQueryParameter("min_version");
        String fromPkg = null;
        Intent intent = activity.getIntent();
        boolean isBlock = true;
        if (intent != null) {
          fromPkg = activity.getIntent().getStringExtra("from_pkg");
          isBlock = intent.getBooleanExtra("is_block", false);
        }
        Bundle bundle = new Bundle();
        bundle.putString("from_pkg", fromPkg);
        bundle.putString("recovery_pkg", packageName);
        bundle.putString("min_version", minVersion);
        bundle.putBoolean("is_block", isBlock);
        ArouterRouter.getInstance().build("/user_info/recovery")
            .withBundle("args", bundle)
            .navigation();
      } catch (Exception e) {
        AccountLogUtil.e(TAG, "error is = " + e.getMessage());
      }
      return true;
    }
    return false;
  }

  public void jumpToSecurityCenter(Context context) {
    ArouterRouter.getInstance().build("/user_info/home")
        .withString(DI_NAME, "/user_info/login_security").navigation(context);
  }

  public void jumpToSetting(Context context) {
    ArouterRouter.getInstance()
        .build("/diff_account/account_setting")
        .navigation(context);
  }

  /**
   * 跳转注册页面
   */
  public void jumpToUserRegister(Context context, @NonNull AcLoginExtra.SourceExtra sourceExtra) {
    IAcSignInProvider signInProvider = (IAcSignInProvider) ArouterRouter.getInstance().build("/sign_in/provider")
        .navigation();
    AcLoginExtra acLoginExtra = new AcLoginExtra(sourceExtra);
    signInProvider.startRegisterActivity(context, acLoginExtra);
  }

  public void jumpToUserinfo(final Context context) {
    IUserInfoProvider userInfoProvider = ArouterRouter.getInstance().navigation(IUserInfoProvider.class);
    if (userInfoProvider != null) {
      userInfoProvider.jumpUserInfo(context);
    }
  }

  public void jumpToVerifyDevice(Context context) {
    ArouterRouter.getInstance().build("/login_security/logged_device_auth").navigation(context);
  }

  /**
   * 加载指定webext
   */
  public void jumpToWebext(Context context, Uri uri) {
    String url = getUrl(uri);
    startWebExtActivity(context, url);
  }

  /**
   * 加载指定webview
   */
  public void jumpToWebview(Context context, Uri uri) {
    String url = null;
    try {
      url = getUrl(uri);
      if (TextUtils.isEmpty(url)) {
        return;
      }
      url = Uri.decode(url);
      String scheme = Uri.parse(url).getScheme();
      if (("http".equals(scheme) || "https".equals(scheme))) {
        ArouterRouter.getInstance()
            .build("/webloading/innerbrowser")
            .withString("extra_url", url)
            .navigation(context);
      }
    } catch (Exception e) {
      AccountLogUtil.e(TAG, "PATH_TRANSUCENT_WEB_WEBVIEW error" + url);
    }
  }

  public void openByOaps(final Context context, final String url, final String packageName) {
    new LinkCheckService().checkLink(
        context,
        new ILinkCheck.LinkCheckParam(packageName,
            url),
        new ILinkCheck.CheckCallback() {
          @Override
          public void onFail(int code, String message) {
            String string =
                "openByOaps checkLink code = " + code + "," + message;
            AccountLogUtil.d(TAG,
                string);
            upload(DeeplinkTrace.deeplink(String.valueOf(jumpUri), "",
                string, getStackTraceString()));
          }

          @Override
          public void onSuccess() {
            try {
              RouterOapsWrapper.openOapsWithException(context, url, "");
            } catch (Exception e) {
              AccountLogUtil.e(TAG, e.getMessage());
              upload(DeeplinkTrace.deeplink(String.valueOf(jumpUri), "",
                  e.getMessage(), e.getLocalizedMessage()));
            }
          }
        });
  }

  /**
   * 下载类型
   */
  public void openDownload(Context context, String callType, String linkUrl, String packageName,
      String enter_from) {
    if (TextUtils.isEmpty(linkUrl)) {
      return;
    }
    if (MbaAgent.isRecoverLink(linkUrl)) {
      MbaAgent.recover(context, new RecoverParam(linkUrl), null, DeviceUtil.isExp());
    } else {
      if (RouterOapsWrapper.isOapsLink(linkUrl)) {
        openByOaps(context, linkUrl, packageName);
      } else {
        openIntent(context, callType, linkUrl, packageName, enter_from);
      }
    }
  }

  /**
   * 已安装的
   */
  public void openInstalledApp(final Context context, final String callType, final String linkUrl,
      final String packageName, final String enter_from) {
    if (!TextUtils.isEmpty(linkUrl) && linkUrl.startsWith("oap")) {
      openByOaps(context, linkUrl, packageName);
    } else {
      new LinkCheckService().checkLink(
          context,
          new ILinkCheck.LinkCheckParam(packageName,
              linkUrl),
          new ILinkCheck.CheckCallback() {
            @Override
            public void onFail(int code, String message) {
              String string =
                  "openInstalledApp code = " + code + ", " + message;
              AccountLogUtil.d(TAG,
                  string);
              upload(DeeplinkTrace.deeplink(String.valueOf(jumpUri), "",
                  string, getStackTraceString()));
            }

            @Override
            public void onSuccess() {
              try {
                openInstalledAppInner(context, callType, linkUrl, packageName, enter_from);
              } catch (Exception e) {
                AccountLogUtil.e(TAG, e);
                String string =
                    "openInstalledApp code = " + e.getMessage();
                upload(DeeplinkTrace.deeplink(String.valueOf(jumpUri), "",
                    string, e.getLocalizedMessage()));
              }
            }
          });
    }
  }

  public void openInstalledAppInner(Context context, String callType, String linkUrl,
      String packageName,
      String enter_from) throws URISyntaxException {
    Intent intent = parseUrl2Intent(context, callType, linkUrl, packageName);
    if (!StringUtil.isEmptyOrNull(enter_from)) {
      intent.putExtra("enter_from", enter_from);
    }
    LinkInfoHelp.openInstalledApp(context, intent, packageName);
  }

  /**
   * 私有协议类型
   */
  public void openIntent(Context context, String callType, String linkUrl, String packageName,
      String enter_from) {
    new LinkCheckService().checkLink(context, new ILinkCheck.LinkCheckParam(packageName, linkUrl),
        new ILinkCheck.CheckCallback() {
          @Override
          public void onFail(int code, String message) {
            String string = "openIntent code = " + code + "," + message;
            AccountLogUtil.d(TAG, string);
            upload(DeeplinkTrace.deeplink(String.valueOf(jumpUri), "",
                string, getStackTraceString()));
          }

          @Override
          public void onSuccess() {
            openIntentInner(context, callType, linkUrl, packageName, enter_from);
          }
        });
  }

  public void openIntentInner(Context context, String callType, String linkUrl, String packageName,
      String enter_from) {
    try {
      Intent intent = parseUrl2Intent(context, callType, linkUrl, packageName);
      if (!StringUtil.isEmptyOrNull(enter_from)) {
        intent.putExtra("enter_from", enter_from);
      }
      LinkInfoHelp.openIntentWithException(context, intent, packageName);
    } catch (Exception e) {
      AccountLogUtil.e("openIntent", e);
      String string = "openIntentInner " + e.getLocalizedMessage();
      upload(DeeplinkTrace.deeplink(String.valueOf(jumpUri), "",
          string, e.getLocalizedMessage()));
    }
  }

  /**
   * 原生协议类型
   */
  public void openNative(Context context, String callType, String linkUrl, String packageName,
      String enter_from, String appVersion) {
    if (TextUtils.isEmpty(packageName)) {
      openIntent(context, callType, linkUrl, packageName, enter_from);
    } else {
      boolean exist = AppInfoUtil.isExistPackage(context, packageName);
      if (exist) {
        if (TextUtils.isEmpty(appVersion)) {
          openInstalledApp(context, callType, linkUrl, packageName, enter_from);
        } else {
          try {
            int appCode = AppInfoUtil.getVersionCode(context, packageName);
            int version = Integer.parseInt(appVersion);
            if (appCode >= version) {
              openInstalledApp(context, callType, linkUrl, packageName, enter_from);
            }
          } catch (Exception e) {
            AccountLogUtil.e(TAG, e);
          }
        }
      }
    }
  }

  /**
   * uri转化intent
   */
  public Intent parseUri(String uri, int flags) throws URISyntaxException {
    Intent intent = Intent.parseUri(uri, flags);
    intent.setComponent(null);
    intent.setSelector(null);
    return intent;
  }

  /**
   * uri转化intent，仅当目标Activity允许访问时返回
   */
  public Intent parseUriSecurity(Context context, String uri, int flags, String packageName)
      throws URISyntaxException {
    Intent intent = parseUri(uri, flags);
    ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, 0);
    if (resolveInfo != null) {
      // 判断该Intent指定的Activity是否允许其他程序访问
      if (!resolveInfo.activityInfo.exported) {
        AccountLogUtil.e(TAG, "parseUriSecurity exported = false");
        return null;
      }
      // 判断访问该Activity是否需要权限
      if (resolveInfo.activityInfo.permission == null) {
        return intent;
      } else {
        // 指定了需要的权限而且指定的包名不为空
        if (!TextUtils.isEmpty(packageName) && packageName
            .equals(resolveInfo.activityInfo.packageName)) {
          return intent;
        }
      }
    }
    AccountLogUtil.e(TAG, "parseUriSecurity intent = null");
    return null;
  }

  public Intent parseUrl2Intent(Context context, String callType, String linkUrl,
      String packageName) throws URISyntaxException {
    Intent intent;
    if (CALL_TYPE_NATIVE.equals(callType)) {
      intent = parseUri(linkUrl, Intent.URI_INTENT_SCHEME);
    } else {
      intent = parseUriSecurity(context, linkUrl, Intent.URI_INTENT_SCHEME, packageName);
    }
    if (context instanceof Activity) {
      Activity act = (Activity) context;
      intent.putExtra("extra_source_info",
          act.getIntent().getStringExtra("extra_source_info"));
    }
    return intent;
  }

  public void showUpdateTips(Context context) {
    Intent intent = new Intent(context, MarketDialogActivity.class);
    context.startActivity(intent);
  }

  /**
   * 埋点
   */
  public void upload(Map<String, String> map) {
    AccountTrace.INSTANCE.upload(map);
  }

  private static class JumpHolder {

    public static final AccountJump INSTANCE = new AccountJump();
  }
}
