/*
 * Holds four untyped slots and implements four unrelated callback interfaces. Each callback method
 * casts the slots to its own types, so only the method matching what the creator stored can run
 * without a ClassCastException. onFailure passes the slots and the exception to a static method of
 * CredentialProviderPlayServicesImpl. apply opens a camera capture session under the session lock.
 * onStatusReceived turns an incoming SMS status into a verification-code result. onClick reports a
 * trace event and then forwards the button click.
 */
package com.jalrovik.dispatch2;

import android.hardware.camera2.CameraDevice;
import android.os.CancellationSignal;
import android.os.Handler;
import android.text.TextUtils;

import androidx.camera.camera2.internal.s;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import com.jalrovik.async.FutureResult;
import com.jalrovik.camera.CaptureSessionBase;
import com.jalrovik.camera.OpenSessionResolver;
import com.jalrovik.chain.FragmentHolder;
import com.jalrovik.common.EventMaps;
import com.jalrovik.livedata.ResultLiveData;
import com.jalrovik.compat.CameraDeviceHandle;
import com.jalrovik.credential.CredentialCallback;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.jalrovik.executor.CallbackExecutor;
import com.jalrovik.futures.AsyncFunction;
import com.jalrovik.futures.FutureUtils;
import com.jalrovik.futures.ImmediateFutures;
import com.jalrovik.listeners.FailureListener;
import com.jalrovik.misc.AppHelper;
import com.jalrovik.net.CallbackDelegate;
import com.jalrovik.operate.OperateDialogAgent;
import com.jalrovik.camera.session.SessionConfigCompat;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.transfer2.CommonUtils;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.utils.ui.DeviceStatusDispatcher;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.login.phoneonekey.bean.GetSmsValidCodeResult;
import com.platform.account.userinfo.operate.api.bean.AcUserCenterDialogResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

