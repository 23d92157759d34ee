package com.jalrovik.dispatch;

import com.jalrovik.avatar.AvatarModifyViewModel;

/** A main-thread step on one target, chosen by its case id. */
public final class SingleArgTask implements Runnable {
    public final int caseId;
    public final Object target;

    public SingleArgTask(int caseId, Object target) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public void run() {
        switch (caseId) {
            case 6: {
                // The avatar upload is over: close its progress dialog.
                AvatarModifyViewModel viewModel = (AvatarModifyViewModel) target;
                if (viewModel.dialog != null && viewModel.dialog.isShowing()) {
                    viewModel.dialog.dismiss();
                }
                viewModel.dialog = null;
                return;
            }
            default:
                return;
        }
    }
}
