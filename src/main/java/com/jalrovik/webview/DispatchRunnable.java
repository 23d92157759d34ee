/*
 * Runs one of three actions, chosen by the type code given at construction, and casts target to
 * the class that branch expects. StatusView keeps a DispatchRunnable as its timeout and posts it
 * 30 seconds after showLoading, and case 0 is the branch that acts on a StatusView. Case 1
 * restyles a bottom sheet dialog, and any other type runs an ErrorHandler.
 */
package com.jalrovik.webview;

import android.view.View;

import com.garberex.appcompat.panel.COUIBottomSheetDialog;
import com.jalrovik.compat.ColorResolver;
import com.jalrovik.io.ErrorHandler;
import com.jalrovik.shadow.ShadowHelper;
import com.oplus.account.R;

import java.io.IOException;

public final class DispatchRunnable implements Runnable {
    public final int type;
    public final Object target;

    public DispatchRunnable(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                // 加载超时, 显示错误页
                StatusView statusView = (StatusView) obj;
                // Unlike showError's state 3, this state 4 is not protected in StatusView.hide, so
                // a later hide still clears the error view shown here.
                statusView.state = 4;
                statusView.errorView.setVisibility(0);
                statusView.loadingView.setVisibility(8);
                return;
            case 1:
                COUIBottomSheetDialog dialog = (COUIBottomSheetDialog) obj;
                // The shadow and the two follow-up calls happen only when C() returns true;
                // otherwise the dialog is left untouched.
                if (dialog.C()) {
                    View view = dialog.u;
                    int dimensionPixelOffset = dialog.getContext().getResources().getDimensionPixelOffset(R.dimen.coui_bottom_sheet_dialog_elevation);
                    int color = ColorResolver.Impl.getColor(dialog.getContext(), R.color.coui_panel_follow_hand_spot_shadow_color);
                    ShadowHelper.applyShadow(view, 3, dimensionPixelOffset, view.getResources().getDimensionPixelOffset(R.dimen.support_shadow_size_level_for_lowerP), color);
                    dialog.O(false);
                    dialog.j().m(false);
                    return;
                }
                return;
            default:
                ErrorHandler errorHandler = (ErrorHandler) obj;
                try {
                    // Only IOException is routed to handleError; any other exception escapes run.
                    errorHandler.tryExecute();
                    return;
                } catch (IOException unused) {
                    errorHandler.handleError();
                    return;
                }
        }
    }
}
