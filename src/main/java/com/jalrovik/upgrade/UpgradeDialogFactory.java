/*
 * Supplies the upgrade dialogs. createDialogInfo returns blank dialog text bound to the shared
 * DialogFactory theme. createProgressDialog builds a themed, non-cancelable rotating progress
 * dialog showing the "upgrade running" text. Both read DialogFactory.themeId, so it has to be set
 * before they are called if a theme is wanted.
 */
package com.jalrovik.upgrade;

import android.content.Context;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import androidx.appcompat.app.AlertController;

import com.jalrovik.alertdialog.AlertDialogBuilder;
import com.jalrovik.dialoginfo.DialogHolder;
import com.jalrovik.dialoginfo.DialogInfo;
import com.jalrovik.dialogs.DialogFactory;
import com.jalrovik.dialogutil.DialogUtils;

public final class UpgradeDialogFactory extends DialogFactory {
    @Override
    public final DialogInfo createDialogInfo(Context context) {
        DialogInfo dialogInfo = new DialogInfo();
        dialogInfo.title = "";
        dialogInfo.message = "";
        dialogInfo.positiveText = "";
        dialogInfo.negativeText = "";
        dialogInfo.context = context;

        dialogInfo.setTheme(DialogFactory.themeId);
        return dialogInfo;
    }

    @Override
    public final DialogHolder createProgressDialog(Context context) {
        DialogHolder dialogHolder = new DialogHolder(1);
        dialogHolder.context = context;
        String string = context.getResources().getString(com.oplus.account.R.string.sau_dialog_upgrade_running);
        int i = DialogFactory.themeId;
        dialogHolder.message = string;

        // A themeId of 0 means no extra theme, so the builder gets the rotating style directly.
        // Otherwise the rotating style is layered on top of the chosen theme.
        if (i == 0) {
            dialogHolder.builder = new AlertDialogBuilder(context, com.oplus.account.R.style.COUIAlertDialog_Rotating);
        } else {
            ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, i);
            AlertDialogBuilder themedBuilder = new AlertDialogBuilder(
                    new ContextThemeWrapper(contextThemeWrapper, com.oplus.account.R.style.COUIAlertDialog_Rotating), 0, 0);
            // The builder made with the (context, 0, 0) constructor has its state reset by hand to
            // the same defaults, from no title through a selectedIndex of -1, before init and
            // attach are run.
            themedBuilder.hasTitle = false;
            themedBuilder.hasMessage = false;
            themedBuilder.hasList = false;
            themedBuilder.hasCustomView = false;
            themedBuilder.hasButtons = false;
            themedBuilder.customView = null;
            themedBuilder.blurBackground = false;
            themedBuilder.centerAligned = false;
            themedBuilder.items = null;
            themedBuilder.itemListener = null;
            themedBuilder.checkedItems = null;
            themedBuilder.showDivider = true;
            themedBuilder.fullScreen = false;
            themedBuilder.cancelOnTouchOutside = true;
            themedBuilder.hasCheckBox = false;
            themedBuilder.selectedIndex = -1;
            themedBuilder.layoutListener = new AlertDialogBuilder.LayoutListener(themedBuilder);
            themedBuilder.init();
            // attach gets the caller's plain context, not the themed wrapper passed to the
            // constructor.
            themedBuilder.attach(context);
            dialogHolder.builder = themedBuilder;
        }

        // The message is set on the builder only when this check returns false.
        // dialogHolder.message holds the text either way.
        if (!DialogUtils.isSet(context, "")) {
            dialogHolder.builder.setMessage(string);
        }

        // Use the theme's alert icon and make the dialog non-cancelable
        AlertDialogBuilder dialogBuilder = dialogHolder.builder;
        TypedValue typedValue = new TypedValue();
        AlertController.AlertParams params = dialogBuilder.params;
        // The icon is resolved through the builder's own context, so it follows the layered theme.
        // If the attribute is missing, resourceId stays 0 and no icon is set.
        params.mContext.getTheme().resolveAttribute(android.R.attr.alertDialogIcon, typedValue, true);
        params.mIconId = typedValue.resourceId;
        params.mCancelable = false;

        // The dialog is created after the icon and cancelable flag are set, so it picks them up.
        // It is returned without being shown.
        dialogHolder.dialog = dialogBuilder.create();
        return dialogHolder;
    }
}
