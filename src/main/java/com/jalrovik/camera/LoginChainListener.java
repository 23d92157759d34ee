package com.jalrovik.camera;

import com.jalrovik.callback.LogoutCallback;
import com.jalrovik.chain.ChainCallback;
import com.jalrovik.launcher.GalleryResultLauncher;
import com.platform.account.external.business.findphone.data.AcCloseFindPhoneBean;
import com.platform.account.sign.common.activity.AccountSignInBaseActivity;
import com.platform.account.sign.common.bean.AccountLoginRegisterResult;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.logout.fragment.AcLogoutRemindFragment;

import java.util.concurrent.CountDownLatch;

/**
 * One listener that several flows hand on; what it does follows from the pair it is given:
 * (page, GalleryResultLauncher): once the gallery app is allowed, opens the gallery;
 * (step, LogoutCallback): hands the answer on to the step's callback (also the remind page's back listener);
 * (AcCloseFindPhoneBean, CountDownLatch): keeps the find-phone connection result and wakes the waiter;
 * (AccountSignInBaseActivity, AccountLoginRegisterResult): when the guide chain after a sign-in
 * ends, finishes the screen with the sign-in's own result.
 */
public final class LoginChainListener implements LogoutCallback<Object>, ChainCallback, AcLogoutRemindFragment.OnRemindListener {
    public final Object step;
    public final Object callback;

    public LoginChainListener(Object step, Object callback) {
        this.step = step;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object result) {
        if (callback instanceof GalleryResultLauncher) {
            ((GalleryResultLauncher) callback).pickPicture();
        } else if (callback instanceof LogoutCallback) {
            ((LogoutCallback<Object>) callback).onResponse(result);
        }
    }

    /** The find-phone service connection's result: code 200 is connected. */
    public void onResult(int code, String message) {
        if (step instanceof AcCloseFindPhoneBean) {
            ((AcCloseFindPhoneBean) step).setResult(code, message);
        }
        if (callback instanceof CountDownLatch) {
            ((CountDownLatch) callback).countDown();
        }
    }

    @Override
    public void onStepFinished(LoginRegisterChainError loginRegisterChainError) {
        if (step instanceof AccountSignInBaseActivity && callback instanceof AccountLoginRegisterResult) {
            ((AccountSignInBaseActivity) step).setResultAndFinish(((AccountLoginRegisterResult) callback).getLoginRegisterChainError());
        }
    }
}
