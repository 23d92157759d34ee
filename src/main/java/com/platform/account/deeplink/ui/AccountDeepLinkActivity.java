package com.platform.account.deeplink.ui;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.platform.account.deeplink.AccountJump;

/**
 * Entry of this app's account:// links (the consent texts' links, other apps' links): hands the
 * link to AccountJump, which opens the screen it names, then closes.
 */
public class AccountDeepLinkActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        if (uri != null) {
            AccountJump.getInstance().jump(this, uri);
        }
        finish();
    }
}
