/*
 * Packs a deferred action as a Runnable. The constructor fixes an integer kind and two untyped
 * objects, and run() casts owner and payload to the types that kind expects, then performs the
 * action once on the calling thread. The actions include showing a toast, forwarding results to
 * callbacks, refreshing tokens, posting to LiveData, starting activities, resizing a title and
 * checking a download digest. Several kinds, and every kind not listed, return without doing
 * anything.
 */
package com.jalrovik.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.garberex.appcompat.card.COUICardButtonPreference;
import com.jalrovik.avatar.AvatarModifyViewModel;
import com.jalrovik.bootnotify.BootNotifyViewModel;
import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.country.CountriesCallback;
import com.platform.usercenter.account.ams.ipc.ResultHelper;
import com.platform.account.base.utils.activity.ActivityManager;
import com.jalrovik.log.Logger2;
import com.jalrovik.session.LogoutContext;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.walletcard.WalletCardQueryHandler;
import com.jalrovik.nfc.rmcard.bean.WltQueryResult;
import com.platform.account.sign.ipc.oauth.AcLoginOAuthProcess;
import com.platform.account.sign.ipc.oauth.AcOAuthProcess;
import com.jalrovik.result.ResultCallback;
import com.jalrovik.session.AccountSession;
import com.jalrovik.fido2.ContextChecker;
import com.jalrovik.fido2.Fido2Utils;
import com.jalrovik.toast.ToastHelper;
// import com.jalrovik.upgrade.UpgradeDownloader;
// import com.jalrovik.upgrade.UpgradeManager;
// import com.jalrovik.upgradeapi.DownloadCallback;
import com.jalrovik.upgradeapi.DownloadListener;
import com.jalrovik.fileutil.FileUtils;
import com.jalrovik.router.Router;
import com.heytap.upgrade.exception.UpgradeException;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.DefaultResultData;
import com.platform.account.country.bean.CountriesInfoResult;
import com.platform.account.db.token.table.AcPrimaryAndSecondaryToken;
import com.platform.account.sign.boot.bean.BootNotifyResult;
import com.platform.account.sign.refresh.broadcasts.PackageAddedRefreshTokenReceiver;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.verify.verifysystembasic.data.VerifySDKBean;
import com.platform.account.verify.verifysystembasic.repository.VerifySysBasicRepository;
import com.platform.usercenter.account.ams.ipc.AcBasicInfoBean;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

// Runs one of several deferred actions, selected by kind, on the given owner and payload.
public final class DispatchTask implements Runnable {
    /**
     * Selects the case in run(). The value is not checked, and unknown values fall to the default
     * branch, which returns.
     */
    public final int kind;
    /**
     * Its meaning depends on kind. It is usually the object acted on, but for kind 4 it is the
     * package name and for kind 23 the downloaded file.
     */
    public final Object owner;
    /**
     * The second input for the chosen kind, cast in run(). For kind 25 it is the Runnable that
     * gets run directly, and owner is unused there.
     */
    public final Object payload;

