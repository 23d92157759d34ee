/*
 * Answers invite queries by passing the user id and the host app's package name to the remote
 * source, and returns its response unchanged.
 */
package com.platform.account.family.repository;

import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.family.data.request.FamilyShareGetInviteList;
import com.platform.account.family.repository.remote.RemoteFamilyShareDataSource;
import com.platform.account.support.net.bean.AcApiResponse;

import java.util.List;

/**
 * Family share data from the server.
 */
public class FamilyShareRepository implements IFamilyShareRepository {

    /**
     * One remote source per repository, created with it and reused for each query.
     */
    private final RemoteFamilyShareDataSource mRemote = new RemoteFamilyShareDataSource();

    @Override
    public AcApiResponse<List<FamilyShareGetInviteList.InviteInfo>> queryFamilyInvite(String userId) {
        return mRemote.getFamilyInviteInfoList(userId, AppInfoUtil.getHostPkgName());
    }
}
