/*
 * Runs one job chosen by kind, casting target and argument to whatever that job needs, so a task
 * is valid only when kind matches the objects it was given. The jobs are unrelated to each other:
 * starting an OAPS request, timing out an SMS code request, deleting a login record, handling an
 * avatar upload result, racing tasks, binding the find-phone service, loading user info, token
 * status and red-point data, fading a title view, and forwarding to camera, cloud switch and
 * config listeners. Some jobs schedule follow-ups on the main executor, for example case 12 posts
 * case 13. Results mostly reach LiveData through postValue, which delivers on the main thread, but
 * case 2 uses setValue and so must itself run on the main thread.
 */
package com.jalrovik.dispatch;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.camera.core.SurfaceRequest;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cdo.oaps.api.GCOaps;
import com.jalrovik.avatar.AvatarModifyViewModel;
import com.jalrovik.avatar.AvatarResponseCallback;
import com.jalrovik.base.BaseHelper;
import com.jalrovik.ui.animation.Interpolators;
import com.jalrovik.bootreg.transition.SurfaceIconHolder;
import com.jalrovik.log.UiLogger;
import com.jalrovik.camera.DispatchTask;
import com.platform.account.base.constant.CodeConstant;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.jalrovik.misc.AppHelper;
import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.findphone3.FindPhoneServiceConnection;
import com.platform.account.external.business.findphone.FindPhoneServiceConnect;
import com.jalrovik.log.Logger2;
import com.jalrovik.compat.CallbackAdapter;
import com.jalrovik.loginregister2.LoginRegisterViewModel;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.account.login.OapsResponseCallback;
import com.jalrovik.operate.OperateDialogViewModel;
import com.jalrovik.omoji.OmojiViewModel;
import com.jalrovik.redpoint.RedPointManager;
import com.platform.account.base.constant.PackageConstant;
import com.jalrovik.race.RaceFailure;
import com.jalrovik.race.RaceState;
import com.jalrovik.race.RaceTask;
import com.jalrovik.signin.SignInViewModel;
import com.jalrovik.common.AuthCallbackHelper;
import com.jalrovik.livedata.ResultLiveData;
import com.jalrovik.url.UrlPathUtils;
import com.jalrovik.toast.ToastHelper;
import com.platform.account.support.newnet.repository.AcNetBaseRepository;
import com.jalrovik.tokeninvalid.AppContextHolder;
import com.jalrovik.tokeninvalid.TokenStatusViewModel;
import com.jalrovik.trace2.TraceManager;
import com.platform.account.sign.AccountTokenInvalidLoginTrace;
import com.jalrovik.lockscreen.WebBizCallback;
import com.heytap.cloudkit.libsync.cloudswitch.bean.CloudSwitchState;
import com.heytap.cloudkit.libsync.cloudswitch.report.CloudSwitchReportManager;
import com.heytap.nearx.tangramconfig.bean.ConfigVersionInfo;
import com.heytap.nearx.tangramconfig.impl.InnerConfigUpdateListener;
import com.oplus.account.R;
import com.platform.account.api.IUserInfoProvider;
import com.platform.account.avatar.data.AcAvatarResponse;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.record.AcLoginRecordDbManager;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.external.business.findphone.data.BindStatus;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.config.bean.LoginUserInfoRequest;
import com.platform.account.sign.config.bean.LoginUserInfoResponse;
import com.platform.account.sign.login.phoneonekey.bean.GetSmsValidCodeResult;
import com.platform.account.sign.net.LoginRegisterNetService;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.support.newnet.bean.TokenStatusBean;

import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;


/**
 * Runnable that runs one of several small tasks, selected by {@code kind}, on a target and an argument.
 */
public final class ExecuteTask implements Runnable {
    /**
     * Picks the case in run(); any value without its own case falls to default.
     */
    public final int kind;
    /**
     * Read as a different type in each case, so an object that does not match kind fails its cast
     * when run() executes.
     */
    public final Object target;
    public final Object argument;

