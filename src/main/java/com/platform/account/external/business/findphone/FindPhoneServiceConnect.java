/*
 * Binds to the find-phone app's service and talks to it over a pair of Messengers, first to ask
 * whether identity verification is needed and then to request the find-phone close.
 * bindRemoteService checks for the primary user, then on a background thread builds the intent,
 * confirms that a service resolves it and binds with retries. onServiceConnected wires the
 * Messengers and sends the first query. Outcomes reach the owner through IFindPhoneConnect for
 * binding problems and through ILogoutRequest for query and close results. FpTimer is started
 * after each send and cancelled when the matching result arrives.
 */
package com.platform.account.external.business.findphone;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import androidx.annotation.WorkerThread;

import com.platform.account.base.BizAgent;
import com.platform.account.base.constant.PackageConstant;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.data.CollectionUtils;
import com.platform.account.base.utils.handler.WeakHandlerHelper;
import com.platform.account.base.utils.os.MultiUserUtil;
import com.platform.account.base.utils.security.UCXor8Util;
import com.platform.account.external.business.TechnologyExternalBusinessTrace;
import com.platform.account.support.trace.AccountTrace;

import java.util.List;

public class FindPhoneServiceConnect implements ServiceConnection, ILogoutRequest {

    private static final String TAG = "FindPhoneServiceConnect";

    /**
     * Intent action of the find-phone service.
     */
    public static final String ACTION_FINDPHONE_SERVICE = UCXor8Util.encrypt("");

    /**
     * With CONNECT_COUNT 3 and CONNECT_INTERVAL 500 ms, bindRemoteServiceExt makes at most four
     * bind attempts and sleeps 500 ms after each failed one, about 2 s in the worst case before
     * bindFail.
     */
    private static final int CONNECT_COUNT = 3;
    private static final int CONNECT_INTERVAL = 500;

    private static final String ACTION_FP_LOGOUT_XOR8 = "";
    public static final String ACTION_FP_SERVICE_HT = "com.usercenter.action.service.findphone.logout";

    /**
     * mRequest receives query and close results, and mConnect receives bind failures and the
     * no-package case; FindPhoneObserver and FindPhoneViewModel each pass themselves for both.
     */
    private final ILogoutRequest mRequest;

    private final IFindPhoneConnect mConnect;

    private final Context mContext;

    /**
     * Builds the request parcels and is the target of the handler behind mLocalMessenger; it is
     * constructed with this object.
     */
    private final FpAdapter mAdapter;

    /**
     * Started after each successful send and cancelled by the matching result callback; it also
     * holds this object.
     */
    private final FpTimer mFpTime;

    /**
     * 去活FP服务的名称
     */
    private final String mFindPhone;

    /**
     * 去活FP服务的包名
     */
    private final String mFindPhonePkg;

    /**
     * Set in onServiceConnected. Until then it is null, so a send before connection throws inside
     * the try and is reported as fail.
     */
    private Messenger mRemoteMessenger;

    private Messenger mLocalMessenger;

    /**
     * Written in the binder callbacks and read from bindRemoteService, hence volatile. It keeps
     * the Messengers from being wired twice and unbindService from running when nothing is bound.
     */
    private volatile boolean mHasBound = false;

    /**
     * Last answer passed to needVerifyId, replayed when bind is requested again while still bound.
     */
    private boolean mIsVerify = false;

    public FindPhoneServiceConnect(IFindPhoneConnect connect, ILogoutRequest request) {
        this.mConnect = connect;
        this.mRequest = request;
        this.mContext = BizAgent.getInstance().getAppContext();
        this.mFindPhone = ACTION_FINDPHONE_SERVICE;
        this.mFindPhonePkg = PackageConstant.HT_FINDPHONE_PKGNAME;
        this.mFpTime = new FpTimer(this);
        this.mAdapter = new FpAdapter(this.mContext, this);
    }

    /**
     * Runs on the background thread, and Thread.sleep blocks it between attempts. It reports only
     * through callbacks: noFpApk when no service resolves the intent, bindFail when every attempt
     * is refused. A true return from bindService only means binding was requested; the connection
     * itself arrives later in onServiceConnected.
     */
    private void bindRemoteServiceExt(int retry, Intent intent, boolean hasApk) throws InterruptedException {
        boolean result = false;
        if (hasApk) {
            while (true) {
                if (this.mContext.bindService(intent, this, Context.BIND_AUTO_CREATE)) {
                    result = true;
                    break;
                }
                Thread.sleep(CONNECT_INTERVAL);
                if (retry-- <= 0) {
                    break;
                }
            }
            if (!result) {
                this.mConnect.bindFail();
            }
        } else {
            this.mConnect.noFpApk();
        }
    }

    @SuppressLint("QueryPermissionsNeeded")
    private boolean checkFindPhoneExist(Context context, Intent intent) {
        List<ResolveInfo> packages = context
                .getPackageManager().queryIntentServices(intent, PackageManager.GET_RESOLVED_FILTER);
        return !CollectionUtils.isNullOrEmpty(packages);
    }

    /**
     * First request after connecting. It sends the adapter's query parcel with replyTo set so the
     * service can answer on mLocalMessenger, and starts the query timer only after the send
     * succeeds; a dead remote is reported straight to mRequest.fail.
     */
    private void queryNeedPd() {
        Message message = Message.obtain();
        message.getData().putParcelable("KEY_EXTRA_REQUEST_ENTITY",
                this.mAdapter.queryNeedPd());
        message.replyTo = this.mLocalMessenger;
        try {
            this.mRemoteMessenger.send(message);
            this.mFpTime.startQuery();
            AccountLogUtil.i(TAG, "bindSuccess = true");
        } catch (Exception e) {
            AccountLogUtil.i(TAG, "FP service is dead! bindSuccess");
            this.mRequest.fail();
        }
    }

