package com.jalrovik.bridge;

import com.platform.account.base.log.AccountLogUtil;

/** Where the network layer writes its log lines: the account log. */
public class NetLogProvider {
    public void log(int level, String tag, String message) {
        if (level >= 6) {
            AccountLogUtil.e(tag, message);
        } else if (level >= 4) {
            AccountLogUtil.i(tag, message);
        } else {
            AccountLogUtil.d(tag, message);
        }
    }
}
