/*
 * Public-field event holding a verification outcome: ticket, operation type, process token, result
 * code and message. fromGson fills it from a JSON string, or logs the error and returns null when
 * parsing throws.
 */
package com.platform.account.support.eventbus;

import androidx.annotation.Keep;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.data.JsonUtil;

@Keep
public class UserLoginVerityEvent {
    private static final String TAG = "UserLoginVerityEvent";

    public String operateValidationMethodType;
    public String ticketNo;
    public String verifyOperateType;
    public String originResult;
    public String processToken;
    public int code;
    public String msg;

    public static final String EVENT_TYPE = "UserLoginVerityEvent";

    /**
     * Leaves every string null and code at 0 until fields are assigned or parsed.
     */
    public UserLoginVerityEvent() {
    }


    public static UserLoginVerityEvent fromGson(String extra) {
        try {
            return JsonUtil.stringToClass(extra, UserLoginVerityEvent.class);
        } catch (Exception exception) {
            AccountLogUtil.e(TAG, exception);
        }
        return null;
    }
}
