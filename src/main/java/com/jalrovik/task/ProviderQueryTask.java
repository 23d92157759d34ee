package com.jalrovik.task;

import android.os.Bundle;

import com.jalrovik.log.Logger2;
import com.jalrovik.logout.LogoutCallbackAdapter;
import com.platform.account.external.business.cloudservice.CloudProviderCompat;
import com.platform.account.external.business.findphone.data.FindPhoneSwitchStatusBean;

import java.util.concurrent.CountDownLatch;

/**
 * Kind 2: asks the find-phone app's provider whether its switch is on, writes the answer into the
 * waiting status bean and wakes the waiter (the adapter holds the bean and the latch).
 */
public final class ProviderQueryTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object sourceInfo;
    public final LogoutCallbackAdapter callback;

    public ProviderQueryTask(int kind, Object owner, Object sourceInfo, LogoutCallbackAdapter callback) {
        this.kind = kind;
        this.owner = owner;
        this.sourceInfo = sourceInfo;
        this.callback = callback;
    }

    @Override
    public void run() {
        FindPhoneSwitchStatusBean bean = (FindPhoneSwitchStatusBean) callback.target;
        try {
            Bundle info = CloudProviderCompat.queryFindPhoneApkForAccountSyc();
            if (info == null) {
                bean.setResult(-325037, "query_provider_null", "account");
            } else {
                boolean open = info.getBoolean("find_phone_switch", false);
                bean.setResult(open ? 1 : 2, 200, "find_phone_switch = " + open, "provider");
                Logger2.info("FindPhoneManager", "isFindPhoneOpen = " + open);
            }
        } finally {
            ((CountDownLatch) callback.extra).countDown();
        }
    }
}
