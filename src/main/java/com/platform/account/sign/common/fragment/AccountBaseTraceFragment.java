package com.platform.account.sign.common.fragment;

import com.jalrovik.settings.BaseFragment;

/**
 * Base of the sign-in pages: each page's trace events go under the source info of the activity
 * that hosts it (getSourceInfo), and its lifecycle is logged.
 */
public abstract class AccountBaseTraceFragment extends BaseFragment {

    /** Whether a back press on this page is traced; pages opt in. */
    protected boolean needTraceOnBackPressed() {
        return false;
    }
}
