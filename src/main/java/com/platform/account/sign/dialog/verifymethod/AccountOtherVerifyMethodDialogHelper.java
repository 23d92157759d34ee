/*
 * Keeps the fragment manager and tag of the last panel shown, so that dismissDialog can find that
 * fragment by tag and close it. Before any showDialog call, dismissDialog does nothing.
 */
package com.platform.account.sign.dialog.verifymethod;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jalrovik.base.BaseHelper;

/**
 * Shows the other-verify-methods panel (BaseHelper.showOtherVerifyPanel) for a sign-in page and
 * closes it again when the page asks.
 */
public class AccountOtherVerifyMethodDialogHelper {

    private FragmentManager mFragmentManager;
    private String mTag;

    public void showDialog(FragmentManager fragmentManager, String tag, String callingCode, boolean isEmailLoginType) {
        mFragmentManager = fragmentManager;
        mTag = tag;
        BaseHelper.showOtherVerifyPanel(fragmentManager, tag, callingCode, isEmailLoginType);
    }

    public void dismissDialog() {
        if (mFragmentManager == null) {
            return;
        }
        Fragment panel = mFragmentManager.findFragmentByTag(mTag);
        // A missing fragment for the tag, or a fragment that is not a dialog, is skipped.
        // dismissAllowingStateLoss still closes the dialog after the host has saved its state.
        if (panel instanceof DialogFragment) {
            ((DialogFragment) panel).dismissAllowingStateLoss();
        }
    }
}
