/*
 * Starts LINE sign-in. It first runs the base class's request handling, then adds a
 * LineAuthFragment with no view to the asking activity and passes the fragment's answer to the
 * caller's callback.
 */
package com.platform.account.third.ln;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.lineauth.LineAuthFragment;
import com.platform.account.third.api.Callback;
import com.platform.account.third.api.ThirdOauthType;
import com.platform.account.third.api.data.AuthorizedBean;
import com.platform.account.third.api.interfaces.BaseThirdOauthApi;

/** LINE sign-in: a LineAuthFragment added to the asking page opens it and answers the callback. */
public class LineThirdOauth extends BaseThirdOauthApi {

    public LineThirdOauth(Context context) {
        super(context);
    }

    @Override
    protected ThirdOauthType getThirdType() {
        return ThirdOauthType.LN;
    }

    @Override
    public void reqOauth(FragmentActivity activity, Callback<AuthorizedBean> callback) {
        super.reqOauth(activity, callback);
        LineAuthFragment fragment = new LineAuthFragment();
        // The fragment answers through its oauthCallback field, and the method reference hands
        // each answer straight to the caller's callback.
        fragment.oauthCallback = callback::onCallback;
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state, where commit would throw. The fragment is added under a tag and with no
        // container.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "LineAuthFragment").commitAllowingStateLoss();
    }
}
