/*
 * Lifecycle-bound front end to FindPhoneServiceConnect: the constructor registers it on the given
 * Lifecycle, and onDestroy unbinds the service. bind publishes a loading status and starts binding
 * 50 ms later. Binding and query results arrive through the callbacks and are mapped onto
 * mBindStatus as integer codes. noticeClose stores the token and sends the close request;
 * mVerifyTicket then receives the token on success or null on failure.
 */
package com.platform.account.external.business.findphone;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.platform.account.base.basic.Resource;
import com.platform.account.base.livedata.SingleLiveData;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.handler.WeakHandlerHelper;

public class FindPhoneObserver implements DefaultLifecycleObserver, IFindPhone,
        FindPhoneServiceConnect.IFindPhoneConnect, ILogoutRequest {

    private static final String TAG = "FindPhoneObserver";
    private static final long DELAY_TIME = 50L;

    /**
     * Holds loading -1 while binding, success 3 when verification is needed or 4 when not, and
     * error data 0 for a bind failure or 2 when the find-phone package is missing.
     */
    public final MutableLiveData<Resource<Integer>> mBindStatus
            = new MutableLiveData<>();

    public final SingleLiveData<String> mVerifyTicket
            = new SingleLiveData<>();

    private final FindPhoneServiceConnect mStateServiceConnect;

    private final WeakHandlerHelper mHandler;

    /**
     * Token of the latest noticeClose, echoed through mVerifyTicket by success.
     */
    private String mTicket;

    public FindPhoneObserver(Lifecycle lifecycle) {
        this.mStateServiceConnect = new FindPhoneServiceConnect(this, this);
        this.mHandler = new WeakHandlerHelper();
        lifecycle.addObserver(this);
    }

    @Override
    public MutableLiveData<Resource<Integer>> bind() {
        this.mBindStatus.setValue(Resource.loading(-1));
        // The loading value is set synchronously first, so this must run on the main thread; the
        // bind itself starts after DELAY_TIME.
        this.mHandler.postDelayed(this.mStateServiceConnect::bindRemoteService, DELAY_TIME);
        return this.mBindStatus;
    }

    @WorkerThread
    @Override
    public void bindFail() {
        // Uses postValue because bind failures may be reported from the background binding thread.
        this.mBindStatus.postValue(Resource.error(-1, "", 0));
    }

    @Override
    public void fail() {
        this.mVerifyTicket.setValue(null);
    }

    @Override
    public void needVerifyId(boolean isNeed) {
        this.mBindStatus.setValue(Resource.success(isNeed ? 3 : 4));
    }

    @Override
    public void noFpApk() {
        this.mBindStatus.postValue(Resource.error(-1, "", 2));
    }

    @Override
    public MutableLiveData<String> noticeClose(String token) {
        this.mTicket = token;
        this.mStateServiceConnect.noticeClose(token);
        return this.mVerifyTicket;
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        AccountLogUtil.i(TAG, "find phone destroy");
        this.mStateServiceConnect.unbindService();
    }

    @Override
    public void success() {
        this.mVerifyTicket.setValue(this.mTicket);
    }

    @Override
    public void bindSuccess() {
        // Calls the interface's empty default, so a successful bind changes no status; the result
        // comes later through needVerifyId.
        FindPhoneServiceConnect.IFindPhoneConnect.super.bindSuccess();
    }
}
