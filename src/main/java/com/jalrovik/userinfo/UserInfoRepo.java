package com.jalrovik.userinfo;

import com.jalrovik.net.AcNetClient;
import com.platform.account.userinfo.operate.api.IAcOperateApiService;

/** The server API behind the user centre's settings pages (the security settings list). */
public final class UserInfoRepo {
    public final IAcOperateApiService api = AcNetClient.Holder.INSTANCE.create(IAcOperateApiService.class);
}
