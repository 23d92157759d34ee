/*
 * Holds one AcOldLogoutDataSource instance, which LogoutAfterVerifyTask uses to make its logout
 * call.
 */
package com.jalrovik.findphone2;

import com.jalrovik.common.BaseRepository;
import com.jalrovik.remote.AcOldLogoutDataSource;

public final class AcOldLogoutRepository extends BaseRepository {
    public final AcOldLogoutDataSource api = new AcOldLogoutDataSource();
}
