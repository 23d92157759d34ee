package com.platform.account.family.repository;

import com.platform.account.family.data.request.FamilyShareGetInviteList;
import com.platform.account.support.net.bean.AcApiResponse;

import java.util.List;

/**
 * The family share data the provider asks for; each call blocks, so it runs off the main thread.
 */
public interface IFamilyShareRepository {

    /** The invites waiting for the signed-in user. */
    AcApiResponse<List<FamilyShareGetInviteList.InviteInfo>> queryFamilyInvite(String userId);
}
