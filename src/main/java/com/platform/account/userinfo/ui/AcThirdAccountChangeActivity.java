package com.platform.account.userinfo.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Changes the third-party account bound to the signed-in account; the bind request's answer is
 * shown by ResultDispatcher kind 28, which closes the page with RESULT_OK on success.
 */
public class AcThirdAccountChangeActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
}
