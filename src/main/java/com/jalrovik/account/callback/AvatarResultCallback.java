/*
 * Handles the response to setting an avatar through the picker that UserCenterFragment builds in
 * onCreate. It reports whether that fragment is still attached. When a response carries data, a
 * non-empty avatar value attaches an observer bound to this callback to the shared login-state
 * LiveData, scoped to the fragment's lifecycle. A non-empty background first reports a
 * creation-success view event with the fragment's source info, then attaches a second kind of
 * observer the same way.
 */
package com.jalrovik.account.callback;

import android.text.TextUtils;

import com.jalrovik.avatar.AvatarResponseCallback;
import com.jalrovik.callback3.DispatchObserver;
import com.jalrovik.camera.ResultDispatcher;
import com.jalrovik.log.Logger2;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.viewmodel.LoginStateStore;
import com.platform.account.avatar.data.AcAvatarResponse;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.net.bean.AcApiResponse;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class AvatarResultCallback implements AvatarResponseCallback {
    public final UserCenterFragment userCenterFragment;

    public AvatarResultCallback(UserCenterFragment userCenterFragment) {
        this.userCenterFragment = userCenterFragment;
    }

    @Override
    public final boolean isFragmentAdded() {
        // Read live on each call, so the answer follows the fragment as it is attached or
        // detached.
        return this.userCenterFragment.isAdded();
    }

    @Override
    public final void onAvatarSet(AcApiResponse<AcAvatarResponse> acApiResponse) {
        UserCenterFragment userCenterFragment = this.userCenterFragment;
        Logger2.debug("AcUserCenterFragment", "receive setAvater");
        // A null response or null data does nothing. Avatar and background are checked
        // independently, so a response carrying both attaches two observers.
        if (acApiResponse != null && acApiResponse.data != null) {
            if (!TextUtils.isEmpty(acApiResponse.data.avatar)) {
                Logger2.debug("AcUserCenterFragment", "receive setAvater,  avatar = " + acApiResponse.data.avatar);
                userCenterFragment.sessionState.getClass();
                LoginStateStore.getLoginState().observe(userCenterFragment, new DispatchObserver(18, this));
            }
            // An empty background returns here, after any avatar handling above has already run.
            if (TextUtils.isEmpty(acApiResponse.data.bg)) {
                return;
            }
            Logger2.debug("AcUserCenterFragment", "receive setOmojiBg,  omojiBgWebp = " + acApiResponse.data.bg);
            HashMap hashMap = new HashMap(4);
            hashMap.put("event_id", "create_success");
            hashMap.put("type", "view");
            hashMap.put("text", "omoji_bg_my_omoji");
            hashMap.put("log_tag", "omoji_expression");
            AcSourceInfo sourceInfo = userCenterFragment.getSourceInfo();
            // The event map is wrapped read-only before it is reported. Its four entries mark a
            // successful creation shown on the background view.
            Map unmodifiableMap = Collections.unmodifiableMap(hashMap);
            String str = TraceManager.bizAppKeyName;
            TraceManager.TraceManagerHolder.INSTANCE.reportEvent(sourceInfo, null, unmodifiableMap);
            userCenterFragment.sessionState.getClass();
            LoginStateStore.getLoginState().observe(userCenterFragment, new ResultDispatcher(17, this));
        }
    }
}
