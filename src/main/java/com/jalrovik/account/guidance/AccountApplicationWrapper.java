/*
 * Exposes LoginRegisterViewModel under its own type and adds no fields or behavior; the
 * constructor just hands the Application to the parent.
 */
package com.jalrovik.account.guidance;

import android.app.Application;

import com.jalrovik.account.viewmodel.LoginRegisterViewModel;

public final class AccountApplicationWrapper extends LoginRegisterViewModel {

    /**
     * constructor of AccountApplicationWrapper.
     * @param application current application
     */
    public AccountApplicationWrapper(Application application) {
        super(application);
    }

}
