/*
 * Sends the cloud agent's log calls to AccountLogUtil, one level at a time.
 */
package com.platform.account.sign.boot.cloud;

import com.jalrovik.cloudagent.Logger;
import com.platform.account.base.log.AccountLogUtil;

public class ILoggerImpl implements Logger {

    public void v(String tag, String msg){
        AccountLogUtil.i(tag,msg);
    }

    @Override
    public void d(String tag, String msg) {
        AccountLogUtil.d(tag,msg);
    }

    @Override
    public void i(String tag, String msg) {
        AccountLogUtil.i(tag,msg);
    }

    @Override
    public void w(String tag, String msg) {
        AccountLogUtil.w(tag,msg);
    }

    @Override
    public void e(String tag, String msg) {
        AccountLogUtil.e(tag,msg);
    }

}
