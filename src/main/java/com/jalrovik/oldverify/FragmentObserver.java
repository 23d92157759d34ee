package com.jalrovik.oldverify;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.jalrovik.account.viewmodel.LoginRegisterViewModel;
import com.jalrovik.chain.ChainCallback;
import com.jalrovik.login.valid.LoginRegisterValidPresenter;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidResult;

/**
 * Observer that a chain step registers with its fragment; kind selects the step's handler. Kind
 * 4: a validation result reaches the validation presenter, which moves the chain on.
 */
public final class FragmentObserver implements Observer<Object> {
    public final LoginRegisterValidPresenter presenter;
    public final Fragment fragment;
    public final LoginRegisterViewModel viewModel;
    public final ChainCallback callback;
    public final int kind;

    public FragmentObserver(LoginRegisterValidPresenter presenter, Fragment fragment,
            LoginRegisterViewModel viewModel, ChainCallback callback, int kind) {
        this.presenter = presenter;
        this.fragment = fragment;
        this.viewModel = viewModel;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            default:
                presenter.onValidResult(fragment, viewModel, (LoginRegisterValidResult) value, callback);
        }
    }
}
