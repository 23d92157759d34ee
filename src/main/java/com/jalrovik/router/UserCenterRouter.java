package com.jalrovik.router;

import android.content.Context;
import android.text.TextUtils;

import com.platform.account.base.data.AcSourceInfo;

/**
 * The page that the user centre opens once its list is shown (a route path), or none.
 */
public final class UserCenterRouter {
    public String target;

    public String getTarget() {
        return target;
    }

    /** Opens the route of the link; nothing happens without one. */
    public void open(Context context, AcSourceInfo sourceInfo, String link) {
        if (TextUtils.isEmpty(link)) {
            return;
        }
        Router.build(link).navigation(context);
    }
}
