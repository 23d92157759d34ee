package com.platform.account.linkinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalrovik.router.Router;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.app.AppInfoUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Picks the link of a server link info that this device can open, and opens it: a native page of
 * an installed app (NATIVE), a page in the web container (WEBVIEW) or a download (DOWNLOAD).
 */
public final class LinkInfoHelp {
    private static final String TAG = "LinkInfoHelp";
    public static final String PATH_LINK_INFO = "/account_acwebview/account_link_info";
    public static final String EXTRA_KEY_PARAM = "extra_key_param";
    public static final String EXTRA_SOURCE_INFO = "extra_source_info";

    private LinkInfoHelp() {
    }

    /** Order of the link types: native before web page before download before any other. */
    public static int compareByTypeOrder(AcLinkInfoResponse.LinkDetail first, AcLinkInfoResponse.LinkDetail second) {
        return Integer.compare(rank(first.linkType), rank(second.linkType));
    }

    private static int rank(String linkType) {
        if (AcLinkInfoResponse.LinkDetail.TYPE_NATIVE.equals(linkType)) {
            return 0;
        }
        if (AcLinkInfoResponse.LinkDetail.TYPE_H5.equals(linkType)) {
            return 1;
        }
        if (AcLinkInfoResponse.LinkDetail.TYPE_DOWNLOAD.equals(linkType)) {
            return 2;
        }
        return 3;
    }

    /**
     * The first link, in type order, that can be opened here, with the response's trackId; null
     * when none can.
     */
    public static AcLinkInfoResponse.LinkDetail getLinkInfoFromAccount(Context context, AcLinkInfoResponse response) {
        if (response == null || response.linkDetail == null) {
            return null;
        }
        List<AcLinkInfoResponse.LinkDetail> details = new ArrayList<>();
        for (AcLinkInfoResponse.LinkDetail detail : response.linkDetail) {
            if (detail != null) {
                details.add(detail);
            }
        }
        Collections.sort(details, LinkInfoHelp::compareByTypeOrder);
        for (AcLinkInfoResponse.LinkDetail detail : details) {
            if (canOpen(context, detail)) {
                AcLinkInfoResponse.LinkDetail picked = detail.copyWith();
                if (TextUtils.isEmpty(picked.trackId)) {
                    picked.trackId = response.trackId;
                }
                return picked;
            }
        }
        return null;
    }

    private static boolean canOpen(Context context, AcLinkInfoResponse.LinkDetail detail) {
        if (TextUtils.isEmpty(detail.linkUrl)) {
            return false;
        }
        if (!AcLinkInfoResponse.LinkDetail.TYPE_NATIVE.equals(detail.linkType) || TextUtils.isEmpty(detail.packageName)) {
            return true;
        }
        if (!AppInfoUtil.isPkgExistAndEnabled(context, detail.packageName)) {
            return false;
        }
        try {
            return TextUtils.isEmpty(detail.appVersion)
                    || AppInfoUtil.getVersionCode(context, detail.packageName) >= Long.parseLong(detail.appVersion.trim());
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /** Opens the link; a link that can't be opened is only logged. */
    public static void jumpLinkInfo(Context context, AcLinkInfoResponse.LinkDetail detail) {
        if (context == null || detail == null || TextUtils.isEmpty(detail.linkUrl)) {
            AccountLogUtil.w(TAG, "jumpLinkInfo, no link");
            return;
        }
        try {
            if (AcLinkInfoResponse.LinkDetail.TYPE_H5.equals(detail.linkType)) {
                // The link's page opens in the account's link container, as deep links open theirs.
                Bundle bundle = new Bundle();
                bundle.putString(EXTRA_KEY_PARAM, detail.linkUrl);
                if (context instanceof Activity) {
                    bundle.putString(EXTRA_SOURCE_INFO, ((Activity) context).getIntent().getStringExtra(EXTRA_SOURCE_INFO));
                }
                Router.build(PATH_LINK_INFO).with(bundle).navigation(context);
            } else if (AcLinkInfoResponse.LinkDetail.TYPE_DOWNLOAD.equals(detail.linkType)) {
                openIntentWithException(context, new Intent(Intent.ACTION_VIEW, Uri.parse(detail.linkUrl)), null);
            } else {
                Intent intent = Intent.parseUri(detail.linkUrl, Intent.URI_INTENT_SCHEME);
                if (!TextUtils.isEmpty(detail.enter_from)) {
                    intent.putExtra("enter_from", detail.enter_from);
                }
                openIntentWithException(context, intent, detail.packageName);
            }
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "jumpLinkInfo " + detail.linkType + " failed: " + e.getMessage());
        }
    }

    /** Starts the intent, within packageName when one is given; a failure is thrown to the caller. */
    public static void openIntentWithException(Context context, Intent intent, String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Starts the intent in the installed app; when nothing there answers it, the app's launcher page. */
    public static void openInstalledApp(Context context, Intent intent, String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
                if (launch != null) {
                    intent = launch;
                }
            }
        }
        openIntentWithException(context, intent, null);
    }
}
