/*
 * Owns one OnlineDeviceRepo for its lifetime and exposes its login record queries as LiveData,
 * passing the caller's source info through. AccountDataTask and LoginRecordTask read the repo
 * field directly.
 */
package com.jalrovik.account.task;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import com.jalrovik.repository.OnlineDeviceRepo;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.security.entity.LoginRecordEntity;
import com.platform.account.security.ui.Result;

import java.util.List;

public final class AccountRepoHolder extends ViewModel {
    public final OnlineDeviceRepo repo = new OnlineDeviceRepo(1);

    public LiveData<Result<List<LoginRecordEntity>>> getLoginRecordList(AcSourceInfo sourceInfo) {
        return repo.loginRecordList(sourceInfo);
    }

    public LiveData<Result<LoginRecordEntity>> getLoginRecord(String deviceInfo, AcSourceInfo sourceInfo) {
        return repo.loginRecord(deviceInfo, sourceInfo);
    }
}