    private void statistics(String type, String extra) {
        AccountTrace.INSTANCE.upload(
                TechnologyExternalBusinessTrace.findPhoneServiceConnect(
                        type, "FindPhoneServiceConnect", extra));
    }

    /**
     * Non-primary users fail immediately. When already bound, no new binding is made and the
     * cached verification answer is delivered synchronously. Otherwise intent building and binding
     * run on a background thread, so bindFail and noFpApk arrive off the main thread.
     */
    public void bindRemoteService() {
        if (!MultiUserUtil.isPrimaryUser(this.mContext)) {
            this.mConnect.bindFail();
            return;
        }
        if (this.mHasBound) {
            this.mRequest.needVerifyId(this.mIsVerify);
            return;
        }
        AccountAppExecutors.get().backgroundThread().execute(() -> {
            try {
                Intent intent;

                String packageName = this.mContext.getPackageName();
                // The action depends on this app's own package: the two UCXor8Util package names
                // use ACTION_FP_SERVICE_HT, and any other package uses ACTION_FINDPHONE_SERVICE.
                if (UCXor8Util.getPkgnameUcHtXor8().equals(packageName)
                        || UCXor8Util.getPkgnameUcPlusXor8().equals(packageName)) {
                    intent = new Intent(ACTION_FP_SERVICE_HT);
                } else {
                    intent = new Intent(this.mFindPhone);
                }
                intent.setPackage(this.mFindPhonePkg);

                this.bindRemoteServiceExt(CONNECT_COUNT, intent,
                        this.checkFindPhoneExist(this.mContext, intent));
            } catch (Exception e) {
                // Covers InterruptedException from the retry sleep and any error from intent
                // resolution or binding; each is traced as a timeout and reported as bindFail.
                AccountLogUtil.e(TAG, "bind cloud service error = " + e.getMessage());
                statistics("timeout", "");
                this.mConnect.bindFail();
            }
        });
    }

    /**
     * Each ILogoutRequest callback here cancels the timer for its request before the owner hears
     * the result.
     */
    @Override
    public void fail() {
        statistics("closeSuccess", "open");
        this.mFpTime.cancelLogout();
        this.mRequest.fail();
    }

    @Override
    public void needVerifyId(boolean isNeed) {
        statistics("",
                isNeed ? "open" : "close");
        // Cancels the query timer and caches the answer in mIsVerify for later rebinds, then
        // forwards it.
        this.mFpTime.cancelQuery();
        this.mIsVerify = isNeed;
        this.mRequest.needVerifyId(isNeed);
    }

    /**
     * Sends the close request built from the token. The logout timer starts only after a
     * successful send and is cancelled in success or fail.
     */
    public void noticeClose(String token) {
        Message message = Message.obtain();
        message.getData().putParcelable("KEY_EXTRA_REQUEST_ENTITY",
                this.mAdapter.noticeCloseFp(token));
        message.replyTo = this.mLocalMessenger;
        try {
            this.mRemoteMessenger.send(message);
            this.mFpTime.startLogout();
            AccountLogUtil.i(TAG, "notifyCloseFP = true");
        } catch (Exception e) {
            AccountLogUtil.i(TAG, "FP service is dead! noticeClose");
            this.mRequest.fail();
        }
    }

    /**
     * Same as noticeClose, but uses the adapter's request that also carries idToken.
     */
    public void noticeCloseNew(String token, String idToken) {
        Message message = Message.obtain();
        message.getData().putParcelable("KEY_EXTRA_REQUEST_ENTITY",
                this.mAdapter.noticeCloseFpNew(token, idToken));
        message.replyTo = this.mLocalMessenger;
        try {
            this.mRemoteMessenger.send(message);
            this.mFpTime.startLogout();
            AccountLogUtil.i(TAG, "notifyCloseFP = true");
        } catch (Exception e) {
            AccountLogUtil.i(TAG, "FP service is dead! noticeClose");
            this.mRequest.fail();
        }
    }

    @Override
    public void onBindingDied(ComponentName name) {
        // A dead binding clears the bound flag so the next bindRemoteService binds again, and the
        // owner is told bindFail.
        this.mHasBound = false;
        this.mConnect.bindFail();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Only the first connection after a bind wires the Messengers and sends the query; replies
        // go to a handler built around the adapter.
        if (!this.mHasBound) {
            this.mHasBound = true;
            WeakHandlerHelper helper = new WeakHandlerHelper(this.mAdapter);
            this.mRemoteMessenger = new Messenger(service);
            this.mLocalMessenger = new Messenger(helper.getHandler());

            this.queryNeedPd();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Drops the remote Messenger, so later sends throw and report fail until the service
        // reconnects.
        this.mHasBound = false;
        this.mRemoteMessenger = null;
        this.mConnect.bindFail();
    }

    @Override
    public void success() {
        statistics("closeSuccess", "open");
        this.mFpTime.cancelLogout();
        this.mRequest.success();
    }

    /**
     * Unbinds only when a connection was recorded, then clears the flag either way.
     */
    public void unbindService() {
        if (this.mHasBound) {
            this.mContext.unbindService(this);
        }
        this.mHasBound = false;
    }

    /**
     * Binding-level callbacks. bindFail may arrive on a background thread, and bindSuccess
     * defaults to an empty body.
     */
    public interface IFindPhoneConnect {
        @WorkerThread
        void bindFail();
        default void bindSuccess() {
        }
        void noFpApk();
    }
}
