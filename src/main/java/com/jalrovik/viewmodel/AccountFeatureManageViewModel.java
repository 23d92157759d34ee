/*
 * View model that owns one FeatureSupportManager and loads local features on the shared executor.
 * It returns live data that is filled by that background work.
 */
package com.jalrovik.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import com.jalrovik.livedata.ResultLiveData;
import com.jalrovik.dispatch.SwitchRunnable;
import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.account.feature.FeatureSupportManager;
import com.jalrovik.log.Logger2;

public final class AccountFeatureManageViewModel extends AndroidViewModel {
	public final FeatureSupportManager repository;

	public AccountFeatureManageViewModel(Application application) {
		super(application);
		this.repository = new FeatureSupportManager();
	}

	public final ResultLiveData getLocalFeatures() {
		Logger2.info("AccountFeatureManageViewModel", "getLocalFeatures");
		FeatureSupportManager featureSupportManager = this.repository;
		ResultLiveData mutableLiveData = new ResultLiveData();
		// The live data may be returned before the runnable has run, so callers should observe it
		// rather than read its value at once.
		ExecutorProvider.Holder.INSTANCE.executor.execute(new SwitchRunnable(6, featureSupportManager, mutableLiveData));
		return mutableLiveData;
	}
}
