/*
 * An activity with a transparent status bar that looks up the sign-in provider through the router
 * when it is created and observes the sign-in helper that provider builds. If no provider is
 * registered, it logs a warning and finishes. Login results go to a callback object bound to this
 * activity. Exit events are sent to the trace manager. On destroy it clears the secure-window flag
 * and the pending handler work of the loading controller.
 */
package com.platform.usercenter.old.safe;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Messenger;
import android.view.WindowManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.jalrovik.callback.ResultDispatcher;
import androidx.lifecycle.Observer;
import com.jalrovik.log.Logger2;
import com.jalrovik.userinfo.ResultCallback;
import com.jalrovik.transfer2.CommonUtils;
import com.jalrovik.safedialog.VerifyDialogHelper;
import com.jalrovik.secure.LoadingController;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.router.Router;
import com.oplus.account.R;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.base.exception.ComponentException;
import com.platform.account.support.ui.BaseCommonActivity;
import com.platform.account.signin.entity.AcLoginResult;
import com.platform.usercenter.sdk.UCVerifyRequestEntity;
import com.platform.usercenter.sdk.UCVerifyResultEntity;

/**
 * 旧校验
 */
@Route(path = "/verify/old_activity2", name = "旧校验")
public class SafeVerificationActivity2 extends BaseCommonActivity {
    public static final int DEFAULT_VALUE = 0;
    public UCVerifyRequestEntity requestEntity;
    public UCVerifyResultEntity resultEntity;
    public Messenger messenger;
    public VerifyDialogHelper loadingHolder;

    @Override
    public final Observer<AcLoginResult> getLoginResultObserver() {
        return new ResultCallback(4, this);
    }

    /**
     * The activity finishes first and then swaps the exit animation. The swap runs only above API
     * 23, so API 23 and lower keep the default transition.
     */
    public final void finishWithTransition() {
        finish();
        if (Build.VERSION.SDK_INT > 23) {
            overridePendingTransition(R.anim.coui_zoom_fade_enter, R.anim.coui_push_down_exit_activitydialog);
        }
    }

    /**
     * Reporting is best effort. Any exception from building or sending the trace event is logged
     * and swallowed, so leaving the page never fails because of tracing.
     */
    public final void reportExit(String code, String eventCode, String errorMsg) {
        try {
            TraceManager.Holder.INSTANCE.reportEvent(getSourceInfo(), null,
                    CommonUtils.buildVerifyEvent(code, eventCode, errorMsg));
        } catch (Exception e) {
            Logger2.warn("SafeVerificationActivity2", "sdkExitTrace failed");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // These fields are set before super.onCreate so they are already in place while the base
        // class runs its own creation.
        mStatusBarBkgColor = getColor(android.R.color.transparent);
        mIsNeedRedrawTranslucentBar = true;
        super.onCreate(savedInstanceState);
        IAcSignInProvider provider = null;
        try {
            Router.getInstance();
            IProvider routedProvider = Router.navigation(IAcSignInProvider.class);
            // A null lookup is turned into a ComponentException, so a missing provider and a
            // router error both reach the same catch. That catch finishes the activity before the
            // observer is attached.
            if (routedProvider == null) {
                throw new ComponentException("IAcSignInProvider".concat("is not express"));
            }
            provider = (IAcSignInProvider) routedProvider;
        } catch (ComponentException e) {
            Logger2.warn("SafeVerificationActivity2", "sign-in provider unavailable");
            finish();
            return;
        }
        // The observer is registered with this activity as lifecycle owner.
        provider.createSignInHelper(this).observe(this, new ResultDispatcher(23, this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Both loadingHolder and its controller may be null and each is checked. Clearing
        // FLAG_SECURE restores normal window capture, and removeCallbacksAndMessages(null) drops
        // every pending callback and message, so no delayed work runs after destruction.
        VerifyDialogHelper holder = loadingHolder;
        if (holder != null) {
            LoadingController controller = holder.controller;
            if (controller != null) {
                controller.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                Handler handler = controller.handler;
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
            }
        }
    }
}
