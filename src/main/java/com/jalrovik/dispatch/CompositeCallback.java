/*
 * Bundles three untyped references and implements five callback interfaces, and each method casts
 * those references to the types it needs. A dialog button click is traced and then handed to the
 * dialog handler. A scroll change shows or hides a view. A logout verification result is traced
 * and then forwarded. c() releases a stream info from an atomic reference and cleans it up. Every
 * method reads the same fields as different types, so an instance must be built with the objects
 * its own callback expects.
 */
package com.jalrovik.dispatch;

import android.view.View;

import androidx.camera.core.impl.CameraInternal;
import androidx.camera.view.PreviewView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import com.jalrovik.base.BaseHelper;
import com.jalrovik.callback.LogoutCallback;
import com.jalrovik.logoutflow.LogoutFlowState;
import com.jalrovik.logout.VerifyLogoutStep;
import com.jalrovik.operate.SecondDialogHandler;
import com.jalrovik.scroll.ScrollObserver;
import com.jalrovik.common.AuthCallbackHelper;
import com.jalrovik.trace2.TraceManager;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.logout.data.AcLogoutVerifyStepResult;
import com.platform.account.userinfo.operate.api.bean.AcUserCenterDialogResponse;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds three captured objects and serves several callback interfaces with them.
 */
public final class CompositeCallback implements androidx.camera.view.c.a_2, ScrollObserver.Listener, LogoutCallback,
        NestedScrollView.d, SecondDialogHandler.OnButtonClickListener {
    /**
     * SecondDialogHandler for button clicks, PreviewView.a for c(), VerifyLogoutStep for logout
     * results; the scroll callback does not use it.
     */
    public final Object first;
    /**
     * FragmentActivity for button clicks, the scrolling viewport View for scroll changes, the
     * androidx.camera.view.a_2 stream info for c(), LogoutFlowState for logout results.
     */
    public final Object second;
    /**
     * AcSourceInfo for button clicks, the View to show or hide on scroll, CameraInternal for c(),
     * the downstream LogoutCallback for logout results.
     */
    public final Object third;

    public CompositeCallback(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Reports a second_dialog_clk event whose btn_text is the button's order number, then passes
     * the button to the handler with the activity and source info. The trace is sent before the
     * handler runs, so it is recorded even if handling throws.
     */
    @Override
    public void onButtonClick(AcUserCenterDialogResponse.BtnContent param1) {
        SecondDialogHandler handler = (SecondDialogHandler) this.first;
        TraceManager traceManager = TraceManager.Holder.INSTANCE;
        String order = String.valueOf(param1.getOrder());
        HashMap map = AuthCallbackHelper.buildMap("log_tag", "self_page", 4, "event_id", "second_dialog_clk");
        map.put("type", "click");
        map.put("btn_text", order);
        Map clickParams = Collections.unmodifiableMap(map);
        AcSourceInfo sourceInfo = (AcSourceInfo) this.third;
        traceManager.report(sourceInfo, null, clickParams);
        handler.handleButtonClick(true, (FragmentActivity) this.second, sourceInfo, param1);
    }

    /**
     * The scroll position is compared with how far the content can scroll, which is the child
     * height minus the viewport height. Example: content 1000 px and viewport 400 px give a limit
     * of 600, so a position of 600 or more sets INVISIBLE (4) and less sets VISIBLE (0).
     */
    @Override
    public void onScrollChanged(NestedScrollView param1, int param2) {
        // With no child there is nothing to measure, so the call does nothing.
        if (param1.getChildCount() != 0) {
            int visibility = 0;
            // hide the view once the content is scrolled to its end
            if (param2 >= param1.getChildAt(0).getMeasuredHeight() - ((View) this.second).getMeasuredHeight()) {
                visibility = 4;
            }
            View hiddenView = (View) this.third;
            // A null view is skipped, and setVisibility is called only when the value actually
            // changes.
            if (hiddenView != null && hiddenView.getVisibility() != visibility) {
                hiddenView.setVisibility(visibility);
            }
        }
    }

    /**
     * Clears the atomic reference on the PreviewView.a's outer instance, but only while it still
     * points at this stream info; on success the stream info's b is called with IDLE. Whether or
     * not that swap happened, any pending future on the stream info is then cancelled and cleared.
     * The stream info is then passed to the object returned by the camera's a().
     */
    public void c() {
        AtomicReference stateObservable = ((PreviewView.a) this.first).this$0.g;
        androidx.camera.view.a_2 streamInfo;

            while (true) {
            streamInfo = (androidx.camera.view.a_2) this.second;
            if (stateObservable.compareAndSet(streamInfo, null)) {
                streamInfo.b(PreviewView.StreamState.IDLE);
                break;
            }

            // Another value has replaced this stream info, so the reference is left alone; while
            // it still reads as this stream info the compare-and-set is retried.
            if (stateObservable.get() != streamInfo) {
                break;
            }
        }

			Future future = streamInfo.e;
			// cancel(false) does not interrupt a task that is already running; nulling the field
			// leaves nothing for a later call to cancel.
			if (future != null) {
        future.cancel(false);
        streamInfo.e = null;
			}

			((CameraInternal) this.third).a().a(streamInfo);
		}

    /**
     * Traces the verification outcome under the flow's source info, then forwards the same result
     * to the downstream callback. isNeedNext() true is reported as success and false as fail, and
     * a null URL is replaced before reporting.
     */
    @Override
    public void onResponse(Object var1) {
        AcLogoutVerifyStepResult verifyResult = (AcLogoutVerifyStepResult) var1;
        VerifyLogoutStep logoutStep = (VerifyLogoutStep) this.first;
        TraceManager traceManager = TraceManager.Holder.INSTANCE;
        AcSourceInfo mSourceInfo = ((LogoutFlowState) this.second).sourceInfo;
        String resultText = verifyResult.isNeedNext() ? "success" : "fail";
        String code = String.valueOf(verifyResult.getCode());
        String msg = verifyResult.getMsg();
        String stepName = logoutStep.stepName;
        String logoutType = String.valueOf(logoutStep.logoutType);
        String url = verifyResult.getUrl();
        traceManager.report(mSourceInfo, null, BaseHelper.logoutVerifyEvent(resultText, code, msg, stepName, logoutType, url == null ? "" : url));
        ((LogoutCallback) this.third).onResponse(verifyResult);
    }
}
