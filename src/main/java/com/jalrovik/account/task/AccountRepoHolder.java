package com.jalrovik.account.task;

import androidx.lifecycle.ViewModel;
import com.jalrovik.repository.OnlineDeviceRepo;

/**
 * Each holder owns one repo, created with it and never replaced.
 */
public final class AccountRepoHolder extends ViewModel {
    public final OnlineDeviceRepo repo = new OnlineDeviceRepo(1);
}
