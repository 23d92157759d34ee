package com.jalrovik.dispatch2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.recyclerview.widget.COUIRecyclerView;

import com.garberex.appcompat.button.COUIButton;
import com.jalrovik.button.ButtonStateHelper;
//import com.jalrovik.camera.CameraSession;
import com.jalrovik.capture.IndexedRunnable;
//import com.jalrovik.cloudspace.SpaceInfoCallback;
import androidx.core.content.ContextCompat;
//import com.jalrovik.download.DownloadTask;
import com.jalrovik.account.callback.UserCenterFragment;
import kotlin.jvm.functions.Function0;
//import com.jalrovik.http.HttpResponse;
import com.jalrovik.identity.SimCardManager;
//import com.jalrovik.logger.HttpDnsLogger;
//import com.jalrovik.logger.LazyValue;
import com.google.android.material.appbar.AppBarLayout;
import com.jalrovik.loginregister3.MainContentObserver;
import com.jalrovik.onekey.OneKeyViewModel;
//import com.jalrovik.pm.PackageManagerHelper;
import com.jalrovik.apputil.SettingsSync;
//import com.jalrovik.support.CollectionUtils;
import com.jalrovik.trackutils.TrackEventUtils;
import com.jalrovik.tasks.AcUiRunnable;
//import com.jalrovik.transfer2.DeviceInfo;
//import com.jalrovik.upgrade.BundleCheckTask;
//import com.jalrovik.upgrade.UpgradeDownloader;
//import com.jalrovik.upgradeutil.ChecksumCallback;
//import com.jalrovik.upgradeutil.FileUtils;
//import com.jalrovik.upgradeutil.NameBytes;
//import com.jalrovik.upgradeutil.SystemProps;
//import com.jalrovik.upgradeutil.UpgradeHttp;
//import com.jalrovik.upgradeutil.UpgradeUrls;
import com.jalrovik.userdata.BasicDataFormatter;
import com.jalrovik.userinfo.AcUserInfoStore;
import com.jalrovik.verify.VerifyResultPresenter;
import com.heytap.cloudkit.libsync.cloudswitch.report.CloudSwitchReportManager;
//import com.heytap.cloudkit.libsync.space.CloudInfoQueryUtil;
import com.heytap.httpdns.HttpDnsDao;
//import com.heytap.httpdns.whilteList.DomainWhiteEntity;
//import com.heytap.httpdns.whilteList.DomainWhiteLogic;
import com.heytap.upgrade.exception.UpgradeException;
import com.heytap.upgrade.model.UpgradeInfo;
import com.platform.account.base.data.LocalSimCardBean;
import com.platform.account.support.ui.AcBaseBizActivity;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.userinfo.AcUserInfoDbManager;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.open.GameCenterSwitchActivity;
import com.platform.account.sign.login.phoneonekey.bean.PhoneSimCardBean;
import com.platform.account.zxing.AcCaptureActivity;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.security.cert.CertificateEncodingException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;

/**
 * One Runnable that switches on type and casts target to the class that case expects. A mismatched
 * target throws ClassCastException, and every type not listed, including 23 and negatives, reaches
 * the default branch.
 */
public final class TaskRunner implements Runnable {
    public final int type;
    public final Object target;

    /**
     * The no-argument form is always type 12, bound to the shared user info store.
     */
    public TaskRunner() {
        this.type = 12;
        AcUserInfoStore store = AcUserInfoStore.INSTANCE;
        this.target = store;
    }