    public ExecuteTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Fallback values: ret decides the toast in case 13 when no callback is set, and retStr is
        // the traced error text in case 28 when the response carries no error.
        boolean ret = false;
        String retStr = "";
        switch (kind) {
            case 0:
                // Library internal: the surface provider of androidx.camera.view.PreviewView and its private implementation, left out; see README.
                return;
            case 1: {
                // The application context is used both for the launch and for the response
                // callback. Any Throwable from the launch is logged by its message only and is not
                // rethrown.
                Context context = ((Context) target).getApplicationContext();
                String key = (String) argument;

                try {
                    GCOaps.startOaps(context, key, null, new OapsResponseCallback(context));
                } catch (Throwable throwable) {
                    Logger2.error("OapsWrapper", throwable.getMessage());
                }
                return;
            }
            case 2: {
                MutableLiveData liveData = (ResultLiveData) target;
                // Only a request still waiting for an answer gets the timeout error; if a result
                // was already set, this task does nothing. setValue must be called on the main
                // thread.
                if (liveData.getValue() == null) {
				// The value appears only in the logged and error text; this task itself does not
				// wait.
				long timeOutMills = 3000;
                    LoginRegisterChainError error = LoginRegisterChainError.format(
                        LoginRegisterErrorConstants.SMS_VALID_CODE_TIMEOUT, "getSmsValidCode sms verification code timeout timeOutMills:" + timeOutMills
                    );
                    AppHelper.logLoginInfo("SmsDownLoginViewModel", (ILoginRegisterStartParam) argument, "getSmsValidCode sms verification code timeout timeOutMills:" + timeOutMills);
                    liveData.setValue(new GetSmsValidCodeResult(error));
                }
                return;
            }
            case 3:
                // Library internal: the session callback of androidx.camera.camera2.internal.Camera2CameraControlImpl, left out; see README.
                return;
            case 4:
                // Library internal: androidx.camera.camera2.internal.Camera2CameraImpl (not public), left out; see README.
                return;
            case 5:
                // Library internal: androidx.camera.camera2.internal.Camera2CameraControlImpl, left out; see README.
                return;
            case 6:
                // Library internal: androidx.camera.camera2.internal.ProcessingCaptureSession (not public), left out; see README.
                return;
            case 7: {
                SignInViewModel recordViewModel = (SignInViewModel) target;
                String ssoid = (String) argument;
                // The delete runs before loadRecords, so the reload happens after the row is gone.
                // The delete result is only logged.
                Logger2.info("AcLoginRecordViewModel", "deleteBySsoid " + ssoid + " del :" + AcLoginRecordDbManager.deleteBySsoid(ssoid));
                recordViewModel.loadRecords();
                return;
            }
            case 8:
                // Library internal: the state callback wrapper of androidx.camera.camera2.internal.compat.CameraCaptureSessionCompat, left out; see README.
                return;
            case 9:
                // Library internal: the state callback wrapper of androidx.camera.camera2.internal.compat.CameraDeviceCompat, left out; see README.
                return;
            case 10:
                // Library internal: the availability callback wrapper of androidx.camera.camera2.internal.compat.CameraManagerCompat, left out; see README.
                return;
            case 11: {
                // The boolean returned by hasUserInfo is not used.
                AcSourceInfo sourceInfo = ((WebBizCallback) target).activity.getSourceInfo();
                ((IUserInfoProvider) argument).hasUserInfo(sourceInfo);
                return;
            }
            case 12: {
                AvatarModifyViewModel handler = (AvatarModifyViewModel) target;
                AcApiResponse info = (AcApiResponse) argument;
                // Success needs both the success flag and non-null data; a failure with data, or
                // success without data, falls to the error branch.
                if (info.isSuccess() && info.data != null) {
                    Logger2.info("AcAvatarHandler", "avatar update success notice");
                    String success = handler.context.getString(R.string.ac_string_userinfo_avatar_replace_success);
					ExecutorProvider.Holder.INSTANCE.mainExecutor.execute(new ExecuteTask(13, handler, success));
                    // The success toast is only queued on the main executor, while this database
                    // write runs at once on the current thread, so the avatar is usually stored
                    // before the toast shows.
                    AcTokenDbManager.updateAvatar(((AcAvatarResponse) info.data).avatar);
                } else {
                    int code = info.code;
                    // The bracketed code is cut out of the message: with code N, the message
                    // "text[N]" becomes "text". The cleaned text is then posted to the main
                    // executor in a SwitchRunnable of kind 5.
                    if (code == CodeConstant.CROSS_USER_CODE) {
                        String msg = info.message.replace("[" + info.code + "]", "");
                        ExecutorProvider.Holder.INSTANCE.mainExecutor.execute(new SwitchRunnable(5, handler, msg));
                    } else if (-327002 != code && -327003 != code && !TextUtils.isEmpty(info.message)) {
                        // Reached only for codes other than -327002 and -327003 with a non-empty
                        // message; those two codes and empty messages produce no toast.
                        String msg1 = info.message;
                        ExecutorProvider.Holder.INSTANCE.mainExecutor.execute(new ExecuteTask(13, handler, msg1));
                    }
                }

                AvatarResponseCallback callBack = handler.callback;
                // The callback is read once, here on the current thread; with none set no
                // DispatchTask is posted. Any toast queued above still runs as case 13, which
                // shows nothing without a callback.
                if (callBack != null) {
                    ExecutorProvider.Holder.INSTANCE.mainExecutor.execute(new DispatchTask(3, handler, info));
                }

                return;
            }
            case 13: {
                AvatarModifyViewModel handler = (AvatarModifyViewModel) target;
                AvatarResponseCallback callback = handler.callback;
                // A toast appears only when a callback is set and its shouldHandleResponse()
                // returns true; with no callback, the false value of ret applies.
                if (callback != null ? callback.shouldHandleResponse() : ret) {
                    ToastHelper.show(handler.context, (String) argument);
                }

                return;
            }
            case 14:
                // Library internal: private state of androidx.camera.camera2.interop.Camera2CameraControl, left out; see README.
                return;
            case 15: {
                RaceTask race = (RaceTask) target;
                RaceState state = (RaceState) argument;
                // The new name is not undone afterwards, so a pooled thread keeps it after this
                // task ends.
                Thread.currentThread().setName("Racing");

                try {
                    // A normal return leaves the shared state untouched here; only a thrown
                    // Exception counts toward finishedCount.
                    race.execute(state);
                } catch (Exception exception) {
                    ReentrantLock lock = state.lock;
                    // finishedCount, result and the condition are guarded by state.lock, and
                    // Condition.signal() requires the caller to hold that lock.
                    lock.lock();

						int finished;
						try {
						// Example: the first failure moves the count from 0 to 1 and publishes
						// nothing. The second moves it from 1 to 2, stores a RaceFailure and wakes
						// one waiter. A third would reach 3 and change nothing else.
						state.finishedCount += 1;
						finished = state.finishedCount;
						// the second failing racer publishes the failure
						if (finished == 2) {
							state.result = new RaceFailure(exception);
							state.condition.signal();
						}
					} finally {
								lock.unlock();
							}
						}

				return;
            }
            case 16: {
                FindPhoneServiceConnection connect = (FindPhoneServiceConnection) target;
                AcSourceInfo sourceInfo2 = (AcSourceInfo) argument;

                try {
                    String packageName = connect.context.getPackageName();
                    // When the app's package name matches the value from UrlPathUtils.resolve, the
                    // findphone logout action is used; otherwise the find-phone service action is
                    // used.
                    String intentAction = !UrlPathUtils.resolve("").equals(packageName) && !UrlPathUtils.resolve("").equals(packageName)
                        ? FindPhoneServiceConnect.ACTION_FINDPHONE_SERVICE : "com.usercenter.action.service.findphone.logout";
                    Intent intent = new Intent(intentAction);
                    intent.putExtra("trace_id", sourceInfo2.getAppTraceId());
                    // Setting the package restricts the intent to the find-phone app. The trace id
                    // is sent as an extra so that side can link its work to this request.
                    intent.setPackage(PackageConstant.HT_FINDPHONE_PKGNAME);
                    // The second argument is true only when the package manager returns at least
                    // one service for this intent.
                    connect.bindRemoteService(intent, !BaseHelper.isEmptyList(connect.context.getPackageManager().queryIntentServices(intent, 64)));
                } catch (Exception exception) {
                    // Any exception, including one from queryIntentServices or bindRemoteService,
                    // is logged. The callback then receives -325003, and only after that is the
                    // connection marked UNBIND.
                    CallbackAdapter.logErrorMessage(exception, new StringBuilder("bind cloud service error = "), "FindPhoneServiceConnect");
                    connect.connectCallback.onResult(-325003, "bind remote service exception");
                    connect.bindStatus = BindStatus.UNBIND;
                }

                return;
            }
            case 17: {
                LoginRegisterViewModel loginRegisterConfigViewModel = (LoginRegisterViewModel) target;
                AcNetClient netManager = AcNetClient.Holder.INSTANCE;
                LoginRegisterNetService netService = netManager.create(LoginRegisterNetService.class);
                LoginRegisterSourceInfo loginSourceInfo = (LoginRegisterSourceInfo) argument;
                String ticket = loginSourceInfo.getLoginTicket();
                retrofit2.Call<AcNetResponse<LoginUserInfoResponse, Object>> userInfoCall = netService.requestUserInfo(
                    new LoginUserInfoRequest(ticket)
                );
                // Timing starts just before execute, which returns the response directly, and ends
                // after the error fields are read. Example: a start of 10000 and an end of 10450
                // give loading_time "450".
                long loadStartTime = System.currentTimeMillis();
                AcNetResponse info2 = netManager.execute(userInfoCall, loginSourceInfo.getSourceInfo());
                TraceManager traceManager = TraceManager.Holder.INSTANCE;
                AcSourceInfo traceSourceInfo = loginSourceInfo.getSourceInfo();
                String code = CallbackAdapter.appendResponseCode(info2, new StringBuilder(), "");
                // Falls back to the network message when the error message is null or empty.
                String errorMessage = !TextUtils.isEmpty(info2.getErrorMessage()) ? info2.getErrorMessage() : info2.getNetMessage();
                String loadingTime = "" + (System.currentTimeMillis() - loadStartTime);
                // Traced whatever the outcome, so failed calls are recorded with their code and
                // message as well.
                HashMap netParams = AuthCallbackHelper.buildMap("log_tag", "account_login_register", 6, "event_id", "loading_ticket_to_userinfo_result");
                netParams.put("type", "network");
                netParams.put("error_code", code);
                netParams.put("error_msg", errorMessage);
                netParams.put("loading_time", loadingTime);
                traceManager.report(traceSourceInfo, null, Collections.unmodifiableMap(netParams));
                boolean success = info2.isSuccess();
                MutableLiveData userInfo = (MutableLiveData) loginRegisterConfigViewModel.userInfo;
                // Observers always get a value: the response when the call succeeded with
                // available data, otherwise a new empty LoginUserInfoResponse. postValue allows
                // this from a background thread.
                if (success && info2.getData() != null && ((LoginUserInfoResponse) info2.getData()).isAvailable()) {
                    userInfo.postValue((LoginUserInfoResponse) info2.getData());
                } else {
                    Logger2.error("LoginRegisterConfigViewModel", "requestUserInfo fail , code :" + info2.getCode() + " msg:" + info2.getErrorMessage());
                    userInfo.postValue(new LoginUserInfoResponse());
                }

                return;
            }
            case 18:
                // Library internal: androidx.camera.core.processing.SurfaceOutputImpl, left out; see README.
                return;
            case 19:
                ((androidx.camera.core.Preview.SurfaceProvider) target).onSurfaceRequested((SurfaceRequest) argument);
                return;
            case 20:
                ((CloudSwitchReportManager) target).reportImpl((CloudSwitchState) argument);
                return;
            case 21:
                InnerConfigUpdateListener.a((InnerConfigUpdateListener) target, (ConfigVersionInfo) argument);
                return;
            case 22:
                // Library internal: androidx.camera.core.imagecapture.TakePictureRequest and its listener, left out; see README.
                return;
            case 23:
                // Library internal: androidx.camera.core.imagecapture.TakePictureRequest callbacks, left out; see README.
                return;
            case 24:
                // Library internal: a serial executor task of androidx.appcompat.app, left out; see README.
                return;
            case 25: {
                retrofit2.Call<AcNetResponse<Object, Object>> confirmCall = ((OperateDialogViewModel) target).repository.api.resaleMobileConfirm();
                // Only the success flag is logged; the rest of the response is dropped.
                Logger2.info("AcOperateDialogViewModel", "resaleMobileConfirm "
                        + AcNetClient.Holder.INSTANCE.execute(confirmCall, (AcSourceInfo) argument).isSuccess());
                return;
            }
            case 26: {
                OmojiViewModel dialogListViewModel = (OmojiViewModel) target;
                AcSourceInfo sourceInfo6 = (AcSourceInfo) argument;
                // The loaded nodes are posted to omojiData as they are, with no filtering.
                CopyOnWriteArrayList dialogs = RedPointManager.Holder.INSTANCE.loadRedPointNodes(sourceInfo6);
                dialogListViewModel.omojiData.postValue(dialogs);

                return;
            }
            case 27: {
                View titleLayout = (View) target;
                SurfaceIconHolder transitionHolder = (SurfaceIconHolder) argument;
                Throwable exception = null;

                try {
                    // Fades the title from fully opaque to transparent over 200 ms with the
                    // standard interpolator, then keeps the animator in the holder's list. If
                    // creating or starting it throws, the animator is not added and the message is
                    // logged as a warning under the holder's tag.
                    ObjectAnimator fadeOut = ObjectAnimator.ofFloat(titleLayout, View.ALPHA, 1.0F, 0.0F);
                    fadeOut.setInterpolator(Interpolators.standardInterpolator);
                    fadeOut.setDuration(200);
                    fadeOut.start();
                    transitionHolder.animators.add(fadeOut);
                } catch (Throwable throwable) {
                    exception = throwable;
                }

                if (exception != null) {
                    String tag = transitionHolder.tag;
					UiLogger.w(tag, "initTitleExitAnimation, got an exception: " + exception.getMessage());
                }

                return;
            }
            case 28: {
                TokenStatusViewModel loader = (TokenStatusViewModel) target;
                int errorCode = loader.errorCode;
                AppContextHolder repository = loader.appContextHolder;
                Logger2.info("AcLoginTokenInvalidRepository", "getTokenStatus errorCode=" + errorCode);
                AcSourceInfo sourceInfo = (AcSourceInfo) argument;
                AcNetResponse response;
                // A non-zero error code skips the network. A local success response is built from
                // the stored primary token's ssoid and avatar, with cause code VIA_CLEAR and the
                // resign-for-security title. This event is traced with the error code.
                if (errorCode != 0) {
                    TraceManager.Holder.INSTANCE.report(sourceInfo, null, AccountTokenInvalidLoginTrace.queryLocalTokenStatus("" + errorCode, "from intent error code"));
                    AcPrimaryTokenInfo tokenInfo = AcTokenDbManager.queryPrimaryToken();
                    TokenStatusBean.Response statusResponse = new TokenStatusBean.Response();
                    statusResponse.ssoid = tokenInfo.getSsoid();
                    statusResponse.avatarUrl = tokenInfo.getAvatar();
                    statusResponse.expiredCauseTitle = repository.context.getString(R.string.ac_string_com_resign_for_security);
                    statusResponse.expiredCauseCode = "VIA_CLEAR";
                    response = AcNetResponse.createSuccess(statusResponse);
                } else {
                    // With no error code the server is queried, tagged with an X-From-Source
                    // header, and the call is traced as relogin_dialog with its code and error
                    // text.
                    HashMap headers = new HashMap<>();
                    headers.put("X-From-Source", "invalid_activity");
                    response = AcNetBaseRepository.queryTokenStatus(headers, sourceInfo);
                    TraceManager traceManager = TraceManager.Holder.INSTANCE;
                    String code = CallbackAdapter.appendResponseCode(response, new StringBuilder(), "");
                    String errorMessage = response.getError() != null ? response.getError().getMessage() : retStr;
                    HashMap traceParams = AuthCallbackHelper.buildMap("log_tag", "account_login_register", 6, "event_id",
                            "relogin_dialog");
                    traceParams.put("method_id", "request_token_status");
                    traceParams.put("type", "network");
                    traceParams.put("error_code", code);
                    traceParams.put("error_msg", errorMessage);
                    traceManager.report(sourceInfo, null, Collections.unmodifiableMap(traceParams));
                }

                // Applies to both branches: VIA_RESET_PASSWORD_REFRESH_TOKEN is posted as
                // VIA_SECURITY_KICKOUT. Null data and any other cause pass through unchanged.
                if (response.getData() != null && "VIA_RESET_PASSWORD_REFRESH_TOKEN"
                        .equals(((TokenStatusBean.Response) response.getData()).expiredCauseCode)) {
                    ((TokenStatusBean.Response) response.getData()).expiredCauseCode = "VIA_SECURITY_KICKOUT";
                }

                // postValue lets this job run off the main thread and still deliver to observers
                // there.
                loader.tokenStatusLiveData.postValue(response);
                return;
            }
            default:
                // Library internal: androidx.camera.core.processing.DefaultSurfaceProcessor, left out; see README.
                return;
        }
    }
}
