package com.platform.account.userinfo.data;

import com.platform.account.linkinfo.AcLinkInfoResponse;

/**
 * One entry of the user centre home list. itemId says which entry it is (negative ids, -312 the
 * header), index orders it within its group.
 */
public class AcUserCenterListItemBean {
    public final int itemId;
    public final int index;

    public String title;
    public String summary;
    public String subSummary;
    public int iconRes;
    public String iconUrl;
    public boolean isShowIcon = true;
    public int summaryTextColor;
    public String nodeId;
    public boolean hasReddot;
    public String reddotContent;
    public AcLinkInfoResponse linkInfo;
    public int deviceCount;

    public AcUserCenterListItemBean(int itemId, int index) {
        this.itemId = itemId;
        this.index = index;
    }
}
