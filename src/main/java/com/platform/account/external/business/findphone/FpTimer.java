/*
 * Holds two one-shot timeouts that produce a result when no reply arrives. The logout timer calls
 * fail after 5 seconds, and the query timer calls needVerifyId(true) after 7 seconds. Each start
 * must be paired with the matching cancel once the reply arrives, or the timeout callback fires as
 * well.
 */
package com.platform.account.external.business.findphone;

import com.platform.account.base.log.AccountLogUtil;

class FpTimer {
    private final static String TAG = "FpTimer";
    private final TimeOutTimer mTimerForLogout;
    private final TimeOutTimer mTimerForGetIsOpen;

    /**
     * 5 * 1000L gives 5000 ms; the log message divides by 1000 to print 5.
     */
    private final static long LOGOUT_TIME_OUT = 5 * 1000L;
    private final static long IS_OPEN_TIME_OUT = 7 * 1000L;
    private final ILogoutRequest mRequest;

    FpTimer(ILogoutRequest request) {
        this.mRequest = request;
        mTimerForLogout = new TimeOutTimer(LOGOUT_TIME_OUT) {
            @Override
            protected void onTimeout() {
                FpTimer.this.mRequest.fail();
                AccountLogUtil.e(TAG, "：timeout remove TYPE_REQUEST_IS_NEED_VERIFY_PWD" + "等待查找手机是否打开超时，最长等待时间为" + (LOGOUT_TIME_OUT / 1000) + "S");
            }
        };
        mTimerForGetIsOpen = new TimeOutTimer(IS_OPEN_TIME_OUT) {
            @Override
            protected void onTimeout() {
                FpTimer.this.mRequest.needVerifyId(true);
                AccountLogUtil.e(TAG, "：timeout remove TYPE_REQUEST_REQUEST_LOGOUT" + "等待查找手机关闭超时，最长等待时间为" + (IS_OPEN_TIME_OUT / 1000) + "S");
            }
        };
    }

    void cancelLogout() {
        this.mTimerForLogout.cancel();
    }

    void cancelQuery() {
        this.mTimerForGetIsOpen.cancel();
    }

    void startLogout() {
        this.mTimerForLogout.start();
    }

    void startQuery() {
        this.mTimerForGetIsOpen.start();
    }

}
