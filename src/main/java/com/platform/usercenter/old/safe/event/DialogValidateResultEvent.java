package com.platform.usercenter.old.safe.event;

/**
 * Posted on the "DialogValidateResultEvent" channel when the verification dialog is done: whether
 * it passed, and the process token whose result the host then queries.
 */
public class DialogValidateResultEvent {
    public boolean isSuccesss;
    public String processToken;
}
