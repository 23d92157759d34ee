package com.platform.account.captcha;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.activity.result.ActivityResultLauncher;

/**
 * Shows the server's captcha page in UCCaptchaDialogActivity3 and hands its result back. A caller
 * either registers a launcher and a result callback on its own instance (the activity result
 * carries the result as "extra_result_data"), or gives the shared instance a handler, which gets
 * the result as message MSG_CAPTCHA_RESULT.
 */
public final class UCVerifyCaptcha {
    public static final int MSG_CAPTCHA_RESULT = 111;
    public static final String EXTRA_RESULT_DATA = "extra_result_data";

    private static final UCVerifyCaptcha INSTANCE = new UCVerifyCaptcha();

    public ActivityResultLauncher<Intent> launcher;
    public CaptchaResultCallback resultCallback;
    /** The handler of the dialog now showing for the shared instance; null once it has answered. */
    public Handler resultHandler;

    public static UCVerifyCaptcha getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the captcha dialog over context. handler may be null when the caller does not wait
     * for the result. A context that is no activity starts the dialog in a new task.
     */
    public void startCaptchaDialogActivity(Context context, Handler handler, CaptchaPageResponse.DialogSize dialogSize,
                                           String html, boolean homeKey2Finish) {
        resultHandler = handler;
        Intent intent = new Intent(context, UCCaptchaDialogActivity3.class);
        intent.putExtra("EXTRA_CAPTCHA_HTML", html);
        intent.putExtra("EXTRA_CAPTCHA_DIALOG_SIZE", dialogSize);
        intent.putExtra("EXTRA_CAPTCHA_HOMEKEY_2_FINISH", homeKey2Finish);
        intent.putExtra("dialog_type", AcVerifyCaptchaReqParam.DIALOG_TYPE_CENTER);
        intent.putExtra("action_name", UCCaptchaDialogActivity3.ACTION_CAPTCHA);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Hands result to the waiting handler of the shared instance, if any, once. */
    static void deliverToHandler(UCCaptchaVerifyResult result) {
        Handler handler = INSTANCE.resultHandler;
        INSTANCE.resultHandler = null;
        if (handler != null) {
            handler.obtainMessage(MSG_CAPTCHA_RESULT, result).sendToTarget();
        }
    }

    /** Receives the captcha result of a dialog started through a launcher. */
    public interface CaptchaResultCallback {
        void onCaptchaResult(UCCaptchaVerifyResult result);
    }

    /**
     * The captcha's answer: on success result holds the ticket that the next request sends, else
     * failReason tells why it failed.
     */
    public static final class UCCaptchaVerifyResult implements Parcelable {
        public static final Creator<UCCaptchaVerifyResult> CREATOR = new Creator<UCCaptchaVerifyResult>() {
            @Override
            public UCCaptchaVerifyResult createFromParcel(Parcel in) {
                UCCaptchaVerifyResult result = new UCCaptchaVerifyResult();
                result.success = in.readInt() == 1;
                result.result = in.readString();
                result.failReason = in.readString();
                return result;
            }

            @Override
            public UCCaptchaVerifyResult[] newArray(int size) {
                return new UCCaptchaVerifyResult[size];
            }
        };

        public boolean success;
        public String result;
        public String failReason;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(success ? 1 : 0);
            dest.writeString(result);
            dest.writeString(failReason);
        }

        @Override
        public String toString() {
            return "UCCaptchaVerifyResult{success=" + success + ", failReason=" + failReason + "}";
        }
    }
}