    public TaskRunner(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * Builds the sorted query for a bundle upgrade check, sends it, and reports the outcome
     * through the task. Device info and package info are cached on the task after the first
     * successful lookup.
     */
    private final void checkBundleUpgrade() {
        // The bundle upgrade check (BundleCheckTask, UpgradeUrls, upgradeutil.*, HttpResponse): the upgrade SDK's internals of another version, not held as source.
//        BundleCheckTask task = (BundleCheckTask) this.target;
//        // Double-checked under the class lock, so the URL is resolved at most once while it stays
//        // empty, even with concurrent checks.
//        if (TextUtils.isEmpty(UpgradeUrls.bundleCheckUrl)) {
//            synchronized (UpgradeUrls.class) {
//                if (TextUtils.isEmpty(UpgradeUrls.bundleCheckUrl)) {
//                    UpgradeUrls.bundleCheckUrl = UpgradeUrls.resolve(UpgradeUrls.environment);
//                }
//            }
//        }
//        String checkUrl = UpgradeUrls.bundleCheckUrl;
//        Context context = task.context;
//        String packageName = context.getPackageName();
//        String targetPackage = task.packageName;
//        boolean isSelf = packageName.equals(targetPackage);
//        DeviceInfo deviceInfo = task.deviceInfo;
//        String productCode = "";
//        // The brand defaults to "unknown" and is replaced only by a non-empty value, lowercased.
//        if (deviceInfo == null) {
//            DeviceInfo newInfo = new DeviceInfo(5);
//            newInfo.sdkInt = "";
//            newInfo.release = "";
//            newInfo.model = "";
//            newInfo.brand = "unknown";
//            newInfo.region = "";
//            newInfo.sdkInt = String.valueOf(Build.VERSION.SDK_INT);
//            newInfo.release = Build.VERSION.RELEASE;
//            newInfo.model = Build.MODEL;
//            String brand = SystemProps.getBrand(context);
//            if (!TextUtils.isEmpty(brand)) {
//                newInfo.brand = brand.toLowerCase();
//            }
//            newInfo.region = FileUtils.getRegion(context);
//            task.deviceInfo = newInfo;
//        }
//        // The package info stays null when the package is not installed or there is no package
//        // manager. A null here leads to the not-installed values below, and the lookup is tried
//        // again on the next run.
//        if (task.packageInfo == null) {
//            PackageManager packageManager = context.getPackageManager();
//            PackageInfo packageInfo;
//            if (packageManager != null) {
//                try {
//                    packageInfo = packageManager.getPackageInfo(targetPackage, 0);
//                } catch (PackageManager.NameNotFoundException e) {
//                    TrackEventUtils.logDebug("getPackageInfo(" + targetPackage + ") NameNotFoundException " + e);
//                    packageInfo = null;
//                }
//            } else {
//                packageInfo = null;
//            }
//            task.packageInfo = packageInfo;
//        }
//        PackageInfo installedInfo = task.packageInfo;
//        String appSign;
//        String sharedUserId;
//        String versionCode;
//        int installed;
//        if (installedInfo != null) {
//            versionCode = String.valueOf(installedInfo.versionCode);
//            File apkFile = new File(task.packageInfo.applicationInfo.sourceDir);
//            String checksumPackage = task.packageName;
//            String[] md5Holder = {""};
//            // From API 31 the checksum comes from the platform's package checksums, and on older
//            // versions it is computed from the APK file.
//            if (Build.VERSION.SDK_INT >= 31) {
//                // The checksum arrives asynchronously; wait up to 60 seconds for the callback to signal.
//                ReentrantLock lock = new ReentrantLock();
//                Condition condition = lock.newCondition();
//                try {
//                    PackageManagerHelper.requestChecksums(FileUtils.appContext.getPackageManager(), checksumPackage,
//                            PackageManager.TRUST_ALL, new ChecksumCallback(md5Holder, lock, condition));
//                    lock.tryLock();
//                    // The wait ends on the callback's signal or after 60 seconds. On a timeout or
//                    // a caught exception md5Holder stays "", and the md5 parameter is then left
//                    // out.
//                    condition.await(60L, TimeUnit.SECONDS);
//                } catch (InterruptedException e) {
//                    e.printStackTrace();
//                } catch (CertificateEncodingException e) {
//                    e.printStackTrace();
//                } catch (PackageManager.NameNotFoundException e) {
//                    e.printStackTrace();
//                } finally {
//                    lock.unlock();
//                }
//            } else {
//                md5Holder[0] = FileUtils.getFileMd5(apkFile);
//            }
//            appSign = md5Holder[0];
//            sharedUserId = task.packageInfo.sharedUserId;
//            installed = 1;
//        } else {
//            appSign = "";
//            sharedUserId = "";
//            versionCode = "";
//            installed = 0;
//        }
//        // A TreeMap keeps the parameters sorted by key.
//        TreeMap params = new TreeMap<>();
//        // One particular package gets the fixed code "58". Every other package reads
//        // "upgrade_product_code" from this app's own metadata, where 128 is the GET_META_DATA
//        // flag.
//        if ("com.nearme.instant.platform".equals(targetPackage)) {
//            productCode = "58";
//        } else {
//            Context utilContext = FileUtils.appContext;
//            Object codeValue = null;
//            try {
//                try {
//                    codeValue = utilContext.getPackageManager().getApplicationInfo(utilContext.getPackageName(), 128).metaData
//                            .get("upgrade_product_code");
//                } catch (Exception ignored) {
//                }
//                // A missing or non-numeric code makes parseInt throw. The catch then logs it and
//                // keeps productCode as the String.valueOf result, without padding.
//                productCode = String.valueOf(codeValue);
//                // Single-digit product codes are left-padded with zeros to three characters.
//                if (Integer.parseInt(productCode) < 10) {
//                    // For example, "7" has length 1 and gets two zeros to become "007". Codes of
//                    // 10 and above stay as they are.
//                    int length = productCode.length();
//                    for (int i2 = 0; i2 < 3 - length; i2++) {
//                        productCode = "0" + productCode;
//                    }
//                }
//            } catch (Exception e) {
//                Log.w("upgrade_Util", "getProductCode failed : " + e.getMessage());
//            }
//        }
//        params.put("code", productCode);
//        // type=1 is sent only when checking another package that is not installed.
//        if (!isSelf && installed == 0) {
//            params.put("type", "1");
//        }
//        params.put("brand", (String) task.deviceInfo.brand);
//        params.put("mobile", (String) task.deviceInfo.model);
//        params.put("os", String.valueOf(Build.VERSION.SDK_INT));
//        params.put("versionCode", versionCode);
//        if (isSelf) {
//            params.put(new String(NameBytes.KEY_PREFIX).concat("VersionCode"), String.valueOf(FileUtils.getSdkVersionCode()));
//        }
//        if (!TextUtils.isEmpty(appSign)) {
//            params.put("md5", appSign);
//        }
//        params.put("region", FileUtils.getRegion(context));
//        params.put("lang", Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry());
//        // The sharedUserId null check matters because it is "" only in the not-installed branch
//        // and can be null from package info.
//        if ("com.nearme.gamecenter".equals(targetPackage) && sharedUserId != null && sharedUserId.endsWith("uid.gc")) {
//            params.put("u", "1");
//        }
//        params.put("bundle", task.options.bundle ? "true" : "false");
//        TreeMap<String, String> headers = task.buildHeaders();
//        try {
//            HttpResponse response = UpgradeHttp.request(checkUrl, params, headers);
//            // Error codes: non-200 gives 10002, a JSON parse failure 10004, an IO failure 10005.
//            if (response.statusCode != 200) {
//                task.notifyFailure(new UpgradeException(10002, "response code:" + response.status));
//            } else {
//                UpgradeInfo upgradeInfo = BundleCheckTask.parseUpgradeInfo(response);
//                Log.w("upgrade_BundleCheckTask", upgradeInfo.toString());
//                // Success is handed to the task's callback executor rather than run on this
//                // thread.
//                task.callbackExecutor.execute(new AcUiRunnable(23, task, upgradeInfo));
//            }
//        } catch (JSONException e) {
//            Log.w("upgrade_BundleCheckTask", "check failed : " + e.getMessage());
//            task.notifyFailure(new UpgradeException(10004, e));
//        } catch (IOException e) {
//            Log.w("upgrade_BundleCheckTask", "check failed : " + e.getMessage());
//            task.notifyFailure(new UpgradeException(10005));
//        }
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                OneKeyViewModel viewModel = (OneKeyViewModel) this.target;
                viewModel.getClass();
                List localSimCards = SimCardManager.getSimCards();
                ArrayList<PhoneSimCardBean> phoneSimCards = new ArrayList<>();
                for (LocalSimCardBean localSimCardBean : (List<LocalSimCardBean>) localSimCards) {
                    phoneSimCards.add(new PhoneSimCardBean(localSimCardBean));
                }
                viewModel.simCardResult.postValue(phoneSimCards);
                return;
            case 1:
                // Told a camera session listener of a change (CameraSession.Listener): an androidx camera internal, not held as source.
//                ((CameraSession.Listener) this.target).handler.onChanged();
                return;
            case 2:
                // Closed each capture session of the set in its state callback: package-private
                // members of androidx.camera.camera2.internal, out of reach.
                return;
            case 3:
                // Removed the surface from ProcessingCaptureSession's held surfaces: a
                // package-private class of androidx.camera.camera2.internal, out of reach.
                return;
            case 4:
                // Passed camera-access priority changes on through CameraManagerCompat's
                // package-private callback wrapper, out of reach.
                return;
            case 5:
                AcCaptureActivity acCaptureActivity = (AcCaptureActivity) this.target;
                acCaptureActivity.providerFuture.addListener(new IndexedRunnable(8, acCaptureActivity),
                        ContextCompat.getMainExecutor(acCaptureActivity));
                return;
            case 6:
                // Stored the built-in domain white list (DomainWhiteLogic, DomainWhiteEntity): HTTP DNS SDK internals, not held as source.
//                com.heytap.httpdns.a_2 httpDns = (com.heytap.httpdns.a_2) this.target;
//                List innerWhiteList = httpDns.b.getInnerWhiteList();
//                DomainWhiteLogic domainWhiteLogic = httpDns.f;
//                if (innerWhiteList != null) {
//                    HttpDnsDao httpDnsDao = domainWhiteLogic.d_3;
//                    List<DomainWhiteEntity> storedEntities = httpDnsDao.b();
//                    long pullTime = domainWhiteLogic.c_3.c.getLong("dn_list_pull_time", 0L);
//                    // The built-in white list is only stored when nothing was stored or pulled before.
//                    if (storedEntities.isEmpty() && Long.valueOf(pullTime).equals(0L)) {
//                        HttpDnsLogger.debug(domainWhiteLogic.a(), "WhiteDnsLogic", "setInnerWhiteList:" + innerWhiteList, null, 12);
//                        Iterable iterable = (Iterable) innerWhiteList;
//                        ArrayList<DomainWhiteEntity> newEntities = new ArrayList<>(CollectionUtils.collectionSize(iterable));
//                        for (String host : (Iterable<String>) iterable) {
//                            newEntities.add(new DomainWhiteEntity(host, 0L, 2, null));
//                        }
//                        httpDnsDao.g(newEntities);
//                    }
//                } else {
//                    domainWhiteLogic.getClass();
//                }
                return;
            case 7:
                Function0 action = (Function0) this.target;
                action.invoke();
                return;
            case 8:
                ((CloudSwitchReportManager) this.target).reportUnSyncSwitchImpl(false);
                return;
            case 9:
                // Ran the pending report-fully-drawn runnable of ComponentActivity's executor: a
                // package-private class, not in the androidx.activity version built here.
                return;
            case 10:
                // Reported "fully drawn" once no reporter was left: private members of
                // androidx.activity.FullyDrawnReporter, not in the androidx.activity version built
                // here.
                return;
            case 11:
                COUIRecyclerView.a((COUIRecyclerView) this.target);
                return;
            case 12:
                ((AcUserInfoStore) this.target).getClass();
                if (AcTokenDbManager.hasPrimaryToken() > 0) {
                    String ssoid = AcTokenDbManager.queryPrimaryToken().getSsoid();
                    AcUserInfo queryUserInfo = AcUserInfoDbManager.queryUserInfo(ssoid);
                    // Without a stored user for that ssoid, both settings are left unchanged.
                    if (queryUserInfo != null) {
                        AcUserInfoStore.updateSsoid(ssoid);
                        SettingsSync.save(BasicDataFormatter.format(queryUserInfo.getCountry(), queryUserInfo.getSsoid(),
                                queryUserInfo.getClassifyByAge()), "COM.PLATFORM.ACCOUNT.USERCENTER_ACCOUNT_BASIC_DATA");
                        SettingsSync.save(queryUserInfo.getCountry(), "COM.PLATFORM.ACCOUNT.USERCENTER_ACCOUNT_COUNTRY");
                    }
                } else {
                    // With no primary token, both settings are cleared to empty strings.
                    SettingsSync.save("", "COM.PLATFORM.ACCOUNT.USERCENTER_ACCOUNT_BASIC_DATA");
                    SettingsSync.save("", "COM.PLATFORM.ACCOUNT.USERCENTER_ACCOUNT_COUNTRY");
                }
                return;
            case 13:
                Activity activity = (Activity) this.target;
                if (activity.isFinishing()) {
                    return;
                }
                // Below API 28 ActivityCompat relaunches through the activity thread, API 28 and
                // up calls recreate().
                ActivityCompat.recreate(activity);
                return;
            case 14:
                ((CallbackToFutureAdapter.Completer) this.target).set(null);
                return;
            case 15:
                UserCenterFragment accountFragment = (UserCenterFragment) this.target;
                if (accountFragment.isAdded()) {
                    accountFragment.refreshData();
                }
                return;
            case 16:
                ButtonStateHelper buttonStateHelper = (ButtonStateHelper) this.target;
                COUIButton cOUIButton = buttonStateHelper.button;
                if (cOUIButton != null) {
                    // For example, a line height of 60 with multiplier 1.2 gives 60 - 50 = 10 of
                    // extra spacing. Two lines then need 120 plus the paddings minus 10.
                    int extraSpacing = (int) (cOUIButton.getLineHeight() - (cOUIButton.getLineHeight() / cOUIButton.getLineSpacingMultiplier()));
                    int lineHeight = (cOUIButton.getLineHeight() * 2) + cOUIButton.getPaddingTop() + cOUIButton.getPaddingBottom() - extraSpacing;
                    // When two lines fit the measured maximum the button allows two lines. It
                    // drops to one line only when that maximum is nonzero and B is set, and
                    // otherwise keeps two.
                    if (lineHeight <= buttonStateHelper.button.getMeasureMaxHeight()) {
                        buttonStateHelper.button.setSingleLine(false);
                        buttonStateHelper.button.setMaxLines(2);
                    } else if (buttonStateHelper.button.getMeasureMaxHeight() != 0 && buttonStateHelper.button.B) {
                        buttonStateHelper.button.setSingleLine(false);
                        buttonStateHelper.button.setMaxLines(1);
                    } else {
                        buttonStateHelper.button.setSingleLine(false);
                        buttonStateHelper.button.setMaxLines(2);
                    }
                    buttonStateHelper.button.requestLayout();
                }
                return;
            case 17:
                AcBaseBizActivity gameCenterSwitchActivity = (GameCenterSwitchActivity) this.target;
                VerifyResultPresenter.showResult(gameCenterSwitchActivity, gameCenterSwitchActivity.getSourceInfo());
                return;
            case 18:
                // Queried the cloud space info (CloudInfoQueryUtil, SpaceInfoCallback): cloudkit space internals, not held as source.
//                CloudInfoQueryUtil.a((SpaceInfoCallback) this.target);
                return;
            case 19:
                ((AppBarLayout) this.target).setExpanded(false);
                return;
            case 20:
                // Read an HTTP DNS SDK lazy value (LazyValue): an HTTP DNS SDK internal, not held as source.
//                LazyValue lazyValue = (LazyValue) this.target;
//                lazyValue.get();
                return;
            case 21:
                checkBundleUpgrade();
                return;
            case 22:
                // Paused the upgrade SDK's download tasks (UpgradeDownloader, DownloadTask): the upgrade SDK's internals of another version, not held as source.
//                List<DownloadTask> list = ((UpgradeDownloader) this.target).downloadTasks;
//                // A null task list is skipped, and so are null entries in it.
//                if (list != null) {
//                    TrackEventUtils.logKeyMsg("upgrade_download", "onsPauseDownload");
//                    for (DownloadTask downloadTask : list) {
//                        if (downloadTask != null) {
//                            downloadTask.pause();
//                        }
//                    }
//                }
                return;
            default:
                ((MainContentObserver) this.target).fragment.hideLoading();
                return;
        }
    }
}
