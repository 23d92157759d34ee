/*
 * Fetches the unread message count through the shared AcNetClient, blocking until the response
 * arrives; Holder keeps a single instance.
 */
package com.jalrovik.unreadapi;

import com.jalrovik.net.AcNetClient;
import com.jalrovik.userinfoapi.AccountUserInfoApi;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.api.bean.AcUnreadCountResponse;

/** Asks the message center how many messages are unread (synchronous; not on the main thread). */
public final class UnreadCountApi {
    public static final String ID = "UnreadCountApi";

    public static final class Holder {
        public static final UnreadCountApi instance = new UnreadCountApi();
    }

    public AcNetResponse<AcUnreadCountResponse, Object> queryUnreadCount(String sourceKey, AcSourceInfo sourceInfo) {
        AcNetClient client = AcNetClient.Holder.INSTANCE;
        // client.execute runs the built call together with sourceInfo, and its result is returned.
        return client.execute(client.create(AccountUserInfoApi.class).queryUnreadCount(), sourceInfo);
    }
}
