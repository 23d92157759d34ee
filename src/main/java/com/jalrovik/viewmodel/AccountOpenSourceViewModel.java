package com.jalrovik.viewmodel;

import android.app.Application;

import com.jalrovik.common.BaseAndroidViewModel;

/**
 * Holds no state; AccountRequestTask uses it only to reach application resources.
 */
public final class AccountOpenSourceViewModel extends BaseAndroidViewModel {
	public AccountOpenSourceViewModel(Application application) {
		super(application);
	}
}
