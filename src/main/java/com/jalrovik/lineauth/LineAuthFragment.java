package com.jalrovik.lineauth;

import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jalrovik.loginverify.MultiCallback;
import com.jalrovik.oauth.OauthResponseCallback;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.platform.account.base.utils.os.PackageUtil;
import com.platform.account.third.api.data.AuthorizedBean;

/**
 * The headless page of a Line sign-in: it opens the LINE sign-in for the app's channel (manifest
 * meta-data "lineChannelId"); MultiCallback takes the result, hands it to oauthCallback and removes
 * this page.
 */
public class LineAuthFragment extends Fragment {
    public OauthResponseCallback<AuthorizedBean> oauthCallback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityResultLauncher<android.content.Intent> launcher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), new MultiCallback(1, this));
        if (savedInstanceState == null) {
            launcher.launch(LineLoginApi.getLoginIntent(requireContext(), PackageUtil.getMetaData(requireContext(), "lineChannelId")));
        }
    }
}
