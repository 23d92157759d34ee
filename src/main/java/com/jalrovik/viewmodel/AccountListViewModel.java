package com.jalrovik.viewmodel;

import android.app.Application;

import com.jalrovik.account.controller.AccountController;
import com.jalrovik.common.BaseAndroidViewModel;

/**
 * View model owning one AccountController, created together with the view model.
 */
public final class AccountListViewModel extends BaseAndroidViewModel {
	public final AccountController store;

	public AccountListViewModel(Application application) {
		super(application);
		this.store = new AccountController(3);
	}
}
