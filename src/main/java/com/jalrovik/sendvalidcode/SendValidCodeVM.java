/*
 * Contract the send-code step relies on: sendValidCode starts a send, and getSendResult exposes
 * the LiveData the step observes for its outcome.
 */
package com.jalrovik.sendvalidcode;

import com.jalrovik.livedata.ValidCodeLiveData;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeBean;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;

public interface SendValidCodeVM {
    void sendValidCode(LoginRegisterSourceInfo loginRegisterSourceInfo, SendValidCodeBean sendValidCodeBean, boolean needCountDown);

    ValidCodeLiveData getSendResult();
}
