/*
 * Brings up the account module of an Android app in stages that share the fields of one provider
 * instance. initWithConfig stores the collaborators the host supplies and starts routing and the
 * business agent. It also configures file and console logging, lowering or clearing log output
 * when storage is low or logs are large. startInit then wires tracing, the network client and its
 * interceptor chain, the web container and its JavaScript API table, the sign-in callbacks, push
 * setup gated on consent, and an app-start hook that applies cloud config. isAccountEnabled
 * filters incoming push messages before queuing them, and initWithConfig must run first because
 * the later stages read application and signInProvider.
 */
package com.platform.account.init;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.PowerManager;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrovik.apputil.AppInfoUtil;
import com.jalrovik.apputil.GrayState;
import com.jalrovik.apputil.SettingsSync;
import com.jalrovik.basic.IndexedProvider;
import com.jalrovik.bridge.NetLogProvider;
import com.jalrovik.bridge.ProviderRegistry;
import com.jalrovik.callback.ProviderCallback;
import com.jalrovik.client.AccountBridge;
import com.jalrovik.client.NetClientConfig;
import com.jalrovik.net.NetConfig;
import com.jalrovik.cloudconfig.CloudConfigManager;
import com.jalrovik.common.CommonCallback;
import com.jalrovik.common.StringBuilders;
import com.jalrovik.config.DefaultLogHook;
import com.jalrovik.config.InitParams;
import com.jalrovik.configtask.IndexedConfigTask;
import com.jalrovik.constants.MetaKeys;
import com.jalrovik.ctalistener.IndexedCtaListener;
import com.jalrovik.device.MetaDataUtil;
import com.jalrovik.grayenv.GrayEnvUtil;
import com.jalrovik.helper.GeneralHelper;
import com.jalrovik.helper.IndexedHelper;
import com.jalrovik.helper.IndexedRunnable;
import com.jalrovik.initsupport.AppLifecycleCallback;
import com.jalrovik.initsupport.ConfigListener;
import com.jalrovik.initsupport.ConfigObserver;
import com.jalrovik.initsupport.LogContextInfo;
import com.jalrovik.interceptor.DecryptionInterceptor;
import com.jalrovik.interceptor.DeviceInfoInterceptor;
import com.jalrovik.interceptor.EncryptionInterceptor;
import com.jalrovik.interceptor.LoggingInterceptor;
import com.jalrovik.interceptor.RequestHeaderInterceptor;
import com.jalrovik.interceptor.ResponseInterceptor;
import com.jalrovik.interceptor.RetryInterceptor;
import com.jalrovik.interceptor.SignatureInterceptor;
import com.jalrovik.interceptor.StatInterceptor;
import com.jalrovik.interceptor.TimestampInterceptor;
import com.jalrovik.interceptor.TokenInterceptor;
import com.jalrovik.log.AccountLogUtil;
import com.jalrovik.log.AccountNearLog;
import com.jalrovik.log.LogInfoAdapter;
import com.jalrovik.log.LogSwitchObserver;
import com.jalrovik.logcore.LogCore;
import com.jalrovik.logenv.LogDirRegistry;
import com.jalrovik.logenv.LogEnv;
import com.jalrovik.netinit.AcNetworkManager;
import com.jalrovik.provider.AcProvider;
import com.jalrovik.provider.CallbackHolder;
import com.jalrovik.provider.ServiceHelper;
import com.jalrovik.provider.SignInProvider;
import com.jalrovik.pushhandler.AcPushHandler;
import com.jalrovik.push.trustdevice.TrustDeviceCodePushHandler;
import com.jalrovik.requestinfo.RequestInfoProvider;
import com.jalrovik.sdkconfig.SdkConfigHolder;
import com.jalrovik.sdkconfigmodel.SdkConfig;
import com.jalrovik.startup.IndexedStartupTask;
import com.platform.account.support.trace.AcTraceManager;
import com.jalrovik.statdelegate.StatisticsDelegate;
import com.jalrovik.statimpl.DefaultUploader;
import com.jalrovik.statmap.StatMaps;
import com.jalrovik.text.StringDecoder;
import com.jalrovik.thread.AcExecutors;
import com.jalrovik.ucnetwork.UCNetworkManager;
import com.jalrovik.ucrequest.RequestEnv;
import com.jalrovik.ucrequest.RequestExecutor;
import com.jalrovik.userinfo.UserInfoSettingsTask;
import com.jalrovik.utils.LocaleUtil;
import com.jalrovik.router.Router;
import com.google.gson.Gson;
import com.heytap.log.Settings;
import com.heytap.webview.extension.jsapi.JsApiRegister;
import com.oplus.account.R;
import com.platform.account.acwebview.api.JsApiMapping;
import com.platform.account.acwebview.executor.CallFeedbackExecutor;
import com.platform.account.acwebview.executor.CancelAccountExecutor;
import com.platform.account.acwebview.executor.CloseWebContainerPullLoginExecutor;
import com.platform.account.acwebview.executor.CommonOpenExecutor;
import com.platform.account.acwebview.executor.CredentialExecutor;
import com.platform.account.acwebview.executor.DecryptTicketNoExecutor;
import com.platform.account.acwebview.executor.EncryptQidExecutor;
import com.platform.account.acwebview.executor.FinishAllExecutor;
import com.platform.account.acwebview.executor.FullLoginExecutor;
import com.platform.account.acwebview.executor.GetAppNameExecutor;
import com.platform.account.acwebview.executor.GetClientContextExecutor;
import com.platform.account.acwebview.executor.GetClientHeaderV3;
import com.platform.account.acwebview.executor.GetCountryCallingCodeExecutor;
import com.platform.account.acwebview.executor.GetDUIDExecutor;
import com.platform.account.acwebview.executor.GetDeviceInfoExecutor;
import com.platform.account.acwebview.executor.GetDomainExecutor;
import com.platform.account.acwebview.executor.GetEnvInfoExecutor;
import com.platform.account.acwebview.executor.GetHeaderJsonExecutor;
import com.platform.account.acwebview.executor.GetIdTokenExecutor;
import com.platform.account.acwebview.executor.GetOUIDExecutor;
import com.platform.account.acwebview.executor.GetPackageBizkExecutor;
import com.platform.account.acwebview.executor.GetSimInfoExecutor;
import com.platform.account.acwebview.executor.GetTokenExecutor;
import com.platform.account.acwebview.executor.IsSupportPickContactExecutor;
import com.platform.account.acwebview.executor.LaunchActivityExecutor;
import com.platform.account.acwebview.executor.ManagePermissionExecutor;
import com.platform.account.acwebview.executor.OneKeyVerifyNameExecutor;
import com.platform.account.acwebview.executor.OpenOapsUrlExecutor;
import com.platform.account.acwebview.executor.OpenWebViewExecutor;
import com.platform.account.acwebview.executor.PickContactExecutor;
import com.platform.account.acwebview.executor.ReadSmsExecutor;
import com.platform.account.acwebview.executor.RefreshTokenExecutor;
import com.platform.account.acwebview.executor.RefreshUserinfoExecutor;
import com.platform.account.acwebview.executor.SecurityCenterExecutor;
import com.platform.account.acwebview.executor.SecurityChipExecutor;
import com.platform.account.acwebview.executor.ShowInvalidExecutor;
import com.platform.account.acwebview.executor.ShowLoginExecutor;
import com.platform.account.acwebview.executor.ShowLoginPageExecutor;
import com.platform.account.acwebview.executor.StatisticsExecutor;
import com.platform.account.acwebview.executor.UpdateDomainExecutor;
import com.platform.account.acwebview.executor.callmethod.CallMethodExecutor;
import com.platform.account.acwebview.executor.getTrustedDeviceSdkToken;
import com.platform.account.acwebview.executor.realname.OpenCameraExecutor;
import com.platform.account.acwebview.executor.realname.PickPictureExecutor;
import com.platform.account.acwebview.executor.showdialog.ShowDialogExecutor;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.api.IAccountInitProvider;
import com.platform.account.api.ICoreProvider;
import com.platform.account.api.IUserInfoProvider;
import com.platform.account.base.BizAgent;
import com.platform.account.base.constant.PackageConstant;
import com.platform.account.base.cta.AcCtaManager;
import com.platform.account.base.cta.IAcCta;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AcLogSizeTraceBean;
import com.platform.account.net.NetRequestManager;
import com.platform.account.net.app.AppConfig;
import com.platform.account.net.app.AppEnv;
import com.platform.account.net.log.CloudLogLevel;
import com.platform.account.base.utils.data.CollectionUtils;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.base.utils.os.OSVersionUtil;
import com.platform.account.base.utils.ui.NavigationBarUtils;
import com.platform.account.push.AcLoginDeviceCodePushHandler;
import com.platform.account.push.AcPushManager;
import com.platform.account.push.beans.AcAccountPushBody;
import com.platform.account.push.core.AcPushMsgQueue;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.verify.identity.BiometricExecutor;
import com.platform.account.verify.identity.FaceSDKExecutor;
import com.platform.account.verify.identity.IdentityAbilityExecutor;
import com.platform.account.verify.verifysystembasic.webview.executor.ApplicationIsEnabledExecutor;
import com.platform.account.verify.verifysystembasic.webview.executor.GetCaptchaExecutor;
import com.platform.account.verify.verifysystembasic.webview.executor.GetSupportCountryExecutor;
import com.platform.account.verify.verifysystembasic.webview.executor.ThirdPartyAuthDirectExecutor;
import com.platform.account.webview.api.WebViewManager;
import com.platform.account.webview.api.config.InitConfig;
import com.platform.usercenter.ac.env.AccountUrlManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Collections;
import java.util.concurrent.Executor;

