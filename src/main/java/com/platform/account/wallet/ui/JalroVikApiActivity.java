/*
 * Receives the auth callback and copies its code, auth code and message into a Serializable
 * AcVerifyAuthResponse. It then starts VerifyMainActivity with INIT_TYPE 10 and that response as
 * extras. The face-verify flag and the package name are added only when the state string parses.
 * The activity finishes right after starting the next screen, so it does not remain open behind
 * it.
 */
package com.platform.account.wallet.ui;

import android.content.Intent;

import com.jalrovik.log.Logger2;
import com.jalrovik.sdk.android.bean.AuthResponse;
import com.jalrovik.sdk.android.openapi.JalroVikApiActivityBase;
import com.jalrovik.util.JsonUtils;
import com.platform.account.wallet.api.bean.AcVerifyAuthResponse;

/**
 * jalrovik-callback回调时的activtiy
 */
public class JalroVikApiActivity extends JalroVikApiActivityBase {
    private static final String TAG = "JalroVikApiActivity";

    @Override
    public final void onResp(Object resp) {
        // This cast expects the base class to deliver an AuthResponse; any other type throws
        // ClassCastException before anything is forwarded.
        AuthResponse authResponse = (AuthResponse) resp;
        Logger2.log(TAG, "onResp**** success");
        AcVerifyAuthResponse response = new AcVerifyAuthResponse(authResponse.getCode(),
                authResponse.getAuthCode(), authResponse.getMessage());
        Logger2.log(TAG, "state = " + authResponse.getState());
        // The state string is parsed as WalletStateBean JSON, and its fields are read below
        // only when the parse yields a result.
        AcVerifyAuthResponse.WalletStateBean stateBean = JsonUtils.fromJson(AcVerifyAuthResponse.WalletStateBean.class, authResponse.getState());
        Intent intent = new Intent(this, VerifyMainActivity.class);
        intent.putExtra("INIT_TYPE", 10);
        intent.putExtra("AuthResponse", response);
        // When parsing fails, neither extra is put, and the receiver gets only INIT_TYPE and
        // AuthResponse.
        if (stateBean != null) {
            intent.putExtra("verify_name_need_face", stateBean.needFaceVerify);
            intent.putExtra("verify_name_package", stateBean.packageName);
        }
        startActivity(intent);
        finish();
    }
}
