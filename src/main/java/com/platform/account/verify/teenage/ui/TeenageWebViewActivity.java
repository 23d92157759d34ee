package com.platform.account.verify.teenage.ui;

import com.platform.account.acwebview.activity.AccountWebViewActivity;

/** The web container of the teenage authorization pages; it behaves as the account one. */
public class TeenageWebViewActivity extends AccountWebViewActivity {
}
