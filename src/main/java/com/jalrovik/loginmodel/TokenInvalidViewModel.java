package com.jalrovik.loginmodel;

import com.jalrovik.common.SwitchRunnable;
import com.jalrovik.executor.ExecutorProvider;
import com.platform.account.base.data.AcSourceInfo;

/**
 * Relogin after the token became invalid: the account is the primary token's, read off the main
 * thread (SwitchRunnable case 17).
 */
public class TokenInvalidViewModel extends LoginViewModel {
    @Override
    public void init(String loginName, AcSourceInfo sourceInfo, String ssoid) {
        ExecutorProvider.Holder.INSTANCE.ioExecutor.execute(new SwitchRunnable(17, this, sourceInfo));
    }
}
