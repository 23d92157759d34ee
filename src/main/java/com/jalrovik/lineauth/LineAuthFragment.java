package com.jalrovik.lineauth;

import androidx.fragment.app.Fragment;

import com.jalrovik.oauth.OauthResponseCallback;
import com.platform.account.third.api.data.AuthorizedBean;

/** The headless page of a Line sign-in: told the sign-in's result, it hands it to oauthCallback and removes itself. */
public class LineAuthFragment extends Fragment {
    public OauthResponseCallback<AuthorizedBean> oauthCallback;
}
