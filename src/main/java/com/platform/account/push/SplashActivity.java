package com.platform.account.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.constant.CommonRouter;

/**
 * The start page that a jump goes through while no page of the app is open (DelayJumpHandler):
 * it starts the target intent it is handed ("targetIntent", an intent URI) and closes.
 */
@Route(path = CommonRouter.VIP_SPLASH)
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            startActivity(Intent.parseUri(getIntent().getStringExtra("targetIntent"), Intent.URI_INTENT_SCHEME));
        } catch (Exception e) {
            AccountLogUtil.e("SplashActivity", e);
        }
        finish();
    }
}
