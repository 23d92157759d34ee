package com.jalrovik.mba.dialog;

import android.app.Activity;

import com.platform.account.mbaforceenabled.IResultCallback;
import com.platform.account.mbaforceenabled.MbaAgent;
import com.platform.account.mbaforceenabled.entity.RecoverParam;
import com.platform.account.mbaforceenabled.entity.RecoverTypeEnum;

/**
 * Builds the guide that asks the user to turn a disabled app (packageName) back on, through
 * MbaAgent: a disabled app is shown in the system settings, and the result callback hears that the
 * guide opened (or that the app is already on), or the error code.
 */
public final class MbaDialogBuilder {
    public final Activity activity;
    public String appName;
    public String packageName;
    public MbaResultCallback resultCallback;
    public MbaDialogListener dialogListener;

    public MbaDialogBuilder(Activity activity) {
        this.activity = activity;
    }

    public MbaDialog build() {
        return new MbaDialog(this);
    }

    /** The built guide; show() starts it. */
    public static final class MbaDialog {
        private final MbaDialogBuilder builder;

        MbaDialog(MbaDialogBuilder builder) {
            this.builder = builder;
        }

        public void show() {
            RecoverParam param = new RecoverParam(RecoverTypeEnum.DIALOG_GUIDE, 0, 0, null);
            param.pkg = builder.packageName;
            MbaResultCallback callback = builder.resultCallback;
            MbaAgent.recover(builder.activity, param, new IResultCallback() {
                @Override
                public void onLoading(int code, String message) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                @Override
                public void onFail(int code, String message) {
                    if (callback != null) {
                        callback.onError(code);
                    }
                }

                @Override
                public void onSuccess() {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            }, false);
        }
    }
}
