package com.platform.account.userinfo.verification;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the verification code of a trusted-device request (the business type, the asking device
 * and the code, from the intent's extras) in ShowOnlineDeviceCodeFragment; the page closes with
 * the dialog.
 */
public class UserVerificationDialogActivity extends AppCompatActivity {

    public static final String EXTRA_VALIDATECODE = "EXTRA_VALIDATECODE";
    public static final String EXTRA_DEVICENAME = "EXTRA_DEVICENAME";
    public static final String EXTRA_VALEDATE_TYPE = "EXTRA_VALEDATE_TYPE";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated page gets its dialog back from the fragment manager.
        if (savedInstanceState == null) {
            ShowOnlineDeviceCodeFragment.show(this, getIntent().getStringExtra(EXTRA_VALEDATE_TYPE),
                    getIntent().getStringExtra(EXTRA_DEVICENAME), getIntent().getStringExtra(EXTRA_VALIDATECODE));
        }
    }
}
