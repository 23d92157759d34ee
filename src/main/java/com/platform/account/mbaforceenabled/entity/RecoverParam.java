package com.platform.account.mbaforceenabled.entity;

import android.net.Uri;
import android.view.View;

/** Which app to turn back on, how to guide the user, and the lowest version that will do. */
public class RecoverParam {
    public RecoverTypeEnum recoverTypeEnum = RecoverTypeEnum.DIALOG_GUIDE;
    public int snackBarDuration = 2000;
    public int minVersion;
    public View rootView;
    public boolean autoOpen;
    public String pkg;

    public RecoverParam(RecoverTypeEnum recoverTypeEnum, int snackBarDuration, int minVersion, View rootView) {
        this.recoverTypeEnum = recoverTypeEnum;
        this.snackBarDuration = snackBarDuration;
        this.minVersion = minVersion;
        this.rootView = rootView;
    }

    /** From a recover link (see MbaAgent#isRecoverLink): its pkg, type and minVersion queries; it opens the app. */
    public RecoverParam(String recoverLink) {
        Uri uri = Uri.parse(recoverLink);
        pkg = uri.getQueryParameter("pkg");
        recoverTypeEnum = RecoverTypeEnum.getEnumByTypeString(uri.getQueryParameter("type"));
        try {
            minVersion = Integer.parseInt(String.valueOf(uri.getQueryParameter("minVersion")));
        } catch (NumberFormatException e) {
            minVersion = 0;
        }
        autoOpen = true;
    }
}
