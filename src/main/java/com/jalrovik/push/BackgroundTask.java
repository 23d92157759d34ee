/*
 * Runs one deferred job, chosen by the integer type, with inputs read from three untyped slots
 * whose meaning changes per type. Type 0 lets one push handler try a message and records whether
 * it was consumed in a shared flag. Type 3 requests OTP type info and publishes the response, and
 * type 4 forwards a calling-code response to its callback. Any other type refreshes a user
 * center's online devices. Every slot is cast without checks, so a caller that pairs a type with
 * objects of the wrong classes gets a ClassCastException inside run.
 */
package com.jalrovik.push;

import android.content.Context;

import androidx.lifecycle.LiveData;

// import com.jalrovik.http.ErrorCallback;
// import com.jalrovik.http.ExecutorCallAdapter;
// import com.jalrovik.http.HttpResponse;
// import com.jalrovik.lifecycle.LiveDataHolder;
import com.jalrovik.log.Logger2;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.otp.OtpTypeController;
import com.jalrovik.viewmodel.UserCenterViewModel;
import com.platform.account.country.AcGetCountryCallingCodeDelegate;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.dialog.verifymethod.bean.AcOtpTypeRequest;
import com.platform.account.sign.net.LoginRegisterNetService;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class BackgroundTask implements Runnable {
    /**
     * Receiver of the job: a PushMessageHandler for type 0, an OtpTypeController for 3, a
     * calling-code callback for 4, and a UserCenterViewModel for the default case.
     */
    public final Object target;
    public final int type;
    /**
     * firstArg is the message for type 0, the request string for 3 and a list used only for its
     * size in the default case; secondArg is the shared AtomicBoolean, the
     * LoginRegisterSourceInfo, the AcNetResponse or the Context respectively.
     */
    public final Object firstArg;
    public final Object secondArg;

    /**
     * The parameters put type before target, unlike the field order; PushManager calls it as new
     * BackgroundTask(0, handler, message, hasHandle).
     */
    public BackgroundTask(int type, Object target, Object firstArg, Object secondArg) {
        this.type = type;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void run() {
        Object obj = this.secondArg;
        Object obj2 = this.firstArg;
        Object obj3 = this.target;
        switch (this.type) {
            case 0:
                boolean bindResult = ((PushMessageHandler) obj3).handlePushMessage((String) obj2);
                AtomicBoolean atomicBoolean = (AtomicBoolean) obj;
                // The flag is only ever set, never cleared, so once any handler sharing it returns
                // true it stays true even if later handlers return false.
                if (bindResult) {
                    atomicBoolean.set(true);
                }
                Logger2.logInfo("AcPushImpl", "push message hasHandle =" + bindResult + ",by biz=account");
                return;
            case 1:
                // LiveData liveData = ((LiveDataHolder) obj3).liveData;
                // LiveDataHolder.Observer observer0 = (LiveDataHolder.Observer) obj2;
                // Type 1: the previous observer, which may be null, is removed before secondArg is
                // observed forever, so the LiveData never keeps both.
                // if (observer0 != null) {
                    // liveData.removeObserver(observer0);
                // }
                // liveData.observeForever((LiveDataHolder.Observer) obj);
                return;
            case 2:
                // ExecutorCallAdapter.ErrorCallbackHolder errorCallbackHolder = ((ExecutorCallAdapter.ErrorCallbackHolder.Task) obj3).holder;
                // Type 2: a canceled call is reported as a failure with IOException("Canceled"),
                // and the response is not delivered.
                // if (errorCallbackHolder.call.isCanceled()) {
                    // ((ErrorCallback) obj2).onFailure(errorCallbackHolder, new IOException("Canceled"));
                    // return;
                // }
                // ((ErrorCallback) obj2).onResponse(errorCallbackHolder, (HttpResponse) obj);
                return;
            case 3:
                OtpTypeController otpTypeController = (OtpTypeController) obj3;
                // This getClass call, and the one on the repository, only makes a null controller
                // or repository throw NullPointerException before the request is built.
                otpTypeController.getClass();
                AcOtpTypeRequest acOtpTypeRequest = new AcOtpTypeRequest((String) obj2);
                otpTypeController.repository.getClass();
                AcNetClient acNetClient = AcNetClient.Holder.INSTANCE;
                AcNetResponse requestOtpCodeInfo = acNetClient.execute(acNetClient.create(LoginRegisterNetService.class).getOtpType(acOtpTypeRequest),
                        ((LoginRegisterSourceInfo) obj).getSourceInfo());
                otpTypeController.otpLiveData.setValue(requestOtpCodeInfo);
                return;
            case 4:
                // firstArg is not read for this type.
                AcGetCountryCallingCodeDelegate.onCallingCodeResult((AcNetResponse) obj, (AcGetCountryCallingCodeDelegate.CallingCodeCallback) obj3);
                return;
            default:
                // Any type not matched above, such as 5 or -1, lands here and is run as a device
                // refresh rather than rejected.
                UserCenterViewModel userCenterViewModel = (UserCenterViewModel) obj3;
                userCenterViewModel.getClass();
                Logger2.logDebug("AcUserCenterViewModel", "diff-- 刷新在线设备" + ((List) obj2).size());
                userCenterViewModel.refreshOnlineDevices((Context) obj);
                return;
        }
    }
}
