/*
 * Exposes the family-share invite query to other modules through an ARouter route. init creates
 * the repository, and queryFamilyInvite fetches pending invites on the network thread. It then
 * reports only their count, or the error code and message, on the main thread.
 */
package com.platform.account.family.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.platform.account.api.IFamilyShareProvider;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.callback.FamilyCallback;
import com.platform.account.family.data.request.FamilyShareGetInviteList;
import com.platform.account.family.repository.FamilyShareRepository;
import com.platform.account.family.repository.IFamilyShareRepository;
import com.platform.account.support.net.bean.AcApiResponse;

import java.util.List;

/**
 * 家人共享模块对外提供的能力
 * 使用IFamilyShareProvider获取实例
 */
@Route(name = "家人共享对外接口", path = "/family/family_share_provider")
public class FamilyShareProvider implements IFamilyShareProvider {

    /**
     * Set only in init, so init must run before queryFamilyInvite, or the background lambda
     * dereferences null.
     */
    IFamilyShareRepository mRepository;

    @Override
    public void init(Context context) {
        this.mRepository = new FamilyShareRepository();
    }

    @Override
    public void queryFamilyInvite(String userId, FamilyCallback<Integer> callback) {
        AccountAppExecutors.get().networkThread().execute(() -> {
            AcApiResponse<List<FamilyShareGetInviteList.InviteInfo>> response = mRepository.queryFamilyInvite(userId);

            AccountAppExecutors.get().mainThread().execute(() -> {
                if (response.isSuccess()) {
                    List<FamilyShareGetInviteList.InviteInfo> list = response.data;
                    // A successful response with null data counts as zero invites; otherwise the
                    // callback gets the list size, so three invites give 3.
                    callback.onSucceed(list == null ? 0 : list.size());
                } else {
                    callback.onError(response.code, response.message);
                }
            });
        });
    }
}
