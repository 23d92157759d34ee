package com.platform.account.sign.boot.activity;

import android.os.Bundle;

import com.platform.account.sign.boot.AcBootGuideActivity;

/** The boot guide opened for its agreement; counts how often it was launched. */
public class AcBootGuideAgreementActivity extends AcBootGuideActivity {
    public static int sLaunchCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        sLaunchCount++;
        super.onCreate(savedInstanceState);
    }
}
