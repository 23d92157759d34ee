/*
 * Creates the logout API service through the shared net client and runs its reminder call on the
 * calling thread, returning whatever response execute gives back.
 */
package com.jalrovik.support;

import android.content.Context;

import com.jalrovik.net.AcNetClient;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.logout.api.AcLogoutApiService;
import com.platform.account.support.newnet.bean.AcNetResponse;

/** Asks the account server, synchronously, what the user loses on logout. */
public final class LogoutRemindRequester {
    private LogoutRemindRequester() {
    }

    public static AcNetResponse requestRemindInfo(Context context, AcSourceInfo sourceInfo) {
        AcNetClient client = AcNetClient.Holder.INSTANCE;
        // The source info travels with the call into execute.
        return client.execute(client.create(AcLogoutApiService.class).requestRemindInfo(), sourceInfo);
    }
}
