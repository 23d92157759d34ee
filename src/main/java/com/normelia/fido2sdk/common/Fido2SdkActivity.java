/*
 * onCreate reads the messenger and the request, then starts the request for a result. Either
 * onActivityResult or a start failure calls reply, which sends one Message (arg1 the result code,
 * obj an Intent or a Fido2Exception) and closes the window.
 */
package com.normelia.fido2sdk.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.jalrovik.fido2.Fido2Utils;
import com.normelia.fido2sdk.Fido2Exception;
import com.normelia.fido2sdk.Fido2SdkStatus;

/**
 * The SDK's own window between the app and the device's authenticator: it opens the request
 * intent ("request") for a result and hands the result code and intent, or the error, back to
 * the waiting sender through its messenger ("messenger"), then closes.
 */
public class Fido2SdkActivity extends Activity {
    private static final String TAG = "Fido2SdkActivity";
    private static final int REQUEST_CODE = 1;

    private Messenger messenger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The messenger is read on every onCreate, so a recreated instance can still reply.
        messenger = getIntent().getParcelableExtra("messenger");
        Intent request = getIntent().getParcelableExtra("request");
        // After a recreation the request is already running; starting it again would launch a
        // second one, and its result arrives in this new instance's onActivityResult.
        if (savedInstanceState != null) {
            return;
        }
        if (request == null) {
            Fido2SdkStatus status = Fido2SdkStatus.ERROR_REQUEST_PARAMETER;
            // The message becomes "request parameter error: request is null", with code 1002.
            reply(RESULT_CANCELED, new Fido2Exception(status.getCode(), status.getMessage("request is null")));
            return;
        }
        try {
            startActivityForResult(request, REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            Fido2SdkStatus status = Fido2SdkStatus.NO_SUPPORT;
            // No app can handle the request, so the reply carries code 1004.
            reply(RESULT_CANCELED, new Fido2Exception(status.getCode(), status.getMessage(e.toString())));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            // A null data becomes an empty Intent, so a result from the authenticator always
            // reaches the receiver as an Intent; only SDK-side failures send a Fido2Exception.
            reply(resultCode, data == null ? new Intent() : data);
        }
    }

    private void reply(int resultCode, Object result) {
        Fido2Utils.logInfo(TAG, "reply resultCode=" + resultCode);
        // Without a messenger the result is only logged, but the window still closes.
        if (messenger != null) {
            Message message = Message.obtain();
            message.arg1 = resultCode;
            message.obj = result;
            try {
                messenger.send(message);
            } catch (RemoteException e) {
                Fido2Utils.logError(TAG, "reply " + e);
            }
        }
        // Every path through reply ends the activity.
        finish();
    }
}