public final class SharedCallback implements DeviceStatusDispatcher.StatusListener, AsyncFunction, FailureListener,
        OperateDialogAgent.OnButtonClickListener {
    /**
     * The slots are set once in the constructor and read by whichever callback the instance
     * serves. Their meaning changes with that callback.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Stores the arguments in order with no null or type checks, so a wrong value only fails when
     * a callback casts it.
     */
    public SharedCallback(Object obj, Object obj2, Object obj3, Object obj4) {
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }

    @Override
    public void onFailure(Exception e) {
        // Expects the slots to be, in order, the provider, a CancellationSignal, an Executor and a
        // CredentialCallback. The exception is appended as the last argument.
        CredentialProviderPlayServicesImpl.$r8$lambda$DXdUqnt3NaHNieUz1yrHmEmv_IE((CredentialProviderPlayServicesImpl) this.first,
                (CancellationSignal) this.second, (Executor) this.third, (CredentialCallback) this.fourth, e);
    }

    @Override
    public FutureResult apply(Object obj) {
        // For this callback the slots must hold the session, the CameraDevice, the session config
        // and the surface list, in that order.
        CaptureSessionBase session = (CaptureSessionBase) this.first;
        CameraDevice cameraDevice = (CameraDevice) this.second;
        SessionConfigCompat sessionConfigCompat = (SessionConfigCompat) this.third;
        List surfaces = (List) this.fourth;
        List inputList = (List) obj;
        // When the close quirk is enabled, every session the repository returns is closed before
        // the new one is opened.
        if (session.closeQuirk.enabled) {
            for (s openSession : (ArrayList<s>) session.repository.getSessions()) {
                openSession.close();
            }
        }
        session.debugLog("start openCaptureSession");
        FutureResult result;
        // Checking openerDisabled and registering the session happen inside one lock hold. This
        // means a session is registered only while the opener was enabled at the time of the
        // check.
        synchronized (session.lock) {
            if (session.openerDisabled) {
                // A disabled opener gets an already failed future carrying a
                // CancellationException. The repository is not touched in this case.
                CancellationException cancellation = new CancellationException("Opener is disabled");
                result = new ImmediateFutures.FailedFuture<>(cancellation);
            } else {
                session.repository.onCreateSession(session);
                Handler handler = session.handler;
                CameraDeviceHandle deviceHandle = new CameraDeviceHandle(cameraDevice, handler);
                CallbackToFutureAdapter.c openFuture = CallbackToFutureAdapter.a(
                        new OpenSessionResolver(session, surfaces, deviceHandle, sessionConfigCompat));
                // The future is stored on the session before the completion callback is attached.
                // The returned value is then built from that stored field.
                session.openFuture = openFuture;
                CallbackDelegate delegate = new CallbackDelegate(session);
                CallbackExecutor executor = CommonUtils.getCallbackExecutor();
                // The callback runs on the shared callback executor, with the session wrapped in a
                // CallbackDelegate.
                openFuture.g(new FutureUtils.CallbackRunnable<>(openFuture, delegate), executor);
                result = FutureUtils.nonCancellable(session.openFuture);
            }
        }
        return result;
    }

    @Override
    public void onStatusReceived(String registerTag, String data) {
        ((SmsDownLoginViewModel) this.first).getClass();
        boolean added = ((FragmentHolder) this.second).fragment.isAdded();
        ILoginRegisterStartParam iLoginRegisterStartParam = (ILoginRegisterStartParam) this.third;
        // The checks run in this order: the fragment must still be added, the tag must equal
        // "SmsDownLoginViewModel", and no result may be set yet. Any failed check only logs.
        if (!added) {
            AppHelper.warn("SmsDownLoginViewModel", iLoginRegisterStartParam, "getSmsValidCode fragment is destroy");
        } else if (!registerTag.equals("SmsDownLoginViewModel")) {
            AppHelper.warn("SmsDownLoginViewModel", iLoginRegisterStartParam, "getSmsValidCode receive other registerTag:".concat(registerTag));
        } else {
            LiveData resultLiveData = (ResultLiveData) this.fourth;
            // Only the first accepted status produces a result. Any later one is logged and
            // dropped.
            if (resultLiveData.getValue() != null) {
                AppHelper.info("SmsDownLoginViewModel", iLoginRegisterStartParam, "getSmsValidCode already set result: " + resultLiveData.getValue());
            } else if (TextUtils.isEmpty(data)) {
                AppHelper.warn("SmsDownLoginViewModel", iLoginRegisterStartParam, "getSmsValidCode receive success, but data null");
                LoginRegisterChainError format = LoginRegisterChainError.format(LoginRegisterErrorConstants.SMS_CODE_EMPTY,
                        "getSmsValidCode receive success, but data null");
                resultLiveData.k(new GetSmsValidCodeResult(format));
            } else {
                AppHelper.info("SmsDownLoginViewModel", iLoginRegisterStartParam, "getSmsValidCode auto-fill sms verification code ");
                resultLiveData.k(new GetSmsValidCodeResult(LoginRegisterErrorConstants.SUCCESS, data));
            }
        }
    }

    @Override
    public void onClick(AcUserCenterDialogResponse.BtnContent btnContent) {
        OperateDialogAgent operateDialogAgent = (OperateDialogAgent) this.first;
        operateDialogAgent.getClass();
        // The dialog id comes from the response in the fourth slot and is reported as text.
        int dialogId = ((AcUserCenterDialogResponse) this.fourth).getId();
        String traceTag = TraceManager.TAG;
        TraceManager traceManager = TraceManager.Holder.INSTANCE;
        String dialogIdText = String.valueOf(dialogId);
        String toast = btnContent.getToast();
        HashMap map = EventMaps.create("log_tag", "self_page", 6, "event_id", "improve_data_dialog_btn");
        map.put("type", "click");
        map.put("event_result", "page");
        map.put("dialog_id", dialogIdText);
        map.put("btn_text", toast);
        // The event map is wrapped unmodifiable before it is handed to the trace manager.
        Map eventMap = Collections.unmodifiableMap(map);
        AcSourceInfo sourceInfo = (AcSourceInfo) this.third;
        // The trace report is sent before the click is forwarded. It uses the source info from the
        // third slot and a null second argument.
        traceManager.report(sourceInfo, null, eventMap);
        // Forwards with false, the activity from the second slot, the same source info and the
        // clicked button content.
        operateDialogAgent.onButtonClicked(false, (FragmentActivity) this.second, sourceInfo, btnContent);
    }
}
