/*
 * Opens pages requested by the cloud agent in the account module's web view, passing null as the
 * third argument.
 */
package com.platform.account.sign.boot.cloud;

import android.content.Context;

import com.jalrovik.cloudagent.WebPageJumpAgent;
import com.platform.account.acwebview.api.AccountWebViewManager;

public class IWebPageJumpAgentImpl implements WebPageJumpAgent {
    private static final String TAG = "IWebPageJumpAgentImpl";

    @Override
    public void jumpWebPage(Context context, String url) {
        AccountWebViewManager.openWebView(context,url,null);
    }
}
