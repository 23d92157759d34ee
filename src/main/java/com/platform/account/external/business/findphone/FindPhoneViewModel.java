/*
 * ViewModel counterpart of FindPhoneObserver that uses boolean statuses: bind sets loading(false)
 * and starts FindPhoneServiceConnect.bindRemoteService after 50 ms, and onCleared unbinds.
 * mBindStatus carries success(true) or success(false) for the verification answer, and an error
 * for both a bind failure and a missing package, which observers cannot tell apart. noticeClose
 * and noticeCloseNew store the ticket so success can publish it on mVerifyTicket; fail publishes
 * null.
 */
package com.platform.account.external.business.findphone;

import androidx.lifecycle.ViewModel;

import com.platform.account.base.basic.Resource;
import com.platform.account.base.livedata.SingleLiveData;
import com.platform.account.base.utils.handler.WeakHandlerHelper;

public class FindPhoneViewModel extends ViewModel
        implements FindPhoneServiceConnect.IFindPhoneConnect, ILogoutRequest {

    private static final long DELAY_TIME = 50L;

    public final SingleLiveData<Resource<Boolean>> mBindStatus = new SingleLiveData<>();

    public final SingleLiveData<String> mVerifyTicket = new SingleLiveData<>();

    private final FindPhoneServiceConnect mStateServiceConnect;

    private final WeakHandlerHelper mHandler;

    /**
     * Ticket of the latest close request, overwritten by each noticeClose or noticeCloseNew.
     */
    private String mTicket;

    public FindPhoneViewModel() {
        this.mStateServiceConnect = new FindPhoneServiceConnect(this, this);
        this.mHandler = new WeakHandlerHelper();
    }

    /**
     * Must be called on the main thread because of setValue; the service callbacks that follow
     * update mBindStatus.
     */
    public void bind() {
        this.mBindStatus.setValue(Resource.loading(false));
        this.mHandler.postDelayed(this.mStateServiceConnect::bindRemoteService, DELAY_TIME);
    }

    @Override
    public void bindFail() {
        // Uses postValue because bind failures may be reported from the background binding thread.
        this.mBindStatus.postValue(Resource.error(-1, "", false));
    }

    @Override
    public void fail() {
        this.mVerifyTicket.setValue(null);
    }

    @Override
    public void needVerifyId(boolean isNeed) {
        this.mBindStatus.setValue(Resource.success(isNeed));
    }

    @Override
    public void noFpApk() {
        this.mBindStatus.postValue(Resource.error(-1, "", false));
    }

    public void noticeClose(String ticket) {
        this.mTicket = ticket;
        this.mStateServiceConnect.noticeClose(ticket);
    }

    /**
     * Also forwards idToken to the service request, but success still publishes only the ticket.
     */
    public void noticeCloseNew(String ticket, String idToken) {
        this.mTicket = ticket;
        this.mStateServiceConnect.noticeCloseNew(ticket, idToken);
    }

    @Override
    protected void onCleared() {
        // Unbinding here ties the service connection to the ViewModel's lifetime.
        this.mStateServiceConnect.unbindService();
    }

    @Override
    public void success() {
        this.mVerifyTicket.setValue(this.mTicket);
    }

    @Override
    public void bindSuccess() {
        // Delegates to the empty interface default, so nothing is published on bind; the
        // verification answer arrives through needVerifyId.
        FindPhoneServiceConnect.IFindPhoneConnect.super.bindSuccess();
    }
}
