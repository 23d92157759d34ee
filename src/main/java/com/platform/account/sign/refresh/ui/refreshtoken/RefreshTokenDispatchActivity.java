package com.platform.account.sign.refresh.ui.refreshtoken;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.AppInfo;
import com.platform.account.support.ui.AcBaseBizActivity;

/**
 * The page of the open-interface action (com.usercenter.action.activity.open.interface) that an
 * old SDK's refresh asks for: hosts RefreshTokenDispatchFragment for the calling app, which the
 * caller names by its AppInfo ("extra_action_appinfo_key").
 */
public class RefreshTokenDispatchActivity extends AcBaseBizActivity {

    @Override
    protected boolean isSupportToolbar() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        AppInfo caller = AppInfo.fromJson(getIntent().getStringExtra("extra_action_appinfo_key"));
        if (caller != null) {
            setSourceInfo(new AcSourceInfo(caller.packageName, String.valueOf(caller.appVersion),
                    caller.bizAppId, caller.bizAppKey, caller.bizTraceId));
        }
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(new RefreshTokenDispatchFragment(), "RefreshTokenDispatchFragment").commit();
        }
    }
}
