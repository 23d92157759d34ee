/*
 * View model holding one AccountController, built with argument 3, that lives as long as the view
 * model.
 */
package com.jalrovik.viewmodel;

import android.app.Application;

import com.jalrovik.account.controller.AccountController;
import androidx.lifecycle.AndroidViewModel;

public final class AccountListViewModel extends AndroidViewModel {
	public final AccountController store;

	public AccountListViewModel(Application application) {
		super(application);
		this.store = new AccountController(3);
	}
}