/**
 * @description 模块启动类，模块初始化使用
 */
@Route(path = "/account_init/account_init", name = "account init")
public class AccountInitProvider implements IAccountInitProvider {

    /**
     * Set at the start of initWithConfig; startInit, registerAccountReceivers and the app-start
     * hook dereference it, so calling any of them first fails with a NullPointerException.
     */
    public Application application;
    /**
     * Assigned only from a non-null InitParams entry, so a later initWithConfig call with a null
     * entry keeps the earlier value; getInitConfig returns it.
     */
    public AcProvider acProvider;
    public CallbackHolder callbackHolder;
    /**
     * Uses the same non-null-only assignment; getAccountConfig returns it.
     */
    public ServiceHelper serviceHelper;
    /**
     * Looked up from the power system service during initWithConfig.
     */
    public PowerManager powerManager;
    /**
     * Also gates push setup: registerAccountReceivers subscribes push handlers only when this is
     * non-null, and getInitStatus returns it.
     */
    public SignInProvider signInProvider;

    /**
     * Runs synchronously on the caller's thread. The Handler created at the end uses the
     * no-argument constructor, which needs a Looper on the current thread, so calling this from a
     * plain worker thread throws. Order matters: application must be set before routing and the
     * business agent start, and the log Settings must be fully resolved before LogCore.init reads
     * them.
     */
    @Override
    public final void initWithConfig(Application context, InitParams initConfig) {
        this.application = context;
        // The second argument is true only when the running package name equals the string decoded
        // from the constant; AccountUrlManager.isDebugMode, read further down, depends on this
        // init.
        AccountUrlManager.init(application, StringDecoder.decode("kge&gfmxd}{&ikkg}f|").equals(this.application.getPackageName()));
        // Each host-supplied object is cast before use, so a value of another type throws
        // ClassCastException here, while a null value is allowed and skipped.
        IAcCta ctaProvider = (IAcCta) initConfig.ctaProvider;
        if (ctaProvider != null) {
            AcCtaManager.getInstance().setAcCtaImpl(ctaProvider);
        }
        SignInProvider signIn = (SignInProvider) initConfig.signInProvider;
        if (signIn != null) {
            this.signInProvider = signIn;
        }
        ServiceHelper helper = (ServiceHelper) initConfig.serviceHelper;
        if (helper != null) {
            this.serviceHelper = helper;
        }
        AcProvider provider = (AcProvider) initConfig.acProvider;
        if (provider != null) {
            this.acProvider = provider;
        }
        CallbackHolder holder = (CallbackHolder) initConfig.callbackHolder;
        if (holder != null) {
            this.callbackHolder = holder;
        }
        // Router must be initialised before any Router.build lookup made later in
        // registerAccountReceivers or startInit.
        Router.init(this.application);
        BizAgent bizAgent = BizAgent.getInstance();
        Application app = this.application;
        CloudConfigManager configManager = CloudConfigManager.Holder.INSTANCE;
        AccountLogUtil.debug("BizAgent", "BizAgent init");
        bizAgent.init(app, configManager);
        this.powerManager = (PowerManager) this.application.getSystemService(Context.POWER_SERVICE);
        // Publishes this instance through a static registry slot, so other components can reach it
        // once init has run.
        ProviderRegistry.accountCallback = new ProviderCallback(2, this);
        // A status of 1 marks consent as already passed and sets the log flag now; any other value
        // defers to a callback registered with the consent manager.
        if (AcCtaManager.getInstance().getCtaStatus(context) == 1) {
            Log.i("AccountLogUtil", "cta has passed:true");
            AccountNearLog.ctaPassed = true;
        } else {
            AcCtaManager.getInstance().registerCallback(new CommonCallback(26));
        }
        LogContextInfo logContextInfo = new LogContextInfo(context);
        // Debug mode passes 2 and other builds pass 6. The value ends up in settings.consoleLevel below.
        final int consoleLogLevel = AccountUrlManager.isDebugMode() ? 2 : 6;
        Log.i(AccountLogUtil.formatTag("AccountLogUtil"), "xlog init consoleLogLevel:" + consoleLogLevel);
        AccountNearLog nearLog = AccountNearLog.Holder.INSTANCE;
        Log.i("AccountNearLog", "init  businessType:account, bizSubType:, businessPkg:" + context.getPackageName() + ", consoleLogLevel:" + consoleLogLevel);
        // The old log folder is built under the external cache directory, falling back to the
        // internal cache when external storage returns null; for example a cache root of /x gives
        // /x/AccountPlatform/log. Its deletion runs on the nearLog executor, so init does not wait
        // on file I/O.
        File externalCacheDir = context.getExternalCacheDir();
        StringBuilder sb = StringBuilders.of(externalCacheDir != null ? externalCacheDir.getAbsolutePath() : context.getCacheDir().getAbsolutePath());
        String separator = File.separator;
        String oldLogDir = sb.append(separator).append("AccountPlatform").append(separator).append("log").toString();
        Log.i("AccountNearLog", "deleteOldLogDir, path:" + oldLogDir);
        IndexedRunnable deleteOldLogTask = new IndexedRunnable(20, nearLog, oldLogDir);
        Executor executor = nearLog.executor;
        executor.execute(deleteOldLogTask);
        CommonCallback logCallback = new CommonCallback(21);
        LogInfoAdapter logInfoAdapter = new LogInfoAdapter(logContextInfo);
        Settings.Builder builder = new Settings.Builder();
        // Defaults start with empty directories and an empty package name so the resolution steps
        // below fill them from the context; fileLevel and consoleLevel both start at 3 until
        // overwritten.
        Settings defaults = new Settings();
        defaults.logDir = "";
        defaults.cacheDir = "";
        defaults.pushLogDir = "";
        defaults.packageName = "";
        defaults.fileLevel = 3;
        defaults.consoleLevel = 3;
        defaults.keepDays = 7;
        defaults.business = "";
        defaults.appId = "";
        defaults.appSecret = "";
        defaults.flushIntervalMs = 500L;
        builder.settings = defaults;
        LogEnv.prepare(context);
        LogEnv.context = context;
        // The context must be on the settings before the package and directory fallbacks run,
        // because they read settings.context.
        builder.settings.context = context;
        LogEnv.prepare(context);
        Settings settings = builder.settings;
        settings.business = "account";
        settings.appId = "YOUR_LOG_APP_ID";
        settings.appSecret = "YOUR_LOG_APP_SECRET";
        settings.callback = logCallback;
        settings.logInfoAdapter = logInfoAdapter;
        settings.consoleLevel = consoleLogLevel;
        settings.helper = new IndexedHelper(23);
        Context settingsContext = settings.context;
        // An empty package name falls back to the context's package name.
        if (TextUtils.isEmpty(settings.packageName)) {
            settings.packageName = settingsContext.getPackageName();
        }
        // An empty cacheDir is derived under Settings.baseDir and recorded in LogDirRegistry under
        // its key so other code can look it up; the directory is then created if absent.
        if (TextUtils.isEmpty(settings.cacheDir)) {
            settings.cacheDir = Settings.baseDir(settingsContext) + separator + "HeyTap" + separator + "HLog_cache";
            LogDirRegistry.getInstance().put("cache-nx-dir", settings.cacheDir);
        }
        File file = new File(settings.cacheDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        // A hook is supplied only when none is set, so a hook set by the caller is kept.
        if (settings.logHook == null) {
            settings.logHook = new DefaultLogHook();
        }
        // logDir is still empty at this point, so this branch always runs and pushLogDir gets the same directory
        // as logDir. The mkdirs for file3 therefore targets that directory.
        if (TextUtils.isEmpty(settings.logDir)) {
            String logDir = Settings.baseDir(settingsContext) + separator + "HeyTap" + separator + "HLog_file";
            settings.logDir = logDir;
            LogDirRegistry.getInstance().put("log-nx-dir", logDir);
            settings.pushLogDir = logDir;
            TextUtils.isEmpty(logDir);
            LogDirRegistry.getInstance().put("opush-nx-dir", logDir);
        }
        File file2 = new File(settings.logDir);
        if (!file2.exists()) {
            file2.mkdirs();
        }
        File file3 = new File(settings.pushLogDir);
        if (!file3.exists()) {
            file3.mkdirs();
        }
        // Follows the same fill-only-if-null rule for provider.
        if (settings.provider == null) {
            settings.provider = new IndexedProvider(0);
        }
        // The flush interval is raised to at least 500 ms; for example 200 becomes 500, while 800
        // stays 800.
        if (settings.flushIntervalMs < 500L) {
            settings.flushIntervalMs = 500L;
        }
        if (settings.flushIntervalMs < 0L) {
            settings.flushIntervalMs = 500L;
        }
        builder.settings = settings;
        // logPath is the resolved log directory; both size checks below and both delete tasks
        // operate on it.
        final String logPath = settings.logDir;
        Log.i("AccountNearLog", "checkLogFileSize, logPath:" + logPath);
        // The file log level starts at 1, and either check below raises it to 6; the result is
        // later copied into settings.fileLevel.
        nearLog.logLevel = 1;
        boolean storageNotEnough = false;
        try {
            // Free space is available blocks times block size. For example, 4096-byte blocks with
            // 300,000 free give 1,228,800,000 bytes, which is at or below 1.610612736E9, so
            // storage counts as not enough. If StatFs throws, the flag stays false and init
            // proceeds as if space were sufficient.
            StatFs statFs = new StatFs(logPath);
            long blockSizeLong = statFs.getBlockSizeLong();
            long availableStorage = statFs.getAvailableBlocksLong() * blockSizeLong;
            if (availableStorage <= 1.610612736E9) {
                Log.i("AccountNearLog", "isLocalStorageNotEnough not enough availableStorage:" + availableStorage + "<= 1.610612736E9, checkPath:" + logPath);
                storageNotEnough = true;
            }
        } catch (Exception e) {
            IndexedHelper.logException(e, new StringBuilder("isLocalStorageNotEnough exception "), "AccountNearLog");
        }
        // When space is low, the log directory is scheduled for deletion, a trace bean is recorded
        // for startInit to upload, and file logging drops to level 6.
        if (storageNotEnough) {
            Log.i("AccountNearLog", "isLocalStorageNotEnough deleteLogFiles");
            nearLog.logSizeTrace = new AcLogSizeTraceBean("AccountNearLog_StorageNotEnough", "isLocalStorageNotEnough deleteLogFiles");
            executor.execute(new IndexedRunnable(20, nearLog, logPath));
            nearLog.logLevel = 6;
        }
        boolean isXLogFileSizeTooLarger;
        // A failure inside the size check is logged and treated as not too large.
        try {
            isXLogFileSizeTooLarger = AccountNearLog.isXLogFileSizeTooLarger(logPath);
        } catch (Exception e) {
            IndexedHelper.logException(e, new StringBuilder("isXLogFileSizeTooLarger exception ").append(e).append(", msg:"), "AccountNearLog");
            isXLogFileSizeTooLarger = false;
        }
        // Both triggers can fire in one call; then two delete tasks are queued, and the bean from
        // this check replaces the storage one, so only one trace is uploaded.
        if (isXLogFileSizeTooLarger) {
            Log.e("AccountNearLog", "init XLogFileSizeTooLarger deleteLogFiles ");
            nearLog.logSizeTrace = new AcLogSizeTraceBean("AccountNearLog_LogFileSizeTooLarger", "total size of log file is too larger");
            executor.execute(new IndexedRunnable(20, nearLog, logPath));
            nearLog.logLevel = 6;
        }
        // fileLevel ends as 1 when both checks pass and as 6 when either check fired.
        settings.fileLevel = nearLog.logLevel;
        // LogCore is built only while nearLog.logCore is null; on a repeat call the existing one
        // is reused, so settings from the later call do not reach the logger.
        if (nearLog.logCore == null) {
            nearLog.logCore = new LogCore();
            nearLog.logCore.init(settings);
            nearLog.logCore.debug = AccountUrlManager.isDebugMode();
            nearLog.logger = nearLog.logCore.getLogger();
        }
        // The observer is registered with notifyForDescendants set to true and is built on a
        // Handler bound to the calling thread's Looper.
        LogSwitchObserver logSwitchObserver = new LogSwitchObserver(new Handler());
        context.getContentResolver().registerContentObserver(android.provider.Settings.System.getUriFor("log_switch_type"), true, logSwitchObserver);
    }

    /**
     * Does work only in the process whose name equals the package name, compared
     * case-insensitively, so secondary processes register nothing. startInit calls it directly
     * when consent has passed, and otherwise leaves it to the consent listener registered there.
     */
    public final void registerAccountReceivers() {
        String processName = AppInfoUtil.getProcessName(this.application, android.os.Process.myPid());
        if (this.application.getPackageName().equalsIgnoreCase(processName)) {
            IntentFilter intentFilter = new IntentFilter(PackageConstant.BROADCAST_APP_CLOSE);
            LocalBroadcastManager instance = LocalBroadcastManager.getInstance(this.application);
            Context appContext = this.application;
            CloseBroadCastReceiver receiver = new CloseBroadCastReceiver();
            // The observer is stored on the receiver and registered for the account status URI
            // without descendants before the receiver itself is registered for the close
            // broadcast.
            ACContentObserver observer = receiver.contentObserver = new ACContentObserver(null);
            appContext.getContentResolver().registerContentObserver(CloseBroadCastReceiver.DB_ACCOUNT_STATUS_URI, false, observer);
            instance.registerReceiver(receiver, intentFilter);
            // Push setup needs the signInProvider stored by initWithConfig; without it, none of
            // the handlers below are subscribed.
            if (this.signInProvider != null) {
                AcPushManager pushManager = AcPushManager.getInstance();
                Application application3 = this.application;
                // pushHelper must be set before messages arrive, because isAccountEnabled refuses
                // to enqueue while it is null; the brand flags set here drive the brand filter
                // there.
                pushManager.pushHelper = new AccountBridge(this);
                pushManager.isRed = DeviceUtil.isRedBrand(application3);
                pushManager.isOrange = DeviceUtil.isOrangeBrand();
                pushManager.subscribe(new AcLoginDeviceCodePushHandler(application3));
                pushManager.subscribe(new TrustDeviceCodePushHandler());
                // Each router lookup is wrapped separately, so a missing or failing provider is
                // logged and the remaining subscriptions still happen.
                try {
                    Router.getInstance();
                    IUserInfoProvider iUserInfoProvider = (IUserInfoProvider) Router.build("/user_info/user_info/provider").navigation();
                    if (iUserInfoProvider != null) {
                        iUserInfoProvider.initPush();
                    }
                } catch (Exception e) {
                    AccountLogUtil.logError(e.getMessage() + "not express openProvider");
                }
                try {
                    Router.getInstance();
                    IAcSignInProvider iAcSignInProvider = (IAcSignInProvider) Router.build("/sign_in/provider").navigation();
                    if (iAcSignInProvider != null) {
                        iAcSignInProvider.subscribePush();
                    }
                } catch (Exception e) {
                    AccountLogUtil.logError(e.getMessage() + "not express openProvider");
                }
                AcPushManager pushManager2 = AcPushManager.getInstance();
                this.application.getApplicationContext();
                pushManager2.subscribe(new AcPushHandler(1));
            }
        }
    }

    /**
     * Returns the acProvider stored by initWithConfig, or null if none was ever supplied.
     */
    @Override
    public final AcProvider getInitConfig() {
        return this.acProvider;
    }

    /**
     * Returns the serviceHelper stored by initWithConfig, or null if none was ever supplied.
     */
    @Override
    public final ServiceHelper getAccountConfig() {
        return serviceHelper;
    }

    /**
     * Returns the signInProvider stored by initWithConfig, or null if none was ever supplied.
     */
    @Override
    public final SignInProvider getInitStatus() {
        return signInProvider;
    }

    /**
     * Returns true once msg parses with a non-empty push type that has a registered handler, even
     * if the version, brand, country or login checks later reject the message. It returns false
     * for empty or unparsable input or an unknown type. A message that passes every check is
     * enqueued, and each outcome after the second parse is reported through reportStat.
     */
    @Override
    public final boolean isAccountEnabled(String msg) {
        AcPushManager pushManager = AcPushManager.getInstance();
        boolean checkMsg = false;
        if (!TextUtils.isEmpty(msg)) {
            // This first parse only reads pushType and its stat map is thrown away; the message is
            // parsed again below into the map that gets reported.
            AcAccountPushBody parseMsg = AcPushManager.parseMsg(msg, new HashMap<>());
            if (parseMsg != null && !TextUtils.isEmpty(parseMsg.pushType)) {
                String pushType = parseMsg.pushType;
                AcPushMsgQueue msgQueue = pushManager.msgQueue;
                if (!msgQueue.hasHandler(pushType)) {
                    GeneralHelper.logJoined("No handlers for type : ", pushType, "AcPushMsgQueue");
                } else {
                    if (pushManager.pushHelper == null) {
                        AccountLogUtil.error("AcPushManager", "post msg failed! Need init pushHelper");
                        AccountLogUtil.errorDetail("AcPushManager", "failed msg: " + msg, false);
                    } else {
                        HashMap hashMap = new HashMap<>();
                        if (TextUtils.isEmpty(msg)) {
                            AccountLogUtil.error("AcPushManager", "post msg failed! msg is empty");
                            hashMap.put("STAT_ERROR_KEY", "msg is empty");
                            pushManager.reportStat(hashMap);
                        } else {
                            AcAccountPushBody parseMsg2 = AcPushManager.parseMsg(msg, hashMap);
                            if (parseMsg2 == null) {
                                AccountLogUtil.error("AcPushManager", "post msg failed! parseMsg failed");
                                hashMap.put("STAT_ERROR_KEY", "parseMsg failed");
                                pushManager.reportStat(hashMap);
                            } else {
                                int minAppVersion = parseMsg2.minAppVersion;
                                // A versionCode of 0 is treated as not yet loaded, so it is
                                // fetched and then cached in the static field for later calls.
                                if (AppInfoUtil.versionCode == 0) {
                                    AppInfoUtil.versionCode = AppInfoUtil.getVersionCode(BizAgent.getInstance().getAppContext(), AppInfoUtil.getPackageName());
                                }
                                // For example, a minAppVersion of 900 against an app versionCode
                                // of 850 is rejected with MinAppVersionUnsupport, while equal
                                // values pass.
                                if (minAppVersion > AppInfoUtil.versionCode) {
                                    AccountLogUtil.error("AcPushManager", "checkMsgValid false, MinAppVersionUnsupport");
                                    hashMap.put("STAT_PUSH_RETURN", "MinAppVersionUnsupport");
                                } else if (parseMsg2.minOsRomVersion > OSVersionUtil.getOSVersionCode()) {
                                    AccountLogUtil.error("AcPushManager", "checkMsgValid false, OsVersionUnsupport");
                                    hashMap.put("STAT_PUSH_RETURN", "OsVersionUnsupport");
                                } else {
                                    AccountLogUtil.info("AcPushManager", "check brand: " + parseMsg2.brand + ", isRed " + pushManager.isRed + ", isOrange: " + pushManager.isOrange);
                                    // A brand value passes when it is empty or "public", the red
                                    // brand on a red device, the orange brand on an orange device,
                                    // or the main brand on a device that is neither. Anything else
                                    // is rejected, for example the orange brand on a red device or
                                    // an unknown brand string.
                                    if (!TextUtils.isEmpty(parseMsg2.brand) && !"public".equals(parseMsg2.brand)
                                            && (!AcPushManager.BRAND_RED.equals(parseMsg2.brand) || !pushManager.isRed)
                                            && (!AcPushManager.BRAND_ORANGE.equals(parseMsg2.brand) || !pushManager.isOrange)
                                            && (!AcPushManager.BRAND_MAIN.equals(parseMsg2.brand) || pushManager.isRed || pushManager.isOrange)) {
                                        AccountLogUtil.error("AcPushManager", "checkMsgValid false, BrandUnsupport");
                                        hashMap.put("STAT_PUSH_RETURN", "BrandUnsupport");
                                    } else if (!CollectionUtils.isEmpty(parseMsg2.countries) && !parseMsg2.countries.contains(DeviceUtil.getCountry())) {
                                        AccountLogUtil.error("AcPushManager", "checkMsgValid false, CountriesUnSupport");
                                        hashMap.put("STAT_PUSH_RETURN", "CountriesUnSupport");
                                    } else {
                                        AccountLogUtil.info("AcPushManager", "checkLoginStatus, status: " + parseMsg2.loginStatus);
                                        boolean loginMatched;
                                        // An empty or "ALL" login status skips the lookup of the
                                        // current user entirely.
                                        if (TextUtils.isEmpty(parseMsg2.loginStatus) || "ALL".equals(parseMsg2.loginStatus)) {
                                            loginMatched = true;
                                        } else {
                                            loginMatched = false;
                                            Router.getInstance();
                                            ICoreProvider iCoreProvider = (ICoreProvider) Router.build("/acDataCenter/DataCenterProvider").navigation();
                                            String ssoid = iCoreProvider != null ? iCoreProvider.getDbUserInfo().ssoid : null;
                                            AccountLogUtil.infoDetail("AcPushManager", "checkLoginStatus, ssoid: " + ssoid, false);
                                            // A user counts as logged in when ssoid is non-empty
                                            // and not "0"; a null core provider yields a null
                                            // ssoid, which counts as not logged in.
                                            boolean loggedIn = !TextUtils.isEmpty(ssoid) && !"0".equals(ssoid);
                                            // "LOGIN" needs a logged-in user whose ssoid equals
                                            // relatedSsoid whenever one is given, and "NOLOGIN"
                                            // needs no logged-in user. Any other status value
                                            // leaves loginMatched false, so the message is
                                            // dropped.
                                            if ("LOGIN".equals(parseMsg2.loginStatus)) {
                                                if (!loggedIn) {
                                                    AccountLogUtil.error("AcPushManager", "checkLoginStatus false: need login");
                                                    hashMap.put("STAT_ERROR_KEY", "need login");
                                                } else if (TextUtils.isEmpty(parseMsg2.relatedSsoid) || ssoid.equals(parseMsg2.relatedSsoid)) {
                                                    loginMatched = true;
                                                } else {
                                                    AccountLogUtil.error("AcPushManager", "checkLoginStatus false: ssoid not match");
                                                    hashMap.put("STAT_ERROR_KEY", "ssoid not match");
                                                }
                                            } else if ("NOLOGIN".equals(parseMsg2.loginStatus) && !loggedIn) {
                                                loginMatched = true;
                                            }
                                            if (!loginMatched) {
                                                AccountLogUtil.error("AcPushManager", "checkMsgValid false, LoginStatusNotMatch");
                                                hashMap.put("STAT_PUSH_RETURN", "LoginStatusNotMatch");
                                            }
                                        }
                                        if (loginMatched) {
                                            AccountLogUtil.info("AcPushMsgQueue", "enqueue msg for type: " + parseMsg2.pushType);
                                            AccountLogUtil.infoDetail("AcPushMsgQueue", "msg content: " + parseMsg2.getContent(), false);
                                            // Dispatch runs on the push queue's executor, so
                                            // handlers are not run on the calling thread.
                                            msgQueue.enqueue(parseMsg2);
                                        }
                                    }
                                }
                                // The stat map is reported whether the message was enqueued or
                                // rejected, and it carries any rejection keys set above.
                                pushManager.reportStat(hashMap);
                            }
                        }
                    }
                    // Reached whenever a handler exists, whatever the validation result.
                    checkMsg = true;
                }
            }
        }
        return checkMsg;
    }

    /**
     * Must follow initWithConfig, which sets application. The steps run in this order: tracing,
     * the token check, the user-info settings write, the network client, the request manager, the
     * web container and its JS APIs, the sign-in callbacks, consent-gated push setup, the
     * app-start hook, and last the upload of any log-size trace queued during initWithConfig.
     */
    @Override
    public final void startInit() {
        Context context = this.application;
        StatisticsDelegate statisticsDelegate = new StatisticsDelegate(this);
        context.getApplicationContext();
        AcTraceManager.getInstance().init(context, Collections.singletonList(new DefaultUploader()), statisticsDelegate);
        AcTokenManager.getInstance().hasPrimaryToken();
        try {
            long currentTimeMillis = System.currentTimeMillis();
            // The logged cost covers only handing the task to the disk executor, not the write
            // itself.
            AcExecutors.Holder.INSTANCE.diskIO.execute(new UserInfoSettingsTask());
            AccountLogUtil.info("AcUserInfoManager", "putUserInfoDataSettings cost =" + (System.currentTimeMillis() - currentTimeMillis));
        } catch (Throwable th) {
            AccountLogUtil.info("AcUserInfoManager", "putUserInfoDataSettings =" + th.getMessage());
        }
        AcNetworkManager networkInit = AcNetworkManager.Holder.INSTANCE;
        Context context2 = this.application;
        RequestInfoProvider requestInfoProvider = new RequestInfoProvider();
        networkInit.context = context2;
        NetConfig netConfig = new NetConfig();
        netConfig.appId = null;
        netConfig.appSecret = null;
        netConfig.serverUrl = null;
        // appId comes from manifest metadata, and the secret falls back to the package name when
        // its metadata key is absent. The server URL follows the environment chosen in
        // AccountUrlManager.init, and all three timeouts are set to 20.
        netConfig.appId = MetaDataUtil.getMetaData(context2, MetaKeys.APP_ID);
        netConfig.appSecret = MetaDataUtil.getMetaDataOrDefault(context2, "account.client.secret", context2.getPackageName());
        netConfig.serverUrl = AccountUrlManager.getServerUrl();
        netConfig.connectTimeout = 20;
        netConfig.writeTimeout = 20;
        netConfig.readTimeout = 20;
        // The interceptors are stored in the client config in this list order, so reordering them
        // changes the sequence in which headers, timestamp, signature, encryption and the rest are
        // applied.
        ArrayList<okhttp3.Interceptor> arrayList = new ArrayList<>();
        arrayList.add(new RequestHeaderInterceptor(requestInfoProvider));
        arrayList.add(new TimestampInterceptor());
        arrayList.add(new SignatureInterceptor());
        arrayList.add(new EncryptionInterceptor());
        arrayList.add(new DecryptionInterceptor());
        arrayList.add(new RetryInterceptor());
        DeviceInfoInterceptor deviceInfoInterceptor = new DeviceInfoInterceptor();
        // These interceptors receive the context by field assignment rather than through a
        // constructor, so it must be set before the client uses them.
        deviceInfoInterceptor.context = context2;
        arrayList.add(deviceInfoInterceptor);
        TokenInterceptor tokenInterceptor = new TokenInterceptor();
        tokenInterceptor.context = context2;
        arrayList.add(tokenInterceptor);
        ResponseInterceptor responseInterceptor = new ResponseInterceptor();
        responseInterceptor.context = context2;
        new Gson();
        arrayList.add(responseInterceptor);
        arrayList.add(new LoggingInterceptor());
        arrayList.add(new StatInterceptor());
        NetLogProvider netLogProvider = new NetLogProvider();
        AccountBridge client = new AccountBridge();
        // This is a static assignment, so every reader of IndexedProvider.logProvider shares this
        // one instance.
        IndexedProvider.logProvider = netLogProvider;
        NetClientConfig clientConfig = new NetClientConfig();
        clientConfig.context = context2;
        clientConfig.interceptors = arrayList;
        clientConfig.netConfig = netConfig;
        client.config = clientConfig;
        networkInit.client = client;
        UCNetworkManager networkManager = UCNetworkManager.Holder.INSTANCE;
        Application application2 = this.application;
        GeneralHelper generalHelper = new GeneralHelper();
        String region = DeviceUtil.getRegion();
        AccountLogUtil.info("UCNetworkManager", "initNetRequest region: " + region + " url:" + AccountUrlManager.getServerUrl());
        // Debug mode selects the test environment with verbose cloud logging; otherwise the
        // release environment is used with cloud logging set to none.
        AppConfig build = new AppConfig.Builder()
                .setAppEnv(AccountUrlManager.isDebugMode() ? AppEnv.TEST : AppEnv.RELEASE)
                .setLogLevel(AccountUrlManager.isDebugMode() ? CloudLogLevel.LEVEL_VERBOSE : CloudLogLevel.LEVEL_NONE)
                .setLogProvider(new NetLogProvider()).setRegion(region).build();
        NetRequestManager.getInstance().init(application2, build);
        networkManager.requestExecutor = new RequestExecutor(generalHelper);
        RequestEnv requestEnv = new RequestEnv();
        requestEnv.application = application2;
        networkManager.requestEnv = requestEnv;
        AccountLogUtil.info("com.platform.account.init.AccountInitProvider", "initNetRequest");
        // Continues on the network executor, so startInit returns without waiting for it.
        AcExecutors.Holder.INSTANCE.networkIO.execute(new IndexedStartupTask(1));
        Application context3 = this.application;
        boolean isTestEnv = AccountUrlManager.isDebugMode();
        HashMap jsApiMap = JsApiMapping.apiMap;

        // The gesture flag is true only when gesture navigation is on and the guide bar is hidden,
        // and the AAR version tag in the user agent is fixed.
        InitConfig.Builder builder = new InitConfig.Builder(context3)
                .setIsOpenSdk(false)
                .setRegionCode(DeviceUtil.getRegion())
                .setIsDebug(isTestEnv)
                .setJsApiInterceptor(new CommonCallback(24))
                .addExtUserAgent("SystemCountryCode/" + LocaleUtil.getSystemCountryCode())
                .addExtUserAgent("X-App-AcAarVersion/917001")
                .addExtUserAgent("isGesture/" + (NavigationBarUtils.isGestureNavMode(context3) && NavigationBarUtils.isGuideBarHidden(context3)));
        // The web container named "account" is initialised before the executors for its pages are
        // registered.
        WebViewManager.getInstance("account").init(builder.build());
        JsApiRegister helper = JsApiRegister.INSTANCE;
        // Each name maps a method string called from a page to an executor class. One class can
        // serve several names, as the face, biometric and third-party auth executors do under both
        // the account and verify_sys prefixes.
        helper.registerJsApiExecutor("account.getClientHeader", GetClientHeaderV3.class);
        helper.registerJsApiExecutor("vip.getClientContext", GetClientContextExecutor.class);
        helper.registerJsApiExecutor("vip.managePermission", ManagePermissionExecutor.class);
        helper.registerJsApiExecutor("account.getDeviceInfo", GetDeviceInfoExecutor.class);
        helper.registerJsApiExecutor("vip.showDialog", ShowDialogExecutor.class);
        helper.registerJsApiExecutor("account.showInvalid", ShowInvalidExecutor.class);
        helper.registerJsApiExecutor("account.registerPasskey", CredentialExecutor.class);
        helper.registerJsApiExecutor("account.WalletRealName", OneKeyVerifyNameExecutor.class);
        helper.registerJsApiExecutor("account.CancelAccount", CancelAccountExecutor.class);
        helper.registerJsApiExecutor("account.openFeedback", CallFeedbackExecutor.class);
        helper.registerJsApiExecutor("common.open", CommonOpenExecutor.class);
        helper.registerJsApiExecutor("account.get_sim_info", GetSimInfoExecutor.class);
        helper.registerJsApiExecutor("vip.getToken", GetTokenExecutor.class);
        helper.registerJsApiExecutor("account.isSupportPickContact", IsSupportPickContactExecutor.class);
        helper.registerJsApiExecutor("account.getCurrentDomain", GetDomainExecutor.class);
        helper.registerJsApiExecutor("account.getTrustedDeviceSdkToken", getTrustedDeviceSdkToken.class);
        helper.registerJsApiExecutor("account.scanSecurityResult", SecurityCenterExecutor.class);
        helper.registerJsApiExecutor("account.CallMethodExecutor", CallMethodExecutor.class);
        helper.registerJsApiExecutor("account.get_duid", GetDUIDExecutor.class);
        helper.registerJsApiExecutor("vip.launchActivity", LaunchActivityExecutor.class);
        helper.registerJsApiExecutor("vip.openOapsUrl", OpenOapsUrlExecutor.class);
        helper.registerJsApiExecutor("account.getEnvInfo", GetEnvInfoExecutor.class);
        helper.registerJsApiExecutor("account.refreshToken", RefreshTokenExecutor.class);
        helper.registerJsApiExecutor("account.decryptTicketNo", DecryptTicketNoExecutor.class);
        helper.registerJsApiExecutor("account.isSupportSELevel", SecurityChipExecutor.class);
        helper.registerJsApiExecutor("account.showLogin", ShowLoginPageExecutor.class);
        helper.registerJsApiExecutor("vip.onStartSmsCode", ReadSmsExecutor.class);
        helper.registerJsApiExecutor("vip.openWebView", OpenWebViewExecutor.class);
        helper.registerJsApiExecutor("account.getPackageBizk", GetPackageBizkExecutor.class);
        helper.registerJsApiExecutor("account.encryptQid", EncryptQidExecutor.class);
        helper.registerJsApiExecutor("account.closeWebContainerPullLogin", CloseWebContainerPullLoginExecutor.class);
        helper.registerJsApiExecutor("account.updateDomainByRegion", UpdateDomainExecutor.class);
        helper.registerJsApiExecutor("account.onFinishAllWebView", FinishAllExecutor.class);
        helper.registerJsApiExecutor("vip.getHeaderJson", GetHeaderJsonExecutor.class);
        helper.registerJsApiExecutor("account.pickPicture", PickPictureExecutor.class);
        helper.registerJsApiExecutor("account.openCamera", OpenCameraExecutor.class);
        helper.registerJsApiExecutor("account.pickContact", PickContactExecutor.class);
        helper.registerJsApiExecutor("account.getIdToken", GetIdTokenExecutor.class);
        helper.registerJsApiExecutor("account.getAppName", GetAppNameExecutor.class);
        helper.registerJsApiExecutor("account.getCountryCallingCode", GetCountryCallingCodeExecutor.class);
        helper.registerJsApiExecutor("account.refreshUserinfo", RefreshUserinfoExecutor.class);
        helper.registerJsApiExecutor("account.get_ouid", GetOUIDExecutor.class);
        helper.registerJsApiExecutor("account.fullLogin", FullLoginExecutor.class);
        helper.registerJsApiExecutor("vip.statisticsDCS", StatisticsExecutor.class);
        helper.registerJsApiExecutor("vip.showLogin", ShowLoginExecutor.class);
        helper.registerJsApiExecutor("account.thirdPartyAuth", ThirdPartyAuthDirectExecutor.class);

        helper.registerJsApiExecutor("verify_sys.getCaptcha", GetCaptchaExecutor.class);
        helper.registerJsApiExecutor("account.checkAppVerifyIdentityAbility", IdentityAbilityExecutor.class);
        helper.registerJsApiExecutor("account.call_face_task", FaceSDKExecutor.class);
        helper.registerJsApiExecutor("account.call_biometric_task", BiometricExecutor.class);

        helper.registerJsApiExecutor("verify_sys.call_face_task", FaceSDKExecutor.class);
        helper.registerJsApiExecutor("verify_sys.applicationIsEnabled", ApplicationIsEnabledExecutor.class);
        helper.registerJsApiExecutor("verify_sys.getCountryCallingCode", GetSupportCountryExecutor.class);
        helper.registerJsApiExecutor("verify_sys.thirdPartyAuth", ThirdPartyAuthDirectExecutor.class);

        helper.registerJsApiExecutor("verify_sys.call_biometric_task", BiometricExecutor.class);
        // signInService stays null if its lookup fails, and that also skips the user-info step
        // below.
        IAcSignInProvider signInService = null;
        try {
            Router.getInstance();
            signInService = (IAcSignInProvider) Router.build("/sign_in/provider").navigation();
            if (signInService != null) {
                signInService.setSignInCallback(signInService.getSignInState());
            }
        } catch (Exception e2) {
            AccountLogUtil.logError(e2.getMessage() + "not express openProvider");
        }
        try {
            Router.getInstance();
            IUserInfoProvider userInfoService = (IUserInfoProvider) Router.build("/user_info/user_info/provider").navigation();
            if (userInfoService != null && signInService != null) {
                // Runs after the sign-in state was passed in, so when both providers resolve, the
                // user-info value is the last one handed to setSignInCallback.
                signInService.setSignInCallback(userInfoService.getUserInfo());
            }
        } catch (Exception e3) {
            AccountLogUtil.logError(e3.getMessage() + "not express openProvider");
        }
        // Without consent, receiver and push setup waits for the listener; with consent already
        // passed, it happens now.
        if (AcCtaManager.getInstance().getCtaStatus(this.application) != 1) {
            AcCtaManager.getInstance().registerCallback(new IndexedCtaListener(20, this));
        } else {
            registerAccountReceivers();
        }
        // The onAppStart method of this lifecycle callback applies the gray flag and cloud
        // configuration.
        this.application.registerActivityLifecycleCallbacks(new AppLifecycleCallback() {
            {
                triggered = false;
            }

            @Override
            public final void onAppStart() {
                AccountInitProvider account = AccountInitProvider.this;
                CloudConfigManager configManager = CloudConfigManager.Holder.INSTANCE;
                String grayTag;
                // The gray tag is read only when the cloud value H5GrayEnable is true, with false
                // as the default; otherwise it is empty. grayEnabled is only ever set to true here
                // and never cleared.
                if ((Boolean) configManager.getValue(boolean.class, Boolean.FALSE, "H5GrayEnable")) {
                    grayTag = GrayEnvUtil.getGrayTag();
                } else {
                    grayTag = "";
                }
                GrayState.grayTag = grayTag;
                if ("GRAY".equals(grayTag)) {
                    GrayState.grayEnabled = true;
                }
                ConfigObserver configObserver = new ConfigObserver(account);
                configManager.getObserverRegistry().items.remove(configObserver);
                ConfigListener configListener = new ConfigListener(account);
                // Each call of onAppStart adds a new listener bound to this provider.
                configManager.getListenerRegistry().items.add(configListener);
                // The config refresh runs on the network executor. The SdkConfig read just after
                // it uses the currently cached value, defaults to an empty string, and is mirrored
                // into settings storage.
                AcExecutors.Holder.INSTANCE.networkIO.execute(new IndexedConfigTask(13, configManager));
                String sdkConfig = (String) configManager.getValue(String.class, "", "SdkConfig");
                SdkConfigHolder.config = new SdkConfig(sdkConfig);
                SettingsSync.save(sdkConfig, "SETTINGS_ACCOUNT_SDK_CONFIG_KEY");
            }
        });
        List<Integer> integerList = new ArrayList<>();
        integerList.add(R.raw.del_romsize_animate);
        integerList.add(R.raw.del_rs_animate1);
        integerList.add(R.raw.del_scan_wave_animate_red_night);
        integerList.add(R.raw.del_scan_wave_animate_red_night1);
        integerList.add(R.raw.del_scan_wave_animate_red_night3);
        integerList.add(R.raw.del_scan_wave_animate_red_night5);
        integerList.add(R.raw.del_wave_to_shield_red_night1);
        integerList.add(R.raw.del_wave_to_shield_red1);
        integerList.add(R.raw.del_wave_to_shield_red2);
        integerList.add(R.drawable.del_omoji_bg6);
        integerList.add(R.drawable.del_omoji_bg7);
        integerList.add(R.drawable.del_omoji_bg8);
        integerList.add(R.drawable.del_omoji_bg9);
        integerList.add(R.drawable.del_omoji_bg10);
        integerList.add(R.drawable.del_omoji_bg11);
        integerList.add(R.drawable.del_omoji_bg12);
        integerList.add(R.drawable.del_omoji_bg13);
        // Uploads the log-size trace set by the storage or size checks in initWithConfig, then
        // clears it so it is sent once. A failed upload is logged, and the bean is still cleared.
        AcLogSizeTraceBean traceBean = AccountNearLog.Holder.INSTANCE.logSizeTrace;
        if (traceBean != null) {
            try {
                AcTraceManager traceUploader = AcTraceManager.getInstance();
                AcSourceInfo sourceInfo = AppInfoUtil.getSourceInfo();
                String entType = traceBean.getEntType();
                String entVal = traceBean.getEntVal();
                traceUploader.upload(sourceInfo, StatMaps.of(entType, entVal == null ? "" : entVal));
            } catch (Exception e3) {
                CommonCallback.logException(e3, new StringBuilder("uploadLogSizeTrace, exception = "), "com.platform.account.init.AccountInitProvider");
            }
            AccountNearLog.Holder.INSTANCE.logSizeTrace = null;
        }
    }

    /**
     * Only logs a debug line; the setup itself happens in initWithConfig and startInit.
     */
    @Override
    public final void init(Context context) {
        AccountLogUtil.debug("com.platform.account.init.AccountInitProvider", "AccountInitProvider init");
    }
}
