package com.platform.usercenter.old.safe.event;

/**
 * Posted on the "DialogValidateOperateEvent" channel by the verification dialog to its host
 * activity: a request started or ended, the dialog is to be shown again (with reShowDialogTag,
 * the verification status), or the verification failed (with failReson).
 */
public class DialogValidateOperateEvent {
    public boolean startRequest;
    public boolean endRequest;
    public boolean reshowDialog;
    public boolean fail;
    public Object reShowDialogTag;
    public String failReson;
}
