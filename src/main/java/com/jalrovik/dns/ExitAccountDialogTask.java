/*
 * A Runnable that carries one of two unrelated jobs, and the constructor used picks which one by
 * setting mode. Mode 0 checks a DNS address entry and, when it has no available ip and flag is
 * false, hands it to the DNS combine logic. Mode 1 stores logout state on a
 * CloudDataSelectController, reports a view trace event, then builds and shows one of two alert
 * dialogs whose buttons route to the controller's handlers. The four generic fields hold different
 * types in each mode, and run() casts them back, so mode must always match what the constructor
 * stored.
 */
package com.jalrovik.dns;

import android.widget.Button;

import com.jalrovik.dialog2.ActionClickListener;
import com.jalrovik.common.AuthCallbackHelper;
import com.jalrovik.dialog.ActionDialogClickListener;
import com.jalrovik.dispatch.Fido2Helper;
import com.jalrovik.events.DialogEventHandler;
import com.jalrovik.logout.dialog.CloudDataSelectController;
import com.jalrovik.session.LogoutContext;
import com.jalrovik.theme.AttrColorUtil;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.verify.VerifyResultPresenter;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.heytap.httpdns.dns.DnsCombineLogic;
import com.heytap.httpdns.dnsList.AddressInfo;
import com.oplus.account.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.logout.AcLogoutMainActivity;
import com.platform.account.sign.logout.api.bean.AcRemindInfoListResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Runs one of two tasks, chosen by {@link #mode}:
 * 0 refreshes the DNS data of an address without an available ip,
 * 1 shows the exit account cloud data dialog.
 */
public final class ExitAccountDialogTask implements Runnable {

    /**
     * Set only by the constructors, to 0 or 1; run() treats every value other than 0 as the dialog
     * job.
     */
    public final int mode;
    /**
     * Holds the AddressInfo in mode 0 and the CloudDataSelectController in mode 1; context, extra
     * and flag likewise change meaning per mode.
     */
    public final Object subject;
    public final Object context;
    public final Object extra;
    public final boolean flag;

    /**
     * Builds the dialog task (mode 1): context is the LogoutContext, extra the Host, and flag
     * whether cloud data is selected.
     */
    public ExitAccountDialogTask(CloudDataSelectController controller, LogoutContext logoutContext, CloudDataSelectController.Host host, boolean selected) {
        mode = 1;
        subject = controller;
        context = logoutContext;
        extra = host;
        flag = selected;
    }

    @Override
    public final void run() {
        boolean flag = this.flag;
        Object extra = this.extra;
        Object context = this.context;
        Object subject = this.subject;
        switch (mode) {
            case 0:
                {
                    AddressInfo info = (AddressInfo) subject;
                    com.heytap.httpdns.a_2 dnsCore = (com.heytap.httpdns.a_2) context;
                    String dnUnit = (String) extra;
                    // Nothing happens unless the entry lacks an available address and flag is
                    // false, e.g. an available entry or flag true returns at once.
                    if (!info.isAddressAvailable() && !flag) {
                        dnsCore.h.b.f("HttpDnsCore", Fido2Helper.concatThree("refresh dns dnSet ", dnUnit, " for has not available ip info"), null);
                        // With the unit-set option enabled and dnUnit empty, the entry is not
                        // passed to the combine logic; if the option is off, or dnUnit is
                        // non-empty such as "a", it is.
                        if (!dnsCore.b.isEnableDnUnitSet() || dnUnit.length() > 0) {
                            DnsCombineLogic combineLogic = dnsCore.g_3;
                            if (combineLogic != null) {
                                DnsCombineLogic.f(combineLogic, info);
                            }
                        }
                    }
                    return;
                }
            default:
                {
                    CloudDataSelectController cloudDataSelectController = (CloudDataSelectController) subject;
                    LogoutContext logoutContext = (LogoutContext) context;
                    // The controller must get its state before anything below reads
                    // cloudDataSelectController.state.activity, or that read would hit the old
                    // value.
                    cloudDataSelectController.state = logoutContext;
                    cloudDataSelectController.host = (CloudDataSelectController.Host) extra;
                    cloudDataSelectController.selected = flag;

                    // The trace reports "1" for the selected case and "0" otherwise, matching the
                    // dialog that follows.
                    String dialogType = flag ? "1" : "0";
                    String appKey = TraceManager.bizAppKeyName;
                    TraceManager traceManager = TraceManager.Holder.INSTANCE;
                    AcSourceInfo acSourceInfo = logoutContext.sourceInfo;
                    String fromId = logoutContext.fromId;
                    HashMap map = AuthCallbackHelper.newMapWithEntries("log_tag", "account_exist", 5, "event_id",
                            "exit_account_cloud_data");
                    map.put("type", "view");
                    map.put("dialog_type", dialogType);
                    map.put("from_id", fromId);
                    // The trace manager receives a read-only view of the map, so the entries above
                    // must all be added before this call.
                    traceManager.reportEvent(acSourceInfo, null, Collections.unmodifiableMap(map));
                    // Read back from the controller, this equals flag as just assigned, so it
                    // picks the same branch that dialogType reported.
                    boolean mCloudDataSelected = cloudDataSelectController.selected;
                    ActionClickListener cancelHandler = cloudDataSelectController.cancelHandler;
                    ActionDialogClickListener confirmHandler = cloudDataSelectController.confirmHandler;
                    if (mCloudDataSelected) {
                        AcLogoutMainActivity
                                acLogoutMainActivity = cloudDataSelectController.state.activity;
                        AcRemindInfoListResponse remindInfo =
                                VerifyResultPresenter.getRemindInfo(acLogoutMainActivity);
                        ArrayList arrayList;
                        // A missing remind response yields an empty list, so createView always
                        // gets a list rather than null.
                        if (remindInfo != null) {
                            arrayList =
                                    VerifyResultPresenter.getSupportCloudList(acLogoutMainActivity, remindInfo.getSupportCloudPackages());
                        } else {
                            arrayList = new ArrayList<>();
                        }
                        // Selected case: a two-button dialog where the positive button runs
                        // confirmHandler, cancel runs cancelHandler, and dismissal goes to a
                        // DialogEventHandler built with code 5.
                        COUIAlertDialogBuilder exitDialogBuilder = new COUIAlertDialogBuilder(cloudDataSelectController.state.activity);
                        exitDialogBuilder.setTitle(R.string.ac_string_exit_remind_title);
                        exitDialogBuilder.setPositiveButton(R.string.ac_string_exit_confirm, confirmHandler);
                        exitDialogBuilder.setNegativeButton(R.string.ac_string_ui_cancel, cancelHandler);  //取消
                        exitDialogBuilder.setView(cloudDataSelectController.createView(arrayList));
                        DialogEventHandler eventHandler = new DialogEventHandler(5, cloudDataSelectController);
                        exitDialogBuilder.setOnDismissListener(eventHandler);
                        exitDialogBuilder.show();
                    } else {
                        AcLogoutMainActivity
                                acLogoutMainActivity = cloudDataSelectController.state.activity;
                        AcRemindInfoListResponse remindInfo =
                                VerifyResultPresenter.getRemindInfo(acLogoutMainActivity);
                        ArrayList arrayList;
                        if (remindInfo != null) {
                            arrayList =
                                    VerifyResultPresenter.getSupportCloudList(acLogoutMainActivity, remindInfo.getSupportCloudPackages());
                        } else {
                            arrayList = new ArrayList<>();
                        }
                        // Unselected case: three choices, where keeping data on the device runs
                        // confirmHandler, deleting from the device runs deleteHandler, and cancel
                        // runs cancelHandler; dismissal uses code 3.
                        COUIAlertDialogBuilder dataDialogBuilder = new COUIAlertDialogBuilder(cloudDataSelectController.state.activity);
                        dataDialogBuilder.setTitle(R.string.ac_string_exit_data_confirm_title);
                        dataDialogBuilder.setNeutralButton(R.string.ac_string_exit_keep_in_device, confirmHandler); //保留设备上
                        dataDialogBuilder.setWarningButton(R.string.ac_string_exit_delete_from_device,
                                cloudDataSelectController.deleteHandler); //从设备中删除
                        dataDialogBuilder.setNegativeButton(R.string.ac_string_ui_cancel, cancelHandler); //取消
                        DialogEventHandler actionHandler = new DialogEventHandler(3, cloudDataSelectController);
                        dataDialogBuilder.setOnDismissListener(actionHandler);
                        // The neutral button (android.R.id.button3) is looked up on the dialog
                        // returned by show(), after its views exist, and gets the popup text
                        // color.
                        dataDialogBuilder.setView(cloudDataSelectController.createView(arrayList));
                        ((Button) dataDialogBuilder.show().findViewById(android.R.id.button3))
                                .setTextColor(AttrColorUtil.getAttrColor(cloudDataSelectController.state.activity, R.attr.couiColorPrimaryTextOnPopup));
                    }
                    return;
                }
        }
    }

    /**
     * Builds the DNS task (mode 0); note the parameter order differs from the field order, with
     * dnsCore stored in context and dnUnit in extra.
     */
    public ExitAccountDialogTask(AddressInfo addressInfo, boolean flag, com.heytap.httpdns.a_2 dnsCore, String dnUnit) {
        mode = 0;
        subject = addressInfo;
        this.flag = flag;
        context = dnsCore;
        extra = dnUnit;
    }
}
