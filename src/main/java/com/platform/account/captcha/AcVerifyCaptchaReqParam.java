package com.platform.account.captcha;

/**
 * What the captcha dialog activity is started with: the page, its size and how the dialog
 * behaves. The apply methods set each field to the value a login check asks for.
 */
public final class AcVerifyCaptchaReqParam {
    /** The only dialog kind the captcha activity shows: a centred dialog over the caller. */
    public static final int DIALOG_TYPE_CENTER = 1;

    private String html;
    private CaptchaPageResponse.DialogSize dialogSize;
    private boolean homeKey2Finish;
    private int dialogType;
    private String actionName;
    private boolean defaultToDeviceProtectedStorage;
    private boolean needHideNavigationBar;

    public static void applyDialogSize(AcVerifyCaptchaReqParam param, CaptchaPageResponse.DialogSize dialogSize) {
        param.dialogSize = dialogSize;
    }

    public static void applyHtml(AcVerifyCaptchaReqParam param, String html) {
        param.html = html;
    }

    /** Leaving the dialog by the home key cancels the captcha. */
    public static void applyHomeKey2Finish(AcVerifyCaptchaReqParam param) {
        param.homeKey2Finish = true;
    }

    public static void applyDialogType(AcVerifyCaptchaReqParam param) {
        param.dialogType = DIALOG_TYPE_CENTER;
    }

    public static void applyActionName(AcVerifyCaptchaReqParam param) {
        param.actionName = UCCaptchaDialogActivity3.ACTION_CAPTCHA;
    }

    /** The page's web storage lives in device protected storage, so it works before unlock. */
    public static void applyDefaultToDeviceProtectedStorage(AcVerifyCaptchaReqParam param) {
        param.defaultToDeviceProtectedStorage = true;
    }

    public static void applyNeedHideNavigationBar(AcVerifyCaptchaReqParam param) {
        param.needHideNavigationBar = true;
    }

    public String getHtml() {
        return html;
    }

    public CaptchaPageResponse.DialogSize getDialogSize() {
        return dialogSize;
    }

    public boolean isHomeKey2Finish() {
        return homeKey2Finish;
    }

    public int getDialogType() {
        return dialogType;
    }

    public String getActionName() {
        return actionName;
    }

    public boolean isDefaultToDeviceProtectedStorage() {
        return defaultToDeviceProtectedStorage;
    }

    public boolean isNeedHideNavigationBar() {
        return needHideNavigationBar;
    }
}