    /**
     * Stores the three values as given, with no checks. A wrong type for the kind only shows up as
     * a ClassCastException when run() executes.
     */
    public DispatchTask(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void run() {
        Activity activity = null;
        // Every case ends in a return, so exactly one branch runs per call and nothing falls
        // through.
        switch (kind) {
            case 0:
                // Library internal: androidx.camera.camera2.internal.Camera2CameraImpl (not public), left out; see README.
                return;
            case 1:
                // owner must be a LogoutContext, whose activity hosts the toast. The text is the
                // DefaultResultData message carried in payload.
                ToastHelper.show(((LogoutContext) owner).activity, ((DefaultResultData) payload).getMessage());
                return;
            case 2:
                // Library internal: the state callback wrapper of androidx.camera.camera2.internal.compat.CameraDeviceCompat, left out; see README.
                return;
            case 3:
                ((AvatarModifyViewModel) owner).responseHandler.handle((AcApiResponse) payload);
                return;
            case 4: {
                // Here the roles are reversed from most kinds: payload is the Context and owner is
                // the package name.
                Context context = (Context) payload;
                String packageName = (String) owner;
                int initCount = PackageAddedRefreshTokenReceiver.initCount;
                // The source info carries the package name and the version code looked up for it.
                // The three remaining fields are empty strings.
                AcSourceInfo acSourceInfo = new AcSourceInfo(packageName, AccountSession.getVersionCode(context, packageName, "0"), "", "", "");
                // Triggers a token refresh tagged package_install for that package.
                AcTokenManager.getInstance().refresh("package_install", acSourceInfo);
                return;
            }
            case 5:
                // Library internal: private state of androidx.camera.camera2.interop.Camera2CameraControl, left out; see README.
                return;
            case 6:
                // Library internal: an androidx.camera.core image reader internal, left out; see README.
                return;
            case 7:
                // Library internal: SurfaceRequest.Result.of is not public in androidx.camera.core, left out; see README.
                return;
            case 8:
                // Library internal: androidx.camera.core.imagecapture.ProcessingNode, left out; see README.
                return;
            case 9: {
                VerifySysBasicRepository repository = new VerifySysBasicRepository();
                AcSourceInfo acSourceInfo = (AcSourceInfo) owner;
                Intrinsics.checkNotNullParameter(acSourceInfo, "acSourceInfo");
                // Fetches verify info for the package named in owner's source info. On success the
                // response data is posted; on failure its code and message are posted as an error
                // Resource.
                AcApiResponse<VerifySDKBean.Response> acNetResponse = repository.getVerifyInfo(acSourceInfo.getPackageName());
                Intrinsics.checkNotNullExpressionValue(acNetResponse, "retrofitCallSync(...)");
                boolean success = acNetResponse.isSuccess();
                MutableLiveData resultLiveData = (MutableLiveData) payload;
                // postValue, unlike setValue, may be called from any thread, and the value reaches
                // observers on the main thread.
                if (success) {
                    resultLiveData.postValue(Resource.success(acNetResponse.data));
                } else {
                    resultLiveData.postValue(Resource.error(acNetResponse.code, acNetResponse.message, null));
                }
                return;
            }
            case 10:
                // Library internal: private state of androidx.camera.core.impl.DeferrableSurface, left out; see README.
                return;
            case 11: {
                WeakReference weakReference = (WeakReference) owner;
                Intent intent = (Intent) payload;
                try {
                    Fido2Utils.logInfo("CommunicationActivity", "finally clear activity");
                    // Any exception is caught and logged, whether it comes from the check, from a
                    // cleared reference that returns null, or from startActivity, so this case
                    // never throws.
                    ContextChecker.checkActivity(weakReference);
                    ((Activity) weakReference.get()).startActivity(intent);
                    return;
                } catch (Exception e) {
                    Fido2Utils.logError("CommunicationActivity", "finally clear activity Exception:" + e);
                    return;
                }
            }
            case 12: {
                final String packageName = (String) payload;
                BootNotifyViewModel bootNotifyViewModel = (BootNotifyViewModel) owner;
                Objects.requireNonNull(Router.getInstance());
                // Looks up the core provider by its router path. When no provider is found,
                // accountName stays null instead of failing.
                ICoreProvider coreProvider = (ICoreProvider) Router.build("/acDataCenter/DataCenterProvider").navigation();
                String accountName = null == coreProvider ? null : coreProvider.getDbUserInfo().accountName;
                AcPrimaryAndSecondaryToken queryPrimaryAndSecondaryToken = AcTokenManager.getInstance().queryPrimaryAndSecondaryToken(packageName);
                MutableLiveData accountDataLiveData = bootNotifyViewModel.accountDataLiveData;
                // Both branches post a wrapper. It holds null when the package has no token pair,
                // and otherwise holds the account name and the secondary token.
                if (queryPrimaryAndSecondaryToken == null) {
                    Logger2.error("AcBootGuideViewModel", "startBootGuidePage but AcPrimaryAndSecondaryToken is null");
                    accountDataLiveData.postValue(new BootNotifyViewModel.AccountDataWrapper(null));
                    return;
                } else {
                    accountDataLiveData.postValue(new BootNotifyViewModel.AccountDataWrapper(new BootNotifyResult.AccountData(accountName, queryPrimaryAndSecondaryToken.getSecondaryTokenInfo().getSecondaryToken())));
                    return;
                }
            }
            case 13:
                ((WalletCardQueryHandler) owner).onQueryResult((WltQueryResult) payload);
                return;
            case 14:
                // Library internal: a lambda of the trace SDK's TraceReporter (com.heytap.trace, not served, out of reach); see README.
                // TraceReporter reporter = (TraceReporter) owner;
                // TraceSegment traceSegment = (TraceSegment) payload;
                // Intrinsics.checkNotNullParameter(reporter, "this$0");
                // Intrinsics.checkNotNullParameter(traceSegment, "$traceSegment");
                // reporter.report(traceSegment, new ArrayList<>());
                return;
            case 15:
                ((ResourcesCompat.FontCallback) owner).onFontRetrieved((Typeface) payload);
                return;
            case 16:
                // Library internal: androidx.camera.core.processing.DefaultSurfaceProcessor and its GL renderer, left out; see README.
                return;
            case 17: {
                COUICardButtonPreference preference = (COUICardButtonPreference) owner;
                Intrinsics.checkNotNullParameter(preference, "this$0");
                TextView title = (TextView) payload;
                Intrinsics.checkNotNullParameter(title, "$title");
                Paint paint = title.getPaint();
                Intrinsics.checkNotNullExpressionValue(paint, "paint");
                // Available width is the view width minus the left and right padding. With a width
                // of 200 and padding of 10 on each side, 180 remains: text measuring 190 gets size
                // 10, and text measuring 150 gets 12. The measurement uses the paint's current
                // size, and setTextSize(float) takes scaled pixels.
                if (paint.measureText(title.getText().toString()) > (title.getWidth() - title.getPaddingLeft()) - title.getPaddingRight()) {
                    title.setTextSize(10.0f);
                    return;
                } else {
                    title.setTextSize(12.0f);
                    return;
                }
            }
            case 18: {
                AcBasicInfoBean acBasicInfoBean = (AcBasicInfoBean) owner;
                String pkgName = acBasicInfoBean.getPkgName();
                AcPrimaryAndSecondaryToken queryPrimaryAndSecondaryToken2 = AcTokenManager.getInstance().queryPrimaryAndSecondaryToken(pkgName);
                // A refresh happens only when there is no token pair, no secondary token info, or
                // the secondary token is null or empty. Otherwise nothing is done.
                if (queryPrimaryAndSecondaryToken2 == null || queryPrimaryAndSecondaryToken2.getSecondaryTokenInfo() == null || TextUtils.isEmpty(queryPrimaryAndSecondaryToken2.getSecondaryTokenInfo().getSecondaryToken())) {
                    // The refresh is tagged refresh_v1_token_by_login and uses the source info in
                    // payload, not the package name read from owner.
                    AcTokenManager.getInstance().refresh("refresh_v1_token_by_login", (AcSourceInfo) payload);
                    return;
                }
                return;
            }
            case 19:
                // Library internal: androidx.camera.core.processing.concurrent.DualSurfaceProcessor and its GL renderer, left out; see README.
                return;
            case 20:
                ((CountriesCallback) owner).target.onCountriesLoaded((CountriesInfoResult) ((AcNetResponse) payload).getData());
                return;
            case 21:
                // Library internal: the upgrade SDK's UpgradeDownloader of another version, not in this tree.
                // ((UpgradeDownloader) owner).listener.onFailed((UpgradeException) payload);
                return;
            case 22: {
                // Library internal: the upgrade SDK's UpgradeManager of another version, not in this tree.
                // List<DownloadCallback> list2 = ((UpgradeManager) owner).downloadListeners;
                // if (list2 != null) {
                //     for (DownloadCallback callback : list2) {
                //         if (callback != null) {
                //             callback.onDownloaded((File) payload);
                //         }
                //     }
                //     return;
                // }
                return;
            }
            case 23: {
                File file = (File) owner;
                DownloadListener downloadListener = (DownloadListener) payload;
                // The file's name serves as the expected digest, so the file must be named by its
                // MD5. String.equals is case-sensitive, so a name in a different letter case from
                // getMd5's output counts as a mismatch.
                String fileMd5 = FileUtils.getMd5(file);
                String name = file.getName();
                Logger2.info("upgrade_Utilities", "check md5 before install, fileMd5=" + fileMd5 + ",expectMd5=" + name);
                if (name.equals(fileMd5)) {
                    downloadListener.onMd5Matched();
                    return;
                } else {
                    downloadListener.onMd5Mismatched();
                    return;
                }
            }
            case 24: {
                AcLoginOAuthProcess process = (AcLoginOAuthProcess) owner;
                activity = ActivityManager.getResumeActivity();
                Activity activity2 = (Activity) payload;
                // Identity check: the OAuth page opens only if the payload activity is the one
                // currently resumed. Otherwise a background-jump failure is sent.
                if (activity == activity2) {
                    Logger2.info("AcLoginOAuthProcess", "open oauth h5");
                    // Builds the OAuth process from the login process's URL, auth request, basic
                    // info, trace id and result receiver.
                    AcOAuthProcess oAuthProcess = new AcOAuthProcess(process.mUrl, process.mAuthRequest, process.mBasicInfo, process.mBizTraceId, process.mResultReceiver);
                    // When the OAuth process reports back through this callback, the login process
                    // finishes. The call id is ignored.
                    oAuthProcess.addProcessCallback(callId -> process.finishProcess());
                    activity2.startActivity(oAuthProcess.getEntryIntent());
                    return;
                }
                Logger2.error("AcLoginOAuthProcess", "oauth error: activity is not foreground");
                ResponseEnum responseEnum = ResponseEnum.ERROR_JUMP_IN_BACKGROUND;
                int code = responseEnum.getCode();
                String remark = responseEnum.getRemark();
                // Sends the code and remark of ERROR_JUMP_IN_BACKGROUND to the login process's
                // receiver, then finishes that process at once.
                ResultHelper.sendFailResult(process.mResultReceiver, code, remark);
                process.finishProcess();
                return;
            }
            case 25:
                ((Runnable) payload).run();
                return;
            // Reached for any kind above 25 or below 0, and returns with no side effects.
            default:
                // Library internal: a lambda of the MSP SDK's PreConnectCoreInterceptor (com.heytap.mspsdk, not served, out of reach); see README.
                // ConnectRequest request = (ConnectRequest) payload;
                // PreConnectCoreInterceptor preConnectCoreInterceptor = (PreConnectCoreInterceptor) owner;
                // request.addStep("startActReal");
                // preConnectCoreInterceptor.startActivityReal(request);
                // request.addStep("startActivityEpt");
                // e.printStackTrace();
                // MspLog.e("PreConnectCoreInterceptor", e);
                // Collection<CountDownLatch> values = preConnectCoreInterceptor.connectState.latches.values();
                // if (!values.isEmpty()) {
                // for (CountDownLatch latch : values) {
                // if (latch.getCount() > 0) {
                // latch.countDown();
                // MspLog.iIgnore("PreConnectCoreInterceptor", "start Activity error latch countDown()");
                return;
        }
    }

    // Library internal: built by the upgrade SDK's UpgradeManager of another version, not in this tree.
    // public DispatchTask(UpgradeManager manager) {
    //     kind = 22;
    //     owner = manager;
    //     payload = null;
    // }
}
