package com.jalrovik.verifydialog;

import com.platform.account.verify.verifysystembasic.data.VerifySysProgressBean;

/** A progress dialog of the verification screen that takes a new progress while it is shown. */
public interface ProgressUpdatable {
    void update(VerifySysProgressBean progress);
}
