/*
 * Opens the user-info detail screen: it sets the title, gives the fragment's class name to the
 * base activity's setFragment, and then starts a trace tagged UI with the source info that the
 * base activity holds.
 */
package com.platform.account.userinfo.ui;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrovik.account.callback.UserInfoDetailFragment;
import com.jalrovik.trace2.TraceManager;
import com.oplus.account.R;
import com.platform.account.support.ui.AcBaseBizActivity;

@Route(path = "/user_info/detail")
public class AcUserInfoDetailActivity extends AcBaseBizActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.ac_string_userinfo_user_settings_info_lable);
        setFragment(UserInfoDetailFragment.class.getName());
        TraceManager.Holder.INSTANCE.startTrace(getSourceInfo(), "UI");
    }
}
