package com.platform.account.usercenterui.bean;

/**
 * What a page's progress dialog shows: its tip text, whether it is shown or taken down, and
 * whether the user may cancel it.
 */
public class ProgressBean {

    private final int tip;
    private final boolean isShow;
    private final boolean isCancel;

    private ProgressBean(int tip, boolean isShow, boolean isCancel) {
        this.tip = tip;
        this.isShow = isShow;
        this.isCancel = isCancel;
    }

    /** A dialog the user cannot cancel, shown or taken down. */
    public static ProgressBean create(int tip, boolean isShow) {
        return new ProgressBean(tip, isShow, false);
    }

    public int getTip() {
        return tip;
    }

    public boolean isShow() {
        return isShow;
    }

    public boolean isCancel() {
        return isCancel;
    }
}
