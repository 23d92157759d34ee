package com.jalrovik.repository;

import com.jalrovik.net.AcNetClient;
import com.platform.account.userinfo.operate.api.IAcOperateApiService;

/** The operate dialog's server API and the account (ssoid) whose cached dialog config is used. */
public final class OperateRepository {
    public final IAcOperateApiService api = AcNetClient.Holder.INSTANCE.create(IAcOperateApiService.class);
    public String ssoid = "";
}
