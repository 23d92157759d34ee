/*
 * Empty view model whose application is used to read the open-source license resource.
 */
package com.jalrovik.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

public final class AccountOpenSourceViewModel extends AndroidViewModel {
	public AccountOpenSourceViewModel(Application application) {
		super(application);
	}
}
