package com.jalrovik.presenter;

import android.app.Activity;

import com.platform.account.base.bean.AcRecyclerViewItemBaseBean;
import com.platform.account.base.constant.PackageConstant;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.utils.app.AppInfoUtil;

/** Checks of the logout steps. */
public final class VerifyResultPresenter {
    private VerifyResultPresenter() {
    }

    /** Whether the wallet app, which may hold cards of this account, is installed here. */
    public static boolean needsVerify(Activity activity, AcSourceInfo sourceInfo) {
        return AppInfoUtil.hasAPK(activity, PackageConstant.HT_PKGNAME_WALLET);
    }

    /** A list row's place in its card group: 4 alone (head and tail), 1 top, 3 bottom, 2 middle. */
    public static int computePosition(AcRecyclerViewItemBaseBean item) {
        if (item.isHead() && item.isTail()) {
            return 4;
        }
        return item.isHead() ? 1 : item.isTail() ? 3 : 2;
    }
}
