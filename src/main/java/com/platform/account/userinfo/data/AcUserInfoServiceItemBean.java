package com.platform.account.userinfo.data;

import com.platform.account.base.bean.AcRecyclerViewItemBaseBean;

/**
 * One row of the user info detail list. itemId says which row it is (negative ids); serviceName is
 * its title and serviceDetail its value, drawn in the colour serviceDetailCol; urlType names the
 * web page it opens; nodeId is its red point node and labelStatus ("1"/"0") whether that is shown.
 * A row whose value is bound to another account (conflict) opens conflictUrl after a dialog.
 */
public class AcUserInfoServiceItemBean extends AcRecyclerViewItemBaseBean {
    public int itemId;
    public String serviceName;
    public String serviceDescription;
    public String serviceDetail;
    public int serviceDetailCol;
    public String urlType;
    public String imgUrl;
    public String nodeId;
    public String labelStatus;
    public boolean showArrow;
    public boolean conflict;
    public String conflictUrl;
    public String conflictMsg;
    public String conflictConfirm;
}
