/*
 * Builds the operate dialog from a response's toast content and handles the button the user picks.
 * buildDialog sets the title and message, then lays out the buttons either as a list or as one or
 * two dialog buttons. Every button listener gets the given click listener and the full button
 * list. onButtonClick either queues a return task through viewModel or chooses a link detail that
 * matches this app, adjusts its URL and opens it.
 */
package com.jalrovik.operate;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.dialog.LoginDialogClickListener;
import com.jalrovik.base.BaseHelper;
import com.jalrovik.avatar2.AvatarDialogClickListener;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.jalrovik.lockscreen.DialogButtonListener;
import com.jalrovik.identity.DeviceInfoUtil;
import com.jalrovik.callback.ConfirmDialogListener;
import com.jalrovik.log.Logger2;
import com.jalrovik.dispatch.ExecuteTask;
import com.jalrovik.support.StringHelpers;
import com.jalrovik.compat.CallbackAdapter;
import com.jalrovik.executor.ExecutorProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.linkinfo.AcLinkInfoResponse;
import com.platform.account.linkinfo.LinkInfoHelp;
import com.platform.account.userinfo.operate.api.bean.AcUserCenterDialogResponse;

import java.util.List;

public final class OperateDialogAgent {

    /**
     * Read only in the RETURN path of onButtonClick; when it is null that path just logs.
     */
    public OperateDialogViewModel viewModel;

    // More than two buttons are shown as a list, otherwise as one or two dialog buttons
    public static COUIAlertDialogBuilder buildDialog(FragmentActivity activity, AcUserCenterDialogResponse response,
                                                 OnButtonClickListener listener) {
        COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(activity);
        builder.setTitle(response.getToastContent().getTitle());
        builder.setMessage(response.getToastContent().getToast());
        List<AcUserCenterDialogResponse.BtnContent> btnContent = response.getToastContent().getBtnContent();
        // With no buttons the dialog keeps only its title and message.
        if (btnContent.isEmpty()) {
            return builder;
        }
        int size = btnContent.size();
        // Example: three buttons become three list items, each labelled with its button's toast
        // text.
        if (size > 2) {
            Logger2.info("AcOperaDialogAgent", "show dialog " + size);
            String[] items = new String[size];
            for (int index = 0; index < size; index++) {
                items[index] = btnContent.get(index).getToast();
            }
            builder.setItems(items, new ConfirmDialogListener(4, listener, btnContent));
            return builder;
        }
        if (size == 1) {
            Logger2.info("AcOperaDialogAgent", "show 1 button dialog");
            builder.setPositiveButton(btnContent.get(0).getToast(), new LoginDialogClickListener(2, listener, btnContent));
            return builder;
        }
        Logger2.info("AcOperaDialogAgent", "show 2 button dialog");
        // With exactly two entries, the first becomes the negative button and the second the
        // positive button.
        builder.setNegativeButton(btnContent.get(0).getToast(), new AvatarDialogClickListener(1, listener, btnContent));
        builder.setPositiveButton(btnContent.get(1).getToast(), new DialogButtonListener(1, listener, btnContent));
        return builder;
    }

    public final void onButtonClick(boolean fromDialog, Context context, AcSourceInfo sourceInfo,
                                    AcUserCenterDialogResponse.BtnContent btnContent) {
        // RETURN buttons never open a link. They queue the return task, and only when the click
        // came from the dialog.
        if ("RETURN".equals(btnContent.getLinkType())) {
            Logger2.info("AcOperaDialogAgent", "click return button");
            if (fromDialog) {
                OperateDialogViewModel model = this.viewModel;
                if (model != null) {
                    ExecutorProvider.Holder.INSTANCE.executor.submit(new ExecuteTask(25, model, sourceInfo));
                }
            }
            return;
        }
        List<AcLinkInfoResponse.LinkDetail> linkDetail = btnContent.getLinkDetail();
        if (BaseHelper.isEmptyList(linkDetail)) {
            Logger2.warn("AcOperaDialogAgent", "linkDetail is empty");
            return;
        }
        AcLinkInfoResponse.LinkDetail linkDetail2 = null;
        // Takes the first detail whose package name is empty or equals this app's package, so a
        // generic entry early in the list wins over a specific entry later in the list.
        for (AcLinkInfoResponse.LinkDetail linkDetail3 : linkDetail) {
            if (TextUtils.isEmpty(linkDetail3.packageName) ||
                    context.getPackageName().equals(linkDetail3.packageName)) {
                linkDetail2 = linkDetail3;
                break;
            }
        }
        if (null == linkDetail2) {
            Logger2.warn("AcOperaDialogAgent", "can not find linkInfo");
            return;
        }
        // Writes onto the detail object held by the response, changing it in place.
        linkDetail2.linkType = btnContent.getLinkType();
        if (linkDetail2.linkUrl.contains("%s")) {
            // Example: a URL containing one %s placeholder gets the device language tag filled in.
            linkDetail2.linkUrl = String.format(linkDetail2.linkUrl, DeviceInfoUtil.getLanguageTag(context));
        }
        // Only clicks from outside the dialog get the source tag, and it is added once. Example:
        // page?x=1 becomes page?x=1&source=account_guide_dialog, and page becomes
        // page?source=account_guide_dialog.
        if (!fromDialog && !linkDetail2.linkUrl.contains("source=account_guide_dialog")) {
            if (linkDetail2.linkUrl.contains("?")) {
                linkDetail2.linkUrl = StringHelpers.concat(new StringBuilder(), linkDetail2.linkUrl, "&source=account_guide_dialog");
            } else {
                linkDetail2.linkUrl = StringHelpers.concat(new StringBuilder(), linkDetail2.linkUrl, "?source=account_guide_dialog");
            }
        }
        // Any exception from opening the link is logged and not rethrown, so a bad link cannot
        // crash the click path.
        try {
            LinkInfoHelp.jumpLinkInfo(context, linkDetail2);
        } catch (Exception e) {
            CallbackAdapter.logErrorMessage(e, new StringBuilder("onDialogButtonClick error ="), "AcOperaDialogAgent");
        }
    }

    /**
     * Receives the content of the chosen button. Each dialog listener made in buildDialog is
     * handed one of these.
     */
    public interface OnButtonClickListener {
        void onClick(AcUserCenterDialogResponse.BtnContent btnContent);
    }

}
