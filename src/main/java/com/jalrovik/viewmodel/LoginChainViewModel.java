package com.jalrovik.viewmodel;

import android.app.Application;

import com.jalrovik.account.viewmodel.LoginRegisterViewModel;

/** The login chain's state on the QR code confirm page. */
public class LoginChainViewModel extends LoginRegisterViewModel {
    public LoginChainViewModel(Application application) {
        super(application);
    }
}
