/*
 * Turns the verification SDK's JSON result into a success or failure on mCallback, and looks up
 * the device ID through the router. handleVerifyResult treats a non-empty ticket as success and
 * carries the ticket and the caller's processToken. Otherwise it may show a toast on activity,
 * derives a numeric code from code and originalCode, and picks a message before calling onFailure.
 * Both fields are read when a result arrives, so they need to be assigned beforehand.
 */
package com.jalrovik.verify;

import android.os.Message;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.jalrovik.auth.AuthCallback;
import com.jalrovik.log.Logger2;
import com.jalrovik.utils.CommonUtils;
import com.jalrovik.router.ArouterRouter;
import com.jalrovik.router.Router;
import com.jalrovik.toast.ToastHelper;
import com.jalrovik.util.JsonUtils;
import com.platform.account.api.ICoreProvider;
import com.platform.account.support.eventbus.UserLoginVerityEvent;
import com.platform.account.base.exception.ComponentException;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;

import org.json.JSONObject;

public final class VerifyHandler {
    public FragmentActivity activity;
    public AuthCallback<UserLoginVerityEvent> mCallback;
    /**
     * A missing ICoreProvider is raised as ComponentException and caught right here, so callers
     * get "" instead of an exception.
     */
    public static String getDeviceId() {
        String str = "";
        try {
            ArouterRouter instance = Router.getInstance();
            instance.getClass();
            IProvider provider = Router.getProvider(ICoreProvider.class);
            if (provider == null) {
                throw new ComponentException("ICoreProvider" + "is not express");
            } else {
                str = ((ICoreProvider) provider).getDeviceId();
                return str;
            }
        } catch (ComponentException e) {
            Logger2.logError("VerifyCall", "deviceId is error");
            return str;
        }
    }

    public final void handleVerifyResult(Message message, String processToken) {
        AuthCallback<UserLoginVerityEvent> authCallback = this.mCallback;
        Logger2.logInfo("VerifyCall", "handleResult");
        try {
            String aString = message.getData().getString("KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT");
            // Each field is read from a fresh JSONObject built from the same string; malformed
            // JSON throws and lands in the catch at the end.
            String string = JsonUtils.getStringOrEmpty("ticket", new JSONObject(aString));
            String string2 = JsonUtils.getStringOrEmpty("msg", new JSONObject(aString));
            String string3 = JsonUtils.getStringOrEmpty("code", new JSONObject(aString));
            String string4 = JsonUtils.getStringOrEmpty("originalCode", new JSONObject(aString));
            Logger2.logInfo("VerifyCall", "code = " + string3);
            Logger2.logInfo("VerifyCall", "originCode = " + string4);
            Logger2.logInfo("VerifyCall", "message = " + string2);
            // A non-empty ticket alone decides success; code and msg are then only logged.
            if (!TextUtils.isEmpty(string)) {
                UserLoginVerityEvent userLoginVerityEvent = new UserLoginVerityEvent();
                userLoginVerityEvent.processToken = processToken;
                userLoginVerityEvent.ticketNo = string;
                if (authCallback != null) {
                    authCallback.onSuccess(userLoginVerityEvent);
                }
                Logger2.logInfo("VerifyCall", "callback ticketNo success");
            } else {
                Logger2.logInfo("VerifyCall", "ticketNo isEmpty");
                // Only these two failure codes show a toast, whose text is msg or, when msg is
                // empty, the code itself; for example code VERIFY_RESULT_CODE_FAILED with an empty
                // msg shows VERIFY_RESULT_CODE_FAILED.
                if (string3.equals("VERIFY_RESULT_CODE_FAILED") || string3.equals("COMPLETE_RESULT_CODE_FAILED")) {
                    ToastHelper.showToast(this.activity, TextUtils.isEmpty(string2) ? string3 : string2);
                    Logger2.logInfo("VerifyCall", "Verify  faild:" + string2);
                }
                Logger2.logInfo("VerifyCall", "has no ticket invokeFail");
                int parseResponseCode = CommonUtils.mapResponseCode(string3, string4);
                String string5 = "";
                // A non-empty msg wins; otherwise three known codes map to their ResponseEnum
                // remark, for example COMPLETE_RESULT_CODE_EXIST with an empty msg gives that
                // entry's remark, and any other code leaves the message as "".
                if (TextUtils.isEmpty(string2)) {
                    Logger2.logInfo("ResponseHelper", "getRealMessage code: " + string3);
                    if (string3.equals("VERIFY_RESULT_CODE_CANCEL")) {
                        string5 = ResponseEnum.VERIFY_RESULT_CODE_CANCEL.getRemark();
                    } else {
                        if (string3.equals("COMPLETE_RESULT_CODE_EXIST")) {
                            string5 = ResponseEnum.COMPLETE_RESULT_CODE_EXIST.getRemark();
                        } else if (string3.equals("COMPLETE_RESULT_CODE_CANCEL")) {
                            string5 = ResponseEnum.COMPLETE_RESULT_CODE_CANCEL.getRemark();
                        }
                    }
                } else {
                    string5 = string2;
                }
                Logger2.logInfo("VerifyCall", "mCallback verityEvent.code = " + parseResponseCode + "--msg =" + string5);
                authCallback.onFailure(parseResponseCode, string5);
            }
        } catch (Exception e) {
            Logger2.logError("VerifyCall", "has no ticket ex invokeFail message = " + e.getMessage());
            // A parse failure is delivered through onSuccess, not onFailure, as an event whose
            // code is AUTH_VERIFY_ERROR and whose msg is the exception message, so receivers tell
            // it apart from a ticket by its code.
            UserLoginVerityEvent userLoginVerityEvent2 = new UserLoginVerityEvent();
            userLoginVerityEvent2.code = ResponseEnum.AUTH_VERIFY_ERROR.getCode();
            userLoginVerityEvent2.msg = e.getMessage();
            if (authCallback != null) {
                authCallback.onSuccess(userLoginVerityEvent2);
            }
        }
    }

    public VerifyHandler() {
        throw null;
    }

    public VerifyHandler(int i) {}
}
