package com.jalrovik.thirdbind;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.jalrovik.account.viewmodel.LoginRegisterViewModel;
import com.jalrovik.dispatch.DispatchTask;
import com.jalrovik.executor.ExecutorProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.third.bean.ThirdBindCheckResult;
import com.platform.account.sign.third.bean.ThirdBindStartParam;

/**
 * The third-party sign-in flow's view model: its bind check runs off the main thread
 * (DispatchTask 14) and posts one answer to thirdBindCheckResult.
 */
public class AccountThirdBindRepo extends LoginRegisterViewModel {
    public final MutableLiveData<ThirdBindCheckResult> thirdBindCheckResult = new MutableLiveData<>();
    /** The state the fragment saved; null on a fresh flow. */
    public Bundle savedState;

    public AccountThirdBindRepo(@NonNull Application application) {
        super(application);
    }

    public void thirdBindCheck(ThirdBindStartParam param, AcSourceInfo sourceInfo) {
        ExecutorProvider.Holder.INSTANCE.ioExecutor.execute(new DispatchTask(14, this, param, sourceInfo));
    }
}
