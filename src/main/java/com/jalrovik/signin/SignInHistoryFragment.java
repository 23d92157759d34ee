package com.jalrovik.signin;

import com.jalrovik.settings.BaseFragment;

/**
 * The sign-in history page; removing one of its records asks first (SwitchingCallback
 * createRemoveDialog, confirmed in callback.ConfirmDialogListener kind 1).
 */
public class SignInHistoryFragment extends BaseFragment {
    /** The sign-in records' view model. */
    public SignInViewModel viewModel;
    /** Where the remove dialog was opened from, as its traces name it. */
    public String dialogSource;
}
