/*
 * Routes a dialog button click to one of six actions by the type code given at construction,
 * casting target to the class that case expects, so type and target must match. The actions report
 * which SimpleDialogFragment button was pressed, start an activity from a URI built with the app's
 * package name, start an upgrade download, confirm a JavaScript dialog, cancel a JavaScript
 * prompt, or begin leaving family sharing.
 */
package com.jalrovik.dialog2;

import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;

import com.jalrovik.common.AuthCallbackHelper;
import com.jalrovik.base.BaseHelper;
import com.jalrovik.download.DownloadRequestBuilder;
import com.jalrovik.family.FamilyMemberListHost;
import com.jalrovik.familyexit.QuitFamilyRequest;
import com.platform.account.family.viewmodel.FamilyShareViewModel;
import com.jalrovik.log.Logger2;
import com.jalrovik.callback2.ResultDispatcher;
import com.jalrovik.upgrade.dialog.UpgradeNotificationListener;
import com.jalrovik.a.AcUserInfoSync;
import com.heytap.upgrade.UpgradeSDK;
import com.oplus.account.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.deeplink.ui.MarketDialogActivity;
import com.platform.account.family.data.request.FamilyShareGetFamilyMembers;
import com.platform.account.upgrade.ui.AcUpgradeActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * dialog button click listener
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Object the selected case acts on; its class must be the one that case casts to.
     */
    public final Object target;
    /**
     * Action selector: 0 to 4 have their own case, and any other value reaches the quit-family
     * default.
     */
    public final int type;

    public DialogClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        // type selects the kind of target this listener acts on
        switch (this.type) {
            // Ids -1, -2 and -3 map to btnPositive, btnNegative and btnNeutral; any other id sends
            // an empty event name.
            case 0:
                SimpleDialogFragment simpleDialogFragment = (SimpleDialogFragment) this.target;
                String onClickNeutralButton = "";
                if (i != -1) {
                    if (i != -2) {
                        if (i == -3) {
                            onClickNeutralButton = "btnNeutral";
                        }
                    } else {
                        onClickNeutralButton = "btnNegative";
                    }
                } else {
                    onClickNeutralButton = "btnPositive";
                }
                // Set before sending so onDestroy does not add btnCancel after this click.
                simpleDialogFragment.clickHandled = true;
                simpleDialogFragment.sendClickEvent(onClickNeutralButton);
                break;
            case 1:
                MarketDialogActivity marketDialogAct = (MarketDialogActivity) this.target;
                // Dismissed before the new activity starts; the activity finishes afterwards
                // whether or not the start succeeded, because any exception is caught and only
                // logged.
                dialog.dismiss();
                String packageName = marketDialogAct.getPackageName();
                try {
                    // For package com.example.app the URI string ends in pkg=com.example.app;
                    // parsing can throw URISyntaxException and startActivity can throw when
                    // nothing handles the intent, and both land in the catch.
                    Intent parseUri = Intent.parseUri("oaps://mk/dt?pkg=" + packageName, Intent.URI_INTENT_SCHEME);
                    // Needed so the target starts in a task of its own, apart from this activity,
                    // which finishes right after.
                    parseUri.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    marketDialogAct.startActivity(parseUri);
                } catch (Exception e) {
                    AuthCallbackHelper.logError(e, new StringBuilder("e error = "),
                            "com.platform.account.deeplink.ui.MarketDialogActivity");
                }
                marketDialogAct.finish();
                break;
            case 2:
                AcUpgradeActivity activity = (AcUpgradeActivity) this.target;
                // AcUserInfoSync.sync(): no such set-up call; UpgradeSDK.instance below is ready as it is.
                UpgradeSDK instance = UpgradeSDK.instance;
                // The download request combines the package name, the activity's upgradeInfo and a
                // notification listener bound to the activity.
                instance.startDownload(DownloadRequestBuilder.build(activity.getPackageName(), activity.upgradeInfo, new UpgradeNotificationListener(activity)));
                // Dialog 1001 is swapped for 1002 only when the SDK reports the package
                // downloading right after the start call; otherwise the current dialog stays
                // shown.
                if (instance.isDownloading(activity.getPackageName())) {
                    activity.removeDialog(1001);
                    activity.showDialog(1002);
                }
                break;
            case 3:
                JsResult jsResult = (JsResult) this.target;
                // Confirming resolves the page's JavaScript dialog as accepted before the native
                // dialog closes.
                jsResult.confirm();
                dialog.dismiss();
                break;
            case 4:
                JsPromptResult jsPromptResult = (JsPromptResult) this.target;
                // The prompt is resolved as cancelled, so the page gets no entered text.
                jsPromptResult.cancel();
                dialog.dismiss();
                break;
            default:
                FamilyMemberListHost.FamilyMemberListFragment familyMemberFragment = (FamilyMemberListHost.FamilyMemberListFragment) this.target;
                Logger2.info("AcFamilyMemberListFragment", "quitFamilyShare");
                // Shown before the member list is checked, which is why the empty-list branch must
                // dismiss it again.
                familyMemberFragment.showProgressDialog(R.string.ac_string_family_exiting_share);
                List<FamilyShareGetFamilyMembers.FamilyMember> list = familyMemberFragment.viewModel.getMemberList();
                // With no members there is no family id, so no request or report is sent and the
                // progress dialog closes again.
                if (list.isEmpty()) {
                    Logger2.info("AcFamilyMemberListFragment", "quitFamilyShare memberList is empty");
                    familyMemberFragment.dismissProgressDialog();
                } else {
                    // The family id is read from the first member only and turned into a string,
                    // so a familyId of 123 becomes "123".
                    String familyId = String.valueOf(list.get(0).familyId);
                    FamilyShareViewModel viewModel = familyMemberFragment.viewModel;
                    AcSourceInfo sourceInfo = familyMemberFragment.getSourceInfo();
                    // Results go to a ResultDispatcher bound to the fragment, and delivery stops
                    // with the fragment's view lifecycle.
                    new QuitFamilyRequest(viewModel, familyId, sourceInfo).getLiveData().observe(familyMemberFragment.getViewLifecycleOwner(), new ResultDispatcher(24, familyMemberFragment));
                    // Five report fields, so the capacity matches; is_admin is always "false" on
                    // this path.
                    HashMap hashMap = new HashMap(5);
                    hashMap.put("method_id", "quit_family_by_id");
                    hashMap.put("log_tag", "104");
                    hashMap.put("event_id", "104005");
                    hashMap.put("is_admin", "false");
                    hashMap.put("className", "AcFamilyMemberListFragment");
                    BaseHelper.reportAccountLog(Collections.unmodifiableMap(hashMap));
                }
                break;
        }
    }
}
