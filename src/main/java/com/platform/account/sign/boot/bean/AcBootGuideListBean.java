package com.platform.account.sign.boot.bean;

/** One row of the boot guide's list: a title, its text and an icon. */
public class AcBootGuideListBean {
    public final int titleRes;
    public final int contentRes;
    public final int iconRes;

    public AcBootGuideListBean(int titleRes, int contentRes, int iconRes) {
        this.titleRes = titleRes;
        this.contentRes = contentRes;
        this.iconRes = iconRes;
    }
}
