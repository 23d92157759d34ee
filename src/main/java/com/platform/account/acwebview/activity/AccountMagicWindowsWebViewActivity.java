package com.platform.account.acwebview.activity;

/** The account web container for a magic window (split screen); it behaves as the normal one. */
public class AccountMagicWindowsWebViewActivity extends AccountWebViewActivity {
}
