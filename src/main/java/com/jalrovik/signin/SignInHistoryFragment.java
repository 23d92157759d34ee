package com.jalrovik.signin;

import android.os.Bundle;

import com.jalrovik.settings.BaseFragment;
import com.platform.account.sign.config.viewmodel.LoginRegisterConfigViewModel;

/**
 * The sign-in history page; removing one of its records asks first (SwitchingCallback
 * createRemoveDialog, confirmed in callback.ConfirmDialogListener kind 1).
 */
public class SignInHistoryFragment extends BaseFragment {
    /** The sign-in records' view model. */
    public SignInViewModel viewModel;
    /** Where the remove dialog was opened from, as its traces name it. */
    public String dialogSource;
    /** The sign-in config whose main login type id the remove traces carry. */
    public LoginRegisterConfigViewModel sourceParams;
    /** Hears the record picked for removal (its ssoid under request_key_selected_bind_data). */
    public ResultListener resultListener;

    public interface ResultListener {
        void onResult(Bundle result);
    }
}
