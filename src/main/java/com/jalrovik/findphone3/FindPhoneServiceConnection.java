/*
 * Holds the binding and the two Messenger channels to the find-phone service on behalf of
 * FindPhoneManager. Results from bindRemoteService and the ServiceConnection callbacks go to
 * connectCallback and update the volatile bindStatus. The manager reads bindStatus to decide
 * whether to bind, reuse or unbind. Once connected, sendMessenger carries requests to the service,
 * and replyMessenger routes its answers to replyHandler, which resolves replyCallback for logout
 * replies.
 */
package com.jalrovik.findphone3;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;

import com.jalrovik.app.AppCommon;
import com.jalrovik.camera.LoginChainListener;
import com.platform.account.base.utils.handler.WeakHandlerHelper;
import com.jalrovik.log.Logger2;
import com.jalrovik.url.UrlPathUtils;
import com.platform.account.external.business.findphone.data.BindStatus;
import com.platform.usercenter.sdk.verify.logout.UCLogoutTransferEntity;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.ReentrantLock;

public final class FindPhoneServiceConnection implements ServiceConnection {
    public final Context context = AppCommon.Holder.INSTANCE.context;
    public LoginChainListener connectCallback;
    public LoginChainListener replyCallback;
    public Messenger sendMessenger;
    public Messenger replyMessenger;
    /**
     * Written by the binding thread and the connection callbacks while the manager reads it, hence
     * volatile.
     */
    public volatile BindStatus bindStatus = BindStatus.UNBIND;
    public final Handler.Callback replyHandler = new Handler.Callback() { // from class: com.jalrovik.findphone3.FindPhoneServiceConnection.1
        @Override // android.os.Handler.Callback
        public final boolean handleMessage(Message message) {
            Bundle data = message.getData();
            // Setting the class loader lets the parcelable entity in the bundle be rebuilt with
            // this app's classes.
            data.setClassLoader(FindPhoneServiceConnection.this.context.getClassLoader());
            Logger2.info("FindPhoneServiceConnect", "replyPkgName = " + data.getString("KEY_EXTRA_REQUEST_PACKAGENAME"));
            Parcelable parcelable = data.getParcelable("KEY_EXTRA_REQUEST_ENTITY");
            String type;
            BaseBundle bundle;
            // A reply may carry either entity class; anything not of the imported class is cast to
            // the other one.
            if (parcelable instanceof UCLogoutTransferEntity) {
                final UCLogoutTransferEntity uCLogoutTransferEntity = (UCLogoutTransferEntity) parcelable;
                type = uCLogoutTransferEntity.type;
                bundle = uCLogoutTransferEntity.bundle;
            } else {
                final com.oppo.usercenter.sdk.verify.logout.UCLogoutTransferEntity uCLogoutTransferEntity2 = (com.oppo.usercenter.sdk.verify.logout.UCLogoutTransferEntity) parcelable;
                type = uCLogoutTransferEntity2.type;
                bundle = uCLogoutTransferEntity2.bundle;
            }
            Logger2.info("FindPhoneServiceConnect", "receiver msg from findphone, type = " + type);
            // Replies of any other type are logged and dropped, leaving replyCallback untouched.
            if ("TYPE_REQUEST_REQUEST_LOGOUT".equals(type)) {
                boolean z = bundle.getBoolean("REPLY_MSG_BUNDLE_RESULT_LOGOUT_TICKETNO_ISSUCCESS");
                int i11 = bundle.getInt("REPLY_MSG_BUNDLE_RESULT_LOGOUT_TICKETNO_CODE", -325999);
                String string = bundle.getString("REPLY_MSG_BUNDLE_RESULT_LOGOUT_TICKETNO_MESSAGE", "find phone replay unknow reason");
                Logger2.info("FindPhoneServiceConnect", "close find phone, result = " + z + ", code = " + i11 + ", msg = " + string);
                // On success the code is always 200, whatever code the reply held. On failure the
                // reply's own code is passed on, or -325999 when the key is absent.
                if (z) {
                    FindPhoneServiceConnection.this.replyCallback.onResult(200, "" + string);
                } else {
                    FindPhoneServiceConnection.this.replyCallback.onResult(i11, string);
                }
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    };
    public static final String sourceTag = UrlPathUtils.resolve("");

    /**
     * With the flag true, bindService is retried after each false return with a 500 ms pause.
     * Tracing bindNum down from 3, four calls fail before -325004 is reported and the status goes
     * back to UNBIND. With the flag false, nothing is bound and -325005 is reported.
     */
    public final void bindRemoteService(Intent intent, boolean bindThreeTimesIfFailed) throws InterruptedException {
        if (bindThreeTimesIfFailed) {
            int bindNum = 3;
            while (!this.context.bindService(intent, this, Context.BIND_AUTO_CREATE)) {
                Logger2.info("FindPhoneServiceConnect", "bindRemoteService retry");
                Thread.sleep(500L);
                int i = bindNum - 1;
                if (bindNum <= 0) {
                    this.bindStatus = BindStatus.UNBIND;
                    this.connectCallback.onResult(-325004, "bind try three times not success");
                    return;
                }
                bindNum = i;
            }
            // A true return only means the bind request was accepted; bindStatus becomes BIND
            // later, in onServiceConnected.
            Logger2.info("FindPhoneServiceConnect", "bindRemoteService success");
            return;
        }
        this.bindStatus = BindStatus.UNBIND;
        this.connectCallback.onResult(-325005, "no findphone apk");
    }

    @Override // android.content.ServiceConnection
    public final void onBindingDied(ComponentName componentName) {
        this.bindStatus = BindStatus.UNBIND;
        LoginChainListener loginChainListener = this.connectCallback;
        if (loginChainListener != null) {
            loginChainListener.onResult(-325007, "bind service died");
        }
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // Messengers are created only on the first connection; a repeated callback while already
        // BIND keeps them and still reports 200.
        if (this.bindStatus != BindStatus.BIND) {
            this.bindStatus = BindStatus.BIND;
            ReentrantLock lock = new ReentrantLock();
            this.sendMessenger = new Messenger(service);
            this.replyMessenger = new Messenger(new WeakHandlerHelper(this.replyHandler).getHandler());
        }
        LoginChainListener loginChainListener = this.connectCallback;
        if (loginChainListener != null) {
            loginChainListener.onResult(200, "");
        }
        Logger2.info("FindPhoneServiceConnect", "onServiceConnected, mBindStatus = " + this.bindStatus + ", mConnect is null? " + (this.connectCallback == null));
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
        this.bindStatus = BindStatus.UNBIND;
        // sendMessenger is cleared but replyMessenger is kept, so sending again needs a new
        // connection.
        this.sendMessenger = null;
        LoginChainListener loginChainListener = this.connectCallback;
        if (loginChainListener != null) {
            loginChainListener.onResult(-325006, "bind service disconnected");
        }
    }
}
