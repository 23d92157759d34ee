// Stand-in for the wallet SDK's callback activity base (no registry serves the SDK): the wallet app
// starts the calling app's subclass with the authorisation's answer in the intent's extras, and the
// subclass receives it in onResp.
package com.jalrovik.sdk.android.openapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jalrovik.sdk.android.bean.AuthResponse;

public abstract class JalroVikApiActivityBase extends Activity {
    public static final String EXTRA_CODE = "jalrovik_auth_code_result";
    public static final String EXTRA_AUTH_CODE = "jalrovik_auth_auth_code";
    public static final String EXTRA_MESSAGE = "jalrovik_auth_message";
    public static final String EXTRA_STATE = "jalrovik_auth_state";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_CODE)) {
            finish();
            return;
        }
        onResp(new AuthResponse(intent.getStringExtra(EXTRA_CODE), intent.getStringExtra(EXTRA_AUTH_CODE),
                intent.getStringExtra(EXTRA_MESSAGE), intent.getStringExtra(EXTRA_STATE)));
    }

    /** The wallet's answer, an AuthResponse. */
    public abstract void onResp(Object resp);
}
