package com.platform.usercenter.account.ams.ipc;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

/**
 * Answers the app that called an IPC service, through its ResultReceiver: a success with its
 * data, a failure with its code and message, or a page the caller has to open.
 */
public final class ResultHelper {
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAIL = 1;
    public static final int RESULT_JUMP = 2;
    public static final String KEY_CODE = "code";
    public static final String KEY_MSG = "msg";
    public static final String KEY_DATA = "data";
    public static final String KEY_JUMP_INTENT = "jump_intent";

    private ResultHelper() {
    }

    /** The answer bundle of a success whose data is the given JSON text. */
    public static Bundle getSuccessResult(String data) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_CODE, ResponseEnum.SUCCESS.getCode());
        bundle.putString(KEY_MSG, ResponseEnum.SUCCESS.getRemark());
        bundle.putString(KEY_DATA, data);
        return bundle;
    }

    public static void sendSuccessResult(ResultReceiver receiver, Bundle result) {
        if (receiver != null) {
            receiver.send(RESULT_SUCCESS, result);
        }
    }

    public static void sendFailResult(ResultReceiver receiver, int code, String msg) {
        if (receiver != null) {
            Bundle bundle = new Bundle();
            bundle.putInt(KEY_CODE, code);
            bundle.putString(KEY_MSG, msg);
            receiver.send(RESULT_FAIL, bundle);
        }
    }

    public static void sendJumpAction(ResultReceiver receiver, Intent intent) {
        if (receiver != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable(KEY_JUMP_INTENT, intent);
            receiver.send(RESULT_JUMP, bundle);
        }
    }
}
