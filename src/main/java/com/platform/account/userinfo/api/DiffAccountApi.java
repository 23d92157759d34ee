package com.platform.account.userinfo.api;

import com.jalrovik.xs.a_2;
import com.jalrovik.zs.o;
import com.platform.account.settings.entity.AccountSettingInfoEntity;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.userinfo.data.request.SettingConfigParam;

import java.util.List;

public interface DiffAccountApi {

    /**
     * The reply nests lists: the outer list holds lists of setting entries.
     */
    @o("/api/policy/config")
    a_2<AcApiResponse<List<List<AccountSettingInfoEntity>>>> getSettingConfig(
            @com.jalrovik.zs.a_2 SettingConfigParam settingConfigParam);
}
